package com.brivaza.xtreme.media.player.utils.ads;

import android.content.Context;

import com.brivaza.xtreme.media.player.data.DataManager;

/**
 * Decides when an ad is due for each kind of action. Each kind is counted under its own tag, so
 * the counts are kept apart and survive restarts. An ad is due on every ADS_SHOW_EVERY-th action
 * of a kind; a count rises only through the increase calls.
 */
public class AdsShowCountManager {
    private static final int ADS_SHOW_EVERY = 3;
    private static final String ADS_FOR_OFFLINE_VIDEO = "ADS_FOR_OFFLINE_VIDEO";
    private static final String ADS_FOR_OPEN_VIDEO = "ADS_FOR_OPEN_VIDEO";
    private static final String ADS_FOR_DOWNLOAD_VIDEO = "ADS_FOR_DOWNLOAD_VIDEO";
    private static AdsShowCountManager mInstance;
    private final DataManager mDataManager;

    private AdsShowCountManager(Context context) {
        mDataManager = DataManager.getInstance(context);
    }

    /**
     * Returns mInstance when it is set; otherwise builds a new manager and does not store it.
     */
    public static AdsShowCountManager getInstance(Context context) {
        return (mInstance == null) ? new AdsShowCountManager(context) : mInstance;
    }

    public boolean checkShowAdsForOfflineVideo() {
        return checkShowAds(ADS_FOR_OFFLINE_VIDEO);
    }

    public void increaseCountForOfflineVideo() {
        increaseCount(ADS_FOR_OFFLINE_VIDEO);
    }

    public boolean checkShowAdsForOpenOnlineVideo() {
        return checkShowAds(ADS_FOR_OPEN_VIDEO);
    }

    public void increaseCountForOpenOnlineVideo() {
        increaseCount(ADS_FOR_OPEN_VIDEO);
    }

    public boolean checkShowAdsForDownloadVideo() {
        return checkShowAds(ADS_FOR_DOWNLOAD_VIDEO);
    }

    public void increaseCountForDownloadVideo() {
        increaseCount(ADS_FOR_DOWNLOAD_VIDEO);
    }

    /**
     * True when the coming action is the n-th of its kind with n a multiple of ADS_SHOW_EVERY.
     */
    private boolean checkShowAds(String tag) {
        return (mDataManager.getCountForAds(tag) + 1) % ADS_SHOW_EVERY == 0;
    }

    private void increaseCount(String tag) {
        mDataManager.setCountForAds(tag, mDataManager.getCountForAds(tag) + 1);
    }
}
