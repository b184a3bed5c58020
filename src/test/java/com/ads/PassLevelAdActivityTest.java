/*
 * Robolectric tests of the splash ad screen shown between levels: which views start hidden, when
 * it hands over to the game screen, and that it leaves only once. Each test starts from a fresh
 * app with the ad SDK initialised, as after consent. It then advances time with Fresh.idle and
 * inspects the next activity the screen started.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.daidai.jieya.App;
import com.daidai.jieya.CusActivity;
import com.daidai.jieya.Fresh;
import com.daidai.jieya.R;
import com.heytap.msp.mobad.api.ad.LandSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class PassLevelAdActivityTest {

    @Before
    public void consented() {
        Fresh.app();
        App.instance().forceInitAd();
    }

    /**
     * Advances time by millis and returns the activity started meanwhile, or null; Robolectric
     * hands out each started intent once, so a later call only sees newer starts.
     */
    private static Intent idleFor(PassLevelAdActivity activity, long millis) {
        Fresh.idle(millis);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shownAdIsCountedAndDismissLeavesForTheGame() {
        PassLevelAdActivity activity = Robolectric.buildActivity(PassLevelAdActivity.class).setup().get();
        // Before time has advanced, none of these ad views is visible yet.
        int[] ids = {R.id.tv_recommand, R.id.iv_adlogo, R.id.ivBigImg, R.id.desc_tv, R.id.click_bn, R.id.sp_skip, R.id.bottom};
        for (int id : ids) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        // Nothing leaves at once; the game starts only after the splash's SHOW_MILLIS have passed.
        assertNull(idleFor(activity, 0));

        Intent game = idleFor(activity, LandSplashAd.SHOW_MILLIS);
        assertEquals(CusActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The splash event recorded at show is counted when the game screen starts.
        Robolectric.buildActivity(CusActivity.class, game).setup();
        assertEquals(1, activity.getSharedPreferences("ocpxeve", 0).getInt("E11000", 0));
    }

    @Test
    public void onlyTheTwoArgumentFailureLeaves() {
        PassLevelAdActivity shown = Robolectric.buildActivity(PassLevelAdActivity.class).setup().get();
        // The one-argument failure callback is ignored: the screen neither finishes nor starts
        // another activity.
        shown.mListener.onAdFailed("old failure");
        assertFalse(shown.isFinishing());
        assertNull(idleFor(shown, 0));

        // Naming the splash slot in mobad.nofill makes its load fail, and that failure sends the
        // player to the game without waiting.
        System.setProperty("mobad.nofill", "YOUR_SPLASH_AD_POS_ID");
        PassLevelAdActivity unfilled = Robolectric.buildActivity(PassLevelAdActivity.class).setup().get();
        assertEquals(CusActivity.class.getName(), idleFor(unfilled, 0).getComponent().getClassName());
        assertTrue(unfilled.isFinishing());
    }

    @Test
    public void dismissWhilePausedWaitsForResumeAndLeavesOnce() {
        ActivityController<PassLevelAdActivity> controller = Robolectric.buildActivity(PassLevelAdActivity.class).setup();
        PassLevelAdActivity activity = controller.get();
        // While paused, the finished splash neither starts the game nor finishes; leaving is held
        // back until resume.
        controller.pause();
        assertNull(idleFor(activity, LandSplashAd.SHOW_MILLIS));
        assertFalse(activity.isFinishing());

        controller.resume();
        assertEquals(CusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Dismiss and failure callbacks that arrive after leaving start nothing more, so the game
        // is entered only once.
        activity.mListener.onAdDismissed();
        activity.mListener.onAdFailed(1, "late");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
