/*
 * Mutable record for one video: id, path, display name, title, thumbnail, duration and date.
 * setVideoPath also fills in the name and title from the path.
 */
package com.brivaza.xtreme.media.player.data.model;

public class Video {
    private int mVideoDuration;
    private String mId;
    private String mVideoTitle;
    private String mVideoPath;
    private String mVideoThumb;
    private String mVideoName;
    private int mVideoDate;

    public int getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(int duration) {
        mVideoDuration = duration;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * Overwrites mVideoName and mVideoTitle, so call setVideoName or setVideoTitle after this to
     * override them. videoPath must not be null, because contains is called on it.
     */
    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;

        if (mVideoPath.contains("/")) {
            String path = mVideoPath;

            // strip trailing slashes before taking the file name
            while (!path.isEmpty() && path.charAt(path.length() - 1) == '/')
                path = path.substring(0, path.length() - 1);

            // After trailing slashes are stripped, "/sdcard/Movies/" gives the name "Movies". A
            // path of "/" strips to an empty string, which has no slash, so it falls back to "No
            // name.mp4".
            if (path.contains("/")) {
                mVideoName = path.substring(path.lastIndexOf("/") + 1);
            } else {
                mVideoName = "No name.mp4";
            }

            // The cut is made at the last dot, so "clip.tar.gz" gives the title "clip.tar". The
            // fallback name "No name.mp4" gives the title "No name".
            if (mVideoName.contains(".")) {
                mVideoTitle = mVideoName.substring(0, mVideoName.lastIndexOf("."));
            } else {
                mVideoTitle = mVideoName;
            }
        } else {
            // A path with no slash at all, such as "clip.mp4", is treated as nameless even though
            // it has a file name.
            mVideoName = "No name.mp4";
            mVideoTitle = "No name";
        }
    }

    public String getVideoThumb() {
        return mVideoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        mVideoThumb = videoThumb;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public int getVideoDate() {
        return mVideoDate;
    }

    public void setVideoDate(int videoDate) {
        mVideoDate = videoDate;
    }


}
