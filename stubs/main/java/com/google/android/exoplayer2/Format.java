// Stand-in for ExoPlayer 2.8's Format (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2;

public final class Format {
}
