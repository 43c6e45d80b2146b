/*
 * Resolves an Instagram post link into a direct video address by streaming the page HTML on a
 * background AsyncTask and pulling the URL out of the first line that mentions
 * og:video:secure_url. As with the other handlers, setUrlTarget must run before startHandleUrl on
 * the shared instance from getInstance. Results land in mOutputUrl and mVideoName; progress,
 * completion and errors go to the listener on the main thread, with each failure routed through a
 * self-cancel to onCancelled.
 */
package com.brivaza.xtreme.media.player.utils.video;

import android.os.AsyncTask;

import com.brivaza.xtreme.media.player.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Xử lý các Url dạng Instagram.
 */

public class InstagramVideoHandler extends BaseVideoHandler {

    private final String TAG = "InstagramVideoHandler";
    private static InstagramVideoHandler mInstance;

    private InstagramVideoHandler() {

    }

    /**
     * Trả về một instance của lớp.
     */
    public static InstagramVideoHandler getInstance() {
        if (mInstance == null) {
            mInstance = new InstagramVideoHandler();
        }
        return mInstance;
    }

    @Override
    public void startHandleUrl() {
        if (!preCheckUrl()) {
            return;
        }
        mHandleUrlTask = new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected void onPreExecute() {
                LogUtils.printStepLog(TAG, "starting handle url from " + mUrl);
            }

            @Override
            protected void onCancelled() {
                mListener.onError(COMMON_ERROR_OCCURRED);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                mListener.onProgressChange(values[0]);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Starts true and is only cleared by the catch; the missing-tag case returns false
                // directly.
                Boolean flag = true;
                BufferedReader responseBuffer = null;
                try {
                    publishProgress(0);
                    URL urlObject = new URL(mUrl);
                    URLConnection urlConnection = urlObject.openConnection();
                    urlConnection.setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:52.0) Gecko/20100101 Firefox/52.0");
                    urlConnection.connect();
                    // Only three checkpoints are published: 0 before connecting, 50 once connected
                    // and 100 once the line is found.
                    publishProgress(50);
                    responseBuffer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String dataLine;
                    // Stops at the first matching line, so the rest of the page is never read;
                    // reaching the end of the stream leaves dataLine null.
                    while (true) {
                        dataLine = responseBuffer.readLine();
                        if (dataLine == null || dataLine.contains("og:video:secure_url")) {
                            responseBuffer.close();
                            break;
                        }
                    }
                    if (dataLine == null) {
                        // No matching line means no video; cancelling sends COMMON_ERROR_OCCURRED
                        // through onCancelled, and the finally block still runs.
                        this.cancel(true);
                        return false;
                    }
                    LogUtils.printStepLog(TAG, "data line: ".concat(dataLine));
                    publishProgress(100);
                    mOutputUrl = dataLine.substring(dataLine.indexOf("https://"), dataLine.lastIndexOf('"'));
                    LogUtils.printStepLog(TAG, "ContentURL: ".concat(mOutputUrl));
                    // getVideoName keeps the text between the last slash and the last dot, so the
                    // example above becomes clip.
                    mVideoName = getVideoName(mOutputUrl);
                } catch (Exception e) {
                    LogUtils.printErrorLog(TAG, e.getMessage());
                    flag = false;
                    if (!isCancelled()) {
                        this.cancel(true);
                    }
                } finally {
                    // A failed or cancelled read still closes the reader and the page's stream.
                    try {
                        if (responseBuffer != null) {
                            responseBuffer.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return flag;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    mListener.onComplete();
                }
            }
        };
        mHandleUrlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void stopHandleUrl() {
        if (mHandleUrlTask != null) {
            // If the task has not finished, onCancelled then reports COMMON_ERROR_OCCURRED to the
            // listener in place of onComplete.
            mHandleUrlTask.cancel(true);
        }
    }
}
