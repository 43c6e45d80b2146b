package com.brivaza.xtreme.media.player.data;

import android.content.Context;

import com.brivaza.xtreme.media.player.data.local.database.DatabaseHelper;
import com.brivaza.xtreme.media.player.data.local.preferences.PreferencesHelper;
import com.brivaza.xtreme.media.player.data.model.Link;
import com.brivaza.xtreme.media.player.data.remote.ApiHelper;
import com.brivaza.xtreme.media.player.utils.RandomUtils;

import io.reactivex.Single;

public class DataManager implements DataManagerInterface {
    /**
     * Chance, in percent, that an ad is due when the player's ad timer fires.
     */
    private static final int PERCENT_SHOW_ADS_IN_VIDEO = 50;
    private static DataManager mInstance;
    private final PreferencesHelper mPreferencesHelper;
    private final ApiHelper mApiHelper;
    private final DatabaseHelper mDatabaseHelper;

    private DataManager(Context context) {
        mPreferencesHelper = PreferencesHelper.getInstance(context);
        mApiHelper = ApiHelper.getInstance();
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Returns mInstance when it is set; otherwise builds a new manager and does not store it.
     */
    public static DataManager getInstance(Context context) {
        return (mInstance == null) ? new DataManager(context) : mInstance;
    }

    @Override
    public boolean checkRatingUsDone() {
        return mPreferencesHelper.getRatingUs() == 1;
    }

    @Override
    public void setRatingUsDone() {
        mPreferencesHelper.setRatingUs(1);
    }

    @Override
    public Single<Link> getTiktokUrlVideoFromServer(String linkOriginTiktok) {
        return mApiHelper.getTiktokUrlVideoFromServer(linkOriginTiktok);
    }

    @Override
    public int getCountForAds(String currentAdsTag) {
        return mPreferencesHelper.getCountForAds(currentAdsTag);
    }

    @Override
    public void setCountForAds(String currentAdsTag, int value) {
        mPreferencesHelper.setCountForAds(currentAdsTag, value);
    }

    /**
     * Whether the player's ad timer shows an ad on this tick; when not, it checks again a minute
     * later.
     */
    public boolean checkHaveToShowAdsInVideo() {
        return RandomUtils.randomRange(PERCENT_SHOW_ADS_IN_VIDEO);
    }
}
