/*
 * Turns a user-supplied video link into a playable link and reports the outcome to the screen
 * through PlayerNavigator. startGetRootVideoLink normalizes the link, classifies its source and
 * hands it to that source's shared handler, passing itself as the OnVideoLoaderListener. The
 * handler then calls onProgressChange, onError or onComplete. onComplete either stores the chosen
 * link, which signals SUCCESS_GET_VIDEO_ROOT_LINK, or, for Facebook with both HD and SD links,
 * asks the screen to pick one.
 */
package com.brivaza.xtreme.media.player.ui.player;

import android.app.Application;

import com.brivaza.xtreme.media.player.listener.OnVideoLoaderListener;
import com.brivaza.xtreme.media.player.ui.base.BaseViewModel;
import com.brivaza.xtreme.media.player.utils.video.BaseVideoHandler;
import com.brivaza.xtreme.media.player.utils.video.FacebookVideoHandler;
import com.brivaza.xtreme.media.player.utils.video.FullLinkVideoHandler;
import com.brivaza.xtreme.media.player.utils.video.GoogleDriveHandler;
import com.brivaza.xtreme.media.player.utils.video.InstagramVideoHandler;
import com.brivaza.xtreme.media.player.utils.video.TiktokVideoHandler;
import com.brivaza.xtreme.media.player.utils.video.VideoClassificationUtils;
import com.brivaza.xtreme.media.player.utils.video.YoutubeVideoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerViewModel extends BaseViewModel<PlayerNavigator> implements
    OnVideoLoaderListener {

  private String mVideoLink;
  private String mChosenVideoLink;
  private String mDownloadLink;
  private String mVideoName;
  private int mVideoType;
  private String mVideoSourceType = "";
  private boolean mIsSupportMultiResolution = false;
  private BaseVideoHandler mVideoHandler;
  /**
   * Result codes -1 to -4 go through updateResultRootLink, the same call that passes on progress
   * values unchanged.
   */
  public static final int COMMON_ERROR = -1;
  public static final int AUTHENTICATE_ERROR = -2;
  public static final int NOT_SUPPORT_YOUTUBE_ERROR = -3;
  public static final int SUCCESS_GET_VIDEO_ROOT_LINK = -4;

  private String mFacebookHDLink;
  private String mFacebookSDLink;

  public PlayerViewModel(Application application) {
    super(application);
  }

  public void setVideoLink(String videoLink) {
    this.mVideoLink = videoLink;
  }

  public void setDownloadLink(String mDownloadLink) {
    this.mDownloadLink = mDownloadLink;
  }

  public void setVideoName(String videoName) {
    this.mVideoName = videoName;
  }

  public void setVideoType(int videoType) {
    this.mVideoType = videoType;
    // Only type 1 sets the source label; other types keep whatever label was set before.
    if (mVideoType == 1) {
      mVideoSourceType = "VIDEO On Device";
    }
  }

  public void setVideoSourceType(String videoSourceType) {
    this.mVideoSourceType = videoSourceType;
  }

  public String getVideoLink() {
    return mVideoLink;
  }

  public String getDownloadLink() {
    // A null or empty download link falls back to the resolved playable link.
    if (mDownloadLink != null && mDownloadLink.length() != 0) {
      return mDownloadLink;
    } else {
      return mChosenVideoLink;
    }
  }

  public String getChosenVideoLink() {
    return mChosenVideoLink;
  }

  public String getVideoName() {
    return mVideoName;
  }

  public void setChosenVideoLink(String mChosenVideoLink) {
    this.mChosenVideoLink = mChosenVideoLink;
    // Storing a link always reports success, so every path that picks a link ends in this signal.
    getNavigator().updateResultRootLink(SUCCESS_GET_VIDEO_ROOT_LINK);
  }

  public int getVideoType() {
    return mVideoType;
  }

  public String getVideoSourceType() {
    return mVideoSourceType;
  }

  public boolean isSupportMultiResolution() {
    return mIsSupportMultiResolution;
  }

  public boolean checkLocalVideoExist() {
    // Treats the link itself as a local file path.
    File file = new File(mVideoLink);
    return file.exists();
  }

  public void startGetRootVideoLink() {
    // Cleared first so a new resolution starts as single-resolution until onComplete finds both
    // Facebook links.
    mIsSupportMultiResolution = false;
    mVideoLink = VideoClassificationUtils.standardVideoLink(mVideoLink);
    mVideoSourceType = VideoClassificationUtils.getTypeLink(mVideoLink);
    // The source label chosen here also selects the branch in onComplete and
    // requestChooseOtherResolution, so these string comparisons must stay in step.
    if (mVideoSourceType.equals("VIDEO Facebook")) {
      mVideoHandler = FacebookVideoHandler.getInstance();
    } else if (mVideoSourceType.equals("VIDEO Google Drive")) {
      mVideoHandler = GoogleDriveHandler.getInstance();
    } else if (mVideoSourceType.equals("VIDEO Instagram")) {
      mVideoHandler = InstagramVideoHandler.getInstance();
    } else if (mVideoSourceType.equals("VIDEO Tiktok")) {
      mVideoHandler = TiktokVideoHandler.getInstance();
    } else if (mVideoSourceType.equals("VIDEO Youtube")) {
      mVideoHandler = YoutubeVideoHandler.getInstance();
    } else if (mVideoSourceType.equals("VIDEO Movie")) {
      mVideoHandler = FullLinkVideoHandler.getInstance();
    }
    mVideoHandler.setUrlTarget(getApplication(), mVideoSourceType, mVideoLink, this);
    mVideoHandler.startHandleUrl();
  }

  public void requestChooseOtherResolution() {
    // Only Facebook links offer another resolution; for other sources the request does nothing.
    // The list reuses the HD and SD links stored by onComplete, HD first.
    if (mVideoSourceType.equals("VIDEO Facebook")) {
      List<VideoChosen> listChoise = new ArrayList<>();
      listChoise.add(new VideoChosen("HD video", mFacebookHDLink));
      listChoise.add(new VideoChosen("SD video", mFacebookSDLink));
      getNavigator().requestChooseOtherVideoQuality(listChoise);
    }
  }

  @Override
  public void onError(String error) {
    // Any other message is not forwarded, so the screen gets no result code for it.
    if (error.equals(BaseVideoHandler.COMMON_ERROR_OCCURRED)) {
      getNavigator().updateResultRootLink(COMMON_ERROR);
    } else if (error.equals(BaseVideoHandler.AUTHENTICATE_ERROR_OCCURRED)) {
      getNavigator().updateResultRootLink(AUTHENTICATE_ERROR);
    }
  }

  @Override
  public void onProgressChange(int progress) {
    getNavigator().updateResultRootLink(progress);
  }

  @Override
  public void onComplete() {
    // The display name becomes the source label, for example "VIDEO Facebook", replacing any name
    // set earlier.
    mVideoName = mVideoSourceType;
    mIsSupportMultiResolution = false;
    if (mVideoSourceType.equals("VIDEO Facebook")) {
      FacebookVideoHandler facebookHandler = (FacebookVideoHandler) mVideoHandler;
      // The Facebook case first needs a nonempty generic output URL, then reads the HD and SD URLs
      // separately.
      if (mVideoHandler.getOutputUrl() != null && mVideoHandler.getOutputUrl().length() != 0) {
        mFacebookHDLink = facebookHandler.getHDUrl();
        mFacebookSDLink = facebookHandler.getSDUrl();
        // Only SD gives SD, only HD gives HD, neither gives COMMON_ERROR, and both set the
        // multi-resolution flag and ask the screen to choose, with HD listed first.
        if (mFacebookHDLink == null && mFacebookSDLink != null) {
          setChosenVideoLink(mFacebookSDLink);
        } else if (mFacebookHDLink != null && mFacebookSDLink == null) {
          setChosenVideoLink(mFacebookHDLink);
        } else if (mFacebookHDLink == null && mFacebookSDLink == null) {
          getNavigator().updateResultRootLink(COMMON_ERROR);
        } else {
          mIsSupportMultiResolution = true;
          List<VideoChosen> listChoise = new ArrayList<>();
          listChoise.add(new VideoChosen("HD video", mFacebookHDLink));
          listChoise.add(new VideoChosen("SD video", mFacebookSDLink));
          getNavigator().requestChooseVideoQuality(listChoise);
        }
      } else {
        getNavigator().updateResultRootLink(COMMON_ERROR);
      }
    } else {
      if (mVideoHandler.getOutputUrl() != null && mVideoHandler.getOutputUrl().length() != 0) {
        setChosenVideoLink(mVideoHandler.getOutputUrl());
      } else {
        getNavigator().updateResultRootLink(COMMON_ERROR);
      }
    }
  }

  public String getChosenExtension() {
    return "mp4";
  }

  @Override
  public void setLength(long length) {
  }

  /**
   * Title and link pair shown as one quality option; the titles used here are "HD video" and "SD
   * video".
   */
  public static class VideoChosen {

    public String titleVideo;
    public String linkVideo;

    public VideoChosen(String titleVideo, String linkVideo) {
      this.titleVideo = titleVideo;
      this.linkVideo = linkVideo;
    }
  }
}
