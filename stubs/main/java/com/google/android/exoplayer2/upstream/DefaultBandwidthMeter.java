// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
