/*
 * Starts PlayerActivity with type-2 link extras and checks where each kind of link goes. Plain
 * media links go to a player source chosen by extension, and one the player cannot read goes to a
 * WebView. Facebook, Instagram, TikTok, YouTube and Google Drive links each take their own path,
 * and separator links split into a playback and a download link. ShadowMediaSource wraps
 * BaseMediaSource.getUri so each call records the source class and URI in the static sPrepared,
 * which setUp clears. LocalSite serves test content and is closed in tearDown, which also clears
 * the link.service.url property. Views and dialogs are read after idling the main looper, with
 * LocalSite.until polling for asynchronous states.
 */
package com.brivaza.xtreme.media.player.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.utils.video.FacebookVideoHandler;
import com.brivaza.xtreme.media.player.utils.video.LocalSite;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.LinkServiceServer;

/** Link jobs (type 2) through PlayerActivity as MainActivity.openVideoLink starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.exoplayer2.source", shadows = PlayerLinksTest.ShadowMediaSource.class)
public class PlayerLinksTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private LocalSite mSite;

    /** Records the media source the player stand-in prepares: its class and link. */
    @Implements(BaseMediaSource.class)
    public static class ShadowMediaSource {
        /**
         * Static, so it holds across instances; it ends up with the last source whose URI was
         * asked for, and tests read it once playback shows.
         */
        static String sPrepared;
        @RealObject
        private BaseMediaSource mReal;

        @Implementation
        public Uri getUri() {
            // The @Direct reflector calls the real getUri, so the shadow does not call itself
            // again, and the caller still receives the real URI.
            Uri uri = reflector(Source.class, mReal).getUri();
            // The record reads, for example, "ExtractorMediaSource " followed by the served link,
            // which is the form the tests compare against.
            sPrepared = mReal.getClass().getSimpleName() + " " + uri;
            return uri;
        }

        @ForType(BaseMediaSource.class)
        interface Source {
            @Direct
            Uri getUri();
        }
    }

    @Before
    public void setUp() throws Exception {
        mSite = new LocalSite();
        // The field is static, so it is cleared here to keep one test's record out of the next.
        ShadowMediaSource.sPrepared = null;
    }

    @After
    public void tearDown() {
        mSite.close();
        // The property is cleared so a service address set by one test does not reach the others.
        System.clearProperty("link.service.url");
    }

    /** The extras MainActivity.openVideoLink sends. */
    private Intent linkIntent(String link) {
        return new Intent(mApp, PlayerActivity.class)
                .putExtra("VIDEO_LINK_EXTRA", link).putExtra("VIDEO_TYPE_EXTRA", 2);
    }

    private ActivityController<PlayerActivity> start(String link) {
        ActivityController<PlayerActivity> player =
                Robolectric.buildActivity(PlayerActivity.class, linkIntent(link)).setup();
        // Android hands its sticky connectivity broadcast to new receivers, and the YouTube view
        // starts on it; Robolectric does not, so it is sent here.
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the broadcast's receivers and the work the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private PlayerActivity open(String link) {
        return start(link).get();
    }

    private static boolean playing(PlayerActivity activity) {
        // Here "playing" means only that the content view is shown, not a player state.
        return activity.findViewById(R.id.player_view_type_content).getVisibility() == View.VISIBLE;
    }

    private static String loadingText(PlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.player_view_type_loading_tv)).getText().toString();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String sweetText(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static void waitForDialogSaying(PlayerActivity activity, int text) throws InterruptedException {
        // Each poll fetches the latest dialog again and matches only a showing SweetAlertDialog
        // whose content equals the given string resource.
        LocalSite.until(() -> latestDialog() instanceof SweetAlertDialog && latestDialog().isShowing()
                && sweetText(latestDialog()).equals(activity.getString(text)));
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plainLinksPlayWithTheSourceTheirExtensionNames() throws Exception {
        LocalSite.useWifi(mApp);
        // Each path's extension decides the source class; for example "/live.m3u8" is expected to
        // prepare HlsMediaSource.
        String[][] cases = {{"/clip.mp4", "ExtractorMediaSource"}, {"/live.m3u8", "HlsMediaSource"},
                {"/show.mpd", "DashMediaSource"}};
        for (String[] c : cases) {
            // put serves the body at that path and returns its full URL, which becomes the link.
            String link = mSite.put(c[0], "video");
            PlayerActivity activity = open(link);
            LocalSite.until(() -> playing(activity));
            assertEquals(c[1] + " " + link, ShadowMediaSource.sPrepared);
        }
    }

    @Test
    public void plainLinkThePlayerCannotReadOpensInWebView() throws Exception {
        LocalSite.useWifi(mApp);
        // url() gives an address for a path that was never put, so the player cannot read it and
        // the same link is expected in the WebView.
        String link = mSite.url("/missing.mp4");
        PlayerActivity activity = open(link);
        LocalSite.until(() -> link.equals(shadowOf((WebView) activity.findViewById(R.id.player_view_webview)).getLastLoadedUrl()));
    }

    /** Opens a Facebook link; the site cannot be reached from here, so its error dialog comes. */
    private PlayerActivity openFacebook() throws InterruptedException {
        LocalSite.useWifi(mApp);
        PlayerActivity activity = open("https://www.facebook.com/watch/?v=101");
        waitForDialogSaying(activity, R.string.can_not_analysis_video_link_common_error);
        return activity;
    }

    /**
     * Backs out of that dialog and runs the same handler on a page served here instead, reporting
     * to the activity's view model as the run on the site would.
     */
    private void runFacebookPage(PlayerActivity activity, String html) {
        // The error dialog is cancelled first. The shared handler instance is then pointed at a
        // local page and the activity's view model, and must be set before it is started.
        latestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        FacebookVideoHandler.getInstance().setUrlTarget(activity, "VIDEO Facebook", mSite.put("/watch", html),
                ViewModelProviders.of(activity).get(PlayerViewModel.class));
        FacebookVideoHandler.getInstance().startHandleUrl();
    }

    @Test
    public void facebookLinkOutOfReachOrBehindLoginShowsItsError() throws Exception {
        PlayerActivity activity = openFacebook();
        // The loading text stops at "20 %" when the site cannot be reached.
        assertEquals("20 %", loadingText(activity));

        // A page carrying the login text leads to the authentication error rather than the common
        // one.
        runFacebookPage(activity, "<html><div>You must log in to continue.</div></html>");
        waitForDialogSaying(activity, R.string.can_not_analysis_video_link_authen_error);
    }

    private static List<String> items(Dialog dialog) {
        ListView list = ((AlertDialog) dialog).getListView();
        List<String> items = new ArrayList<>();
        // Collects each adapter item's toString in list order, giving the labels the dialog shows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    private static void choose(Dialog dialog, int position) {
        shadowOf(((AlertDialog) dialog).getListView()).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookPageWithHdAndSdOffersBothAndResolutionSwitchKeepsPosition() throws Exception {
        PlayerActivity activity = openFacebook();
        String hd = mSite.put("/hd.mp4", "hd");
        String sd = mSite.put("/sd.mp4", "sd");
        // The page script names an hd_src and an sd_src served here. The handler offers both in a
        // list, HD first, and the loading text reaches "100 %".
        runFacebookPage(activity, "<script>{hd_src:\"" + hd + "\",sd_src:\"" + sd + "\"}</script>");
        LocalSite.until(() -> latestDialog() instanceof AlertDialog);
        assertEquals("100 %", loadingText(activity));
        assertEquals(List.of("HD video", "SD video"), items(latestDialog()));

        // Position 1 is the SD entry, so its link is prepared.
        choose(latestDialog(), 1);
        LocalSite.until(() -> playing(activity));
        assertEquals("ExtractorMediaSource " + sd, ShadowMediaSource.sPrepared);
        // Advancing the looper clock by 5 seconds moves playback on, which is why the position
        // after the switch must be at least 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        activity.findViewById(R.id.player_option_top_more_menu_btn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.resolution_video));
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 picks HD from the resolution list; the new source keeps the current position
        // instead of starting over.
        choose(latestDialog(), 0);
        LocalSite.until(() -> playing(activity));
        assertEquals("ExtractorMediaSource " + hd, ShadowMediaSource.sPrepared);
        long position = ReflectionHelpers.<SimpleExoPlayer>getField(activity, "mPlayer").getCurrentPosition();
        assertTrue("position " + position, position >= 5000);
    }

    @Test
    public void instagramLinkOutOfReachShowsError() throws Exception {
        LocalSite.useWifi(mApp);
        PlayerActivity activity = open("https://www.instagram.com/p/Cx1/");
        waitForDialogSaying(activity, R.string.can_not_analysis_video_link_common_error);
    }

    @Test
    public void tiktokPlaysTheFileTheLinkServiceNamesAndShowsErrorForUnknownLink() throws Exception {
        File videos = mFolder.newFolder("videos");
        // The folder holds only 7001.mp4 with 512 zero bytes. The link ending 7001 plays the
        // service's URL for it, while 7002, with no file, ends in the common error.
        Files.write(new File(videos, "7001.mp4").toPath(), new byte[512]);
        LinkServiceServer service = new LinkServiceServer(videos).start();
        try {
            // The property is set before any link is opened, and the finally block stops the
            // service even if an assertion fails.
            System.setProperty("link.service.url", service.url());
            LocalSite.useWifi(mApp);
            PlayerActivity known = open("https://www.tiktok.com/@someone/video/7001");
            LocalSite.until(() -> playing(known));
            assertEquals("ExtractorMediaSource " + service.videoUrl("7001.mp4"), ShadowMediaSource.sPrepared);

            PlayerActivity unknown = open("https://www.tiktok.com/@someone/video/7002");
            waitForDialogSaying(unknown, R.string.can_not_analysis_video_link_common_error);
        } finally {
            service.stop();
        }
    }

    @Test
    public void linkWithSeparatorKeepsDownloadLinkApartAfterMobileDataConfirm() throws Exception {
        String play = mSite.put("/play.mp4", "play");
        String download = mSite.put("/download.mp4", "download");
        String shared = play + ";><;>split_movie_player<;#.#;" + download;

        // This test never turns on Wi-Fi, so the mobile-data question comes first, and declining
        // it closes the player.
        PlayerActivity declined = open(shared);
        assertEquals(declined.getString(R.string.watch_movie_need_use_3g), sweetText(latestDialog()));
        click(latestDialog(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(declined.isFinishing());

        PlayerActivity accepted = open(shared);
        click(latestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        LocalSite.until(() -> playing(accepted));
        assertEquals("ExtractorMediaSource " + play, ShadowMediaSource.sPrepared);
        // Only the part before the separator is prepared for playback; the part after it is kept
        // as the view model's download link.
        assertEquals(download, ViewModelProviders.of(accepted).get(PlayerViewModel.class).getDownloadLink());
    }

    @Test
    public void youtubeLinksLoadTheirIdInTheYoutubeViewAndShowItsErrors() throws Exception {
        LocalSite.useWifi(mApp);
        // Each link is paired with the ID expected in the embed call; for example
        // "youtu.be/xyz789/" yields "xyz789" without the trailing slash.
        String[][] cases = {{"https://www.youtube.com/watch?v=abcDEF123", "abcDEF123"}, {"youtu.be/xyz789/", "xyz789"}};
        ActivityController<PlayerActivity> player = start(cases[0][0]);
        PlayerActivity activity = player.get();
        WebView web = find(activity.findViewById(R.id.youtube_player_view), WebView.class);
        // The bridge is the JavaScript interface registered on the embedded WebView. Calling its
        // ready methods plays the page's start-up signals so videos can load.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        for (String[] c : cases) {
            // Reference comparison skips only the first case, which was already loaded by start.
            if (c != cases[0]) {
                // The next link in the same player reuses the ready embedded player.
                player.newIntent(linkIntent(c[0]));
                shadowOf(Looper.getMainLooper()).idle();
                // A second link in a running player raises the replace question, which is
                // confirmed here.
                click(latestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The video ID is loaded with a start time of 0.0.
            assertEquals("javascript:loadVideo('" + c[1] + "', 0.0)", shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.player_view_type_youtube).getVisibility());

            bridge.sendError("100");
            waitForDialogSaying(activity, R.string.can_not_connect_to_video_link);
            // After error "100", exactly one dialog may be showing, so no earlier dialog is left
            // open.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the type in child order, or null when
        // the tree has none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void googleDriveOpenLinkShowsFileViewInWebViewOrErrorWithoutId() throws Exception {
        LocalSite.useWifi(mApp);
        PlayerActivity activity = open("https://drive.google.com/open?id=1AbC&usp=sharing");
        WebView web = activity.findViewById(R.id.player_view_webview);
        // An open?id=1AbC link becomes the file view address for ID 1AbC; an empty ID gives the
        // common error instead.
        assertEquals("https://drive.google.com/file/d/1AbC/view", shadowOf(web).getLastLoadedUrl());

        PlayerActivity noId = open("https://drive.google.com/open?id=");
        waitForDialogSaying(noId, R.string.can_not_analysis_video_link_common_error);
    }
}
