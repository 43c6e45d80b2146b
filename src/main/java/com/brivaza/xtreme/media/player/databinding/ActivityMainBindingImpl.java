/*
 * Maps an inflated activity_main view tree into an array of 33 slots and passes those views to
 * ActivityMainBinding's constructor. No binding variables are stored here, so the only bound work
 * is keeping the six included navigation item bindings in step. A change reported by any of them
 * sets one bit in mDirtyFlags and asks for a rebind. executeBindings then clears the bits and
 * flushes each child. All reads and writes of mDirtyFlags happen under the lock on this object.
 */
package com.brivaza.xtreme.media.player.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivaza.xtreme.media.player.BR;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Describes the include tags: the container in slot 1 holds six menu_view_navigation_item
     * layouts, and their bindings go into slots 2 to 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 33 is the total number of slots: the root in slot 0, the include container in slot 1,
        // the six includes in slots 2 to 7, and views with ids in slots 8 to 32.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(1, 
            new String[] {"menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item, com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item,
                com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item, com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item,
                com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item, com.brivaza.xtreme.media.player.R.layout.menu_view_navigation_item});
        // Maps view ids to slots so mapBindings can place views that have an id but no binding
        // tag. For example, the view with id ad_view goes to slot 18, which the constructor below
        // casts and passes on as adView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.title_item_home, 8);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.txt_title_home, 9);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.orderby_home_area, 10);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.txt_orderby_home, 11);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.spinner_orderby_home, 12);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.content_item_home, 13);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.data_area, 14);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.pull_to_refresh, 15);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.data_list_area, 16);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.player_activity_bottom_ads_area, 17);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.ad_view, 18);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.no_data_error_area, 19);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.no_data_error_tv, 20);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.no_data_error_btn, 21);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.no_permission_area, 22);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.no_permission_tv, 23);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.loading_area, 24);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.button_load_more_category, 25);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.navigation_view_home, 26);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.content_navigation_view, 27);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.nav_menu_header, 28);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.nav_menu_header_tv, 29);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.nav_menu_text_up_pro_group, 30);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.nav_menu_text_share_group, 31);
        sViewsWithIds.put(com.brivaza.xtreme.media.player.R.id.nav_menu_text_feedback_group, 32);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * mapBindings walks the root tree once and fills an Object[33] from the view tags, the include
     * table and the id table above; the private constructor then hands those views on.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, one per included item, which matches
        // onFieldChange ids 0 to 5. Slots 2 to 7 hold the items in include order: updatePro 2,
        // videoLink 3, rateUs 4, shareFriend 5, contactUs 6 and policy 7.
        super(bindingComponent, root, 6
            , (com.google.android.gms.ads.AdView) bindings[18]
            , (pl.droidsonroids.gif.GifImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ScrollView) bindings[27]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) bindings[6]
            , (com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) bindings[7]
            , (com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) bindings[4]
            , (com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) bindings[5]
            , (com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) bindings[2]
            , (com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) bindings[3]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (com.google.android.material.navigation.NavigationView) bindings[26]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Resets the tags that marked the root and slot 1 for lookup, now that both views are held
        // in fields.
        this.drawerLayout.setTag(null);
        // Slot 1, the LinearLayout holding the included items, is found by its tag rather than an
        // id, so it is kept in a private field instead of a public one.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so later lookups for the same view tree return
        // this instance.
        setRootTag(root);
        // Forces the first full rebind, replacing the all-ones start value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 6, which belongs to no child and marks a full refresh; the
                // children are invalidated one by one below.
                mDirtyFlags = 0x40L;
        }
        navMenuItemUpdatePro.invalidateAll();
        navMenuItemVideoLink.invalidateAll();
        navMenuItemRateUs.invalidateAll();
        navMenuItemShareFriend.invalidateAll();
        navMenuItemContactUs.invalidateAll();
        navMenuItemPolicy.invalidateAll();
        // Schedules a rebind to run later, rather than running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this object because onFieldChange can update the flags from other callbacks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes this binding pending too, even when its own bits are
        // zero.
        if (navMenuItemUpdatePro.hasPendingBindings()) {
            return true;
        }
        if (navMenuItemVideoLink.hasPendingBindings()) {
            return true;
        }
        if (navMenuItemRateUs.hasPendingBindings()) {
            return true;
        }
        if (navMenuItemShareFriend.hasPendingBindings()) {
            return true;
        }
        if (navMenuItemContactUs.hasPendingBindings()) {
            return true;
        }
        if (navMenuItemPolicy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to each included item, so any lifecycle-aware
        // observation in them follows this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        navMenuItemUpdatePro.setLifecycleOwner(lifecycleOwner);
        navMenuItemVideoLink.setLifecycleOwner(lifecycleOwner);
        navMenuItemRateUs.setLifecycleOwner(lifecycleOwner);
        navMenuItemShareFriend.setLifecycleOwner(lifecycleOwner);
        navMenuItemContactUs.setLifecycleOwner(lifecycleOwner);
        navMenuItemPolicy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot registered for each included item: 0 rateUs, 1 contactUs, 2
        // shareFriend, 3 videoLink, 4 policy and 5 updatePro. Any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeNavMenuItemRateUs((com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) object, fieldId);
            case 1 :
                return onChangeNavMenuItemContactUs((com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) object, fieldId);
            case 2 :
                return onChangeNavMenuItemShareFriend((com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) object, fieldId);
            case 3 :
                return onChangeNavMenuItemVideoLink((com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) object, fieldId);
            case 4 :
                return onChangeNavMenuItemPolicy((com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) object, fieldId);
            case 5 :
                return onChangeNavMenuItemUpdatePro((com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavMenuItemRateUs(com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding NavMenuItemRateUs, int fieldId) {
        // Only a whole-object change (BR._all) marks the item. A change to one property of the
        // child returns false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavMenuItemContactUs(com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding NavMenuItemContactUs, int fieldId) {
        // For example, contactUs reporting BR._all through local id 1 ORs in 0x2, and the true
        // return lets the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavMenuItemShareFriend(com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding NavMenuItemShareFriend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavMenuItemVideoLink(com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding NavMenuItemVideoLink, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavMenuItemPolicy(com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding NavMenuItemPolicy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavMenuItemUpdatePro(com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding NavMenuItemUpdatePro, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the children are flushed, so a change that
        // arrives during the flush sets its bit again and gets a rebind of its own.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each included item's pending bindings now, in the same order that invalidateAll
        // uses.
        executeBindingsOn(navMenuItemUpdatePro);
        executeBindingsOn(navMenuItemVideoLink);
        executeBindingsOn(navMenuItemRateUs);
        executeBindingsOn(navMenuItemShareFriend);
        executeBindingsOn(navMenuItemContactUs);
        executeBindingsOn(navMenuItemPolicy);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navMenuItemRateUs
        flag 1 (0x2L): navMenuItemContactUs
        flag 2 (0x4L): navMenuItemShareFriend
        flag 3 (0x8L): navMenuItemVideoLink
        flag 4 (0x10L): navMenuItemPolicy
        flag 5 (0x20L): navMenuItemUpdatePro
        flag 6 (0x40L): null
    flag mapping end*/
}
