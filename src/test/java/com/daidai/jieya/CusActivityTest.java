/*
 * Tests that the game screen registers itself, stores its EActive count, ticks the shared banner
 * once a second while alive, stops ticking after destroy, and is declared singleTask. Ticks are
 * observed through whether a banner marked showing has loaded its first ad.
 */
package com.daidai.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.ads.v2.AdMgr;
import com.ads.v2.AutoRefreshBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CusActivityTest {

    @Before
    public void consented() {
        Fresh.app();
        App.instance().forceInitAd();
    }

    /**
     * Installs a new banner already marked showing, so ticks count toward its refresh time without
     * a show call.
     */
    private static AutoRefreshBanner showingBanner() {
        AutoRefreshBanner banner = new AutoRefreshBanner();
        banner.setShowing(true);
        AdMgr.INSTANCE.setAutoRefreshBanner(banner);
        return banner;
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void ticksTheBannerOnceASecondWhileItLives() throws Exception {
        App.instance().serverCfg.bannerRefreshTime = 2;
        AutoRefreshBanner banner = showingBanner();
        ActivityController<CusActivity> controller = Robolectric.buildActivity(CusActivity.class).setup();
        assertSame(controller.get(), CusActivity.instance());
        assertEquals(1, controller.get().getSharedPreferences("ocpxeve", 0).getInt("EActive", 0));

        // After one second the single tick has not yet reached the refresh time of 2.
        idleSeconds(1);
        assertNull(banner.getBanner1());
        idleSeconds(1);
        // The second tick reached the refresh time and loaded the banner.
        assertNotNull(banner.getBanner1());

        // After destroy, five seconds pass without any tick reaching the newly installed banner.
        controller.pause().stop().destroy();
        AutoRefreshBanner after = showingBanner();
        idleSeconds(5);
        assertNull(after.getBanner1());

        // The manifest declares singleTask, so a launch of the game screen reuses the instance in
        // its task instead of stacking a new one.
        ActivityInfo info = controller.get().getPackageManager()
                .getActivityInfo(new ComponentName(controller.get(), CusActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }
}
