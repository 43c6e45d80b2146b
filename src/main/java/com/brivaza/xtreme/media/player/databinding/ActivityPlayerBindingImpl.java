/*
 * Builds the concrete binding for the player screen by locating its 24 views in one pass over the
 * inflated tree. The static table gives each view id a slot. The public constructor has
 * mapBindings walk the root and fill a slot array, and the private constructor casts those slots
 * into the fields of ActivityPlayerBinding, clears the root's mapping tag, records the binding on
 * the root and schedules a rebind. The layout has no variables or expressions, so the dirty-flag
 * methods only track whether a rebind is pending, with mDirtyFlags guarded by a synchronized block
 * on the instance in each method that touches it.
 */
package com.brivaza.xtreme.media.player.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Each instance wraps one inflated activity_player tree; the mapper creates it only after the root
 * tag equals "layout/activity_player_0".
 */
public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {

    /**
     * Null because no included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids, and values are slot indexes into the array that mapBindings builds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 binding slots. Slot 0 is the root LinearLayout; the views with ids take slots 1 to 23
        // in layout order. These slot numbers must match the indexes read in the constructor below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_type_loading, 1);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_type_loading_tv, 2);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_type_content, 3);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_exo_player, 4);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_option, 5);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_option_top_area, 6);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_option_top_back_btn, 7);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_option_top_more_menu_btn, 8);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_option_top_information_tv, 9);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.fab_option_lock, 10);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.fab_option_repeat, 11);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.fab_option_play_background, 12);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_type_webview, 13);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_webview, 14);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_webview_video_layout, 15);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_type_youtube, 16);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.youtube_player_view, 17);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_type_image_view, 18);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_view_type_image_view_img, 19);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.fab_action_back_image_view, 20);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.fab_action_take_screen_shot, 21);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_activity_bottom_ads_area, 22);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.ad_view, 23);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one more than the highest slot, 23; a new entry in sViewsWithIds needs this count
        // raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds each mapped view at its slot index, with the root at 0.
     */
    private ActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the field order of ActivityPlayerBinding, not slot order.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[23]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[20]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[21]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[16]
            , (android.webkit.WebView) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[17]
            );
        // Clears the layout tag used for mapping once the views are resolved.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags, leaving it at 0x1 until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the ones in hasPendingBindings and executeBindings, so a flag set
        // here is seen by them.
        synchronized(this) {
                // Flag 0 (0x1) stands for the whole binding.
                mDirtyFlags = 0x1L;
        }
        // Outside the lock: requestRebind only schedules executeBindings for a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; every id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Called by the runtime for a pending rebind; clearing the flags makes hasPendingBindings
        // report false.
        synchronized(this) {
            // No expressions to evaluate; only the flags are cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
