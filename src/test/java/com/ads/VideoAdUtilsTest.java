/*
 * Tests the rewarded video helper on the game screen. The first play only loads; a later play
 * shows the video, grants the reward, records events and reloads. Every failure path schedules a
 * reload about five seconds later. Loads are counted by the "VideoAd onAdSuccess" log line.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daidai.jieya.CusActivity;
import com.daidai.jieya.Fresh;
import com.daidai.jieya.MyLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoAdUtilsTest {
    private final VideoAdUtils video = VideoAdUtils.Instance;
    private CusActivity game;

    @Before
    public void onTheGameScreen() {
        game = Fresh.game();
    }

    private static long loads() {
        return ShadowLog.getLogsForTag(MyLog.TAG).stream().filter(l -> l.msg.equals("VideoAd onAdSuccess")).count();
    }

    @Test
    public void playLoadsFirstThenShowsRewardsAndReloads() {
        // With nothing loaded, playVideo returns false, keeps the reason empty and starts a load.
        assertFalse(video.playVideo("revive"));
        assertEquals("", video.mCurReason);
        Fresh.idle(0);
        assertEquals(1, loads());

        assertTrue(video.playVideo("revive"));
        assertEquals("revive", video.mCurReason);
        Fresh.idle(0);
        assertTrue(game.hasVideoReward);
        assertEquals(1, Fresh.events(21000));
        // The reload after the reward lands after 540 ms but by 580 ms, so the counts differ
        // across that window.
        Fresh.idle(540);
        assertEquals(1, loads());
        Fresh.idle(40);
        assertEquals(2, loads());

        // A click records event 22000 once.
        video.onAdClick(0);
        assertEquals(1, Fresh.events(22000));
    }

    @Test
    public void failuresReloadAfterFiveSeconds() {
        // Leaving this slot unfilled makes the first load fail.
        System.setProperty("mobad.nofill", "YOUR_REWARD_VIDEO_AD_POS_ID");
        assertFalse(video.playVideo("revive"));
        Fresh.idle(0);
        System.clearProperty("mobad.nofill");
        // The failed load above has already scheduled its reload, so its failure is a no-op here.
        Runnable[] failures = {() -> { }, () -> video.onVideoPlayError("error"), video::onLandingPageClose};
        for (Runnable failure : failures) {
            long before = loads();
            failure.run();
            // Each failure reloads after more than 4950 ms and by 4970 ms; the first, empty entry
            // only waits for the reload already scheduled.
            Fresh.idle(4950);
            assertEquals(before, loads());
            Fresh.idle(20);
            assertEquals(before + 1, loads());
        }
        // Once loads fill again, playing succeeds.
        assertTrue(video.playVideo("revive"));
    }
}
