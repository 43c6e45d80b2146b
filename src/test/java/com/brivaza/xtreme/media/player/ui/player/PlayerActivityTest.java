/*
 * Drives PlayerActivity end to end under Robolectric, starting it with the extras used for a local
 * file (type 1) or a link (type 2). Its state is read through views, toasts, dialogs, the mPlayer
 * field fetched by reflection, and the media store tables. A loopback HttpServer serves the video
 * bytes. Its /held.mp4 response stalls after a quarter until the shared latch mRelease is counted
 * down, which lets download tests watch progress and cancel mid-transfer. The action helpers idle
 * the main looper so posted UI work has run before assertions, and LocalSite.until polls for
 * states reached on other threads.
 */
package com.brivaza.xtreme.media.player.ui.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.utils.video.LocalSite;
import com.brivaza.xtreme.media.player.constants.DataConstants;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Separator between the playback link and the download link inside one type-2 link. Tests put
     * text on one or both sides of it to reach each half.
     */
    private static final String SPLIT = ";><;>split_movie_player<;#.#;";
    /** 400 KB, so the progress title reads "400.0 KB"; /held.mp4 sends a quarter, then waits. */
    private static final byte[] VIDEO = new byte[400 * 1024];
    /**
     * These are the controls that locking hides while the lock button stays. They are checked gone
     * while locked and visible again once back unlocks.
     */
    private static final int[] CONTROLS_BESIDE_LOCK =
            {R.id.fab_option_repeat, R.id.fab_option_play_background, R.id.player_option_top_area};

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private Application mApp;
    private HttpServer mServer;
    /**
     * One-shot latch shared by the test thread and the server's handler threads. A single
     * countDown lets every stalled response finish, and further countdowns change nothing.
     */
    private final CountDownLatch mRelease = new CountDownLatch(1);

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Registers the stubs MediaStoreProvider before each test; storedPaths later reads the
        // media store tables through the content resolver.
        MediaStoreProvider.register();
    }

    @After
    public void tearDown() {
        // The latch is released before the server stops, so any handler still blocked in await can
        // finish. stop(0) then shuts the server down without a grace period.
        mRelease.countDown();
        if (mServer != null)
            mServer.stop(0);
    }

    // --- starting the player as MainActivity does ---

    private Intent fileIntent(File file, String name) {
        // Local-file start: an absolute path, type 1 and a display name, which the top bar shows.
        return new Intent(mApp, PlayerActivity.class)
                .putExtra("VIDEO_LINK_EXTRA", file.getAbsolutePath())
                .putExtra("VIDEO_TYPE_EXTRA", 1)
                .putExtra("VIDEO_NAME_EXTRA", name);
    }

    private Intent linkIntent(String link) {
        // Link start carries only the link and type 2, with no name extra.
        return new Intent(mApp, PlayerActivity.class)
                .putExtra("VIDEO_LINK_EXTRA", link)
                .putExtra("VIDEO_TYPE_EXTRA", 2);
    }

    private ActivityController<PlayerActivity> start(Intent intent) {
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // setup() runs create through resume; idling afterwards runs whatever the activity posted
        // to the main looper while starting.
        idle();
        return controller;
    }

    private File videoFile(String name) throws Exception {
        File file = mFolder.newFile(name);
        // 1024 zero bytes, so the file exists with content; tests wait on playing() rather than on
        // anything in the bytes.
        Files.write(file.toPath(), new byte[1024]);
        return file;
    }

    private PlayerActivity playLocalFile() throws Exception {
        PlayerActivity activity = start(fileIntent(videoFile("clip.mp4"), "clip")).get();
        // The player becomes ready asynchronously, so this polls until it is both ready and set to
        // play.
        LocalSite.until(() -> playing(activity));
        return activity;
    }

    /** Wi-Fi, so no mobile-data question, and storage permission. */
    private void wifiAndStorage() {
        LocalSite.useWifi(mApp);
        grantStorage();
    }

    private void grantStorage() {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Serves /clip.mp4 whole and /held.mp4 a quarter at a time until mRelease; else 404. */
    private String serve() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back below for the base URL; a
        // backlog of 0 takes the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets a stalled /held.mp4 exchange hold one thread while other requests,
        // such as a later 404, are still answered.
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::answer);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    private void answer(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/clip.mp4") && !path.equals("/held.mp4")) {
            // A response length of -1 sends the status with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // The full length of 409600 is declared up front even when only a quarter is written at
        // first, so the client knows the total while the stream stalls.
        ex.sendResponseHeaders(200, VIDEO.length);
        try (OutputStream out = ex.getResponseBody()) {
            // For /held.mp4 the first write is 409600 / 4 = 102400 bytes, the 25% the download
            // dialog reports. For /clip.mp4 it is all 409600 bytes, the later write is empty, and
            // the exchange still waits on the latch before closing.
            int quarter = path.equals("/held.mp4") ? VIDEO.length / 4 : VIDEO.length;
            out.write(VIDEO, 0, quarter);
            out.flush();
            // The wait is bounded at 10 seconds, so a test that never counts down still lets the
            // handler send the rest and close.
            mRelease.await(10, TimeUnit.SECONDS);
            out.write(VIDEO, quarter, VIDEO.length - quarter);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the remaining bytes are not written.
            Thread.currentThread().interrupt();
        }
    }

    // --- looking and acting ---

    private static void idle() {
        // Runs the tasks due on the main looper, so effects posted by a start or a click are
        // visible before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SimpleExoPlayer player(PlayerActivity activity) {
        // Reads the private mPlayer field by reflection. It can be null before the activity
        // creates its player, which playing() allows for.
        return ReflectionHelpers.getField(activity, "mPlayer");
    }

    private static boolean playing(PlayerActivity activity) {
        SimpleExoPlayer player = player(activity);
        return player != null && player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String topBarTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.player_option_top_information_tv)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so on/off
        // icons are compared as resource ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void click(SweetAlertDialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /** Opens the top bar's more-menu and picks an item through the popup's listener. */
    private static void menu(PlayerActivity activity, int itemId) {
        click(activity, R.id.player_option_top_more_menu_btn);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is called directly with the item found in its menu, as a
        // user's pick would call it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    private static SweetAlertDialog dialog() {
        // The cast holds because each caller has just opened a SweetAlertDialog as the latest
        // dialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return mApp.getString(id);
    }

    private List<String> storedPaths(Uri table) {
        List<String> paths = new ArrayList<>();
        // Only the "_data" column is projected, giving one stored path per row; try-with-resources
        // closes the cursor.
        try (Cursor c = mApp.getContentResolver().query(table, new String[]{"_data"}, null, null, null)) {
            while (c.moveToNext())
                paths.add(c.getString(0));
        }
        return paths;
    }

    private static File downloadFolder() {
        // mkdirs makes sure the folder exists before the activity saves into it and before
        // listFiles reads it. Its false return when the folder already exists is ignored.
        File folder = Environment.getExternalStoragePublicDirectory(DataConstants.FOLDER_SAVE_DOWNLOAD_FILE);
        folder.mkdirs();
        return folder;
    }

    // --- jobs ---

    @Test
    public void localFilePlaysWithItsTitleInTheTopBar() throws Exception {
        // The name extra "holiday", not the file name, is what the top bar is expected to show.
        PlayerActivity activity = start(fileIntent(videoFile("holiday.mp4"), "holiday")).get();

        LocalSite.until(() -> playing(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.player_view_type_content));
        assertEquals(View.GONE, visibility(activity, R.id.player_view_type_loading));
        assertEquals("holiday", topBarTitle(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unusableIntentsToastAndClose() throws Exception {
        // A missing local file gives the local-data toast, while the three broken intents below
        // all give the share-data toast.
        PlayerActivity missingFile = start(fileIntent(new File(mFolder.getRoot(), "gone.mp4"), "gone")).get();
        assertTrue(missingFile.isFinishing());
        assertEquals(text(R.string.local_data_not_valid), ShadowToast.getTextOfLatestToast());

        Intent noLink = fileIntent(videoFile("a.mp4"), "a");
        noLink.removeExtra("VIDEO_LINK_EXTRA");
        Intent noType = fileIntent(videoFile("b.mp4"), "b");
        noType.removeExtra("VIDEO_TYPE_EXTRA");
        // Only a download part, no playback link before the separator.
        Intent onlyDownloadPart = linkIntent(SPLIT + "download.mp4");
        for (Intent intent : Arrays.asList(noLink, noType, onlyDownloadPart)) {
            // Toasts are reset each round, so every iteration checks only its own toast.
            ShadowToast.reset();
            PlayerActivity activity = start(intent).get();
            assertTrue(activity.isFinishing());
            assertEquals(text(R.string.share_data_not_valid), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void controlsLockSwitchAndAskBeforeLeaving() throws Exception {
        PlayerActivity activity = playLocalFile();

        // Locking hides the controls; a tap on the video brings back only the lock button.
        click(activity, R.id.fab_option_lock);
        // While locked, the whole option layer is gone until the video surface is tapped.
        assertEquals(View.GONE, visibility(activity, R.id.player_view_option));
        ((PlayerView) activity.findViewById(R.id.player_view_exo_player)).getVideoSurfaceView().performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.player_view_option));
        for (int id : CONTROLS_BESIDE_LOCK)
            assertEquals(View.GONE, visibility(activity, id));
        assertEquals(View.VISIBLE, visibility(activity, R.id.fab_option_lock));

        // Back first unlocks, without asking.
        activity.onBackPressed();
        // Idling lets the posted back handling run; a null latest dialog shows that no exit
        // question was raised.
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        for (int id : CONTROLS_BESIDE_LOCK)
            assertEquals(View.VISIBLE, visibility(activity, id));

        click(activity, R.id.fab_option_play_background);
        assertEquals(R.drawable.ic_play_bg_on, icon(activity, R.id.fab_option_play_background));
        click(activity, R.id.fab_option_repeat);
        assertEquals(R.drawable.ic_repeat_on, icon(activity, R.id.fab_option_repeat));
        // Repeat toggles between REPEAT_MODE_ONE and REPEAT_MODE_OFF, and its icon follows each
        // state.
        assertEquals(Player.REPEAT_MODE_ONE, player(activity).getRepeatMode());
        click(activity, R.id.fab_option_repeat);
        assertEquals(R.drawable.ic_repeat_off, icon(activity, R.id.fab_option_repeat));
        assertEquals(Player.REPEAT_MODE_OFF, player(activity).getRepeatMode());

        click(activity, R.id.player_option_top_back_btn);
        SweetAlertDialog ask = dialog();
        assertTrue(ask.isShowing());
        assertEquals(text(R.string.confirm_exit_player), ask.getContentText());
        // The exit question pauses playback, and the activity stays open until the confirm button
        // is pressed.
        assertFalse(player(activity).getPlayWhenReady());
        assertFalse(activity.isFinishing());
        click(ask, cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captureShowsTheFrameAndTheScreenshotIsSaved() throws Exception {
        // Storage permission is granted before the activity starts, so saving the screenshot can
        // go ahead.
        grantStorage();
        File folder = downloadFolder();
        PlayerActivity activity = playLocalFile();

        menu(activity, R.id.capture_video);
        // Capture switches to the image view holding a bitmap of the frame, and playback is
        // paused.
        assertEquals(View.VISIBLE, visibility(activity, R.id.player_view_type_image_view));
        ImageView frame = activity.findViewById(R.id.player_view_type_image_view_img);
        assertNotNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
        assertFalse(player(activity).getPlayWhenReady());

        click(activity, R.id.fab_action_take_screen_shot);
        assertEquals(text(R.string.save_screen_shot_success), ShadowToast.getTextOfLatestToast());
        File[] shots = folder.listFiles();
        // Exactly one file must appear in the download folder; its first two bytes are then
        // compared with a fixed header.
        assertEquals(1, shots.length);
        byte[] head = Arrays.copyOf(Files.readAllBytes(shots[0].toPath()), 2);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        // The images table must hold this file's path and nothing else.
        assertEquals(List.of(shots[0].getAbsolutePath()),
                storedPaths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        try (Cursor c = mApp.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATE_ADDED}, null, null, null)) {
            c.moveToFirst();
            // The gallery's date is in seconds.
            assertEquals(System.currentTimeMillis() / 1000, c.getLong(0), 60);
        }

        // Back leaves image mode without asking to exit.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, visibility(activity, R.id.player_view_type_image_view));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadShowsProgressThenPlaysOnFromTheSavedFile() throws Exception {
        // The server is started before the link is built, so the base URL carries its chosen port.
        String base = serve();
        wifiAndStorage();
        PlayerActivity activity = start(linkIntent(base + "/held.mp4")).get();
        LocalSite.until(() -> playing(activity));

        menu(activity, R.id.download_video);
        SweetAlertDialog progress = dialog();
        // 409600 bytes are shown as "400.0 KB", and the first 102400 of them give 25%. The title
        // stays there until the latch is released.
        LocalSite.until(() -> "Downloading - 400.0 KB (25%)".equals(progress.getTitleText()));
        mRelease.countDown();
        // Once the remaining 307200 bytes arrive, the dialog turns into its success type.
        LocalSite.until(() -> progress.getAlerType() == SweetAlertDialog.SUCCESS_TYPE);

        List<String> stored = storedPaths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        assertEquals(1, stored.size());
        File saved = new File(stored.get(0));
        assertEquals(downloadFolder(), saved.getParentFile());
        // The saved copy must match every byte served.
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));

        PlayerViewModel model = ViewModelProviders.of(activity).get(PlayerViewModel.class);
        // After saving, the view model's chosen link is the saved path. Playback restarts from it,
        // and the title is the file name without ".mp4".
        assertEquals(saved.getAbsolutePath(), model.getChosenVideoLink());
        LocalSite.until(() -> playing(activity));
        assertEquals(saved.getName().replace(".mp4", ""), topBarTitle(activity));
    }

    @Test
    public void cancelledOrFailedDownloadEndsInTheErrorFormAndKeepsNothing() throws Exception {
        String base = serve();
        wifiAndStorage();
        PlayerActivity cancelled = start(linkIntent(base + "/held.mp4")).get();
        LocalSite.until(() -> playing(cancelled));
        menu(cancelled, R.id.download_video);
        SweetAlertDialog progress = dialog();
        LocalSite.until(() -> progress.getTitleText().endsWith("(25%)"));

        // Cancelling while the transfer stalls first only changes the cancel button's text. The
        // dialog becomes the error form after the latch lets the transfer end.
        click(progress, cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(text(R.string.cancelling_text), progress.getCancelText());
        // This countdown also leaves later /held.mp4 requests in this test unstalled.
        mRelease.countDown();
        LocalSite.until(() -> progress.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals(text(R.string.title_download_video_fail), progress.getTitleText());

        // The download part after the separator is missing on the server.
        PlayerActivity failed = start(linkIntent(base + "/clip.mp4" + SPLIT + base + "/missing.mp4")).get();
        LocalSite.until(() -> playing(failed));
        menu(failed, R.id.download_video);
        SweetAlertDialog failure = dialog();
        LocalSite.until(() -> failure.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals(text(R.string.content_download_video_fail), failure.getContentText());

        // Neither the cancelled nor the failed download leaves a file in the folder or a row in
        // the videos table.
        assertEquals(0, downloadFolder().listFiles().length);
        assertTrue(storedPaths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    @Test
    public void newVideoIntentAsksBeforeReplacingTheLoadedOne() throws Exception {
        ActivityController<PlayerActivity> controller = start(fileIntent(videoFile("first.mp4"), "first"));
        PlayerActivity activity = controller.get();
        LocalSite.until(() -> playing(activity));
        Intent second = fileIntent(videoFile("second.mp4"), "second");

        // A new intent reaching a running player pauses it and asks before replacing the loaded
        // video.
        controller.newIntent(second);
        idle();
        SweetAlertDialog ask = dialog();
        assertEquals(text(R.string.confirm_open_other_video), ask.getContentText());
        assertFalse(player(activity).getPlayWhenReady());
        // Declining keeps the first video, so its title stays.
        click(ask, cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("first", topBarTitle(activity));

        // The same intent is sent again; confirming this time loads the second video.
        controller.newIntent(second);
        idle();
        click(dialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        LocalSite.until(() -> playing(activity) && topBarTitle(activity).equals("second"));
    }
}
