/*
 * Checks that tapping the rate-us item in MainActivity's side menu marks the rating as done, and
 * that a PlayerActivity opened afterwards holds no rating timer. setUp writes a clip into a
 * temporary folder, serves it through LinkServiceServer and puts the device on Wi-Fi. Each play
 * builds the player with the served link, waits until its content view shows, and reads the
 * private timer field by reflection. tearDown stops the server.
 */
package com.brivaza.xtreme.media.player.ui.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.data.DataManager;
import com.brivaza.xtreme.media.player.ui.main.MainActivity;
import com.brivaza.xtreme.media.player.utils.video.LocalSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubs.LinkServiceServer;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private final Context mContext = RuntimeEnvironment.getApplication();
    private LinkServiceServer mServer;

    @Before
    public void setUp() throws Exception {
        // 1024 zero bytes, which the server sends unchanged with type video/mp4.
        try (FileOutputStream out = new FileOutputStream(mFolder.newFile("clip.mp4"))) {
            out.write(new byte[1024]);
        }
        // start() binds a free loopback port, so videoUrl can only be built after this call.
        mServer = new LinkServiceServer(mFolder.getRoot()).start();
        LocalSite.useWifi(mContext);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Plays a link until the video shows; returns the player's pending rating timer. */
    private Object ratingTimerAfterPlayingALink() throws Exception {
        Intent intent = new Intent(mContext, PlayerActivity.class)
                .putExtra("VIDEO_LINK_EXTRA", mServer.videoUrl("clip.mp4"))
                .putExtra("VIDEO_TYPE_EXTRA", 2);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        View content = player.findViewById(R.id.player_view_type_content);
        // until idles the main looper up to 500 times, 20 ms apart, and throws AssertionError
        // after about 10 s.
        LocalSite.until(() -> content.getVisibility() == View.VISIBLE);
        Field timer = PlayerActivity.class.getDeclaredField("mTimerForRatingUs");
        timer.setAccessible(true);
        return timer.get(player);
    }

    @Test
    public void ratingFromTheSideMenuStopsThePlayersRatingPrompt() throws Exception {
        // The first play proves a timer exists while rating is not done, so the later null comes
        // from the menu click.
        assertNotNull(ratingTimerAfterPlayingALink());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checked before the click so that the true read afterwards is known to come from the
        // click.
        assertFalse(DataManager.getInstance(mContext).checkRatingUsDone());
        main.findViewById(R.id.nav_menu_item_rate_us).performClick();
        assertTrue(DataManager.getInstance(mContext).checkRatingUsDone());

        assertNull(ratingTimerAfterPlayingALink());
    }
}
