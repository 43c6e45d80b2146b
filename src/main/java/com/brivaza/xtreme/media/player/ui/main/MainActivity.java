/*
 * Shows the device's video list loaded through MainViewModel, lets the user filter it by keyword,
 * sort it with a spinner, and play, rename or delete an entry, and offers a side drawer with a
 * dialog for opening an online link plus rating, sharing, feedback and policy actions. Loading
 * starts from initView and again on pull-to-refresh or the reload button, and it goes ahead only
 * when storage permission is held. Otherwise a permission area leads to a request dialog, and the
 * flow continues in onRequestPermissionsResult. Of the list, loading, no-data and no-permission
 * areas, the show methods make exactly one visible at a time. Playback passes an interstitial-ad
 * gate driven by AdsShowCountManager before PlayerActivity is started with a path or link and a
 * type code.
 */
package com.brivaza.xtreme.media.player.ui.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.data.DataManager;
import com.brivaza.xtreme.media.player.data.model.Video;
import com.brivaza.xtreme.media.player.databinding.ActivityMainBinding;
import com.brivaza.xtreme.media.player.databinding.MenuViewNavigationItemBinding;
import com.brivaza.xtreme.media.player.listener.OnVideoItemClickListener;
import com.brivaza.xtreme.media.player.ui.base.BaseBindingActivity;
import com.brivaza.xtreme.media.player.ui.player.PlayerActivity;
import com.brivaza.xtreme.media.player.utils.ColorUtils;
import com.brivaza.xtreme.media.player.utils.CommonUtils;
import com.brivaza.xtreme.media.player.utils.DialogFactory;
import com.brivaza.xtreme.media.player.utils.FontUtils;
import com.brivaza.xtreme.media.player.utils.ToastUtils;
import com.brivaza.xtreme.media.player.utils.adapter.VideoListAdapter;
import com.brivaza.xtreme.media.player.utils.ads.AdsShowCountManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Acts both as the view model's navigator and as the adapter's click listener, so row taps and
 * option-button taps arrive in onClickItem and onClickOption.
 */
public class MainActivity extends BaseBindingActivity<ActivityMainBinding, MainViewModel> implements MainNavigator, OnVideoItemClickListener {
    private ActivityMainBinding mActivityMainBinding;
    /**
     * Filled in setForNavMenu in the same order as mListMenuIcon and mListMenuTitle; the loop
     * there pairs the three lists by index.
     */
    private List<MenuViewNavigationItemBinding> mListMenuView = new ArrayList<>();
    private VideoListAdapter mVideoListAdapter;
    private MainViewModel mMainViewModel;
    /**
     * True only while startGetVideo is loading; it makes a second load request return at once and
     * makes searchVideo ignore input meanwhile.
     */
    private boolean mIsLoading;
    /**
     * Passed to requestPermissionsSafely and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_EXTERNAL_PERMISSION_FOR_GET_VIDEO_CODE = 1;
    /**
     * Assigned only in startRequestPermission; onRequestPermissionsResult reuses this same dialog
     * to show the outcome.
     */
    private SweetAlertDialog mRequestPermissionDialog;
    /**
     * Points at the latest full load, search result or, after a delete, the adapter's list;
     * startGetVideo checks it to decide whether the loading area is needed.
     */
    private List<Video> mListVideo;
    /**
     * Set while searchVideo runs a query; a keyword arriving in that window is only stored and is
     * handled when the running query ends.
     */
    private boolean mIsSearching;
    /**
     * Becomes true after a load that returns videos and is reset only in initView; until then
     * typing in the search box does nothing.
     */
    private boolean mIsLoadDone;
    /**
     * Last keyword passed to searchVideo; because it starts empty, clearing an unfiltered search
     * box triggers no query.
     */
    private String mCurrentKeyword = "";
    /**
     * Spinner position of the sort order; reset to 0 on every successful load.
     */
    private int mCurrentOrder;

    //Drawer menu
    private ActionBarDrawerToggle mDrawerToggle;

