/*
 * Routes interstitial load events back to the player: a loaded ad triggers the prompt asking to
 * show it, closing the ad opens the after-ads screen, and a failed load restarts the ad timer with
 * false.
 */
package com.brivaza.xtreme.media.player.ui.player;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

  final AdsTimerTask timerTask;

  InterstitialAdListener(AdsTimerTask timerTask) {
    super();
    this.timerTask = timerTask;
  }

  @Override
  public void onAdLoaded() {
    Log.d("AdsLog", "onAdLoaded");
    super.onAdLoaded();
    timerTask.activity.showPopupAskForAds();
  }

  @Override
  public void onAdClosed() {
    timerTask.activity.gotoAfterAdsActivity();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    Log.d("AdsLog", "onAdFailedToLoad");
    timerTask.activity.startTimerForShowAds(false);
  }
}
