/*
 * Declares the typed view references for the player screen's layout and the static factories that
 * create a binding for it. Every field is final and is set once by the protected constructor,
 * which ActivityPlayerBindingImpl calls with views it has picked out of the inflated tree. The
 * inflate overloads hand R.layout.activity_player to ViewDataBinding.inflateInternal, and the bind
 * overloads hand it to ViewDataBinding.bind; both paths reach the app's mapper, which checks the
 * root tag and builds ActivityPlayerBindingImpl. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brivaza.xtreme.media.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.brivaza.xtreme.media.player.R;

/**
 * Typed references to the views of activity_player: one area per kind of source (loading, the
 * ExoPlayer content with its option overlay, web view, YouTube, still image) and the banner area.
 */
public abstract class ActivityPlayerBinding extends ViewDataBinding {
  /**
   * Filled from slot 23 of ActivityPlayerBindingImpl's binding array, the last slot in its table.
   */
  @NonNull
  public final AdView adView;

  /**
   * The five FloatingActionButton fields share one type, so a swapped slot index in the subclass
   * still compiles and binds the wrong button; this one comes from slot 20.
   */
  @NonNull
  public final FloatingActionButton fabActionBackImageView;

  @NonNull
  public final FloatingActionButton fabActionTakeScreenShot;

  @NonNull
  public final FloatingActionButton fabOptionLock;

  @NonNull
  public final FloatingActionButton fabOptionPlayBackground;

  @NonNull
  public final FloatingActionButton fabOptionRepeat;

  @NonNull
  public final LinearLayout playerActivityBottomAdsArea;

  @NonNull
  public final RelativeLayout playerOptionTopArea;

  @NonNull
  public final TextView playerOptionTopBackBtn;

  @NonNull
  public final TextView playerOptionTopInformationTv;

  @NonNull
  public final TextView playerOptionTopMoreMenuBtn;

  @NonNull
  public final PlayerView playerViewExoPlayer;

  @NonNull
  public final RelativeLayout playerViewOption;

  @NonNull
  public final FrameLayout playerViewTypeContent;

  @NonNull
  public final RelativeLayout playerViewTypeImageView;

  @NonNull
  public final ImageView playerViewTypeImageViewImg;

  @NonNull
  public final LinearLayout playerViewTypeLoading;

  @NonNull
  public final TextView playerViewTypeLoadingTv;

  @NonNull
  public final FrameLayout playerViewTypeWebview;

  @NonNull
  public final FrameLayout playerViewTypeYoutube;

  @NonNull
  public final WebView playerViewWebview;

  @NonNull
  public final FrameLayout playerViewWebviewVideoLayout;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Parameters follow the alphabetical field order above, not layout order, and each is stored as
   * given; the subclass must pass the views in exactly this order.
   */
  protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FloatingActionButton fabActionBackImageView,
      FloatingActionButton fabActionTakeScreenShot, FloatingActionButton fabOptionLock,
      FloatingActionButton fabOptionPlayBackground, FloatingActionButton fabOptionRepeat,
      LinearLayout playerActivityBottomAdsArea, RelativeLayout playerOptionTopArea,
      TextView playerOptionTopBackBtn, TextView playerOptionTopInformationTv,
      TextView playerOptionTopMoreMenuBtn, PlayerView playerViewExoPlayer,
      RelativeLayout playerViewOption, FrameLayout playerViewTypeContent,
      RelativeLayout playerViewTypeImageView, ImageView playerViewTypeImageViewImg,
      LinearLayout playerViewTypeLoading, TextView playerViewTypeLoadingTv,
      FrameLayout playerViewTypeWebview, FrameLayout playerViewTypeYoutube,
      WebView playerViewWebview, FrameLayout playerViewWebviewVideoLayout,
      YouTubePlayerView youtubePlayerView) {
    // This layout has no observed fields, so ActivityPlayerBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The order of these assignments does not matter; only the parameter order does.
    this.adView = adView;
    this.fabActionBackImageView = fabActionBackImageView;
    this.fabActionTakeScreenShot = fabActionTakeScreenShot;
    this.fabOptionLock = fabOptionLock;
    this.fabOptionPlayBackground = fabOptionPlayBackground;
    this.fabOptionRepeat = fabOptionRepeat;
    this.playerActivityBottomAdsArea = playerActivityBottomAdsArea;
    this.playerOptionTopArea = playerOptionTopArea;
    this.playerOptionTopBackBtn = playerOptionTopBackBtn;
    this.playerOptionTopInformationTv = playerOptionTopInformationTv;
    this.playerOptionTopMoreMenuBtn = playerOptionTopMoreMenuBtn;
    this.playerViewExoPlayer = playerViewExoPlayer;
    this.playerViewOption = playerViewOption;
    this.playerViewTypeContent = playerViewTypeContent;
    this.playerViewTypeImageView = playerViewTypeImageView;
    this.playerViewTypeImageViewImg = playerViewTypeImageViewImg;
    this.playerViewTypeLoading = playerViewTypeLoading;
    this.playerViewTypeLoadingTv = playerViewTypeLoadingTv;
    this.playerViewTypeWebview = playerViewTypeWebview;
    this.playerViewTypeYoutube = playerViewTypeYoutube;
    this.playerViewWebview = playerViewWebview;
    this.playerViewWebviewVideoLayout = playerViewWebviewVideoLayout;
    this.youtubePlayerView = youtubePlayerView;
  }

  /**
   * root, when given, supplies layout parameters for the inflated tree, and it receives the tree
   * only if attachToRoot is true.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, which passes the new root view and this
    // layout id on to the mapper.
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  /**
   * The view must come from R.layout.activity_player for the binding to map its children.
   */
  public static ActivityPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // A root with a null tag makes the mapper throw RuntimeException, and one tagged for another
    // layout makes it throw IllegalArgumentException; a view that passes always yields
    // ActivityPlayerBindingImpl, so the cast holds.
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
