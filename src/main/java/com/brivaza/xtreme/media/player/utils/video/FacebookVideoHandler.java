/*
 * Resolves a Facebook page link into a playable video address by downloading the page HTML on a
 * background AsyncTask and picking values out of it with regular expressions. Callers pass the
 * link and listener through setUrlTarget, then call startHandleUrl on the single shared instance
 * from getInstance; afterwards the getters return the fields the task filled in. Progress,
 * completion and errors reach the OnVideoLoaderListener on the main thread, and most errors arrive
 * through onCancelled after the task cancels itself.
 */
package com.brivaza.xtreme.media.player.utils.video;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.brivaza.xtreme.media.player.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacebookVideoHandler extends BaseVideoHandler {

    private final String TAG = "FacebookVideoHandler";
    /**
     * Shared by every getInstance call, so the fields set by one request stay in place until a
     * later request overwrites them.
     */
    private static FacebookVideoHandler mInstance;
    /**
     * Direct SD and HD video addresses found in the page; each is set to null when its pattern
     * does not match.
     */
    protected String mSDUrl, mHDUrl;

    private FacebookVideoHandler() {
    }

    public String getSDUrl() {
        return mSDUrl;
    }

    public String getHDUrl() {
        return mHDUrl;
    }

    /**
     * Trả về 1 instance của lớp.
     */
    public static FacebookVideoHandler getInstance() {
        if (mInstance == null) {
            mInstance = new FacebookVideoHandler();
        }
        return mInstance;
    }

    @Override
    public void startHandleUrl() {
        // preCheckUrl already reports COMMON_ERROR_OCCURRED for a null or empty link, so returning
        // is all that is needed here.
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
                // Runs on the main thread in place of onPostExecute whenever the task was
                // cancelled, both by the self-cancels in doInBackground and by any outside cancel.
                mListener.onError(COMMON_ERROR_OCCURRED);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Forwards the 0, 20, 40, 60, 80 and 100 checkpoints that doInBackground
                // publishes.
                mListener.onProgressChange(values[0]);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                Boolean returnResult;
                HttpURLConnection conn = null;
                try {
                    publishProgress(0);
                    URL urlObject = new URL(mUrl);
                    conn = (HttpURLConnection) urlObject.openConnection();
                    conn.setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:52.0) Gecko/20100101 Firefox/52.0");
                    StringBuilder sb = new StringBuilder();
                    publishProgress(20);
                    BufferedReader reader =
                            new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    // Lines are joined with no separator, so a tag split over two lines is matched
                    // as one run of text with no space at the break.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    publishProgress(40);
                    // The login page returns false without cancelling, so onCancelled does not
                    // fire and this is the only error reported for it. It is posted to the main
                    // thread, where the listener shows it, like every other callback.
                    if (sb.toString().contains("You must log in to continue.")) {
                        new Handler(Looper.getMainLooper()).post(() -> mListener.onError(AUTHENTICATE_ERROR_OCCURRED));
                        return false;
                    }
                    Pattern titlePattern = Pattern.compile("<meta property=\"og:title\"(.+?)\" />");
                    Pattern descriptionPattern = Pattern.compile("<meta property=\"og:description\"(.+?)\" />");
                    // The og:title match fills mAuthorName and the og:description match fills
                    // mVideoName.
                    Matcher authorMatcher = titlePattern.matcher(sb);
                    Matcher fileNameMatcher = descriptionPattern.matcher(sb);
                    if (authorMatcher.find()) {
                        String author = sb.substring(authorMatcher.start(), authorMatcher.end());
                        LogUtils.printStepLog("Extractor", "AUTHOR :: " + author);
                        // The lazy group stops at the first quote followed by space and
                        // slash-angle; e.g. <meta property="og:title" content="Cats" /> is matched
                        // whole and the two replace calls cut it down to Cats.
                        author = author.replace("<meta property=\"og:title\" content=\"", "").replace("\" />", "");
                        mAuthorName = author;
                    }else{
                        // N/A is written when the tag is missing, so a value from an earlier
                        // request never survives.
                        mAuthorName = "N/A";
                    }
                    publishProgress(60);
                    if (fileNameMatcher.find()) {
                        String filename = sb.substring(fileNameMatcher.start(), fileNameMatcher.end());
                        LogUtils.printStepLog("Extractor", "FILENAME :: " + filename);
                        filename = filename.replace("<meta property=\"og:description\" content=\"", "").replace("\" />", "");
                        mVideoName = filename;
                    }else{
                        mVideoName = "N/A";
                    }
                    // Group 1 is the key and group 2 the address, but the code takes the whole
                    // match and trims it by position.
                    Pattern sdPattern = Pattern.compile("(sd_src):\"(.+?)\"");
                    Pattern hdPattern = Pattern.compile("(hd_src):\"(.+?)\"");
                    Matcher sdMatcher = sdPattern.matcher(sb);
                    Matcher hdMatcher = hdPattern.matcher(sb);
                    mExtension = "mp4";
                    publishProgress(80);
                    if (sdMatcher.find()) {
                        String sdUrl = sdMatcher.group();
                        sdUrl = sdUrl.substring(8, sdUrl.length() - 1);
                        mSDUrl = sdUrl;
                        LogUtils.printStepLog("Extractor", "SD_URL :: " + sdUrl);
                    } else {
                        mSDUrl = null;
                    }
                    if (hdMatcher.find()) {
                        String hdUrl = hdMatcher.group();
                        hdUrl = hdUrl.substring(8, hdUrl.length() - 1);
                        mHDUrl = hdUrl;
                        LogUtils.printStepLog("Extractor", "HD_URL :: " + hdUrl);
                    } else {
                        mHDUrl = null;
                    }
                    // HD wins when both are present; with neither, mOutputUrl becomes null and the
                    // check below cancels.
                    if (mHDUrl != null) {
                        mOutputUrl = mHDUrl;
                    } else {
                        mOutputUrl = mSDUrl;
                    }
                    if (mHDUrl == null && mSDUrl == null) {
                        // Cancelling makes onCancelled report COMMON_ERROR_OCCURRED; onPostExecute
                        // is skipped, so onComplete is not called.
                        cancel(true);
                        return false;
                    }
                    publishProgress(100);
                    returnResult = true;
                } catch (Exception e) {
                    LogUtils.printErrorLog(TAG, e.getMessage());
                    // Any exception, such as a malformed URL or an HTTP error status thrown by
                    // getInputStream, becomes a cancel so the listener hears COMMON_ERROR_OCCURRED
                    // through onCancelled.
                    if (!isCancelled()) {
                        this.cancel(true);
                    }
                    returnResult = false;
                }finally {
                    try{
                        if(conn != null){
                            // Runs after success, after either early return and after an
                            // exception, so the connection is released on every path.
                            conn.disconnect();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                return returnResult;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Only true reaches onComplete; the login-page false was already reported by the
                // posted onError.
                if (result) {
                    mListener.onComplete();
                }
            }
        };
        // Uses the shared thread pool rather than the default serial executor, so this task does
        // not queue behind other AsyncTasks.
        mHandleUrlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Does nothing, so a running task keeps going and still reports to the listener.
     */
    @Override
    public void stopHandleUrl() {
    }
}
