/*
 * Contract for resolving an original video link into a Link, delivered as a Single.
 */
package com.brivaza.xtreme.media.player.data.remote;

import com.brivaza.xtreme.media.player.data.model.Link;

import io.reactivex.Single;

public interface ApiHelperInterface {
    Single<Link> getTiktokUrlVideoFromServer(String linkOriginTiktok);
}
