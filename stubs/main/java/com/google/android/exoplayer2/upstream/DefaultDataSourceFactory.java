// Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }
}
