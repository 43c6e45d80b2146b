// Stand-in for ExoPlayer 2.8's DefaultTrackSelector (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
