/*
 * Contract for a data layer that keeps a rating-done flag and one int counter per ad tag, and asks
 * a remote service to turn an original video link into a Link.
 */
package com.brivaza.xtreme.media.player.data;

import com.brivaza.xtreme.media.player.data.model.Link;

import io.reactivex.Single;

public interface DataManagerInterface {
    boolean checkRatingUsDone();

    void setRatingUsDone();

    Single<Link> getTiktokUrlVideoFromServer(String linkOriginTiktok);

    int getCountForAds(String currentAdsTag);

    void setCountForAds(String currentAdsTag, int value);
}
