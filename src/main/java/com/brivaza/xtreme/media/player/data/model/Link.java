package com.brivaza.xtreme.media.player.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The link service's answer for one shared link: "success" with the playable video url, or
 * another status.
 */
public class Link {
    @SerializedName("status")
    private String mStatus;
    @SerializedName("video_url")
    private String mVideoUrl;
    @SerializedName("og_video_url")
    private String mOgVideoUrl;

    public String getStatus() {
        return mStatus;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getOgVideoUrl() {
        return mOgVideoUrl;
    }
}
