// Stand-in for ExoPlayer 2.8's SimpleExoPlayer (not served by the registry), for Robolectric runs.
// It renders nothing: prepare() only checks on a background thread that the source can be read,
// then reports BUFFERING, READY, ENDED (empty file) or an error and IDLE. State changes and
// listener callbacks happen on the main thread.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks playback only as a state number and a clock: getCurrentPosition grows with elapsed real
 * time while READY and playing, with no duration to stop it, whereas ExoPlayer advances with
 * decoded media and reaches ENDED at its end. setRepeatMode only stores the value, so nothing
 * loops. For HTTP sources only the response code is checked, so DASH and HLS manifests are never
 * parsed. Of the listener callbacks only onPlayerStateChanged and onPlayerError are ever called,
 * while ExoPlayer also reports timeline, track and loading changes.
 */
public final class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;
    private int prepareCount;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long positionMs;
    private long positionSetAtMs;
    private VideoRendererEventListener videoDebugListener;

    SimpleExoPlayer() {
    }

    public void prepare(BaseMediaSource mediaSource) {
        final Uri uri = mediaSource.getUri();
        final int prepareId = ++prepareCount;
        seekTo(0);
        setState(STATE_BUFFERING);
        Thread check = new Thread(() -> {
            int result;
            IOException error = null;
            try {
                result = checkSource(uri);
            } catch (IOException e) {
                result = STATE_IDLE;
                error = e;
            }
            final int state = result;
            final ExoPlaybackException exception =
                    error == null ? null : new ExoPlaybackException("Cannot read " + uri, error);
            mainHandler.post(() -> {
                if (released || prepareId != prepareCount) {
                    return;
                }
                if (exception != null) {
                    playbackState = STATE_IDLE;
                    for (Player.EventListener listener : listeners) {
                        if (!released) {
                            listener.onPlayerError(exception);
                        }
                    }
                }
                setState(state);
            });
        }, "ExoPlayer stand-in source check");
        check.setDaemon(true);
        check.start();
    }

    /** READY for a readable source, ENDED for an empty file; throws when it cannot be read. */
    private static int checkSource(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            // A bare path is taken as written, so '#', '?' or '%' in a file name are kept.
            String path = scheme == null ? uri.toString() : uri.getPath();
            File file = new File(path == null ? "" : path);
            if (!file.isFile() || !file.canRead()) {
                throw new IOException("No readable file: " + file);
            }
            return file.length() > 0 ? STATE_READY : STATE_ENDED;
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                return STATE_READY;
            } finally {
                connection.disconnect();
            }
        }
        throw new IOException("Unsupported source: " + uri);
    }

    private void setState(int state) {
        if (state != playbackState) {
            positionMs = getCurrentPosition();
            positionSetAtMs = SystemClock.elapsedRealtime();
            playbackState = state;
        }
        notifyState();
    }

    private void notifyState() {
        final boolean reportedPlayWhenReady = playWhenReady;
        final int reportedState = playbackState;
        mainHandler.post(() -> {
            for (Player.EventListener listener : listeners) {
                if (released) {
                    return;
                }
                listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady == this.playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        positionSetAtMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Advances with elapsed real time while READY and playing. */
    public long getCurrentPosition() {
        if (playbackState == STATE_READY && playWhenReady && !released) {
            return positionMs + (SystemClock.elapsedRealtime() - positionSetAtMs);
        }
        return positionMs;
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        positionSetAtMs = SystemClock.elapsedRealtime();
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void release() {
        positionMs = getCurrentPosition();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        videoDebugListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
