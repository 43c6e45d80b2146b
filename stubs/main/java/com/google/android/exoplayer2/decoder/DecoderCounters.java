// Stand-in for ExoPlayer 2.8's DecoderCounters (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
