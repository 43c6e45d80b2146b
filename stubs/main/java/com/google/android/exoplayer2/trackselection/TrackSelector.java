// Stand-in for ExoPlayer 2.8's TrackSelector (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
