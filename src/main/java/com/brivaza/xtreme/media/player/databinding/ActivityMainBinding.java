/*
 * Gives typed access to the views of the activity_main layout, so callers reach them as fields
 * instead of looking each one up by id. The static inflate and bind methods create or attach a
 * binding through ViewDataBinding. The protected constructor stores the views that the concrete
 * class has already resolved. Six navigation menu entries are nested MenuViewNavigationItemBinding
 * objects registered as contained bindings, so their pending updates are flushed together with
 * this binding's.
 */
package com.brivaza.xtreme.media.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.brivaza.xtreme.media.player.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract, so instances come only from inflate or bind, which return the subclass that the data
 * binding mapper builds for R.layout.activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final GifImageView buttonLoadMoreCategory;

  @NonNull
  public final RelativeLayout contentItemHome;

  @NonNull
  public final ScrollView contentNavigationView;

  @NonNull
  public final LinearLayout dataArea;

  /**
   * RecyclerView that shows nothing until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView dataListArea;

  /**
   * Root view of the layout, held in slot 0 of the concrete class's binding array; it hosts
   * navigationViewHome as the drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout loadingArea;

  @NonNull
  public final RelativeLayout navMenuHeader;

  @NonNull
  public final TextView navMenuHeaderTv;

  /**
   * Each navMenuItem field is the binding of an included navigation item layout, so that item's
   * own views are reached through the nested binding, not through fields here.
   */
  @NonNull
  public final MenuViewNavigationItemBinding navMenuItemContactUs;

  @NonNull
  public final MenuViewNavigationItemBinding navMenuItemPolicy;

  @NonNull
  public final MenuViewNavigationItemBinding navMenuItemRateUs;

  @NonNull
  public final MenuViewNavigationItemBinding navMenuItemShareFriend;

  @NonNull
  public final MenuViewNavigationItemBinding navMenuItemUpdatePro;

  @NonNull
  public final MenuViewNavigationItemBinding navMenuItemVideoLink;

  @NonNull
  public final TextView navMenuTextFeedbackGroup;

  @NonNull
  public final TextView navMenuTextShareGroup;

  @NonNull
  public final TextView navMenuTextUpProGroup;

  @NonNull
  public final NavigationView navigationViewHome;

  @NonNull
  public final LinearLayout noDataErrorArea;

  @NonNull
  public final TextView noDataErrorBtn;

  @NonNull
  public final TextView noDataErrorTv;

  @NonNull
  public final LinearLayout noPermissionArea;

  @NonNull
  public final TextView noPermissionTv;

  @NonNull
  public final LinearLayout orderbyHomeArea;

  @NonNull
  public final LinearLayout playerActivityBottomAdsArea;

  /**
   * SwipeRefreshLayout keeps showing its progress indicator after a pull until
   * setRefreshing(false) is called on it.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  /**
   * A Spinner shows no entries until an adapter is set on it.
   */
  @NonNull
  public final Spinner spinnerOrderbyHome;

  @NonNull
  public final RelativeLayout titleItemHome;

  @NonNull
  public final TextView txtOrderbyHome;

  @NonNull
  public final TextView txtTitleHome;

  /**
   * The views must arrive in this exact order, which the concrete class's constructor follows.
   * _localFieldCount sizes the table of observed fields, one entry per contained binding.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, GifImageView buttonLoadMoreCategory, RelativeLayout contentItemHome,
      ScrollView contentNavigationView, LinearLayout dataArea, RecyclerView dataListArea,
      DrawerLayout drawerLayout, LinearLayout loadingArea, RelativeLayout navMenuHeader,
      TextView navMenuHeaderTv, MenuViewNavigationItemBinding navMenuItemContactUs,
      MenuViewNavigationItemBinding navMenuItemPolicy, MenuViewNavigationItemBinding navMenuItemRateUs,
      MenuViewNavigationItemBinding navMenuItemShareFriend,
      MenuViewNavigationItemBinding navMenuItemUpdatePro,
      MenuViewNavigationItemBinding navMenuItemVideoLink, TextView navMenuTextFeedbackGroup,
      TextView navMenuTextShareGroup, TextView navMenuTextUpProGroup,
      NavigationView navigationViewHome, LinearLayout noDataErrorArea, TextView noDataErrorBtn,
      TextView noDataErrorTv, LinearLayout noPermissionArea, TextView noPermissionTv,
      LinearLayout orderbyHomeArea, LinearLayout playerActivityBottomAdsArea,
      SwipeRefreshLayout pullToRefresh, Spinner spinnerOrderbyHome, RelativeLayout titleItemHome,
      TextView txtOrderbyHome, TextView txtTitleHome) {
    // The base class records the component, root view and field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.buttonLoadMoreCategory = buttonLoadMoreCategory;
    this.contentItemHome = contentItemHome;
    this.contentNavigationView = contentNavigationView;
    this.dataArea = dataArea;
    this.dataListArea = dataListArea;
    this.drawerLayout = drawerLayout;
    this.loadingArea = loadingArea;
    this.navMenuHeader = navMenuHeader;
    this.navMenuHeaderTv = navMenuHeaderTv;
    this.navMenuItemContactUs = navMenuItemContactUs;
    // setContainedBinding makes this binding the child's container, so a rebind request from the
    // child is routed through this binding. Each included item needs this call right after its
    // assignment.
    setContainedBinding(this.navMenuItemContactUs);
    this.navMenuItemPolicy = navMenuItemPolicy;
    setContainedBinding(this.navMenuItemPolicy);
    this.navMenuItemRateUs = navMenuItemRateUs;
    setContainedBinding(this.navMenuItemRateUs);
    this.navMenuItemShareFriend = navMenuItemShareFriend;
    setContainedBinding(this.navMenuItemShareFriend);
    this.navMenuItemUpdatePro = navMenuItemUpdatePro;
    setContainedBinding(this.navMenuItemUpdatePro);
    this.navMenuItemVideoLink = navMenuItemVideoLink;
    setContainedBinding(this.navMenuItemVideoLink);
    this.navMenuTextFeedbackGroup = navMenuTextFeedbackGroup;
    this.navMenuTextShareGroup = navMenuTextShareGroup;
    this.navMenuTextUpProGroup = navMenuTextUpProGroup;
    this.navigationViewHome = navigationViewHome;
    this.noDataErrorArea = noDataErrorArea;
    this.noDataErrorBtn = noDataErrorBtn;
    this.noDataErrorTv = noDataErrorTv;
    this.noPermissionArea = noPermissionArea;
    this.noPermissionTv = noPermissionTv;
    this.orderbyHomeArea = orderbyHomeArea;
    this.playerActivityBottomAdsArea = playerActivityBottomAdsArea;
    this.pullToRefresh = pullToRefresh;
    this.spinnerOrderbyHome = spinnerOrderbyHome;
    this.titleItemHome = titleItemHome;
    this.txtOrderbyHome = txtOrderbyHome;
    this.txtTitleHome = txtTitleHome;
  }

  /**
   * Uses the default binding component. The root argument supplies layout params, and with
   * attachToRoot true the inflated views are also added to it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above but takes the component explicitly; R.layout.activity_main picks
   * the layout that is inflated.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * With no parent, the views are not attached anywhere, and the layout_ attributes on the XML
   * root are not applied.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, matching the parent-less overload above.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated. The view must be the root of an activity_main
   * layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for activity_main; the cast narrows it to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
