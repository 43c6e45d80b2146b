/*
 * Passes a direct video link through unchanged: after the empty-link check it copies mUrl to
 * mOutputUrl and calls onComplete synchronously, with no network work, so stopHandleUrl has
 * nothing to stop.
 */
package com.brivaza.xtreme.media.player.utils.video;

/**
 * Xử lý các Url dạng FullLink.
 */

public class FullLinkVideoHandler extends BaseVideoHandler {

    private final String TAG = "FullLinkVideoHandler";
    private static FullLinkVideoHandler mInstance;

    private FullLinkVideoHandler(){

    }

    /**
     * Trả về một instance của lớp.
     */
    public static FullLinkVideoHandler getInstance(){
        if(mInstance == null){
            mInstance = new FullLinkVideoHandler();
        }
        return mInstance;
    }

    @Override
    public void startHandleUrl() {
        if(!preCheckUrl()){
            return;
        }
        mOutputUrl = mUrl;
        mListener.onComplete();
    }

    @Override
    public void stopHandleUrl() {

    }
}
