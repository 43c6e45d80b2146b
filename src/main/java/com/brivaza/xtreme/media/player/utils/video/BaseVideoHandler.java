package com.brivaza.xtreme.media.player.utils.video;

import android.content.Context;
import android.os.AsyncTask;

import com.brivaza.xtreme.media.player.listener.OnVideoLoaderListener;

/**
 * Xử lý url trước khi play video.
 */
public abstract class BaseVideoHandler {

    public static final String COMMON_ERROR_OCCURRED = "COMMON_ERROR_OCCURRED";
    public static final String AUTHENTICATE_ERROR_OCCURRED = "AUTHENTICATE_ERROR_OCCURRED";

    protected String mUrl, mOutputUrl, mVideoName;
    protected String mAuthorName, mThumbUrl;
    protected Context mContext;
    protected OnVideoLoaderListener mListener;
    protected String mExtension, mType;
    /**
     * The latest background task, kept so stopHandleUrl can cancel it.
     */
    protected AsyncTask<Void, Integer, Boolean> mHandleUrlTask;

    /**
     * Set dữ liệu cho quá trình xử lý.
     *
     * @param context  context.
     * @param type     loại video.
     * @param url      url của video.
     * @param listener listener.
     */
    public void setUrlTarget(Context context, String type, String url, OnVideoLoaderListener listener) {
        // Handlers are singletons, so these fields are shared by every caller and replaced on each
        // call.
        mContext = context;
        mUrl = url;
        mListener = listener;
        mType = type;
    }

    /**
     * Bắt đầu xử lý url.
     */
    public abstract void startHandleUrl();

    /**
     * Dừng quá trình xử lý url.
     */
    public abstract void stopHandleUrl();

    /**
     * Trả về url đích.
     */
    public String getOutputUrl() {
        return mOutputUrl;
    }

    /**
     * Trả về thumb url đích.
     */
    public String getThumbUrl() {
        return mThumbUrl;
    }

    /**
     * Trả về tên video.
     */
    public String getVideoName() {
        return mVideoName;
    }

    /**
     * Trả về tên tác giả.
     */
    public String getAuthorName() {
        return mAuthorName;
    }

    /**
     * Trả về đuôi video.
     */
    public String getExtension() {
        return mExtension;
    }

    public String getType() {
        return mType;
    }

    /**
     * Tạo tên video từ url.
     */
    protected String getVideoName(String url) {
        if (url.contains("/") && url.lastIndexOf("/") < url.length() - 1) {
            url = url.substring(url.lastIndexOf("/") + 1);
        }
        if (url.contains(".")) {
            url = url.substring(0, url.lastIndexOf("."));
        }
        return url;
    }

    /**
     * Reports COMMON_ERROR_OCCURRED itself, so a false result has already reached the listener.
     * Needs setUrlTarget to have set mListener first.
     */
    protected boolean preCheckUrl() {
        if (mUrl == null || mUrl.length() == 0) {
            mListener.onError(COMMON_ERROR_OCCURRED);
            return false;
        }
        return true;
    }
}