    //Search Action Bar
    private MenuItem mSearchMenuItem;
    private SearchView mSearchView;

    //Interstitial Ads
    private InterstitialAd mInterstitialAd;
    /**
     * Normal interstitial listener; reloading on close keeps an ad ready for the next playback
     * gate. The one-shot listeners in startPlayVideo and startOpenVideo put this one back after
     * they run.
     */
    private AdListener mDefaultListener = new AdListener() {
        @Override
        public void onAdClosed() {
            // Load the next interstitial.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    @Override
    public MainViewModel getViewModel() {
        // mMainViewModel is assigned only here, so its use in onCreate needs this method to have
        // run first, or that call throws a NullPointerException.
        mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        return mMainViewModel;
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivityMainBinding = getViewDataBinding();
        // The view model reports back through the MainNavigator methods of this activity.
        mMainViewModel.setNavigator(this);
        initView();
    }

    @Override
    protected void initView() {
        // requireNonNull fails fast if the theme supplies no action bar; the unchecked calls below
        // rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        setForInterstitialAds();
        setBlueActionBar();
        setForNavMenu();
        setForFont();
        setForPullRefresh();
        // Cleared before loading so search stays disabled unless startGetVideo finds videos.
        mIsLoadDone = false;
        setForBannerAds();
        startGetVideo();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the Drawer Toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggle.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the activity and its
        // loaded list survive the back press.
        moveTaskToBack(true);
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onFragmentDetached(String tag) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_PERMISSION_FOR_GET_VIDEO_CODE) {
            // grantResults[0] belongs to WRITE_EXTERNAL_STORAGE, the first entry of the array sent
            // by startRequestPermission, so only that permission decides the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The request dialog's confirm button did not dismiss it, so it is still on screen
                // and turns into a success message; loading resumes only when the user confirms.
                mRequestPermissionDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                mRequestPermissionDialog.setTitleText(getString(R.string.thankyou_text));
                mRequestPermissionDialog.setContentText(getString(R.string.get_video_now));
                mRequestPermissionDialog.showCancelButton(false);
                mRequestPermissionDialog.setConfirmText(getString(R.string.confirm_text));
                mRequestPermissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    startGetVideo();
                });
            } else {
                // On denial, or an empty result array, the same dialog becomes an error notice
                // that just closes.
                mRequestPermissionDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                mRequestPermissionDialog.setTitleText(getString(R.string.title_need_permission_fail));
                mRequestPermissionDialog.setContentText(getString(R.string.couldnt_get_video_now));
                mRequestPermissionDialog.showCancelButton(false);
                mRequestPermissionDialog.setConfirmText(getString(R.string.confirm_text));
                mRequestPermissionDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_actions, menu);

        // Setup the search view.
        mSearchMenuItem = menu.findItem(R.id.action_search);
        // The cast expects the menu resource to declare a SearchView as this item's action view.
        mSearchView = (SearchView) mSearchMenuItem.getActionView();

