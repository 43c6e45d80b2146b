/*
 * Robolectric tests drive MainActivity through its screens. Each test inserts real temporary files
 * into the media store through stubs.MediaStoreProvider, grants or withholds storage permission,
 * starts the activity from the launcher intent, then clicks views, popup menus and dialogs. The
 * main looper is idled after every action so posted work and list updates land before the
 * assertions. Results are read back from the list's title views, the started intents, the latest
 * toast and the store's DATA column.
 */
package com.brivaza.xtreme.media.player.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.data.DataManager;
import com.brivaza.xtreme.media.player.databinding.ActivityMainBinding;
import com.brivaza.xtreme.media.player.ui.player.PlayerActivity;
import com.brivaza.xtreme.media.player.utils.ads.AdsShowCountManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the SweetAlert library's own button ids; press() clicks them inside the dialog's
     * view tree.
     */
    private static final int CONFIRM = cn.pedant.SweetAlert.R.id.confirm_button;
    private static final int CANCEL = cn.pedant.SweetAlert.R.id.cancel_button;
    /**
     * Each test gets a fresh folder, which is deleted afterwards, so files and paths never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Registered before every test so that the inserts and queries through the content
        // resolver reach a provider.
        MediaStoreProvider.register();
    }

    /** Writes a small video file and its media-store row: date in seconds, duration in ms. */
    private File addVideo(String name, long date, int duration) throws Exception {
        return addVideo(name, date, date, duration);
    }

    /** As above with its own modified date; null leaves DATE_MODIFIED out of the row. */
    private File addVideo(String name, long added, Long modified, int duration) throws Exception {
        // The file holds 1024 zero bytes, so it exists and is not empty when the activity reads it
        // or renames it.
        File file = mFolder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DATE_ADDED, added);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, modified);
        values.put(MediaStore.Video.Media.DURATION, duration);
        mApp.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private void grantStorage() {
        // Both permissions are granted because the activity requests both together, as
        // answerPermissionRequest checks.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the activity that the manifest names for the launcher intent. */
    private MainActivity startFromLauncher() {
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // Fails here first if the manifest's launcher entry stops pointing at MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. The idle then runs the
        // loading work it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> shownTitles(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.data_list_area);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only laid-out rows; the tests keep lists short enough for every row
        // to be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.video_view_name_tv))
                    .getText().toString());
        }
        return titles;
    }

    @Test
    public void launcherShowsTheStoredVideos() throws Exception {
        addVideo("first.mp4", 1000, 65000);
        addVideo("second.mp4", 2000, 5000);
        grantStorage();

        MainActivity activity = startFromLauncher();

        // The newer date (2000) comes first, and titles drop the ".mp4" extension.
        assertEquals(List.of("second", "first"), shownTitles(activity));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SweetAlertDialog latestSweetDialog() {
        // Throws ClassCastException if the latest dialog is not a SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(SweetAlertDialog dialog, int buttonId) {
        click(dialog.findViewById(buttonId));
    }

    private static View itemView(MainActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.data_list_area)).getChildAt(position);
    }

    /** Opens the item's option menu from its menu icon and picks one action. */
    private static void pickItemAction(MainActivity activity, int position, int actionId) {
        click(itemView(activity, position).findViewById(R.id.video_view_option_btn));
        // Runs the listener of the menu item with actionId as a tap would, then idles so its
        // effects land.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(actionId, 0);
        idle();
    }

    private static void search(MainActivity activity, String query) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    private static void assertPlayerStarted(MainActivity activity, String link, int type, String name) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("VIDEO_LINK_EXTRA"));
        // The default 0 never matches; local files are expected as type 1 and typed links as type
        // 2.
        assertEquals(type, started.getIntExtra("VIDEO_TYPE_EXTRA", 0));
        assertEquals(name, started.getStringExtra("VIDEO_NAME_EXTRA"));
    }

    private List<String> storePaths() {
        List<String> paths = new ArrayList<>();
        // Reads the DATA column of every row, so tests can see that a delete or rename reached the
        // store, not only the list.
        try (Cursor cursor = mApp.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    /** Answers the last permission request as the system would, with one result for all. */
    private static void answerPermissionRequest(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Set.of(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Set.of(request.requestedPermissions));
        // Robolectric does not answer permission requests itself, so the result is delivered with
        // the request's own code and one result per permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{result, result});
        idle();
    }

    @Test
    public void permissionDialogAsksForBothAndAGrantLoadsTheList() throws Exception {
        addVideo("clip.mp4", 1000, 1000);
        MainActivity activity = startFromLauncher();
        assertTrue(shown(activity, R.id.no_permission_area));

        click(activity.findViewById(R.id.no_permission_area));
        // Cancelling the request dialog leaves an error-type dialog as the latest one.
        press(latestSweetDialog(), CANCEL);
        assertEquals(SweetAlertDialog.ERROR_TYPE, latestSweetDialog().getAlerType());

        click(activity.findViewById(R.id.no_permission_area));
        SweetAlertDialog dialog = latestSweetDialog();
        press(dialog, CONFIRM);
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        // A denial turns that same dialog object into an error dialog instead of opening a new
        // one.
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());

        click(activity.findViewById(R.id.no_permission_area));
        dialog = latestSweetDialog();
        press(dialog, CONFIRM);
        // The shadow grant comes first, so the activity's own permission check agrees with the
        // granted result it receives.
        grantStorage();
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        // The grant turns the dialog into a success dialog, and confirming it loads the list.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        press(dialog, CONFIRM);
        assertEquals(List.of("clip"), shownTitles(activity));
    }

    @Test
    public void listShowsTitleDurationDateAndThumbnail() throws Exception {
        // DATE_MODIFIED is null here, and durations are in milliseconds.
        addVideo("undated.mp4", 3000, null, 3_725_000);
        addVideo("clip.mp4", 1000, 2_000_000L, 65_000);
        grantStorage();

        MainActivity activity = startFromLauncher();

        // clip is listed first even though it was added earlier, so the default order follows
        // DATE_MODIFIED, and the row without one sorts after it.
        assertEquals(List.of("clip", "undated"), shownTitles(activity));
        View clip = itemView(activity, 0);
        // 65,000 ms is 1 min 5 s, which shows as "01:05".
        assertEquals("01:05", text(clip, R.id.video_view_duration_tv));
        // The stored 2,000,000 is in seconds, so the expected text formats 2,000,000,000 ms in the
        // default time zone with the same pattern.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
                .format(new Date(2_000_000_000L)), text(clip, R.id.video_view_date_tv));
        assertNotNull(((ImageView) clip.findViewById(R.id.video_view_img)).getDrawable());
        // 3,725,000 ms is 1 h 2 min 5 s. Once there are hours, the hour is unpadded and the
        // minutes and seconds are padded.
        assertEquals("1:02:05", text(itemView(activity, 1), R.id.video_view_duration_tv));
        // A row without a modified date shows "NA".
        assertEquals("NA", text(itemView(activity, 1), R.id.video_view_date_tv));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void spinnerEntriesOrderTheList() throws Exception {
        addVideo("b.mp4", 1000, 1000);
        addVideo("C.mp4", 3000, 1000);
        addVideo("a.mp4", 2000, 1000);
        grantStorage();
        MainActivity activity = startFromLauncher();
        Spinner spinner = activity.findViewById(R.id.spinner_orderby_home);
        assertEquals(4, spinner.getCount());

        List<List<String>> orders = new ArrayList<>();
        // Index 0 is picked last, which shows that going back to the default order works after
        // other orders.
        for (int i : new int[]{1, 2, 3, 0}) {
            spinner.setSelection(i);
            idle();
            orders.add(shownTitles(activity));
        }

        // The dates are b=1000, a=2000, C=3000. Index 1 gives ascending date, index 2 descending
        // name, index 3 ascending name and index 0 descending date. The name orders ignore case: a
        // strict character order would put "C" before "a".
        assertEquals(List.of(List.of("b", "a", "C"), List.of("C", "b", "a"),
                List.of("a", "b", "C"), List.of("C", "a", "b")), orders);
    }

    @Test
    public void searchFiltersByNameAndHighlightsTheKey() throws Exception {
        // The "<i>" in the name must survive as literal text in the title.
        addVideo("Tom <i> Jerry.mp4", 1000, 1000);
        addVideo("jerry.MP4", 2000, 1000);
        addVideo("other.mp4", 3000, 1000);
        grantStorage();
        MainActivity activity = startFromLauncher();

        // Matching ignores case, so "JERRY" finds both "jerry" and "Jerry". jerry (2000) is listed
        // before Tom (1000) by date.
        search(activity, "JERRY");
        assertEquals(List.of("jerry", "Tom <i> Jerry"), shownTitles(activity));
        Spanned title = (Spanned) ((TextView) itemView(activity, 1)
                .findViewById(R.id.video_view_name_tv)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // The title carries exactly one colour span, and it covers the match in its original case.
        assertEquals(1, spans.length);
        assertEquals("Jerry", title.subSequence(title.getSpanStart(spans[0]),
                title.getSpanEnd(spans[0])).toString());

        // With no match, the no-data area is shown instead of an empty list.
        search(activity, "mp4x");
        assertTrue(shown(activity, R.id.no_data_error_area));

        // An empty query brings back every item in the default order.
        search(activity, "");
        assertEquals(List.of("other", "jerry", "Tom <i> Jerry"), shownTitles(activity));
    }

    @Test
    public void reloadButtonAndPullToRefreshLoadAgain() throws Exception {
        grantStorage();
        MainActivity activity = startFromLauncher();
        // An empty store with permission granted shows the no-data area, not the permission area.
        assertTrue(shown(activity, R.id.no_data_error_area));

        addVideo("first.mp4", 1000, 1000);
        // The reload button queries the store again, so the file added after launch appears.
        click(activity.findViewById(R.id.no_data_error_btn));
        assertEquals(List.of("first"), shownTitles(activity));

        addVideo("second.mp4", 2000, 1000);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read reflectively; renaming that field in the library breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(
                activity.findViewById(R.id.pull_to_refresh))).onRefresh();
        idle();
        assertEquals(List.of("second", "first"), shownTitles(activity));
    }

    @Test
    public void tapOrPlayActionStartsThePlayer() throws Exception {
        File file = addVideo("clip.mp4", 1000, 1000);
        grantStorage();
        MainActivity activity = startFromLauncher();

        click(itemView(activity, 0));
        // Tapping a row starts PlayerActivity with the absolute path, type 1 and the title.
        assertPlayerStarted(activity, file.getAbsolutePath(), 1, "clip");

        pickItemAction(activity, 0, R.id.play_video);
        assertPlayerStarted(activity, file.getAbsolutePath(), 1, "clip");
    }

    @Test
    public void anAdTurnWithNoAdLoadedPlaysAtOnceAndKeepsTheTurn() throws Exception {
        File file = addVideo("clip.mp4", 1000, 1000);
        grantStorage();
        MainActivity activity = startFromLauncher();

        // The final check passes only if the stored offline count is 2 mod 3: plays 1 and 2 raised
        // it to 2, giving (2+1)%3 == 0 at play 3, and the ad turn did not raise it.
        for (int play = 1; play <= 3; play++) {
            click(itemView(activity, 0));
            assertPlayerStarted(activity, file.getAbsolutePath(), 1, "clip");
        }
        // The third play was the ad turn; no ad had loaded, so the turn is still due.
        assertTrue(AdsShowCountManager.getInstance(mApp).checkShowAdsForOfflineVideo());
    }

    @Test
    public void deleteAsksThenRemovesFileRowAndItem() throws Exception {
        File kept = addVideo("kept.mp4", 1000, 1000);
        File gone = addVideo("gone.mp4", 2000, 1000);
        grantStorage();
        MainActivity activity = startFromLauncher();

        pickItemAction(activity, 0, R.id.delete_video);
        // Cancel leaves the file, the store row and the item in place.
        press(latestSweetDialog(), CANCEL);
        assertEquals(List.of("gone", "kept"), shownTitles(activity));

        pickItemAction(activity, 0, R.id.delete_video);
        // Confirm removes the file, its store row and the item. The later search shows the list
        // that the filter works on lost it too.
        press(latestSweetDialog(), CONFIRM);

        assertEquals(List.of("kept"), shownTitles(activity));
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(List.of(kept.getAbsolutePath()), storePaths());
        search(activity, "gone");
        assertTrue(shown(activity, R.id.no_data_error_area));
    }

    /** Opens the rename dialog of the item and confirms the given name. */
    private static SweetAlertDialog rename(MainActivity activity, int position, String name) {
        pickItemAction(activity, position, R.id.rename_video);
        SweetAlertDialog dialog = latestSweetDialog();
        confirmName(dialog, name);
        return dialog;
    }

    private static void confirmName(SweetAlertDialog dialog, String name) {
        // The name field is found by a depth-first walk of the dialog's views, which returns the
        // first EditText it meets.
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText(name);
        press(dialog, CONFIRM);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void renameRenamesFileAndRowAndTheItemStillWorks() throws Exception {
        // The folder shares the title, as a camera's "Camera/Camera.mp4" would.
        mFolder.newFolder("clip");
        File file = addVideo("clip/clip.mp4", 1000, 1000);
        grantStorage();
        MainActivity activity = startFromLauncher();

        // Only the file is renamed: it stays in the "clip" folder and keeps its .mp4 extension.
        SweetAlertDialog dialog = rename(activity, 0, "holiday");

        File renamed = new File(file.getParentFile(), "holiday.mp4");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("holiday"), shownTitles(activity));
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        assertEquals(List.of(renamed.getAbsolutePath()), storePaths());
        // Playing, searching and deleting all use the new path, so the list item itself was
        // updated and not just its title.
        click(itemView(activity, 0));
        assertPlayerStarted(activity, renamed.getAbsolutePath(), 1, "holiday");
        search(activity, "HOLI");
        assertEquals(List.of("holiday"), shownTitles(activity));
        pickItemAction(activity, 0, R.id.delete_video);
        press(latestSweetDialog(), CONFIRM);
        assertFalse(renamed.exists());
        assertEquals(List.of(), storePaths());
    }

    @Test
    public void renameRejectsBadNamesAndKeepsTheDialog() throws Exception {
        File file = addVideo("clip.mp4", 1000, 1000);
        addVideo("taken.mp4", 500, 1000);
        grantStorage();
        MainActivity activity = startFromLauncher();

        // A blank name and the current name both get the same prompt.
        SweetAlertDialog dialog = rename(activity, 0, " ");
        assertEquals("Please enter a new video name", ShadowToast.getTextOfLatestToast());
        confirmName(dialog, "clip");
        assertEquals("Please enter a new video name", ShadowToast.getTextOfLatestToast());
        // A name used by another video is refused with that name in the message.
        confirmName(dialog, "taken");
        assertEquals("A video already has this name: taken", ShadowToast.getTextOfLatestToast());
        // Deleting the source file makes the file rename itself fail, which reaches the last error
        // path.
        assertTrue(file.delete());
        confirmName(dialog, "fresh");
        assertEquals("Cannot rename the video", ShadowToast.getTextOfLatestToast());

        // The dialog stays open after each refusal, and the list is unchanged: clip (1000) before
        // taken (500).
        assertTrue(dialog.isShowing());
        assertEquals(List.of("clip", "taken"), shownTitles(activity));
    }

    @Test
    public void sideMenuItemsDoTheirJobs() throws Exception {
        grantStorage();
        MainActivity activity = startFromLauncher();
        // The binding gives direct access to each side-menu item's clickable view.
        ActivityMainBinding menu = activity.getViewDataBinding();
        ShadowActivity shadow = shadowOf(activity);

        click(menu.navMenuItemUpdatePro.menuItem);
        assertEquals("Not supported yet", ShadowToast.getTextOfLatestToast());

        click(menu.navMenuItemVideoLink.menuItem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText link = dialog.findViewById(R.id.video_link);
        // Pasting from an empty clipboard shows a toast and leaves the field empty.
        click(dialog.findViewById(R.id.quick_paste_button));
        assertEquals("The clipboard is empty", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://127.0.0.1/v.mp4"));
        click(dialog.findViewById(R.id.quick_paste_button));
        assertEquals("http://127.0.0.1/v.mp4", link.getText().toString());
        // Reset clears the pasted link, so the positive button meets an empty field, shows a toast
        // and keeps the dialog open.
        click(dialog.findViewById(R.id.reset_button));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Please enter a video link", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.quick_paste_button));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // A typed link starts the player as type 2 with no name extra.
        assertPlayerStarted(activity, "http://127.0.0.1/v.mp4", 2, null);

        // The share text must include the store details path for this package.
        String store = "details?id=" + mApp.getPackageName();
        click(menu.navMenuItemShareFriend.menuItem);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).contains(store));
        click(menu.navMenuItemContactUs.menuItem);
        assertEquals("mailto", shadow.getNextStartedActivity().getData().getScheme());
        click(menu.navMenuItemPolicy.menuItem);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        // Registers a browser only for the web store URL. checkActivities then makes startActivity
        // fail for any intent nothing resolves.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/" + store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(mApp).checkActivities(true);
        // With no mail handler, contact-us now fails and shows a toast instead of starting an
        // activity.
        click(menu.navMenuItemContactUs.menuItem);
        assertEquals("Cannot do this right now", ShadowToast.getTextOfLatestToast());
        // Rate-us opens the web store page, which does resolve, and records in DataManager that
        // rating is done.
        click(menu.navMenuItemRateUs.menuItem);
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());
        assertTrue(DataManager.getInstance(mApp).checkRatingUsDone());
    }
}
