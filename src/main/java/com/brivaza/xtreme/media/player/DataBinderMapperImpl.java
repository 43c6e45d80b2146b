/*
 * Turns a layout resource id plus its root view into the matching generated binding, and answers
 * the reverse questions the data-binding runtime asks: which layout a root tag names, and which
 * name a variable id has. getDataBinder first narrows the resource id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before it builds the binding.
 * getLayoutId and convertBrIdToString read the tables in the two nested holder classes, which the
 * JVM fills only when they are first used.
 */
package com.brivaza.xtreme.media.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivaza.xtreme.media.player.databinding.ActivityMainBindingImpl;
import com.brivaza.xtreme.media.player.databinding.ActivityPlayerBindingImpl;
import com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBindingImpl;

import java.util.HashMap;

/**
 * Maps the app's binding layouts to their binding classes. A layout is recognised by the tag on
 * its root view, "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it lacks.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPLAYER = 2;

  private static final int LAYOUT_MENUVIEWNAVIGATIONITEM = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brivaza.xtreme.media.player.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brivaza.xtreme.media.player.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item, LAYOUT_MENUVIEWNAVIGATIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layouts that are not binding layouts map to 0 and give no binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A binding layout inflated without its data-binding tag fails here instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          // Example: R.layout.activity_player maps to 2, and a root tagged
          // "layout/activity_player_0" yields an ActivityPlayerBindingImpl; any other tag for that
          // layout throws below.
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUVIEWNAVIGATIONITEM: {
          if ("layout/menu_view_navigation_item_0".equals(tag)) {
            return new MenuViewNavigationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_view_navigation_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id that is not in the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only <merge> layouts bind several root views; none of this app's layouts is one.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag is not in the map, so the lookup gives null and the method answers 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than BR._all, the only key stored.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_main_0", com.brivaza.xtreme.media.player.R.layout.activity_main);
      sKeys.put("layout/activity_player_0", com.brivaza.xtreme.media.player.R.layout.activity_player);
      sKeys.put("layout/menu_view_navigation_item_0", com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item);
    }
  }
}
