// Stand-in for ExoPlayer 2.8's BaseMediaSource (not served by the registry), for Robolectric runs.
// Here a media source only carries the Uri that SimpleExoPlayer checks.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource {
    private final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
