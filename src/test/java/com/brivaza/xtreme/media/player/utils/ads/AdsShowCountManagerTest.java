/*
 * Checks AdsShowCountManager's per-kind counters through its getInstance, check and increase
 * calls. The playOffline helper fetches the instance again on every pass, so its expected pattern
 * also shows that counts are kept across getInstance calls.
 */
package com.brivaza.xtreme.media.player.utils.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsShowCountManagerTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Checks, then counts, n offline plays; returns which of them were ad turns. */
    private List<Boolean> playOffline(int n) {
        List<Boolean> turns = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            AdsShowCountManager manager = AdsShowCountManager.getInstance(mContext);
            turns.add(manager.checkShowAdsForOfflineVideo());
            manager.increaseCountForOfflineVideo();
        }
        return turns;
    }

    @Test
    public void everyThirdActionIsAnAdTurnAndTheCountIsKeptAcrossInstances() {
        // Checks see counts 0,1,2,0,1,2 because each increase follows its check, so the third and
        // sixth checks are the ad turns.
        assertEquals(List.of(false, false, true, false, false, true), playOffline(6));
    }

    @Test
    public void checkingAloneDoesNotCount() {
        AdsShowCountManager manager = AdsShowCountManager.getInstance(mContext);
        playOffline(2);
        // After two plays the check gives true, and a second check still gives true because
        // checking does not increase the count.
        assertEquals(true, manager.checkShowAdsForOfflineVideo());
        assertEquals(true, manager.checkShowAdsForOfflineVideo());
    }

    @Test
    public void eachKindIsCountedApart() {
        AdsShowCountManager manager = AdsShowCountManager.getInstance(mContext);
        playOffline(2);
        manager.increaseCountForDownloadVideo();
        assertEquals(false, manager.checkShowAdsForOpenOnlineVideo());
        assertEquals(false, manager.checkShowAdsForDownloadVideo());
        manager.increaseCountForOpenOnlineVideo();
        manager.increaseCountForOpenOnlineVideo();
        // Online is now 2, like offline, so both give true, while download stays at 1 and gives
        // false.
        assertEquals(true, manager.checkShowAdsForOpenOnlineVideo());
        assertEquals(true, manager.checkShowAdsForOfflineVideo());
        assertEquals(false, manager.checkShowAdsForDownloadVideo());
    }
}
