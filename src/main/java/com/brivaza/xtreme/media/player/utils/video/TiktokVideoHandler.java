/*
 * Resolves a TikTok link by asking the DataManager server call for the video address, running the
 * request on the IO scheduler and handling its reply on the UI scheduler. The reply leads either
 * to onComplete, with mOutputUrl and mVideoName set, or to onError with COMMON_ERROR_OCCURRED.
 * Each subscription is kept in one CompositeDisposable so stopHandleUrl can drop it.
 */
package com.brivaza.xtreme.media.player.utils.video;

import android.util.Log;

import com.brivaza.xtreme.media.player.data.DataManager;
import com.brivaza.xtreme.media.player.utils.scheduler.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class TiktokVideoHandler extends BaseVideoHandler {

    private final String TAG = "TiktokVideoHandler";
    private static TiktokVideoHandler mInstance;
    /**
     * Emptied with clear rather than disposed, so it keeps accepting subscriptions from later
     * startHandleUrl calls.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private TiktokVideoHandler() {

    }

    public static TiktokVideoHandler getInstance() {
        if (mInstance == null) {
            mInstance = new TiktokVideoHandler();
        }
        return mInstance;
    }

    @Override
    public void startHandleUrl() {
        if (!preCheckUrl()) {
            return;
        }
        // The context comes from setUrlTarget, so that call must come first.
        DataManager dataManager = DataManager.getInstance(mContext);
        SchedulerProvider schedulerProvider = new SchedulerProvider();
        mCompositeDisposable.add(dataManager
                .getTiktokUrlVideoFromServer(mUrl)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(res -> {
                    if(res.getStatus().equals("success")){
                        mOutputUrl = res.getVideoUrl();
                        Log.d("devlog", mOutputUrl);
                        Log.d("devlog og", res.getOgVideoUrl());
                        // An empty address, the literal text null and a non-success status all end
                        // in the same COMMON_ERROR_OCCURRED.
                        if(mOutputUrl.length() > 0 && !mOutputUrl.equals("null")){
                            mVideoName = "Video Tiktok";
                            mListener.onProgressChange(100);
                            mListener.onComplete();
                        }else{
                            mListener.onError(COMMON_ERROR_OCCURRED);
                        }
                    }else{
                        mListener.onError(COMMON_ERROR_OCCURRED);
                    }
                }, e -> {
                    // Any error signalled by the request, such as a network failure, ends here on
                    // the UI thread.
                    mListener.onError(COMMON_ERROR_OCCURRED);
                }));
    }

    @Override
    public void stopHandleUrl() {
        // Drops the running request, so it reports nothing to the listener.
        mCompositeDisposable.clear();
    }
}
