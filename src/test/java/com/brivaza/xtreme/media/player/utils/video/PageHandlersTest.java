/*
 * Runs the Facebook and Instagram handlers on HTML pages served by LocalSite on loopback and
 * records every listener call as text. A call heard off the main thread is recorded with a suffix.
 * Each run serves its page at a new path, starts the handler, and idles the main looper until a
 * non-progress entry arrives. Each test compares the whole sequence of entries, so an extra
 * progress step or an off-thread call fails it.
 */
package com.brivaza.xtreme.media.player.utils.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.brivaza.xtreme.media.player.listener.OnVideoLoaderListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Facebook and Instagram handlers run on pages served here, as the sites cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class PageHandlersTest {
    private LocalSite mSite;
    /**
     * Makes each page path unique, because HttpServer throws when a context is created twice for
     * the same path on one server.
     */
    private int mPages;
    /**
     * A copy-on-write list, because handler threads may add entries while the test thread reads it
     * inside until.
     */
    private final List<String> mHeard = new CopyOnWriteArrayList<>();

    private final OnVideoLoaderListener mListener = new OnVideoLoaderListener() {
        @Override
        public void onError(String message) {
            hear(message);
        }

        @Override
        public void onProgressChange(int progress) {
            hear(progress + " %");
        }

        @Override
        public void onComplete() {
            hear("complete");
        }

        @Override
        public void setLength(long length) {
        }
    };

    /** The player acts on these calls on screen, so they must come on the main thread. */
    private void hear(String what) {
        // The suffix makes such an entry differ from every expected string, so the assertion
        // fails.
        mHeard.add(Looper.myLooper() == Looper.getMainLooper() ? what : what + " off the main thread");
    }

    @Before
    public void setUp() throws Exception {
        mSite = new LocalSite();
    }

    @After
    public void tearDown() {
        mSite.close();
    }

    /** Runs handler on a page with the given html and returns what its listener heard. */
    private List<String> run(BaseVideoHandler handler, String type, String html) throws Exception {
        // The handlers are shared instances reused across runs, so the list is emptied to hold
        // only this run's calls.
        mHeard.clear();
        handler.setUrlTarget(RuntimeEnvironment.getApplication(), type, mSite.put("/page" + ++mPages, html), mListener);
        handler.startHandleUrl();
        // Progress entries all contain "%", so this stops at the first "complete" or error
        // message.
        LocalSite.until(() -> mHeard.stream().anyMatch(heard -> !heard.contains("%")));
        // The copy keeps calls that arrive after the wait from changing the returned list.
        return List.copyOf(mHeard);
    }

    @Test
    public void facebookTakesSdSourceAloneOrReportsPageWithoutVideo() throws Exception {
        FacebookVideoHandler facebook = FacebookVideoHandler.getInstance();

        assertEquals(List.of("0 %", "20 %", "40 %", "60 %", "80 %", "100 %", "complete"),
                run(facebook, "VIDEO Facebook", "<html><script>{sd_src:\"http://127.0.0.1/sd.mp4\",x:1}</script></html>"));
        assertEquals("http://127.0.0.1/sd.mp4", facebook.getOutputUrl());
        assertNull(facebook.getHDUrl());

        // Without a source, progress stops at 80 and the handler reports the common error.
        assertEquals(List.of("0 %", "20 %", "40 %", "60 %", "80 %", "COMMON_ERROR_OCCURRED"),
                run(facebook, "VIDEO Facebook", "<html><p>no video here</p></html>"));
    }

    @Test
    public void instagramTakesSecureVideoUrlOrReportsItsAbsence() throws Exception {
        InstagramVideoHandler instagram = InstagramVideoHandler.getInstance();

        assertEquals(List.of("0 %", "50 %", "100 %", "complete"), run(instagram, "VIDEO Instagram",
                "<html>\n<meta property=\"og:video:secure_url\" content=\"https://cdn.test/v/clip.mp4\" />\n</html>"));
        assertEquals("https://cdn.test/v/clip.mp4", instagram.getOutputUrl());

        // The page has og:image but no secure video url, so the handler stops after 50 and reports
        // the error.
        assertEquals(List.of("0 %", "50 %", "COMMON_ERROR_OCCURRED"),
                run(instagram, "VIDEO Instagram", "<html>\n<meta property=\"og:image\" content=\"https://cdn.test/a.jpg\" />\n</html>"));
    }
}