        // Attach a listener to filter events.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing before a successful load is ignored, since there is no list to filter
                // yet.
                if (mIsLoadDone) {
                    searchVideo(newText);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, Then it has handled the app icon touch event.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...
        if (item.getItemId() == R.id.action_search) {
            //Nothing to do
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one interstitial that lives with the activity and starts loading it; on a fresh
     * instance both checks are false, so the first load always starts here.
     */
    private void setForInterstitialAds() {
        // Prepare interstitial ads
        MobileAds.initialize(this, initializationStatus -> {
            // Nothing
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(mDefaultListener);
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void setForNavMenu() {
        // Prepare navigation view.
        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mActivityMainBinding.drawerLayout,         /* DrawerLayout object */
                R.string.app_name, /* "open drawer" description for accessibility */
                R.string.app_name  /* "close drawer" description for accessibility */
        );
        mActivityMainBinding.drawerLayout.addDrawerListener(mDrawerToggle);
        // Tints the drawer background with a fixed colour using MULTIPLY blending.
        mActivityMainBinding.navigationViewHome.getBackground().setColorFilter(0xCC3397E3, PorterDuff.Mode.MULTIPLY);

        FontUtils.setFont(mActivityMainBinding.navMenuHeaderTv, getAssets());
        FontUtils.setFont(mActivityMainBinding.navMenuTextUpProGroup, getAssets());
        FontUtils.setFont(mActivityMainBinding.navMenuTextShareGroup, getAssets());
        FontUtils.setFont(mActivityMainBinding.navMenuTextFeedbackGroup, getAssets());



        mListMenuView.add(mActivityMainBinding.navMenuItemUpdatePro);
        mListMenuView.add(mActivityMainBinding.navMenuItemVideoLink);
        mListMenuView.add(mActivityMainBinding.navMenuItemRateUs);
        mListMenuView.add(mActivityMainBinding.navMenuItemShareFriend);
        mListMenuView.add(mActivityMainBinding.navMenuItemContactUs);
        mListMenuView.add(mActivityMainBinding.navMenuItemPolicy);
        // Index i pairs each row with mListMenuTitle and mListMenuIcon, which hold six entries in
        // the same order as the six rows added above; reordering one list without the others
        // mislabels rows. Those lists are final fields set at construction, so they are ready here
        // although declared further down.
        int i = 0;
        for (MenuViewNavigationItemBinding item : mListMenuView) {
            item.title.setText(getString(mListMenuTitle.get(i)));
            FontUtils.setFontThin(item.title, getAssets());
            item.icon.setBackground(getDrawable(mListMenuIcon.get(i)));
            i++;
        }

        // Side menu click
        setForNavClick();
    }

    private void setForFont() {
        FontUtils.setFont(mActivityMainBinding.txtTitleHome, getAssets());
        FontUtils.setFont(mActivityMainBinding.noDataErrorTv, getAssets());
        FontUtils.setFontThinItalic(mActivityMainBinding.noDataErrorBtn, getAssets());
        FontUtils.setFont(mActivityMainBinding.noPermissionTv, getAssets());
        FontUtils.setFont(mActivityMainBinding.txtOrderbyHome, getAssets());
    }

    private void setForPullRefresh() {
        // Pull-to-refresh reruns the whole load; startGetVideo turns the refresh indicator off on
        // each of its return paths.
        mActivityMainBinding.pullToRefresh.setOnRefreshListener(this::startGetVideo);
    }

    /**
     * A banner request is made each time the activity's view is set up.
     */
    private void setForBannerAds() {
        // Load banner ads.
        MobileAds.initialize(this, initializationStatus -> {
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mActivityMainBinding.adView.loadAd(adRequest);
    }

    /**
     * Loads the video list synchronously through the view model and, on success, rebuilds the
     * adapter and the sort spinner from scratch.
     */
    private void startGetVideo() {
        // A request arriving while a load is in progress is dropped.
        if (mIsLoading) {
            mActivityMainBinding.pullToRefresh.setRefreshing(false);
            return;
        }

        //No permission
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mActivityMainBinding.pullToRefresh.setRefreshing(false);
            showPermissionIssueArea();
            mIsLoading = false;
            return;
        }

        // mSearchView is null until onCreateOptionsMenu runs, hence the check. Clearing and
        // collapsing it keeps the fresh list from appearing under an old filter.
        if (mSearchView != null) {
            mSearchView.setQuery("", false);
            if (!mSearchView.isIconified()) {
                mSearchView.setIconified(true);
            }
            mSearchMenuItem.collapseActionView();
        }
        mIsLoading = true;
        // The loading area appears only when nothing is on screen, so a refresh over an existing
        // list keeps the list visible.
        if (mListVideo == null || mListVideo.size() == 0) {
            showLoadingArea();
        }
        mListVideo = mMainViewModel.startGetVideo();

        if (mListVideo == null || mListVideo.size() <= 0) {
            // Passing true also relabels the button with the reload text.
            showNoDataArea(true);
        } else {
            mIsLoadDone = true;
            // Every successful load replaces the adapter, resetting the search key to empty and
            // the order to the first spinner entry.
            mVideoListAdapter = new VideoListAdapter(this);
            mVideoListAdapter.setData(mListVideo);
            mVideoListAdapter.setSearchKey("");
            mCurrentOrder = 0;
            mVideoListAdapter.setCurrentOrder(mCurrentOrder);
            mActivityMainBinding.dataListArea.setLayoutManager(new LinearLayoutManager(this));
            mActivityMainBinding.dataListArea.setAdapter(mVideoListAdapter);
            //Show data area
            showDataArea();
            // Order
            Spinner spinner = mActivityMainBinding.spinnerOrderbyHome;
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.orderby_type_list, R.layout.item_view_spinner);
            adapter.setDropDownViewResource(R.layout.item_view_spinner_dropdown);
            spinner.setAdapter(adapter);
            // The spinner also fires a callback for its initial selection at position 0; since
            // mCurrentOrder is 0 then, the position check turns it into a no-op.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != mCurrentOrder) {
                        mCurrentOrder = position;
                        if (mVideoListAdapter != null) {
                            mVideoListAdapter.setCurrentOrderWithNotifyData(mCurrentOrder);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        mActivityMainBinding.pullToRefresh.setRefreshing(false);
        mIsLoading = false;
    }

    /**
     * Loads directly if either permission is already held, matching the check in startGetVideo;
     * otherwise a dialog explains the need and its confirm button asks the system for both
     * permissions.
     */
    private void startRequestPermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startGetVideo();
        } else {
            mRequestPermissionDialog = DialogFactory.getDialogRequestSomething(this, getString(R.string.title_need_permission), getString(R.string.need_permission_to_get_video));
            mRequestPermissionDialog.setConfirmClickListener(sweetAlertDialog -> requestPermissionsSafely(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_PERMISSION_FOR_GET_VIDEO_CODE));
            // Declining turns the dialog into an error notice without asking the system.
            mRequestPermissionDialog.setCancelClickListener(sweetAlertDialog -> {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.title_need_permission_fail));
                sweetAlertDialog.setContentText(getString(R.string.couldnt_get_video_now));
                sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                sweetAlertDialog.showCancelButton(false);
                sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
            });
            mRequestPermissionDialog.show();
        }
    }

    /**
     * Filters through the view model, skipping input during a load and repeats of the current
     * keyword. For example, typing "ca" after "c" queries "ca", while sending "ca" again does
     * nothing.
     */
    private void searchVideo(String newText) {
        if (!mIsLoading && !mCurrentKeyword.equals(newText)) {
            // A keyword arriving while a query runs is only recorded; the check after the query
            // picks it up.
            if (mIsSearching) {
                //Check later
                mCurrentKeyword = newText;
            } else {
                mIsSearching = true;
                mCurrentKeyword = newText;
                mListVideo = mMainViewModel.searchVideo(mCurrentKeyword);

                if (mListVideo == null || mListVideo.size() <= 0) {
                    // Passing false keeps the button's current label; the button still reloads the
                    // full list.
                    showNoDataArea(false);
                } else {
                    if (mVideoListAdapter == null) {
                        // Normally the adapter from startGetVideo exists here, because search is
                        // enabled only after a successful load.
                        mVideoListAdapter = new VideoListAdapter();
                    }
                    mVideoListAdapter.setData(mListVideo);
                    mVideoListAdapter.setSearchKey(mCurrentKeyword);
                    // Jumps to the top so the first match is visible after the list changes.
                    mActivityMainBinding.dataListArea.scrollToPosition(0);
                    //Show data area
                    showDataArea();
                }

                mIsSearching = false;
                // If the keyword changed while this query ran, search once more with the latest
                // one.
                if (!mCurrentKeyword.equals(newText)) {
                    searchVideo(mCurrentKeyword);
                }
            }
        }
    }

    private void showLoadingArea() {
        mActivityMainBinding.dataListArea.setVisibility(View.GONE);
        mActivityMainBinding.noDataErrorArea.setVisibility(View.GONE);
        mActivityMainBinding.loadingArea.setVisibility(View.VISIBLE);
        mActivityMainBinding.noPermissionArea.setVisibility(View.GONE);
        mActivityMainBinding.orderbyHomeArea.setVisibility(View.GONE);
    }

    /**
     * The reload button is always shown and always reruns startGetVideo; the flag decides only
     * whether its text is set to the reload label.
     */
    private void showNoDataArea(boolean isListButtonNeedVisible) {
        mActivityMainBinding.noDataErrorTv.setText(R.string.no_video);
        if (isListButtonNeedVisible) {
            mActivityMainBinding.noDataErrorBtn.setText(R.string.reload_video);
        }
        mActivityMainBinding.noDataErrorBtn.setVisibility(View.VISIBLE);
        mActivityMainBinding.noDataErrorBtn.setOnClickListener(v -> startGetVideo());
        mActivityMainBinding.dataListArea.setVisibility(View.GONE);
        mActivityMainBinding.noDataErrorArea.setVisibility(View.VISIBLE);
        mActivityMainBinding.loadingArea.setVisibility(View.GONE);
        mActivityMainBinding.noPermissionArea.setVisibility(View.GONE);
        mActivityMainBinding.orderbyHomeArea.setVisibility(View.GONE);
    }

    private void showPermissionIssueArea() {
        // Tapping anywhere in the permission area starts the request flow.
        mActivityMainBinding.noPermissionArea.setOnClickListener(v -> startRequestPermission());
        mActivityMainBinding.dataListArea.setVisibility(View.GONE);
        mActivityMainBinding.noDataErrorArea.setVisibility(View.GONE);
        mActivityMainBinding.loadingArea.setVisibility(View.GONE);
        mActivityMainBinding.noPermissionArea.setVisibility(View.VISIBLE);
        mActivityMainBinding.orderbyHomeArea.setVisibility(View.GONE);
    }

    /**
     * Only this state shows the sort bar.
     */
    private void showDataArea() {
        mActivityMainBinding.dataListArea.setVisibility(View.VISIBLE);
        mActivityMainBinding.noDataErrorArea.setVisibility(View.GONE);
        mActivityMainBinding.loadingArea.setVisibility(View.GONE);
        mActivityMainBinding.noPermissionArea.setVisibility(View.GONE);
        mActivityMainBinding.orderbyHomeArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickItem(int position) {
        startPlayVideo(position);
    }

    @Override
    public void onClickOption(View view, final int position) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.video_actions);
        CommonUtils.insertMenuItemIcons(getApplicationContext(), popup);
        popup.show();
        // Setup the menu item selection logic.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                //Play video
                case R.id.play_video:
                    startPlayVideo(position);
                    return true;
                //Delete video
                case R.id.delete_video:
                    startDeleteVideo(position);
                    return true;
                //Rename video
                case R.id.rename_video:
                    startRenameVideo(position);
                    return true;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Asks for confirmation, then deletes through the view model and removes the row from the
     * adapter.
     */
    private void startDeleteVideo(int position) {
        SweetAlertDialog sweetAlertDialog = DialogFactory.getDialogConfirm(this, getString(R.string.confirm_delete_video));
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
            sweetAlertDialog1.dismiss();
            // Here both permissions are required; with either one missing the dialog closes and
            // nothing is deleted.
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return;
            }
            // position indexes the adapter's current, possibly filtered, list, so the entry
            // deleted is the one the user tapped.
            mMainViewModel.deleteVideo(mVideoListAdapter.getListVideoData().get(position));
            mVideoListAdapter.clearData(position);
            // mListVideo follows the adapter's list so the empty check below sees the removal.
            mListVideo = mVideoListAdapter.getListVideoData();
            if (mListVideo.size() == 0) {
                showNoDataArea(true);
            }
        });
        sweetAlertDialog.setCancelClickListener(SweetAlertDialog::dismiss);
        sweetAlertDialog.show();
    }

    /**
     * Captures the Video when the dialog opens; the confirm handler later renames that object and
     * writes it back at the same position.
     */
    private void startRenameVideo(int position) {
        Video video = mVideoListAdapter.getListVideoData().get(position);
        String oldVideoName = video.getVideoTitle();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setCancelText(getString(R.string.cancel_text));
        sweetAlertDialog.setConfirmText(getString(R.string.rename_text));
        sweetAlertDialog.setCancelClickListener(SweetAlertDialog::dismiss);
        //Custom content
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setTextColor(ColorUtils.getColor(this, R.color.blackTotally));
        editText.setText(oldVideoName);
        editText.setHint(R.string.video_name_text);
        editText.setHintTextColor(ColorUtils.getColor(this, R.color.colorDisabled));
        editText.requestFocus();
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        sweetAlertDialog.setCustomView(editText);
        //Handle event click
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
            // The dialog stays open for an empty name or one equal to the old title after
            // trimming; for example " clip " against an old title "clip" only shows a toast.
            String newName = editText.getText().toString().trim();
            if (newName.length() == 0 || newName.equals(oldVideoName)) {
                ToastUtils.showMessageShort(this, getString(R.string.please_input_video_name));
                editText.requestFocus();
            } else {
                // Renaming needs both permissions; without them a toast names the rejected name
                // and the dialog stays open.
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showMessageShort(this, getString(R.string.can_not_edit_video_name) + " " + newName);
                    return;
                }
                int result = mMainViewModel.editVideoName(mVideoListAdapter.getListVideoData().get(position), newName);
                // editVideoName reporting -2 or 0 means failure and -1 means the name is taken;
                // any other value counts as success, which closes the dialog and refreshes the
                // row.
                switch (result) {
                    case -2:
                    case 0:
                        ToastUtils.showMessageShort(this, getString(R.string.can_not_edit_video_name));
                        break;
                    case -1:
                        ToastUtils.showMessageShort(this, getString(R.string.duplicate_video_name) + ": " + newName);
                        break;
                    default:
                        sweetAlertDialog1.dismiss();
                        video.setVideoTitle(newName);
                        mVideoListAdapter.updateData(position, video);
                        break;
                }
            }
        });
        // Button colours are applied on show, once the dialog has built its buttons.
        sweetAlertDialog.setOnShowListener(dialogInterface -> DialogFactory.setColorButton(MainActivity.this, sweetAlertDialog));
        sweetAlertDialog.show();
    }

    /**
     * Six icons, index-aligned with mListMenuTitle and with the rows collected in setForNavMenu.
     */
    private final List<Integer> mListMenuIcon = Arrays.asList(R.drawable.ic_premium, R.drawable.ic_video_link, R.drawable.ic_rate_us, R.drawable.ic_share, R.drawable.ic_contact, R.drawable.ic_policy);
    private final List<Integer> mListMenuTitle = Arrays.asList(R.string.menu_item_update_pro, R.string.menu_item_video_link, R.string.menu_item_rate_us, R.string.menu_item_share, R.string.menu_item_contact_us, R.string.menu_item_privacy_policy);

    private void setForNavClick() {
        // The first item only shows a toast; each other item launches one of the methods below.
        mActivityMainBinding.navMenuItemUpdatePro.menuItem.setOnClickListener(v -> ToastUtils.showMessageShort(MainActivity.this, getString(R.string.not_support_not)));
        mActivityMainBinding.navMenuItemVideoLink.menuItem.setOnClickListener(v -> startInsertVideoLink());
        mActivityMainBinding.navMenuItemRateUs.menuItem.setOnClickListener(v -> gotoRateUsActivity());
        mActivityMainBinding.navMenuItemShareFriend.menuItem.setOnClickListener(v -> shareApplicationLink());
        mActivityMainBinding.navMenuItemContactUs.menuItem.setOnClickListener(v -> feedBackApplication());
        mActivityMainBinding.navMenuItemPolicy.menuItem.setOnClickListener(v -> openPolicyApp());
    }

    private void shareApplicationLink() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The shared text ends with a store link built from this app's package name.
            String shareMessage = "\nLet me recommend you this video player application\n\n";
            shareMessage += "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareMessage += "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Any failure while building or launching the chooser becomes a toast.
            startActivity(Intent.createChooser(shareIntent, "Choose one"));
        } catch (Exception e) {
            ToastUtils.showMessageShort(MainActivity.this, getString(R.string.can_not_action_option_now));
        }
    }

    private void feedBackApplication() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // A mailto URI with no recipient limits handlers to email apps; the recipient travels in
        // EXTRA_EMAIL.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        // A device with no email app cannot take it, which becomes a short toast.
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showMessageShort(MainActivity.this, getString(R.string.can_not_action_option_now));
        }
    }

    private void openPolicyApp() {
        // Open the privacy policy page
        Intent openURL = new Intent(Intent.ACTION_VIEW);
        openURL.setData(Uri.parse("https://privacy.example/policy"));
        startActivity(openURL);
    }

    public void gotoRateUsActivity() {
        // Tries the store app's market scheme first and falls back to the web page when no app
        // handles it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        // Runs after either launch, so rating is recorded as done even if the user leaves the
        // store without rating.
        DataManager.getInstance(this).setRatingUsDone();
    }

    /**
     * Dialog for typing or pasting an online video link; a non-empty trimmed link is passed to
     * startOpenVideo.
     */
    private void startInsertVideoLink() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        Rect displaysize = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(displaysize);
        View view = getLayoutInflater().inflate(R.layout.dialog_input_video_link, null);
        // Minimum width is 90% of the visible window, e.g. 972 px on a frame 1080 px wide.
        view.setMinimumWidth((int) (displaysize.width() * 0.9f));
        builder.setView(view);

        EditText editText = view.findViewById(R.id.video_link);
        editText.setText("");
        FontUtils.setFontBold(view.findViewById(R.id.title_dialog), getAssets());
        FontUtils.setFont(view.findViewById(R.id.notice_0), getAssets());
        FontUtils.setFontThin(view.findViewById(R.id.video_link), getAssets());
        FontUtils.setFont(view.findViewById(R.id.quick_paste_button_tv), getAssets());
        FontUtils.setFont(view.findViewById(R.id.reset_button_tv), getAssets());
        FontUtils.setFontThin(view.findViewById(R.id.notice_1), getAssets());
        FontUtils.setFontThin(view.findViewById(R.id.notice_2), getAssets());

        // The positive listener is left null here and replaced in the show listener, because a
        // builder listener always closes the dialog, while empty input must keep it open.
        builder.setPositiveButton(getString(R.string.watch_now_text), null);
        builder.setNegativeButton(getString(R.string.cancel_text), (dialog, which) -> dialog.dismiss());

        // Pastes clipboard text into the link field, or warns when the clipboard holds nothing.
        view.findViewById(R.id.quick_paste_button).setOnClickListener(v -> {
            String videoLink = CommonUtils.getCopiedString(MainActivity.this);
            if (videoLink != null && videoLink.length() > 0) {
                ((EditText) view.findViewById(R.id.video_link)).setText(videoLink);
            } else {
                ToastUtils.showMessageShort(MainActivity.this, getString(R.string.empty_clipboard));
            }
        });

        view.findViewById(R.id.reset_button).setOnClickListener(v -> ((EditText) view.findViewById(R.id.video_link)).setText(""));

        final AlertDialog alertDialog = builder.create();
        // Only the buttons close the dialog; touching outside it does not.
        alertDialog.setCanceledOnTouchOutside(false);
        // getButton returns the buttons only once the dialog is shown, so styling and the click
        // override happen here.
        alertDialog.setOnShowListener(dialog -> {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorUtils.getColor(getApplicationContext(), R.color.redTotally));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorUtils.getColor(getApplicationContext(), R.color.colorBlueLight));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ColorUtils.getColor(getApplicationContext(), R.color.whiteTotally));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ColorUtils.getColor(getApplicationContext(), R.color.whiteTotally));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                final String videoLink = editText.getText().toString().trim();
                if (videoLink.length() == 0) { // video link invalid
                    ToastUtils.showMessageShort(getApplicationContext(), getString(R.string.please_input_video_link));
                    editText.requestFocus();
                } else {
                    alertDialog.dismiss();
                    startOpenVideo(videoLink);
                }
            });
        });
        // show the dialog.
        alertDialog.show();
    }

    /**
     * Plays a listed video, putting an interstitial in front of it when AdsShowCountManager says
     * one is due.
     */
    private void startPlayVideo(final int position) {
        if (mVideoListAdapter == null) {
            return;
        }
        mVideoListAdapter.setCurrentItem(position);
        if (AdsShowCountManager.getInstance(this).checkShowAdsForOfflineVideo()) {
            // Ad due but not loaded: a load starts if none is running and the video opens at once
            // without touching the counter, so the next playback checks again.
            if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
                // Show interstitial ads
                if (mInterstitialAd != null && !mInterstitialAd.isLoading()) {
                    mInterstitialAd.setAdListener(mDefaultListener);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                openVideoFile(position);
            } else {
                // One-shot listener: playback waits until the ad closes, the ad is counted when it
                // opens, and then the default listener is restored and the next ad preloaded.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        openVideoFile(position);
                        // Show interstitial ads
                        mInterstitialAd.setAdListener(mDefaultListener);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdOpened() {
                        AdsShowCountManager.getInstance(MainActivity.this).increaseCountForOfflineVideo();
                        super.onAdOpened();
                    }
                });
                mInterstitialAd.show();
            }
        } else {
            // No ad due: this playback is counted and the video opens directly.
            AdsShowCountManager.getInstance(MainActivity.this).increaseCountForOfflineVideo();
            openVideoFile(position);
        }
    }

    /**
     * Path and title come from the adapter's current list, so position must index that list.
     */
    private void openVideoFile(int position) {
        Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
        intent.putExtra("VIDEO_LINK_EXTRA", mVideoListAdapter.getListVideoData().get(position).getVideoPath());
        // Type 1: local video file
        intent.putExtra("VIDEO_TYPE_EXTRA", 1);
        intent.putExtra("VIDEO_NAME_EXTRA", mVideoListAdapter.getListVideoData().get(position).getVideoTitle());
        startActivity(intent);
    }

    /**
     * Same ad gate as startPlayVideo, but with the online-link counters and opening the link
     * instead of a file.
     */
    private void startOpenVideo(final String videoLink) {
        if (AdsShowCountManager.getInstance(this).checkShowAdsForOpenOnlineVideo()) {
            if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
                // Show interstitial ads
                if (mInterstitialAd != null && !mInterstitialAd.isLoading()) {
                    mInterstitialAd.setAdListener(mDefaultListener);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                openVideoLink(videoLink);
            } else {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        openVideoLink(videoLink);
                        // Show interstitial ads
                        mInterstitialAd.setAdListener(mDefaultListener);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdOpened() {
                        AdsShowCountManager.getInstance(MainActivity.this).increaseCountForOpenOnlineVideo();
                        super.onAdOpened();
                    }
                });
                mInterstitialAd.show();
            }
        } else {
            AdsShowCountManager.getInstance(MainActivity.this).increaseCountForOpenOnlineVideo();
            openVideoLink(videoLink);
        }
    }

    /**
     * Only the link and the type are sent; no name extra is added for online videos.
     */
    private void openVideoLink(final String videoLink) {
        Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
        intent.putExtra("VIDEO_LINK_EXTRA", videoLink);
        // Type 2: online video link
        intent.putExtra("VIDEO_TYPE_EXTRA", 2);
        startActivity(intent);
    }
}
