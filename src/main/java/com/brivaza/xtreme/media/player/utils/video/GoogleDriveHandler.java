/*
 * Turns a Google Drive link into a file view address without any network call, reporting
 * onComplete or onError to the listener before startHandleUrl returns.
 */
package com.brivaza.xtreme.media.player.utils.video;

/**
 * Xử lý các Url dạng Google Drive.
 */

public class GoogleDriveHandler extends BaseVideoHandler {

    private final String TAG = "GoogleDriveHandler";
    private static GoogleDriveHandler mInstance;

    private GoogleDriveHandler() {

    }

    /**
     * Trả về một instance của lớp.
     */
    public static GoogleDriveHandler getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleDriveHandler();
        }
        return mInstance;
    }

    @Override
    public void startHandleUrl() {
        if (!preCheckUrl()) {
            return;
        }
        if (mUrl.startsWith("https://drive.google.com/file/") || mUrl.startsWith("https://www.drive.google.com/file/")) {
            mOutputUrl = mUrl;
        } else {
            if (!mUrl.contains("id=") || (mUrl.lastIndexOf("id=") + 3 >= mUrl.length())) {
                mListener.onError(COMMON_ERROR_OCCURRED);
                return;
            }
            // The id ends at the next query parameter, if any.
            mOutputUrl = "https://drive.google.com/file/d/"
                    .concat(mUrl.substring(mUrl.lastIndexOf("id=") + 3).split("&")[0]).concat("/view");
        }
        mListener.onComplete();
    }

    @Override
    public void stopHandleUrl() {

    }
}
