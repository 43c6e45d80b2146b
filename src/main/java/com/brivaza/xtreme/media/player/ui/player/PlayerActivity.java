/*
 * Plays one video per launch, taken from intent extras, through one of three surfaces: an
 * ExoPlayer view for progressive, HLS and DASH links, an embedded YouTube player, or a WebView
 * that loads the link as a page. Control runs from onCreate or onNewIntent into checkExtraFromApp,
 * which stores the link, name and type in PlayerViewModel and hands them on for resolving. The
 * activity registers itself as the view model's navigator, and a success code in
 * updateResultRootLink leads to preparePlayer, which releases the previous surface and picks the
 * next one by the source-type string. Boolean fields such as mLoadVideoDone, mIsShowOption,
 * mIsLockingControl, mIsOpenWebView and mIsOpenYoutube are shared state that the setFor methods
 * read to decide which layers, overlay controls and system bars are visible. Once playback starts,
 * two Timers raise a rating prompt and an interstitial-ad prompt, pausing and resuming whichever
 * surface is active, and a rewarded ad can stand in front of a video download.
 */
package com.brivaza.xtreme.media.player.ui.player;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.constants.DataConstants;
import com.brivaza.xtreme.media.player.data.DataManager;
import com.brivaza.xtreme.media.player.databinding.ActivityPlayerBinding;
import com.brivaza.xtreme.media.player.listener.OnVideoLoaderListener;
import com.brivaza.xtreme.media.player.ui.ads.AfterAdsActivity;
import com.brivaza.xtreme.media.player.ui.base.BaseBindingActivity;
import com.brivaza.xtreme.media.player.utils.ColorUtils;
import com.brivaza.xtreme.media.player.utils.CommonUtils;
import com.brivaza.xtreme.media.player.utils.DialogFactory;
import com.brivaza.xtreme.media.player.utils.FontUtils;
import com.brivaza.xtreme.media.player.utils.ImageUtils;
import com.brivaza.xtreme.media.player.utils.NetworkUtils;
import com.brivaza.xtreme.media.player.utils.ToastUtils;
import com.brivaza.xtreme.media.player.utils.VideoEnabledWebChromeClient;
import com.brivaza.xtreme.media.player.utils.ads.AdsShowCountManager;
import com.brivaza.xtreme.media.player.utils.video.VideoDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends BaseBindingActivity<ActivityPlayerBinding, PlayerViewModel> implements PlayerNavigator, VideoRendererEventListener {
    /**
     * Request code for AfterAdsActivity, which is started after an interstitial closes;
     * onActivityResult matches it and, only on RESULT_OK, restarts the ad interval and resumes
     * playback, so any other result leaves playback as it was.
     */
    public static final int LAUNCH_AFTER_ADS_ACTIVITY = 1000;
    /**
     * Request codes passed to requestPermissionsSafely and matched again in
     * onRequestPermissionsResult; they decide whether a granted permission continues into a
     * screenshot (1) or into a download (2).
     */
    private final int REQUEST_EXTERNAL_PERMISSION_FOR_TAKE_SCREENSHOT_CODE = 1;
    private final int REQUEST_EXTERNAL_PERMISSION_FOR_DOWNLOAD_CODE = 2;

    private PlayerViewModel mPlayerViewModel;
    private ActivityPlayerBinding mActivityPlayerBinding;

    /**
     * Set true by startVideoView once the ExoPlayer first reaches READY for the current link, and
     * set back to false whenever a new link, quality or downloaded copy is about to load. While
     * false, setForShowVideoView shows the loading layer, the more-menu button does nothing,
     * startDownloadVideo returns early and the pause and resume helpers leave the ExoPlayer alone.
     * Nothing on the YouTube or WebView paths sets it true.
     */
    private boolean mLoadVideoDone = false;
    /**
     * Marks which non-ExoPlayer surface is live. pauseAllVideoView and resumeAllVideoView test
     * mIsOpenWebView first, then mIsOpenYoutube, then fall back to the ExoPlayer, and
     * setForShowNavigationBar keeps the system bars visible while either flag is set.
     * releaseAllView clears both before the next source is prepared.
     */
    private boolean mIsOpenWebView = false;
    private boolean mIsOpenYoutube = false;
    /**
     * When set, setForLockOption pins the current orientation and setForShowOption hides the
     * repeat and background buttons, the top bar and the ExoPlayer controller. Back press, the
     * lock button and a long press on the video surface can clear it.
     */
    private boolean mIsLockingControl = false;
    /**
     * When set, onPause neither pauses the ExoPlayer nor saves its position, and onResume only
     * re-shows the overlay instead of seeking.
     */
    private boolean mIsPlayInBackground = false;
    /**
     * The initializer is overridden: onCreate sets this to false before initView, so repeat starts
     * off. It maps to REPEAT_MODE_ONE or REPEAT_MODE_OFF on the ExoPlayer, applied in
     * setForRepeatOption and again in preparePlayer for each new player.
     */
    private boolean mIsRepeat = true;
    /**
     * Mirrors playWhenReady from the ExoPlayer listener: false while play is requested, true once
     * it is not.
     */
    private boolean mIsPause = false;
    boolean mIsViewImage = false;
    /**
     * Guards the first-READY setup in the ExoPlayer listener so it runs once per prepared player;
     * preparePlayer clears it. It also tells a stream that ends before ever reaching READY, which
     * is treated as nothing to play, apart from one that ends after playing.
     */
    private boolean isNoticeAfterRender = false;
    /**
     * True after the last rewarded-ad load failed; showAdsBeforeDownload then downloads without an
     * ad. loadRewardedVideoAd clears it before each new load.
     */
    private boolean mRewardedVideoAdsFail = false;
    /**
     * Set when a download was asked for while the rewarded ad was still loading; the next load
     * success or failure shows a toast that downloading is possible now and clears it.
     */
    private boolean mNeedToNoticeDownload = false;
    /**
     * Once the first WebView page has committed visibly, shouldOverrideUrlLoading returns true for
     * later URL loads, keeping the WebView on that page. startWebview clears it for each new load.
     */
    private boolean mIsRedirectOnceTime = false;
    /**
     * Read on the UI thread by the rating and ad timer tasks so their prompts are not opened while
     * the activity is paused.
     */
    boolean mIsActivityPaused = false;
    /**
     * Playback position in milliseconds to restore, where 0 means none. It is saved in onPause and
     * before a quality switch or a swap to the downloaded file, and the first READY of the next
     * player seeks to it and resets it to 0.
     */
    private long mCurrentPosition = 0;
    /**
     * One-shot Timers whose tasks hop to the UI thread; both start methods cancel the previous
     * Timer before creating a new one, so these fields hold at most one pending task each.
     */
    private Timer mTimerForRatingUs = null;
    private Timer mTimerForShowAds = null;
    /**
     * Set just before the store page is opened from the rating dialog; the next onResume resumes
     * playback and clears it.
     */
    private boolean mIsUserClickRating = false;

    /**
     * Created in preparePlayer only for sources other than "VIDEO Youtube" and "VIDEO Google
     * Drive"; releaseAllView releases it and sets it to null, so code that may run while a WebView
     * or YouTube source is active checks it for null first.
     */
    private SimpleExoPlayer mPlayer;
    /**
     * Handed over by the YouTube player view in onReady; it stays null until that view has
     * finished initialising, which startYoutubeView checks before loading a video.
     */
    private YouTubePlayer mYouTubePlayer;
    // The one error listener on mYouTubePlayer, swapped when the player is reused.
    private AbstractYouTubePlayerListener mYoutubeErrorListener;
    private PlayerView mSimpleExoPlayerView;
    private RewardedVideoAd mRewardedVideoAd;
    InterstitialAd mVideoWatchingAds;

    /**
     * A Configuration.ORIENTATION_* value, refreshed in initView, in onConfigurationChanged and
     * when leaving the image view. Until the first refresh it is 0, which none of the portrait
     * checks match.
     */
    private int mCurrentOrientation;
    /**
     * Whether the overlay controls should show. A tap on the video surface toggles it, and
     * setForShowOption and setForShowNavigationBar turn it into view visibility and system-bar
     * flags.
     */
    private boolean mIsShowOption;
    /**
     * Recreated on every more-menu tap; onPause dismisses the latest one.
     */
    private PopupMenu mVideoPopup;
    /**
     * Comes from VideoDownloader.getInstance; onNewIntent and onDestroy stop it if a download is
     * still running.
     */
    private VideoDownloader mVideoDownloader;

    //Dialog
    private SweetAlertDialog mAlertAboutExitPlayer,
            mAlertAboutDataUsing,
            mErrorVideoLoading,
            mRequestPermissionDialog,
            mDownloadProgressDialog,
            mRatingUsDialog,
            mSeeAdsRequestDialog,
            mRequestSeeAdsToDownload;

    //Implements method
    @Override
    public PlayerViewModel getViewModel() {
        // mPlayerViewModel is assigned only here, and onCreate uses it straight after
        // super.onCreate, so this method has to run during super.onCreate.
        return mPlayerViewModel = ViewModelProviders.of(this).get(PlayerViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityPlayerBinding = getViewDataBinding();
        mPlayerViewModel.setNavigator(this);
        // These resets run before initView because the setFor methods it calls read mIsShowOption,
        // mIsLockingControl, mIsRepeat, mIsPlayInBackground and mIsViewImage.
        mIsShowOption = false;
        mLoadVideoDone = false;
        mIsLockingControl = false;
        mIsRepeat = false;
        mIsPlayInBackground = false;
        mIsViewImage = false;
        mCurrentPosition = 0;
        initView();
        // A false result means the extras lack a link or a non-zero type, or the link part before
        // the separator is empty; the activity then shows a toast and closes its task.
        if (!checkExtraFromApp(getIntent())) {
            ToastUtils.showMessageLong(this, getString(R.string.share_data_not_valid));
            finishTotally();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores the new orientation and recomputes the system bars and the bottom ad area from
        // it.
        mCurrentOrientation = newConfig.orientation;
        setForOrientation();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A video is already chosen, so the current one is paused and the user must confirm before
        // the new intent replaces it; cancelling leaves the old video paused. With nothing chosen
        // yet the new intent loads straight away in the else branch.
        if (mPlayerViewModel != null && mPlayerViewModel.getChosenVideoLink() != null) {
            if (mPlayer != null)
                mPlayer.setPlayWhenReady(false);
            final SweetAlertDialog dialogConfirm = DialogFactory.getDialogConfirm(this, getString(R.string.confirm_open_other_video));
            dialogConfirm.setConfirmClickListener(
                    sweetAlertDialog -> {
                        // On confirm, the old video's dialogs, a running download and both prompt
                        // timers are torn down before the new extras are read.
                        if (mErrorVideoLoading != null && mErrorVideoLoading.isShowing())
                            mErrorVideoLoading.dismiss();
                        if (mRequestPermissionDialog != null && mRequestPermissionDialog.isShowing())
                            mRequestPermissionDialog.dismiss();
                        if (mRequestSeeAdsToDownload != null && mRequestSeeAdsToDownload.isShowing())
                            mRequestSeeAdsToDownload.dismiss();
                        if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing())
                            mDownloadProgressDialog.dismiss();
                        if (mVideoDownloader != null && mVideoDownloader.isDownloading())
                            mVideoDownloader.stopDownload();
                        if (mAlertAboutExitPlayer != null && mAlertAboutExitPlayer.isShowing())
                            mAlertAboutExitPlayer.dismiss();
                        if (mAlertAboutDataUsing != null && mAlertAboutDataUsing.isShowing())
                            mAlertAboutDataUsing.dismiss();
                        if (mRatingUsDialog != null && mRatingUsDialog.isShowing())
                            mRatingUsDialog.dismiss();
                        if (mSeeAdsRequestDialog != null && mSeeAdsRequestDialog.isShowing())
                            mSeeAdsRequestDialog.dismiss();
                        if (mTimerForRatingUs != null)
                            mTimerForRatingUs.cancel();
                        if (mTimerForShowAds != null)
                            mTimerForShowAds.cancel();
                        sweetAlertDialog.dismiss();

                        // Back to the loading layer before parsing the new extras, the same steps
                        // as the branch with no video chosen.
                        mLoadVideoDone = false;
                        setForShowVideoView();
                        checkExtraFromApp(intent);

                    });
            dialogConfirm.setCancelClickListener(Dialog::dismiss);
            dialogConfirm.show();
        } else {
            mLoadVideoDone = false;
            setForShowVideoView();
            checkExtraFromApp(intent);
        }
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void initView() {
        // Ad setup runs first. mCurrentOrientation is still 0 until setForViewImage reads the real
        // value, so system-bar flags applied before it take the non-portrait branch; the final
        // read and setForOrientation reapply them.
        setForBannerAds();
        setForRewardedAds();
        setForFont();
        setForShowVideoView();
        setForClick();
        setForLockOption(true);
        setForPlayinBackgroundOption(true);
        setForRepeatOption();
        setForActionWhenPauseVideo();
        setForViewImage();
        setForInitialYoutube();
        mCurrentOrientation = this.getResources().getConfiguration().orientation;
        setForOrientation();
    }

    private void setForBannerAds() {
        // The completion callback is empty, so the banner request goes out right away without
        // waiting for initialisation to finish.
        MobileAds.initialize(this, initializationStatus -> {
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mActivityPlayerBinding.adView.loadAd(adRequest);
    }

    private void setForRewardedAds() {
        MobileAds.initialize(this, initializationStatus -> {
        });
        // One rewarded-ad instance serves the whole activity; its listener ties ad events to the
        // download flow through mNeedToNoticeDownload, mRewardedVideoAdsFail and
        // actionDownloadVideo.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Answers a download attempt made while the ad was loading, telling the user to
                // try again now.
                if (mNeedToNoticeDownload) {
                    ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.download_available_now));
                    mNeedToNoticeDownload = false;
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A closed ad is reloaded at once so the next download that needs an ad has one
                // ready.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The download starts only once the reward is granted, so an ad closed before the
                // reward starts nothing; the counter records that this download was covered by an
                // ad.
                AdsShowCountManager.getInstance(PlayerActivity.this).increaseCountForDownloadVideo();
                actionDownloadVideo();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("PlayerDebug", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.d("PlayerDebug", "onRewardedVideoAdFailedToLoad");
                // The toast also reads as available here because mRewardedVideoAdsFail, set below,
                // lets showAdsBeforeDownload download without an ad.
                if (mNeedToNoticeDownload) {
                    ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.download_available_now));
                    mNeedToNoticeDownload = false;
                }
                mRewardedVideoAdsFail = true;
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("PlayerDebug", "onRewardedVideoCompleted");
            }
        });

        loadRewardedVideoAd();

    }

    private void loadRewardedVideoAd() {
        // Cleared before each load so an earlier failure cannot skip the ad; while this load is in
        // flight, showAdsBeforeDownload takes its not-available-yet branch.
        mRewardedVideoAdsFail = false;
        mRewardedVideoAd.loadAd(getString(R.string.reward_ad_request_id),
                new AdRequest.Builder().build());
    }

    private void setForOrientation() {
        // System bars follow mIsShowOption; the bottom ad area is hidden in landscape and shown
        // otherwise.
        setForShowNavigationBar(mIsShowOption);
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE)
            mActivityPlayerBinding.playerActivityBottomAdsArea.setVisibility(View.GONE);
        else
            mActivityPlayerBinding.playerActivityBottomAdsArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back press unwinds in order: leave the frozen-frame view, then unlock the controls and
        // show them, and only then ask to exit. The player is paused before the exit dialog, and
        // choosing cancel leaves it paused.
        if (mIsViewImage) {
            mIsViewImage = false;
            setForViewImage();
        } else if (mIsLockingControl) {
            mIsLockingControl = false;
            mIsShowOption = true;
            setForLockOption(false);
            setForShowOption();
        } else {
            if (mPlayer != null)
                mPlayer.setPlayWhenReady(false);
            mAlertAboutExitPlayer = DialogFactory.getDialogConfirm(this, getString(R.string.confirm_exit_player));
            mAlertAboutExitPlayer.show();
            mAlertAboutExitPlayer.setCancelClickListener(Dialog::dismiss);
            mAlertAboutExitPlayer.setConfirmClickListener(
                    sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        finishTotally();
                    });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dialog being updated is the one checkPermissionBeforeTakeScreenShot or
        // checkPermissionBeforeDownloadVideo showed, turned in place into a success or error
        // state; only the first grant result, the one for WRITE_EXTERNAL_STORAGE, is checked.
        if (requestCode == REQUEST_EXTERNAL_PERMISSION_FOR_TAKE_SCREENSHOT_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mRequestPermissionDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                mRequestPermissionDialog.setTitleText(getString(R.string.thankyou_text));
                mRequestPermissionDialog.setContentText(getString(R.string.take_screenshot_now));
                mRequestPermissionDialog.showCancelButton(false);
                mRequestPermissionDialog.setConfirmText(getString(R.string.confirm_text));
                mRequestPermissionDialog.setConfirmClickListener(
                        sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            showAdsBeforeTakeScreenShot();
                        });
            } else {
                mRequestPermissionDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                mRequestPermissionDialog.setTitleText(getString(R.string.title_need_permission_fail));
                mRequestPermissionDialog.setContentText(getString(R.string.couldnt_take_screenshot_now));
                mRequestPermissionDialog.showCancelButton(false);
                mRequestPermissionDialog.setConfirmText(getString(R.string.confirm_text));
                mRequestPermissionDialog.setConfirmClickListener(Dialog::dismiss);
            }
        } else if (requestCode == REQUEST_EXTERNAL_PERMISSION_FOR_DOWNLOAD_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mRequestPermissionDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                mRequestPermissionDialog.setTitleText(getString(R.string.thankyou_text));
                mRequestPermissionDialog.setContentText(getString(R.string.download_video_now));
                mRequestPermissionDialog.showCancelButton(false);
                mRequestPermissionDialog.setConfirmText(getString(R.string.confirm_text));
                mRequestPermissionDialog.setConfirmClickListener(
                        sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            showAdsBeforeDownload();
                        });
            } else {
                mRequestPermissionDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                mRequestPermissionDialog.setTitleText(getString(R.string.title_need_permission_fail));
                mRequestPermissionDialog.setContentText(getString(R.string.couldnt_download_video_now));
                mRequestPermissionDialog.showCancelButton(false);
                mRequestPermissionDialog.setConfirmText(getString(R.string.confirm_text));
                mRequestPermissionDialog.setConfirmClickListener(Dialog::dismiss);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //Override method Activity
    @Override
    protected void onPause() {
        // The flag is set before super so timer tasks that run from now on see the pause. The
        // position is saved only from a READY player that is not meant to keep playing in the
        // background.
        mIsActivityPaused = true;
        super.onPause();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.pause(this);
        if (!mIsPlayInBackground && mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_READY) {
            if (mPlayer.getPlayWhenReady())
                mPlayer.setPlayWhenReady(false);
            mCurrentPosition = mPlayer.getCurrentPosition();
        }
        if (mVideoPopup != null)
            mVideoPopup.dismiss();
    }

    @Override
    protected void onResume() {
        mIsActivityPaused = false;
        super.onResume();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.resume(this);
        // Nothing here runs until the ExoPlayer video has loaded. A finished video is rewound to 0
        // with the overlay shown and unlocked; a READY one seeks to the position saved in onPause.
        // mCurrentPosition is not cleared here, so the same value is sought again on later resumes
        // until a first READY resets it.
        if (mLoadVideoDone) {
            if (mIsPlayInBackground) {
                mIsShowOption = true;
                setForShowOption();
            } else if (mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                mPlayer.seekTo(0);
                mIsShowOption = true;
                mIsLockingControl = false;
                setForShowOption();
            } else if (mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_READY) {
                if (mCurrentPosition != 0)
                    mPlayer.seekTo(mCurrentPosition);
            }

        }
        // Returning from the store page opened by the rating dialog resumes whichever surface the
        // dialog paused.
        if(mIsUserClickRating) {
            resumeAllVideoView();
            mIsUserClickRating = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Marked paused first, since the timer tasks read this flag. The player is released before
        // it is detached from the view, and the WebView cache and the YouTube view are freed last.
        mIsActivityPaused = true;
        if (mVideoDownloader != null && mVideoDownloader.isDownloading())
            mVideoDownloader.stopDownload();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.destroy(this);
        if (mTimerForRatingUs != null)
            mTimerForRatingUs.cancel();
        if (mTimerForShowAds != null)
            mTimerForShowAds.cancel();
        if (mPlayer != null)
            mPlayer.release();
        mActivityPlayerBinding.playerViewExoPlayer.setPlayer(null);
        mActivityPlayerBinding.playerViewWebview.clearCache(true);
        mActivityPlayerBinding.youtubePlayerView.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AfterAdsActivity finishing with RESULT_OK starts a fresh full ad interval and resumes
        // playback.
        if (requestCode == LAUNCH_AFTER_ADS_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                startTimerForShowAds(false);
                resumeAllVideoView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishTotally() {
        // On API 21 and above the task is also removed from the recent-apps list; older versions
        // only finish this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else
            finish();
    }

    private boolean checkExtraFromApp(Intent intent) {
        // VIDEO_LINK_EXTRA holds the playback link, optionally followed by the separator and a
        // download link; VIDEO_TYPE_EXTRA must be non-zero; a missing or empty name becomes "VIDEO
        // On Device".
        String shareData = intent.getStringExtra("VIDEO_LINK_EXTRA");
        if (shareData == null || shareData.length() == 0)
            return false;
        int videoType = intent.getIntExtra("VIDEO_TYPE_EXTRA", 0);
        if (videoType == 0)
            return false;
        String videoName = intent.getStringExtra("VIDEO_NAME_EXTRA");
        if (videoName == null || videoName.length() == 0)
            mPlayerViewModel.setVideoName("VIDEO On Device");
        else
            mPlayerViewModel.setVideoName(videoName);
        // Worked cases: "A<separator>B" gives link A and download link B; "A<separator>" gives
        // link A and a null download link, because split drops trailing empty strings;
        // "<separator>B" gives an empty first part and fails; the separator alone splits into an
        // empty array and fails in the else branch. Without a separator the whole string is the
        // link and there is no download link.
        if (shareData.contains(";><;>split_movie_player<;#.#;")) {
            String[] listTemp = shareData.split(";><;>split_movie_player<;#.#;");
            if (listTemp.length > 0) {
                String link = listTemp[0];
                if (link != null && link.length() != 0)
                    mPlayerViewModel.setVideoLink(link);
                else {
                    ToastUtils.showMessageLong(this, getString(R.string.share_data_not_valid));
                    return false;
                }
                if (listTemp.length > 1) {
                    String downloadLink = listTemp[1];
                    mPlayerViewModel.setDownloadLink(downloadLink);
                } else
                    mPlayerViewModel.setDownloadLink(null);
            } else {
                ToastUtils.showMessageLong(this, getString(R.string.share_data_not_valid));
                return false;
            }
        } else {
            mPlayerViewModel.setVideoLink(shareData);
            mPlayerViewModel.setDownloadLink(null);
        }
        // The type is stored only once the link has parsed, then analysis starts; true is returned
        // even when startAnalysisVideoLink ends up closing the activity.
        mPlayerViewModel.setVideoType(videoType);
        startAnalysisVideoLink();
        return true;
    }

    private void startAnalysisVideoLink() {
        // Type 1 is a local file: its path becomes the chosen link directly and the percentage
        // text is hidden. Any other type needs a network connection and shows "0 %" while
        // resolving; without a connection the activity closes.
        if (mPlayerViewModel.getVideoType() == 1) {
            mActivityPlayerBinding.playerViewTypeLoadingTv.setVisibility(View.GONE);
            if (mPlayerViewModel.checkLocalVideoExist()) {
                mIsShowOption = true;
                mPlayerViewModel.setChosenVideoLink(mPlayerViewModel.getVideoLink());
            } else {
                ToastUtils.showMessageLong(this, getString(R.string.local_data_not_valid));
                finishTotally();
            }

        } else {
            mActivityPlayerBinding.playerViewTypeLoadingTv.setVisibility(View.VISIBLE);
            mActivityPlayerBinding.playerViewTypeLoadingTv.setText("0 %");
            if (NetworkUtils.isNetworkConnected(this)) {
                checkUserUse3G();
            } else {
                ToastUtils.showMessageLong(this, getString(R.string.local_data_not_valid));
                finishTotally();
            }
        }
    }

    private void checkUserUse3G() {
        int status = NetworkUtils.getNetworkStatus(this);
        // On a mobile connection the user must agree to data use before the link is resolved; the
        // exit button closes the player instead.
        if (status == NetworkUtils.NETWORK_MOBILE) {
            mAlertAboutDataUsing = DialogFactory.getDialogConfirm(this, getString(R.string.watch_movie_need_use_3g));
            mAlertAboutDataUsing.setCancelText(getString(R.string.exit_text));
            mAlertAboutDataUsing.show();
            mAlertAboutDataUsing.setCancelClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                finishTotally();
            });
            mAlertAboutDataUsing.setConfirmClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                mPlayerViewModel.startGetRootVideoLink();
            });
        } else
            mPlayerViewModel.startGetRootVideoLink();
    }

    private void setForFont() {
        FontUtils.setFont(mActivityPlayerBinding.playerOptionTopInformationTv, getAssets());
        FontUtils.setFontThin(mActivityPlayerBinding.playerViewTypeLoadingTv, getAssets());
    }

    /**
     * Both the web and YouTube layers are hidden here, so callers that show one of them do it
     * afterwards. With a loaded video the content layer appears and the more-menu gets its real
     * handler; otherwise the loading layer shows, the menu button is made inert and the bars go
     * immersive.
     */
    private void setForShowVideoView() {
        mActivityPlayerBinding.playerViewTypeWebview.setVisibility(View.GONE);
        mActivityPlayerBinding.playerViewTypeYoutube.setVisibility(View.GONE);
        if (mLoadVideoDone) {
            mActivityPlayerBinding.playerViewTypeLoading.setVisibility(View.GONE);
            setForShowOption();
            mActivityPlayerBinding.playerViewTypeContent.setVisibility(View.VISIBLE);
            mActivityPlayerBinding.playerOptionTopMoreMenuBtn.setOnClickListener(view -> {
                mVideoPopup = new PopupMenu(PlayerActivity.this, view, Gravity.RIGHT);
                // Local files and the "VIDEO Youtube" and "VIDEO Google Drive" sources get the
                // menu without download; every other source type gets view_actions_with_download.
                if (mPlayerViewModel.getVideoType() == 1 || mPlayerViewModel.getVideoSourceType().equals("VIDEO Youtube") || mPlayerViewModel.getVideoSourceType().equals("VIDEO Google Drive"))
                    mVideoPopup.inflate(R.menu.view_actions);
                else {
                    if (mPlayerViewModel.getVideoSourceType().equals("VIDEO Movie"))
                        mVideoPopup.inflate(R.menu.view_actions_with_download);
                    else
                        mVideoPopup.inflate(R.menu.view_actions_with_download);
                }
                CommonUtils.insertMenuItemIcons(getApplicationContext(), mVideoPopup);
                mVideoPopup.show();
                mVideoPopup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.resolution_video:
                            // The player is paused before the view model is asked for other
                            // resolutions; with a single resolution a toast says so and playback
                            // is left as it was.
                            if (mPlayerViewModel.isSupportMultiResolution()) {
                                if (mPlayer != null)
                                    mPlayer.setPlayWhenReady(false);
                                mPlayerViewModel.requestChooseOtherResolution();
                            } else
                                ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.no_other_resolution));
                            return true;
                        case R.id.capture_video:
                            // Capture freezes the current frame into the image view; back press or
                            // the back button there returns to the video.
                            mIsViewImage = true;
                            setForViewImage();
                            return true;
                        case R.id.download_video:
                            startDownloadVideo();
                            return true;
                        case R.id.premium_apps:
                            ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.not_support_not));
                            return true;
                        default:
                            return false;
                    }
                });
            });
        } else {
            mActivityPlayerBinding.playerViewOption.setVisibility(View.GONE);
            mActivityPlayerBinding.playerViewTypeContent.setVisibility(View.GONE);
            mActivityPlayerBinding.playerViewTypeLoading.setVisibility(View.VISIBLE);
            mActivityPlayerBinding.playerOptionTopMoreMenuBtn.setOnClickListener(view -> {

            });
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void setForShowWebView() {
        // After a 2000 ms delay on a separate Timer thread, the web layer replaces all other
        // layers on the UI thread and both prompt timers start.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    setForShowNavigationBar(true);
                    mActivityPlayerBinding.playerViewTypeLoading.setVisibility(View.GONE);
                    mActivityPlayerBinding.playerViewOption.setVisibility(View.GONE);
                    mActivityPlayerBinding.playerViewTypeContent.setVisibility(View.GONE);
                    mActivityPlayerBinding.playerViewTypeWebview.setVisibility(View.VISIBLE);
                    mActivityPlayerBinding.playerViewTypeYoutube.setVisibility(View.GONE);
                    startTimerForRating();
                    startTimerForShowAds(false);
                });
            }
        }, 2000);
    }

    private void setForShowYoutube() {
        // Unlike the web view this switch is immediate; the bars stay visible because
        // mIsOpenYoutube is set before this runs.
        setForShowNavigationBar(true);
        mActivityPlayerBinding.playerViewTypeLoading.setVisibility(View.GONE);
        mActivityPlayerBinding.playerViewOption.setVisibility(View.GONE);
        mActivityPlayerBinding.playerViewTypeContent.setVisibility(View.GONE);
        mActivityPlayerBinding.playerViewTypeWebview.setVisibility(View.GONE);
        mActivityPlayerBinding.playerViewTypeYoutube.setVisibility(View.VISIBLE);
        startTimerForRating();
        startTimerForShowAds(false);
    }

    private void setForClick() {
        mActivityPlayerBinding.playerOptionTopBackBtn.setOnClickListener(v -> onBackPressed());

        mActivityPlayerBinding.fabOptionPlayBackground.setOnClickListener(view -> {
            // The button flips the flag and re-runs setForPlayinBackgroundOption with
            // forInitialView false so a toast confirms the change.
            mIsPlayInBackground = !mIsPlayInBackground;
            setForPlayinBackgroundOption(false);
        });

        mActivityPlayerBinding.fabOptionRepeat.setOnClickListener(view -> {
            mIsRepeat = !mIsRepeat;
            setForRepeatOption();
            // Turning repeat on after the video has ended restarts it from the beginning.
            if (mIsRepeat && mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                mPlayer.seekTo(0);
                mPlayer.setPlayWhenReady(true);
            }
        });

        mActivityPlayerBinding.fabOptionLock.setOnClickListener(view -> {
            // Locking also hides the overlay; unlocking leaves mIsShowOption as it was, and
            // setForLockOption then applies the result through setForShowOption.
            mIsLockingControl = !mIsLockingControl;
            if (mIsLockingControl)
                mIsShowOption = false;
            setForLockOption(false);
        });
    }

    private void setForLockOption(boolean forInitialView) {
        // SCREEN_ORIENTATION_LOCKED keeps the current rotation while controls are locked, and
        // SCREEN_ORIENTATION_USER gives rotation back to the user. forInitialView only suppresses
        // the unlock toast during initView; the lock toast still shows. The closing
        // setForShowOption makes the overlay match the new lock state.
        if (mIsLockingControl) {
            ToastUtils.showMessageShort(this, getString(R.string.notice_about_lock_control));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            mActivityPlayerBinding.fabOptionLock.setAlpha(1.0f);
            mActivityPlayerBinding.fabOptionLock.setBackgroundTintList(getResources().getColorStateList(R.color.color_selected));
            mActivityPlayerBinding.fabOptionLock.setImageDrawable(getDrawable(R.drawable.ic_lock));
        } else {
            if (!forInitialView)
                ToastUtils.showMessageShort(this, getString(R.string.notice_about_unlock_control));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mActivityPlayerBinding.fabOptionLock.setAlpha(0.8f);
            mActivityPlayerBinding.fabOptionLock.setBackgroundTintList(getResources().getColorStateList(R.color.color_unselected));
            mActivityPlayerBinding.fabOptionLock.setImageDrawable(getDrawable(R.drawable.ic_unlock));
        }
        setForShowOption();
    }

    private void setForPlayinBackgroundOption(boolean forInitialView) {
        if (mIsPlayInBackground) {
            mActivityPlayerBinding.fabOptionPlayBackground.setBackgroundTintList(getResources().getColorStateList(R.color.color_selected));
            mActivityPlayerBinding.fabOptionPlayBackground.setAlpha(1.0f);
            mActivityPlayerBinding.fabOptionPlayBackground.setImageDrawable(getDrawable(R.drawable.ic_play_bg_on));
            // The toast is skipped during initView so opening the player stays silent.
            if (!forInitialView)
                ToastUtils.showMessageShort(this, getString(R.string.notice_about_playin_background_on));
        } else {
            mActivityPlayerBinding.fabOptionPlayBackground.setAlpha(0.8f);
            mActivityPlayerBinding.fabOptionPlayBackground.setBackgroundTintList(getResources().getColorStateList(R.color.color_unselected));
            mActivityPlayerBinding.fabOptionPlayBackground.setImageDrawable(getDrawable(R.drawable.ic_play_bg_off));
            if (!forInitialView)
                ToastUtils.showMessageShort(this, getString(R.string.notice_about_playin_background_off));
        }
    }

    private void setForRepeatOption() {
        if (mIsRepeat) {
            mActivityPlayerBinding.fabOptionRepeat.setAlpha(1.0f);
            mActivityPlayerBinding.fabOptionRepeat.setImageDrawable(getDrawable(R.drawable.ic_repeat_on));
            mActivityPlayerBinding.fabOptionRepeat.setBackgroundTintList(getResources().getColorStateList(R.color.color_selected));
            // A player may not exist yet; preparePlayer applies mIsRepeat itself when it creates
            // one.
            if (mPlayer != null) {
                mPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            }
        } else {
            mActivityPlayerBinding.fabOptionRepeat.setAlpha(0.8f);
            mActivityPlayerBinding.fabOptionRepeat.setBackgroundTintList(getResources().getColorStateList(R.color.color_unselected));
            mActivityPlayerBinding.fabOptionRepeat.setImageDrawable(getDrawable(R.drawable.ic_repeat_off));
            if (mPlayer != null) {
                mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
        }
    }

    private void setForActionWhenPauseVideo() {
        if (mIsPause) {
            if (mIsViewImage) {

            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // System bars are reapplied from mIsShowOption on every focus change, before the
        // framework's own handling.
        setForShowNavigationBar(mIsShowOption);
        super.onWindowFocusChanged(hasFocus);
    }

    private void setForShowNavigationBar(boolean shouldShow) {
        // With the overlay shown, portrait and the web or YouTube surfaces keep both bars visible,
        // and landscape ExoPlayer playback hides both. With the overlay hidden, portrait hides
        // only the navigation bar and any other orientation hides both.
        if (shouldShow) {
            View decorView = getWindow().getDecorView();
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT || mIsOpenWebView || mIsOpenYoutube)
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            else
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT)
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            else
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void setForShowOption() {
        setForShowNavigationBar(mIsShowOption);
        // Visible overlay in locked mode hides the repeat and background buttons, the top bar and
        // the ExoPlayer controller; unlocked it shows them all and the controller. A hidden
        // overlay turns the controller off entirely.
        if (mIsShowOption) {
            mActivityPlayerBinding.playerViewOption.setVisibility(View.VISIBLE);
            if (mIsLockingControl) {
                mActivityPlayerBinding.fabOptionRepeat.setVisibility(View.GONE);
                mActivityPlayerBinding.fabOptionPlayBackground.setVisibility(View.GONE);
                mActivityPlayerBinding.playerOptionTopArea.setVisibility(View.GONE);
                mActivityPlayerBinding.playerViewExoPlayer.setUseController(false);
                mActivityPlayerBinding.playerViewExoPlayer.hideController();
            } else {
                mActivityPlayerBinding.fabOptionRepeat.setVisibility(View.VISIBLE);
                mActivityPlayerBinding.fabOptionPlayBackground.setVisibility(View.VISIBLE);
                mActivityPlayerBinding.playerOptionTopArea.setVisibility(View.VISIBLE);
                mActivityPlayerBinding.playerViewExoPlayer.setUseController(true);
                mActivityPlayerBinding.playerViewExoPlayer.showController();
            }
        } else {
            mActivityPlayerBinding.playerViewOption.setVisibility(View.GONE);
            mActivityPlayerBinding.playerViewExoPlayer.setUseController(false);
            mActivityPlayerBinding.playerViewExoPlayer.hideController();
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setForViewImage() {
        // The frame comes from the ExoPlayer's surface view cast to TextureView and read with
        // getBitmap; without a surface view the mode is refused with a toast and the flag reset.
        // Rotation is locked, playback paused and the bottom ad area hidden while the frame is on
        // screen.
        if (mIsViewImage) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            if (mPlayer != null)
                mPlayer.setPlayWhenReady(false);
            TextureView textureView = (TextureView) mActivityPlayerBinding.playerViewExoPlayer.getVideoSurfaceView();
            if (textureView != null) {
                Bitmap imageBitmap = textureView.getBitmap();
                mActivityPlayerBinding.playerViewTypeImageViewImg.setImageBitmap(imageBitmap);
                ToastUtils.showMessageShort(this, getString(R.string.notice_about_image_view));
                mActivityPlayerBinding.playerActivityBottomAdsArea.setVisibility(View.GONE);
                mActivityPlayerBinding.playerViewTypeImageView.setVisibility(View.VISIBLE);
                mActivityPlayerBinding.fabActionTakeScreenShot.setOnClickListener(v -> checkPermissionBeforeTakeScreenShot());
                mActivityPlayerBinding.fabActionBackImageView.setOnClickListener(v -> onBackPressed());
            } else {
                ToastUtils.showMessageShort(this, getString(R.string.can_not_action_option_now));
                mIsViewImage = false;
            }

        } else {
            // Leaving the frozen frame gives rotation back, re-reads the orientation and reapplies
            // the bars and ad area from it, and makes the screenshot button inert.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mCurrentOrientation = PlayerActivity.this.getResources().getConfiguration().orientation;
            setForOrientation();
            mActivityPlayerBinding.playerViewTypeImageView.setVisibility(View.GONE);
            mActivityPlayerBinding.fabActionTakeScreenShot.setOnClickListener(v -> {

            });
        }
    }

    private void setForInitialYoutube() {
        // Only captures the player handle; startYoutubeView adds its own ready listener if this
        // one has not fired yet.
        mActivityPlayerBinding.youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                mYouTubePlayer = youTubePlayer;
            }
        });
    }

    //Implemenet by player callback
    @Override
    public void updateResultRootLink(int result) {
        // Any value other than these codes is a progress percentage for the loading text.
        if (result == PlayerViewModel.COMMON_ERROR) {
            // Each error code shows a dialog whose confirm closes the player; there is no retry
            // from here.
            mErrorVideoLoading = DialogFactory.getDialogError(this, getString(R.string.can_not_analysis_video_link_common_error));
            mErrorVideoLoading.setConfirmClickListener(
                    sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        finishTotally();
                    });
            mErrorVideoLoading.show();
        } else if (result == PlayerViewModel.AUTHENTICATE_ERROR) {
            mErrorVideoLoading = DialogFactory.getDialogError(this, getString(R.string.can_not_analysis_video_link_authen_error));
            mErrorVideoLoading.setConfirmClickListener(
                    sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        finishTotally();
                    });
            mErrorVideoLoading.show();
        } else if (result == PlayerViewModel.NOT_SUPPORT_YOUTUBE_ERROR) {
            mErrorVideoLoading = DialogFactory.getDialogError(this, getString(R.string.can_not_play_video_from_youtube));
            mErrorVideoLoading.setConfirmClickListener(
                    sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        finishTotally();
                    });
            mErrorVideoLoading.show();
        } else if (result == PlayerViewModel.SUCCESS_GET_VIDEO_ROOT_LINK) {
            // The overlay is set to show once the video loads, then the surface for the source
            // type is prepared.
            mIsShowOption = true;
            preparePlayer();
        } else
            mActivityPlayerBinding.playerViewTypeLoadingTv.setText(result + " %");
    }

    @Override
    public void requestChooseVideoQuality(List<PlayerViewModel.VideoChosen> listVideoChosen) {
        // Titles are copied in list order, so the tapped index maps back to the same VideoChosen
        // entry. Choosing one only sets the chosen link; the negative button or a back-press
        // cancel calls finish.
        int index = 0;
        String[] listString = new String[listVideoChosen.size()];
        for (PlayerViewModel.VideoChosen videoChosen : listVideoChosen) {
            listString[index++] = videoChosen.titleVideo;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.choose_video_quality));
        builder.setItems(listString, (dialog, which) -> {
            mPlayerViewModel.setChosenVideoLink(listVideoChosen.get(which).linkVideo);
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.exit_text), (dialog, which) -> finish());
        builder.setOnCancelListener(dialog -> finish());
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            // The negative button exists only once the dialog is shown, so it is restyled in the
            // show listener.
            Button btnNegative = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
            if (btnNegative != null) {
                btnNegative.setBackgroundColor(ColorUtils.getColor(PlayerActivity.this, R.color.transparent));
                btnNegative.setTextColor(ColorUtils.getColor(PlayerActivity.this, R.color.redLight));
            }

        });
        dialog.show();
    }

    @Override
    public void requestChooseOtherVideoQuality(List<PlayerViewModel.VideoChosen> listVideoChosen) {
        // Unlike the first choice, picking here returns to the loading layer and saves the
        // playback position so the new quality resumes at the same time on its first READY; the
        // cancel button only closes the dialog.
        int index = 0;
        String[] listString = new String[listVideoChosen.size()];
        for (PlayerViewModel.VideoChosen videoChosen : listVideoChosen) {
            listString[index++] = videoChosen.titleVideo;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.choose_video_quality));
        builder.setItems(listString, (dialog, which) -> {
            mLoadVideoDone = false;
            setForShowVideoView();
            if (mPlayer != null)
                mCurrentPosition = mPlayer.getCurrentPosition();
            mPlayerViewModel.setChosenVideoLink(listVideoChosen.get(which).linkVideo);
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.cancel_text), (dialog, which) -> dialog.dismiss());
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            Button btnNegative = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
            if (btnNegative != null) {
                btnNegative.setBackgroundColor(ColorUtils.getColor(PlayerActivity.this, R.color.transparent));
                btnNegative.setTextColor(ColorUtils.getColor(PlayerActivity.this, R.color.redLight));
            }

        });
        dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkPermissionBeforeTakeScreenShot() {
        // The request dialog appears only when neither storage permission is held; holding either
        // one goes straight to the capture.
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mRequestPermissionDialog = DialogFactory.getDialogRequestSomething(this,
                    getString(R.string.title_need_permission),
                    getString(R.string.need_permission_to_take_screenshot));
            mRequestPermissionDialog.setConfirmClickListener(
                    sweetAlertDialog -> requestPermissionsSafely(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, REQUEST_EXTERNAL_PERMISSION_FOR_TAKE_SCREENSHOT_CODE));
            mRequestPermissionDialog.setCancelClickListener(sweetAlertDialog -> {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.title_need_permission_fail));
                sweetAlertDialog.setContentText(getString(R.string.couldnt_take_screenshot_now));
                sweetAlertDialog.setConfirmClickListener(Dialog::dismiss);
                sweetAlertDialog.showCancelButton(false);
                sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
            });
            mRequestPermissionDialog.show();
        } else
            showAdsBeforeTakeScreenShot();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showAdsBeforeTakeScreenShot() {
        // No ad is shown here; the capture runs immediately.
        takeScreenshot();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void takeScreenshot() {
        // The floating buttons and the ad area are hidden so they are not drawn into the capture;
        // the buttons come back afterwards whether or not saving succeeded, while the ad area
        // stays hidden as in the rest of the image view.
        mActivityPlayerBinding.fabActionTakeScreenShot.setVisibility(View.GONE);
        mActivityPlayerBinding.fabActionBackImageView.setVisibility(View.GONE);
        mActivityPlayerBinding.playerActivityBottomAdsArea.setVisibility(View.GONE);
        Date now = new Date();
        try {
            // File name example: a capture taken at 12345 ms gives capture_12345.jpg inside the
            // public directory named by DataConstants.FOLDER_SAVE_DOWNLOAD_FILE.
            String imagePath = Environment.getExternalStoragePublicDirectory(DataConstants.FOLDER_SAVE_DOWNLOAD_FILE) + File.separator + "capture_" + now.getTime() + ".jpg";

            // create bitmap screen capture
            View rootView = getWindow().getDecorView().getRootView();
            // The whole window, including the frozen frame, is drawn into the drawing cache, which
            // is switched off again once the bitmap has been taken from it.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile = new File(imagePath);

            // JPEG quality is 100; try-with-resources closes the stream even if compress throws,
            // and the catch below turns any failure, errors included, into a fail toast.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }

            ImageUtils.saveImageToGallery(PlayerActivity.this, imageFile);
            ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.save_screen_shot_success));

        } catch (Throwable e) {
            // Several errors may come out of capturing or file handling
            ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.save_screen_shot_fail));
            e.printStackTrace();
        }
        mActivityPlayerBinding.fabActionTakeScreenShot.setVisibility(View.VISIBLE);
        mActivityPlayerBinding.fabActionBackImageView.setVisibility(View.VISIBLE);
    }

    private void releaseAllView() {
        // Tears down whatever surface was active so preparePlayer starts clean: release the
        // ExoPlayer, blank the WebView, pause YouTube, clear the surface and rating flags, cancel
        // both timers and leave the image view. The YouTube player handle is kept so
        // startYoutubeView can reuse it.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mSimpleExoPlayerView != null)
            mSimpleExoPlayerView.setPlayer(null);
        if (mIsOpenWebView) {
            mActivityPlayerBinding.playerViewWebview.clearCache(true);
            mActivityPlayerBinding.playerViewWebview.loadUrl("about:blank");
        }
        if (mIsOpenYoutube && mYouTubePlayer != null)
            mYouTubePlayer.pause();
        mIsOpenWebView = false;
        mIsOpenYoutube = false;
        mIsUserClickRating = false;
        if (mTimerForRatingUs != null)
            mTimerForRatingUs.cancel();
        if (mTimerForShowAds != null)
            mTimerForShowAds.cancel();
        mIsViewImage = false;
        setForViewImage();
    }

    private void preparePlayer() {
        releaseAllView();
        mActivityPlayerBinding.playerViewTypeLoadingTv.setText(getString(R.string.loading_video_text));
        // The source type decides the surface: "VIDEO Youtube" goes to the YouTube player, "VIDEO
        // Google Drive" to the WebView, and every other type to a fresh ExoPlayer.
        if (mPlayerViewModel.getVideoSourceType().equals("VIDEO Youtube")) {
            startYoutubeView();
        } else if (mPlayerViewModel.getVideoSourceType().equals("VIDEO Google Drive"))
            startWebview();
        else {
            isNoticeAfterRender = false;
            //SetUp ExoPlayer
            String videoSourceType = mPlayerViewModel.getVideoSourceType();
            String fileName = mPlayerViewModel.getVideoName();
            mActivityPlayerBinding.playerOptionTopInformationTv.setText(fileName);
            Uri mp4VideoUri = Uri.parse(mPlayerViewModel.getChosenVideoLink());

            // One bandwidth meter is shared by the adaptive track selection and the data source,
            // so track choice can use the throughput measured while loading.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            mSimpleExoPlayerView = mActivityPlayerBinding.playerViewExoPlayer;
            mSimpleExoPlayerView.setUseController(true);
            mSimpleExoPlayerView.requestFocus();
            mSimpleExoPlayerView.setPlayer(mPlayer);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "prox_movieplayer"), bandwidthMeter);
            BaseMediaSource mediaSource;
            // Remote links pick a source by Util.inferContentType, which looks at the URI path: a
            // path ending in .m3u8 gives HLS, .mpd gives DASH, and anything else is read
            // progressively with the default extractors. Local files are read progressively
            // without that check.
            if (!videoSourceType.equals("VIDEO On Device")) {
                if (Util.inferContentType(mp4VideoUri) == C.TYPE_HLS)
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mp4VideoUri);
                else if (Util.inferContentType(mp4VideoUri) == C.TYPE_DASH)
                    mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mp4VideoUri);
                else {
                    mediaSource = new ExtractorMediaSource.Factory(
                            dataSourceFactory).setExtractorsFactory(
                            new DefaultExtractorsFactory()).createMediaSource(mp4VideoUri);
                }
            } else
                mediaSource = new ExtractorMediaSource.Factory(
                        dataSourceFactory).setExtractorsFactory(
                        new DefaultExtractorsFactory()).createMediaSource(mp4VideoUri);

            // Preparing starts loading, but playback stays off until startVideoView sets
            // playWhenReady on the first READY.
            mPlayer.prepare(mediaSource);
            mPlayer.setRepeatMode(mIsRepeat ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            mPlayer.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The screen is kept on only while play is requested and the player is neither
                    // idle nor ended.
                    if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE || !playWhenReady) {
                        mSimpleExoPlayerView.setKeepScreenOn(false);
                    } else {
                        mSimpleExoPlayerView.setKeepScreenOn(true);
                    }
                    // First READY for this player: a tap on the video surface toggles the overlay,
                    // a long press is wired below, any saved position is applied and cleared, then
                    // startVideoView marks the video loaded and starts it.
                    if (playbackState == Player.STATE_READY && !isNoticeAfterRender) {
                        isNoticeAfterRender = true;
                        if (mActivityPlayerBinding.playerViewExoPlayer.getVideoSurfaceView() != null) {
                            mActivityPlayerBinding.playerViewExoPlayer.getVideoSurfaceView().setOnClickListener(view -> {
                                mIsShowOption = !mIsShowOption;
                                setForShowOption();
                            });
                            // A long press toggles the lock when the overlay or the lock is
                            // showing, and otherwise just shows the overlay; returning true
                            // consumes the press so no click follows.
                            mActivityPlayerBinding.playerViewExoPlayer.getVideoSurfaceView().setOnLongClickListener(view -> {
                                if (mIsShowOption || mIsLockingControl) {
                                    mIsLockingControl = !mIsLockingControl;
                                    mIsShowOption = true;
                                    setForLockOption(false);
                                } else {
                                    mIsShowOption = true;
                                    setForShowOption();
                                }
                                return true;
                            });
                        }
                        if (mCurrentPosition != 0) {
                            mPlayer.seekTo(mCurrentPosition);
                            mCurrentPosition = 0;
                        }
                        startVideoView(true);
                    }
                    // ENDED before any READY means nothing could be played, so the player closes.
                    // With repeat off, the end shows the overlay and drops any lock.
                    if (mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                        if (!isNoticeAfterRender) {
                            ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.nothing_to_play));
                            finishTotally();
                        }
                        if (!mIsRepeat) {
                            mIsShowOption = true;
                            mIsLockingControl = false;
                            setForShowOption();
                        }
                    }
                    if (playWhenReady) {
                        mIsPause = false;
                        setForActionWhenPauseVideo();
                    } else {
                        mIsPause = true;
                        setForActionWhenPauseVideo();
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // A "VIDEO Movie" source that fails in ExoPlayer is retried as a web page in
                    // the WebView; any other source offers reload, which rebuilds the player from
                    // the same chosen link, or exit.
                    if (mPlayerViewModel.getVideoSourceType().equals("VIDEO Movie"))
                        startWebview();
                    else {
                        mErrorVideoLoading = DialogFactory.getDialogConfirm(PlayerActivity.this,
                                getString(R.string.can_not_play_video));
                        mErrorVideoLoading.setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            mLoadVideoDone = false;
                            setForShowVideoView();
                            preparePlayer();
                        });
                        mErrorVideoLoading.setConfirmText(getString(R.string.reload_text));
                        mErrorVideoLoading.setCancelText(getString(R.string.exit_text));
                        mErrorVideoLoading.setCancelClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            finishTotally();
                        });
                        mErrorVideoLoading.show();
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });
            // Registers this activity for ExoPlayer video renderer events; the
            // VideoRendererEventListener methods below are empty.
            mPlayer.setVideoDebugListener(this);
        }
    }

    private void startVideoView(boolean shouldPlay) {
        // Rating and ad timers start only for remote videos, not for "VIDEO On Device".
        mLoadVideoDone = true;
        setForShowVideoView();
        mPlayer.setPlayWhenReady(shouldPlay);
        if (!mPlayerViewModel.getVideoSourceType().equals("VIDEO On Device")) {
            startTimerForRating();
            startTimerForShowAds(false);
        }
    }

    private void startYoutubeView() {
        mIsOpenYoutube = true;
        String pathYoutube = mPlayerViewModel.getChosenVideoLink();
        // Trailing slashes are stripped one at a time. Example: ".../watch?v=abc" takes the text
        // after the last '=' because that '=' follows the last '/', giving "abc"; ".../abc/"
        // becomes ".../abc" and takes the text after the last '/', "abc". A link made only of
        // slashes ends up empty and shows an error.
        while (pathYoutube.endsWith("/"))
            pathYoutube = pathYoutube.substring(0, pathYoutube.lastIndexOf("/"));
        final String idYoutube;
        if (pathYoutube.length() == 0) {
            mErrorVideoLoading = DialogFactory.getDialogError(this, getString(R.string.can_not_connect_to_video_link));
            mErrorVideoLoading.setConfirmClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                finishTotally();
            }).showCancelButton(false);
            mErrorVideoLoading.show();
        } else {
            // The '=' branch also needs at least one character after the '=', so ".../watch?v="
            // falls back to the text after the last '/', which is "watch?v=".
            if (pathYoutube.contains("=") && pathYoutube.lastIndexOf("=") < pathYoutube.length() - 1 && pathYoutube.lastIndexOf("=") > pathYoutube.lastIndexOf("/"))
                idYoutube = pathYoutube.substring(pathYoutube.lastIndexOf("=") + 1);
            else
                idYoutube = pathYoutube.substring(pathYoutube.lastIndexOf("/") + 1);
            // A ready player loads at once from position 0; without one, the load, the switch to
            // the YouTube layer and the error listener all wait for the view's onReady.
            if (mYouTubePlayer != null) {
                mYouTubePlayer.removeListener(mYoutubeErrorListener);
                mYouTubePlayer.addListener(mYoutubeErrorListener = new AbstractYouTubePlayerListener() {
                    @Override
                    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                        Log.d("PlayerDebug", error.toString());
                        mErrorVideoLoading = DialogFactory.getDialogError(PlayerActivity.this, getString(R.string.can_not_connect_to_video_link));
                        mErrorVideoLoading.setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            finishTotally();
                        }).showCancelButton(false);
                        mErrorVideoLoading.show();
                    }
                });
                mYouTubePlayer.loadVideo(idYoutube, 0);
                setForShowYoutube();
            } else {
                mActivityPlayerBinding.youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        mYouTubePlayer = youTubePlayer;
                        mYouTubePlayer.loadVideo(idYoutube, 0);
                        setForShowYoutube();
                        mYouTubePlayer.addListener(mYoutubeErrorListener = new AbstractYouTubePlayerListener() {
                            @Override
                            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                                mErrorVideoLoading = DialogFactory.getDialogError(PlayerActivity.this, getString(R.string.can_not_connect_to_video_link));
                                mErrorVideoLoading.setConfirmClickListener(sweetAlertDialog -> {
                                    sweetAlertDialog.dismiss();
                                    finishTotally();
                                }).showCancelButton(false);
                                mErrorVideoLoading.show();
                            }
                        });
                    }
                });
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void startWebview() {
        mActivityPlayerBinding.playerViewTypeLoadingTv.setText(getString(R.string.loading_web_text));
        mIsOpenWebView = true;
        mActivityPlayerBinding.playerViewWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Cookies, third-party ones included from API 21 on, and JavaScript are enabled for the
        // page, while windows opened by scripts and multiple windows are refused.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mActivityPlayerBinding.playerViewWebview, true);
        }
        WebSettings webSettings = mActivityPlayerBinding.playerViewWebview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(mActivityPlayerBinding.playerViewWebviewVideoLayout, mActivityPlayerBinding.playerViewWebview) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };

        // When the page's video goes full screen the window gains FLAG_FULLSCREEN and
        // FLAG_KEEP_SCREEN_ON, and both flags are cleared again when it leaves full screen.
        webChromeClient.setOnToggledFullscreen(fullscreen -> {
            if (fullscreen) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } else {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        });
        mActivityPlayerBinding.playerViewWebview.setWebChromeClient(webChromeClient);
        // Reset per load so the first page may still redirect before it becomes visible.
        mIsRedirectOnceTime = false;
        mActivityPlayerBinding.playerViewWebview.setWebViewClient(new WebViewClient() {
            boolean loadingDone = false;
            boolean showWeb = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A background thread clears both flags, waits 10 000 ms and, if the web view is
                // still open and nothing has become visible, shows a not-responding toast on the
                // UI thread; the load itself is not stopped.
                new Thread(() -> {
                    loadingDone = false;
                    showWeb = false;
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (mIsOpenWebView && !showWeb) {
                        runOnUiThread(() -> ToastUtils.showMessageShort(PlayerActivity.this, getString(R.string.notice_about_web_view_not_response)));
                    }
                }).start();
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                loadingDone = true;
                int progress = mActivityPlayerBinding.playerViewWebview.getProgress();
                Log.d("PlayerDebug", "onPageFinished " + progress);
                // Progress under 15 at page finish counts as a failed load unless content already
                // became visible, and closes the player through an error dialog; otherwise the web
                // layer is shown if the commit callback has not done so.
                if (progress < 15) {
                    if (!showWeb && mIsOpenWebView) {
                        mIsOpenWebView = false;
                        mErrorVideoLoading = DialogFactory.getDialogError(PlayerActivity.this, getString(R.string.can_not_connect_to_video_link));
                        mErrorVideoLoading.setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            finishTotally();
                        }).showCancelButton(false);
                        mErrorVideoLoading.show();
                    }
                } else {
                    if (!showWeb && mIsOpenWebView) {
                        setForShowWebView();
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("PlayerDebug", "shouldOverrideUrlLoading " + url);
                // Before the first visible commit URL loads follow the default handling;
                // afterwards true is returned, so the WebView does not navigate.
                if (!mIsRedirectOnceTime)
                    return super.shouldOverrideUrlLoading(view, url);
                else
                    return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // First visible content: further navigation is blocked and the web layer is shown,
                // unless onPageFinished has already run and handled it.
                mIsRedirectOnceTime = true;
                showWeb = true;
                Log.d("PlayerDebug", "onPageCommitVisible");
                if (!loadingDone && mIsOpenWebView) {
                    setForShowWebView();
                }
                super.onPageCommitVisible(view, url);
            }
        });
        Log.d("PlayerDebug", mPlayerViewModel.getChosenVideoLink());
        mActivityPlayerBinding.playerViewWebview.loadUrl(mPlayerViewModel.getChosenVideoLink());
    }

    private void startDownloadVideo() {
        if (mPlayer != null)
            mPlayer.setPlayWhenReady(false);
        // The player is paused even when the video has not loaded, but nothing else happens in
        // that case.
        if (!mLoadVideoDone) {
            return;
        }
        checkPermissionBeforeDownloadVideo();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkPermissionBeforeDownloadVideo() {
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mRequestPermissionDialog = DialogFactory.getDialogRequestSomething(this,
                    getString(R.string.title_need_permission),
                    getString(R.string.need_permission_to_download));
            mRequestPermissionDialog.setConfirmClickListener(
                    sweetAlertDialog -> requestPermissionsSafely(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, REQUEST_EXTERNAL_PERMISSION_FOR_DOWNLOAD_CODE));
            mRequestPermissionDialog.setCancelClickListener(sweetAlertDialog -> {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.title_need_permission_fail));
                sweetAlertDialog.setContentText(getString(R.string.download_video_fail));
                sweetAlertDialog.setConfirmClickListener(Dialog::dismiss);
                sweetAlertDialog.showCancelButton(false);
                sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
            });
            mRequestPermissionDialog.show();
        } else
            showAdsBeforeDownload();
    }

    private void showAdsBeforeDownload() {
        // AdsShowCountManager decides whether this download needs an ad. When it does, a loaded
        // rewarded ad is offered and onRewarded starts the download, a failed load lets the
        // download go ahead, and a load still running sets mNeedToNoticeDownload and asks the user
        // to wait. When no ad is needed, the download is counted and starts at once.
        if (AdsShowCountManager.getInstance(this).checkShowAdsForDownloadVideo()) {
            if (mRewardedVideoAd.isLoaded()) {
                mRequestSeeAdsToDownload = DialogFactory.getDialogRequestSomething(this, getString(R.string.title_download_video_requirement)
                        , getString(R.string.confirm_see_ads_to_download));
                mRequestSeeAdsToDownload.setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    mRewardedVideoAd.show();
                });
                mRequestSeeAdsToDownload.setCancelClickListener(Dialog::dismiss);
                mRequestSeeAdsToDownload.show();
            } else if (mRewardedVideoAdsFail) {
                actionDownloadVideo();
            } else {
                mNeedToNoticeDownload = true;
                ToastUtils.showMessageShort(this, getString(R.string.download_not_available_now));
            }
        } else {
            AdsShowCountManager.getInstance(this).increaseCountForDownloadVideo();
            actionDownloadVideo();
        }
    }

    private void actionDownloadVideo() {
        mVideoDownloader = VideoDownloader.getInstance();
        Date now = new Date();
        // The file is named from the source type and the current time in milliseconds with the
        // view model's chosen extension, for example "VIDEO Movie_12345.mp4" when the extension is
        // mp4.
        String nameFile = mPlayerViewModel.getVideoSourceType() + "_" + now.getTime();
        String pathDownload = Environment.getExternalStoragePublicDirectory(DataConstants.FOLDER_SAVE_DOWNLOAD_FILE) + File.separator + nameFile + "." + mPlayerViewModel.getChosenExtension();
        final File fileOutput = new File(pathDownload);
        mDownloadProgressDialog = DialogFactory.getDialogProgress(PlayerActivity.this,
                getString(R.string.downloading_text));
        mDownloadProgressDialog.setCancelText(getString(R.string.cancel_text));
        // Cancel relabels the button and asks the downloader to stop; it does not dismiss the
        // dialog itself.
        mDownloadProgressDialog.setCancelClickListener(sweetAlertDialog -> {
            mDownloadProgressDialog.setCancelText(getString(R.string.cancelling_text));
            mVideoDownloader.stopDownload();
        });

        // The source is the separate download link from the intent extras, not the chosen playback
        // link.
        mVideoDownloader.setVideoTarget(mPlayerViewModel.getDownloadLink(), fileOutput);
        // A one-element array lets the anonymous listener store the total length, since a captured
        // local must be effectively final.
        final long[] lengthVideo = new long[1];
        mVideoDownloader.setListener(new OnVideoLoaderListener() {
            @Override
            public void onError(String reason) {
                mDownloadProgressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                mDownloadProgressDialog.setTitleText(getString(R.string.title_download_video_fail));
                mDownloadProgressDialog.setContentText(getString(R.string.content_download_video_fail));
                mDownloadProgressDialog.showCancelButton(false);
                mDownloadProgressDialog.setConfirmText(getString(R.string.confirm_text));
                mDownloadProgressDialog.setConfirmClickListener(Dialog::dismiss);
            }

            @Override
            public void onProgressChange(int progress) {
                // Until a positive length arrives through setLength the title reads as preparing;
                // afterwards it shows the size and the percentage.
                if (lengthVideo[0] > 0)
                    mDownloadProgressDialog.setTitleText(getString(R.string.downloading_text) + " - " + CommonUtils.getSizeFromBytes(lengthVideo[0]) + " (" + progress + "%)");
                else
                    mDownloadProgressDialog.setTitleText(getString(R.string.preparing_text));
            }

            @Override
            public void setLength(long length) {
                lengthVideo[0] = length;
            }

            @Override
            public void onComplete() {
                // The finished file is registered in MediaStore's external video collection with
                // content values built by ImageUtils.
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        , ImageUtils.getContentValueForImage(fileOutput));
                // The view model is switched to the downloaded file as a type 1 "VIDEO On Device"
                // source and the loading layer is shown with the current position saved, the same
                // steps as a quality switch.
                mPlayerViewModel.setVideoType(1);
                mPlayerViewModel.setVideoSourceType("VIDEO On Device");
                mPlayerViewModel.setVideoName(nameFile);
                mLoadVideoDone = false;
                setForShowVideoView();
                if (mPlayer != null)
                    mCurrentPosition = mPlayer.getCurrentPosition();
                mPlayerViewModel.setChosenVideoLink(fileOutput.getAbsolutePath());
                mDownloadProgressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                mDownloadProgressDialog.setTitleText(getString(R.string.title_download_video_success));
                mDownloadProgressDialog.setContentText(getString(R.string.content_download_video_success)
                        + " " + DataConstants.FOLDER_SAVE_DOWNLOAD_FILE);
                mDownloadProgressDialog.showCancelButton(false);
                mDownloadProgressDialog.setConfirmText(getString(R.string.confirm_text));
                mDownloadProgressDialog.setConfirmClickListener(Dialog::dismiss);
            }
        });

        mDownloadProgressDialog.show();
        mVideoDownloader.startDownload();
    }

    private void startTimerForRating() {
        DataManager dataManager = DataManager.getInstance(this);
        // Nothing is scheduled once rating is marked done. A new call replaces any pending prompt,
        // so the 9 * 60 * 1000 = 540 000 ms countdown restarts with each new playback.
        if (dataManager.checkRatingUsDone())
            return;
        if (mTimerForRatingUs != null)
            mTimerForRatingUs.cancel();
        mTimerForRatingUs = new Timer();
        TimerTask timerTaskShowRatingUs = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // A prompt that comes due while the activity is paused is dropped, not
                    // postponed.
                    if (mIsActivityPaused)
                        return;

                    mRatingUsDialog = DialogFactory.getDialogRequestRating(PlayerActivity.this, getString(R.string.rate_us_title), getString(R.string.rate_us_content));
                    // Any dismissal, the confirm path included, resumes the paused surface;
                    // confirm also opens the store and marks rating done.
                    mRatingUsDialog.setOnDismissListener(dialogInterface -> {
                        dialogInterface.dismiss();
                        resumeAllVideoView();
                    });
                    mRatingUsDialog.setConfirmClickListener(
                            sweetAlertDialog -> {
                                gotoRateUsActivity();
                                sweetAlertDialog.dismiss();
                                dataManager.setRatingUsDone();
                            });
                    mRatingUsDialog.show();
                    pauseAllVideoView();

                });
            }
        };
        mTimerForRatingUs.schedule(timerTaskShowRatingUs, 9 * 60 * 1000);
    }

    final void startTimerForShowAds(boolean needShowQuickly) {
        if (mTimerForShowAds != null)
            mTimerForShowAds.cancel();
        mTimerForShowAds = new Timer();
        TimerTask timerTaskShowAds = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // While paused, or while DataManager says no ad is due, the check repeats
                    // after the short interval. Otherwise an interstitial is requested and, once
                    // loaded, the user is asked to watch it.
                    if (mIsActivityPaused || !DataManager.getInstance(PlayerActivity.this).checkHaveToShowAdsInVideo()) {
                        startTimerForShowAds(true);
                        return;
                    }
                    mVideoWatchingAds = new InterstitialAd(PlayerActivity.this);
                    mVideoWatchingAds.setAdUnitId(getString(R.string.interstitial_ads_video_player_id));
                    mVideoWatchingAds.loadAd(new AdRequest.Builder().build());
                    mVideoWatchingAds.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            showPopupAskForAds();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load starts a fresh 23-minute interval and resumes
                            // playback.
                            startTimerForShowAds(false);
                            resumeAllVideoView();
                        }

                        @Override
                        public void onAdClosed() {
                            // The after-ad screen returns here; onActivityResult then starts a
                            // fresh interval and resumes playback.
                            gotoAfterAdsActivity();
                        }
                    });
                });
            }
        };
        // needShowQuickly selects 60 * 1000 = 60 000 ms, otherwise 23 * 60 * 1000 = 1 380 000 ms.
        mTimerForShowAds.schedule(timerTaskShowAds, needShowQuickly ? (60 * 1000) : (23 * 60 * 1000));
    }

    final void showPopupAskForAds() {
        mSeeAdsRequestDialog = DialogFactory.getDialogDoSomething(this, getString(R.string.see_ads_title)
                , getString(R.string.see_ads_content));
        // The prompt cannot be dismissed by back press or outside taps, so the user must pick:
        // cancel closes the player, and confirm shows the interstitial if it is loaded or else
        // restarts the full interval and resumes.
        mSeeAdsRequestDialog.setCancelClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            finishTotally();
        });
        mSeeAdsRequestDialog.setConfirmClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            if (mVideoWatchingAds != null && mVideoWatchingAds.isLoaded()) {
                mVideoWatchingAds.show();
            } else {
                startTimerForShowAds(false);
                resumeAllVideoView();
            }
        });
        mSeeAdsRequestDialog.setCancelable(false);
        mSeeAdsRequestDialog.setCanceledOnTouchOutside(false);
        mSeeAdsRequestDialog.show();
        // Playback pauses while the prompt is on screen.
        pauseAllVideoView();
    }

    private void pauseAllVideoView() {
        // Checked in the same order as resumeAllVideoView: WebView, then YouTube, then the
        // ExoPlayer once it has loaded.
        if (mIsOpenWebView)
            mActivityPlayerBinding.playerViewWebview.onPause();
        else if (mIsOpenYoutube) {
            if (mYouTubePlayer != null)
                mYouTubePlayer.pause();
        } else if (mLoadVideoDone)
            mPlayer.setPlayWhenReady(false);
    }

    private void resumeAllVideoView() {
        if (mIsOpenWebView)
            mActivityPlayerBinding.playerViewWebview.onResume();
        else if (mIsOpenYoutube) {
            if (mYouTubePlayer != null)
                mYouTubePlayer.play();
        } else if (mLoadVideoDone)
            mPlayer.setPlayWhenReady(true);
    }

    private void gotoRateUsActivity() {
        DataManager.getInstance(this).setRatingUsDone();
        // The market scheme opens the store app; if no app handles it, ActivityNotFoundException
        // leads to the store's web page instead. NEW_DOCUMENT with MULTIPLE_TASK opens it in its
        // own task, and NO_HISTORY keeps it from staying there once left; mIsUserClickRating, set
        // first, makes onResume resume playback on return.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        mIsUserClickRating = true;
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    final void gotoAfterAdsActivity() {
        Intent intent = new Intent(PlayerActivity.this, AfterAdsActivity.class);
        // Started for a result so onActivityResult can restart the ad interval and resume playback
        // when it returns.
        startActivityForResult(intent, LAUNCH_AFTER_ADS_ACTIVITY);
    }

    //Implements by VideoRendererEventListener
    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    @Override
    public void onFragmentDetached(String fragmentTag) {

    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }
}
