package com.brivaza.xtreme.media.player.utils.video;

/**
 * Xử lý các Url dạng Youtube: the link is handed on as it is, and the player takes the video id
 * out of it.
 */
public class YoutubeVideoHandler extends BaseVideoHandler {

    private static YoutubeVideoHandler mInstance;

    private YoutubeVideoHandler() {

    }

    /**
     * Trả về một instance của lớp.
     */
    public static YoutubeVideoHandler getInstance() {
        if (mInstance == null) {
            mInstance = new YoutubeVideoHandler();
        }
        return mInstance;
    }

    @Override
    public void startHandleUrl() {
        if (!preCheckUrl()) {
            return;
        }
        mOutputUrl = mUrl;
        mListener.onComplete();
    }

    @Override
    public void stopHandleUrl() {

    }
}
