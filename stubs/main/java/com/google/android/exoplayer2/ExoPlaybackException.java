// Stand-in for ExoPlayer 2.8's ExoPlaybackException (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
