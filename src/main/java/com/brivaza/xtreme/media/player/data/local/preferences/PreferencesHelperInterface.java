/*
 * Contract for reading and writing an int rating flag and one int ad counter per tag.
 */
package com.brivaza.xtreme.media.player.data.local.preferences;

public interface PreferencesHelperInterface {
    int getRatingUs();

    void setRatingUs(int inRate);

    int getCountForAds(String currentAdsTag);

    void setCountForAds(String currentAdsTag, int currentCount);
}
