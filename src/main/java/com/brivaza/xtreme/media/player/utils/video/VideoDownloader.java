/*
 * Runs one shared downloader instance. setVideoTarget and setListener must be called before
 * startDownload, which copies them and starts one worker thread. stopDownload only raises a flag
 * that the worker polls. Every listener call is posted through mMainHandler, and the final one
 * also clears the downloading flag.
 */
package com.brivaza.xtreme.media.player.utils.video;

import android.os.Handler;
import android.os.Looper;

import com.brivaza.xtreme.media.player.listener.OnVideoLoaderListener;
import com.brivaza.xtreme.media.player.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one video link into a file on a worker thread. The listener hears the length, the
 * percentage as it changes, then either onComplete or onError, always on the main thread.
 */
public class VideoDownloader {

    public static final String DOWNLOAD_CANCELLED = "DOWNLOAD_CANCELLED";
    public static final String DOWNLOAD_FAILED = "DOWNLOAD_FAILED";
    private static final String TAG = "VideoDownloader";
    private static VideoDownloader mInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mUrl;
    private File mOutputFile;
    private OnVideoLoaderListener mListener;
    /**
     * Both flags are volatile because the caller's thread writes them and the worker thread reads
     * them.
     */
    private volatile boolean mIsDownloading;
    private volatile boolean mIsStopped;

    private VideoDownloader() {
    }

    public static VideoDownloader getInstance() {
        if (mInstance == null) {
            mInstance = new VideoDownloader();
        }
        return mInstance;
    }

    public void setVideoTarget(String url, File outputFile) {
        mUrl = url;
        mOutputFile = outputFile;
    }

    public void setListener(OnVideoLoaderListener listener) {
        mListener = listener;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * The worker sees the stop before its next read; the partial file is deleted and onError
     * reports DOWNLOAD_CANCELLED.
     */
    public void stopDownload() {
        mIsStopped = true;
    }

    public void startDownload() {
        // These are snapshots, so calling the setters again while a download runs does not change
        // where it writes or whom it tells.
        final String url = mUrl;
        final File outputFile = mOutputFile;
        final OnVideoLoaderListener listener = mListener;
        // Clears a stop left from an earlier download; otherwise the new download would cancel at
        // its first chunk.
        mIsStopped = false;
        mIsDownloading = true;
        new Thread(() -> {
            String error = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Any non-2xx code fails. For example, 404 gives 404/100 = 4 and ends as
                // DOWNLOAD_FAILED, and -1 (no valid HTTP reply) gives 0.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // This is -1 when the server sends no length, which makes every progress value 0.
                final long length = conn.getContentLengthLong();
                mMainHandler.post(() -> listener.setLength(length));
                outputFile.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    int lastProgress = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // The flag is checked after a read returns, so the chunk just read is
                        // dropped and a read that blocks delays the cancel.
                        if (mIsStopped) {
                            error = DOWNLOAD_CANCELLED;
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        // Without a known length there is no percentage to show.
                        final int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        // Posts only when the whole percentage changes, at most about 101 posts,
                        // not one per 64 KiB chunk.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mMainHandler.post(() -> listener.onProgressChange(progress));
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.printErrorLog(TAG, String.valueOf(e.getMessage()));
                // An exception thrown after stopDownload, for example from a closed stream, is
                // reported as a cancel, not a failure.
                error = mIsStopped ? DOWNLOAD_CANCELLED : DOWNLOAD_FAILED;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (error != null) {
                // On a cancel or a failure the partial file is removed, so a file left on disk
                // always means onComplete.
                outputFile.delete();
            }
            // The lambda needs an effectively final copy of error.
            final String reason = error;
            mMainHandler.post(() -> {
                // The flag is cleared in the same main-thread runnable as the last callback, so
                // isDownloading stays true until the listener hears the outcome.
                mIsDownloading = false;
                if (reason == null) {
                    listener.onComplete();
                } else {
                    listener.onError(reason);
                }
            });
        }).start();
    }
}
