/*
 * Keeps small ints in the private SharedPreferences file "movie_player": one counter per ad tag,
 * keyed by the tag string, and a rating flag under "PREF_NAME_RATING_US". Reads default to 0 for a
 * missing key. Writes use apply, so later reads see the new value at once while the disk write
 * finishes in the background.
 */
package com.brivaza.xtreme.media.player.data.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper implements PreferencesHelperInterface {
    private static PreferencesHelper mInstance;
    private final SharedPreferences mPrefs;

    private PreferencesHelper(Context context) {
        mPrefs = context.getSharedPreferences("movie_player", Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(Context context) {
        return (mInstance == null) ? new PreferencesHelper(context) : mInstance;
    }

    @Override
    public int getCountForAds(String currentAdsTag) {
        if (currentAdsTag.equals("ADS_FOR_DOWNLOAD_VIDEO")) {
            return mPrefs.getInt(currentAdsTag, 0);
        } else if (currentAdsTag.equals("ADS_FOR_OPEN_VIDEO")) {
            return mPrefs.getInt(currentAdsTag, 0);
        }

        return mPrefs.getInt(currentAdsTag, 0);
    }

    @Override
    public void setCountForAds(String currentAdsTag, int adsCount) {
        mPrefs.edit().putInt(currentAdsTag, adsCount).apply();
    }

    @Override
    public void setRatingUs(int isRatingUsDone) {
        mPrefs.edit().putInt("PREF_NAME_RATING_US", isRatingUsDone).apply();
    }

    @Override
    public int getRatingUs() {
        return mPrefs.getInt("PREF_NAME_RATING_US", 0);
    }

}
