/*
 * Timer task that runs on the UI thread and either postpones or loads an interstitial ad. While
 * the player is paused or showing an image, it restarts the player's ad timer. Otherwise it
 * initializes Mobile Ads and starts loading an interstitial into the player's mVideoWatchingAds
 * field. The load outcome is handled by InterstitialAdListener, which reaches the player through
 * this task's activity field.
 */
package com.brivaza.xtreme.media.player.ui.player;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.brivaza.xtreme.media.player.R;

import java.util.TimerTask;

class AdsTimerTask extends TimerTask {

  final PlayerActivity activity;

  AdsTimerTask(PlayerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(() -> {
      if (activity.mIsActivityPaused || activity.mIsViewImage) {
        Log.d("AdsLog", "mIsActivityPaused || mIsViewImage");
        activity.startTimerForShowAds(true);
      } else {
        MobileAds.initialize(activity, initializationStatus -> {
        });
        activity.mVideoWatchingAds = new InterstitialAd(activity);
        activity.mVideoWatchingAds.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener(this);
        activity.mVideoWatchingAds.setAdListener(interstitialAdListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.mVideoWatchingAds.loadAd(adRequest);
      }
    });
  }
}
