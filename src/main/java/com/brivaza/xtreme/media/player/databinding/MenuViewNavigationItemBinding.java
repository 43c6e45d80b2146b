/*
 * Declares the three view references of one row and the static factories that create its binding.
 * The protected constructor stores the views that MenuViewNavigationItemBindingImpl picks from the
 * inflated row, with the root LinearLayout itself bound as menuItem. The inflate and bind
 * overloads pass R.layout.menu_view_navigation_item to ViewDataBinding, and the ones without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.brivaza.xtreme.media.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivaza.xtreme.media.player.R;

/**
 * Typed references to the views of menu_view_navigation_item, one row of the navigation drawer.
 */
public abstract class MenuViewNavigationItemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View icon;

  @NonNull
  public final LinearLayout menuItem;

  @NonNull
  public final TextView title;

  /**
   * Order is icon, menuItem, title; the subclass passes slots 1, 0 and 2 to match.
   */
  protected MenuViewNavigationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View icon, LinearLayout menuItem, TextView title) {
    // This layout has no observed fields, so MenuViewNavigationItemBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.menuItem = menuItem;
    this.title = title;
  }

  @NonNull
  public static MenuViewNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuViewNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuViewNavigationItemBinding>inflateInternal(inflater, R.layout.menu_view_navigation_item, root, attachToRoot, component);
  }

  @NonNull
  public static MenuViewNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuViewNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the row gets no layout parameters until whoever adds it supplies them.
    return ViewDataBinding.<MenuViewNavigationItemBinding>inflateInternal(inflater, R.layout.menu_view_navigation_item, null, false, component);
  }

  /**
   * The view must come from R.layout.menu_view_navigation_item for the binding to map its
   * children.
   */
  public static MenuViewNavigationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuViewNavigationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A root tagged for another layout makes the mapper throw IllegalArgumentException instead of
    // returning a binding.
    return (MenuViewNavigationItemBinding)bind(component, view, R.layout.menu_view_navigation_item);
  }
}
