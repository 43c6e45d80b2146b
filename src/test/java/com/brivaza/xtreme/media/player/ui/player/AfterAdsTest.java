/*
 * Checks under Robolectric how the player hands off to the after-ad screen and how it gets control
 * back. playerAfterAd starts PlayerActivity on a small local file. It waits for the player view to
 * keep the screen on, pauses the activity and waits for that flag to clear, then calls
 * gotoAfterAdsActivity. startAfterAd checks that this launched AfterAdsActivity for a result under
 * the player's request code, and builds that activity from the recorded intent. Both tests expect
 * the screen to finish with RESULT_OK and an int extra "result" of 1, whether it gets there by its
 * countdown or by its button.
 */
package com.brivaza.xtreme.media.player.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.ui.ads.AfterAdsActivity;
import com.brivaza.xtreme.media.player.utils.video.LocalSite;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AfterAdsTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** The player, playing a local file, sends its closed ad on to the after-ad screen. */
    private ActivityController<PlayerActivity> playerAfterAd() throws Exception {
        // The file gets 1024 zero bytes, so the path sent as the link names a real, non-empty
        // file.
        File file = mFolder.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("VIDEO_LINK_EXTRA", file.getAbsolutePath())
                .putExtra("VIDEO_TYPE_EXTRA", 1)
                .putExtra("VIDEO_NAME_EXTRA", "clip");
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        View playerView = player.get().findViewById(R.id.player_view_exo_player);
        // Keep-screen-on on the player view is the test's sign that playback has started. The
        // pause must come after it, and the ad step comes only once the pause has cleared the
        // flag.
        LocalSite.until(playerView::getKeepScreenOn);
        player.pause();
        LocalSite.until(() -> !playerView.getKeepScreenOn());
        player.get().gotoAfterAdsActivity();
        return player;
    }

    private static AfterAdsActivity startAfterAd(ShadowActivity.IntentForResult started) {
        // The launch must be a for-result start under the player's own request code; a plain
        // startActivity would not show up here.
        assertEquals(PlayerActivity.LAUNCH_AFTER_ADS_ACTIVITY, started.requestCode);
        assertEquals(AfterAdsActivity.class.getName(), started.intent.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so its countdown is
        // already running when it is returned.
        return Robolectric.buildActivity(AfterAdsActivity.class, started.intent).setup().get();
    }

    @Test
    public void countsDownThenResumesThePlayer() throws Exception {
        ActivityController<PlayerActivity> player = playerAfterAd();
        // This yields the launch that gotoAfterAdsActivity recorded. Its intent is kept so the
        // result can later be delivered back against that same request.
        ShadowActivity.IntentForResult started = shadowOf(player.get()).getNextStartedActivityForResult();
        AfterAdsActivity afterAd = startAfterAd(started);
        TextView backText = afterAd.findViewById(R.id.back_button);
        String back = afterAd.getString(R.string.back_text);

        // The label starts at "3s" and is polled down through "2s" and "1s". LocalSite.until waits
        // on each state in turn, so the checks follow the timer's own pace.
        assertEquals(back + " 3s", backText.getText().toString());
        LocalSite.until(() -> backText.getText().toString().equals(back + " 2s"));
        LocalSite.until(() -> backText.getText().toString().equals(back + " 1s"));
        LocalSite.until(afterAd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(afterAd).getResultCode());
        Intent result = shadowOf(afterAd).getResultIntent();
        assertEquals(1, result.getIntExtra("result", 0));

        // The result goes back through the player's shadow with the original intent. The test then
        // expects keep-screen-on to return, which means the player is running again.
        shadowOf(player.get()).receiveResult(started.intent, Activity.RESULT_OK, result);
        LocalSite.until(player.get().findViewById(R.id.player_view_exo_player)::getKeepScreenOn);
    }

    @Test
    public void itsButtonReturnsAtOnce() throws Exception {
        ActivityController<PlayerActivity> player = playerAfterAd();
        AfterAdsActivity afterAd = startAfterAd(shadowOf(player.get()).getNextStartedActivityForResult());

        // The button skips the rest of the countdown. The activity is finishing right after the
        // click, with the same result code and extra that the countdown gives.
        afterAd.findViewById(R.id.back_to_player_button).performClick();

        assertTrue(afterAd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(afterAd).getResultCode());
        assertEquals(1, shadowOf(afterAd).getResultIntent().getIntExtra("result", 0));
    }
}
