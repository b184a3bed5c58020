/*
 * Tests the ad manager's dialog, single-dialog, interstitial and big-banner placements on the game
 * screen. Slots named in the mobad.nofill property fail to fill, and mobad.video makes a slot's ad
 * a video. The tests drive each fallback: the dialog goes from 896634 to 896638 and then to the
 * system interstitial, and the big banner takes its second slot when 430853 is unfilled. Results
 * are checked by title text, visibility, event counts and MyLog lines.
 */
package com.ads.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daidai.jieya.AndroidUtils;
import com.daidai.jieya.App;
import com.daidai.jieya.Fresh;
import com.daidai.jieya.MyLog;
import com.daidai.jieya.R;
import com.daidai.jieya.Strategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {
    private final AdMgr ads = AdMgr.INSTANCE;

    @Before
    public void onTheGameScreen() {
        Fresh.game();
    }

    private static String title(View parent) {
        return ((TextView) parent.findViewById(R.id.title_tv)).getText().toString();
    }

    /** The close button on the side the layout picked: exactly one side shows. */
    private View closeButton(View container) {
        View left = container.findViewById(R.id.left_closeLayout);
        View right = container.findViewById(R.id.right_closeLayout);
        // The XOR holds only when exactly one side is visible.
        assertTrue(left.getVisibility() == View.VISIBLE ^ right.getVisibility() == View.VISIBLE);
        return left.getVisibility() == View.VISIBLE
                ? left.findViewById(R.id.left_close_iv) : right.findViewById(R.id.right_close_iv);
    }

    /**
     * Matches a whole log line, not a prefix.
     */
    private static boolean logged(String line) {
        return ShadowLog.getLogsForTag(MyLog.TAG).stream().anyMatch(l -> l.msg.equals(line));
    }

    @Test
    public void dialogAdLaysOutClicksAndCloses() {
        // The banner is shown first so the test can check that opening the dialog hides it.
        ads.getAutoRefreshBanner().show();
        ads.showDialogAd();
        Fresh.idle(0);
        View container = ads.getDialogAdParentView().findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, ads.getAutoRefreshBanner().getBannerParentView().getVisibility());
        assertEquals("Ad 896634", title(container));
        assertEquals(View.VISIBLE, container.findViewById(R.id.ivBigImg).getVisibility());
        // The dialog's show is counted once as event 31000.
        assertEquals(1, Fresh.events(31000));
        View close = closeButton(container);
        // Outside crazy mode the close button is scaled to 0.7, not by the server's crazy rate.
        assertEquals(0.7f, close.getScaleX(), 0f);
        close.performClick();
        assertEquals(View.GONE, container.getVisibility());

        // Each pass makes the dialog a video ad and clicks one of two targets; either click sets
        // adClicked and closes the dialog, giving two 32000 events in all.
        System.setProperty("mobad.video", "896634");
        for (int id : new int[]{R.id.ad_box_new, R.id.click_bn}) {
            App.instance().adClicked = false;
            ads.showDialogAd();
            Fresh.idle(0);
            container = ads.getDialogAdParentView().findViewById(R.id.native_ad_container);
            assertEquals(View.VISIBLE, container.findViewById(R.id.video_container).getVisibility());
            container.findViewById(id).performClick();
            assertTrue(App.instance().adClicked);
            assertEquals(View.GONE, container.getVisibility());
        }
        assertEquals(2, Fresh.events(32000));

        ads.showBigBanner();
        Fresh.idle(0);
        assertEquals(View.VISIBLE, ads.getBigBannerParentView().getVisibility());
        // hideDialogAd also hides the big banner shown beneath it.
        ads.hideDialogAd();
        assertEquals(View.GONE, ads.getDialogAdParentView().getVisibility());
        assertEquals(View.GONE, ads.getBigBannerParentView().getVisibility());
    }

    @Test
    public void crazyModeHoldsTheCloseButtonBack() {
        // In crazy mode the close button is shrunk by serverCfg's rate, its layout is transparent
        // and it has no click listener until crazyAdsXDelayTime seconds pass; the default of 3
        // means 3000 ms.
        Strategy.isCrazyAd = true;
        ads.showDialogAd();
        Fresh.idle(0);
        View container = ads.getDialogAdParentView().findViewById(R.id.native_ad_container);
        View close = closeButton(container);
        View closeLayout = (View) close.getParent();
        assertEquals(App.instance().serverCfg.crazyAdsCpAdsXScaleRate, close.getScaleX(), 0f);
        assertEquals(0f, closeLayout.getAlpha(), 0f);
        assertFalse(close.hasOnClickListeners());
        Fresh.idle(App.instance().serverCfg.crazyAdsXDelayTime * 1000L);
        assertEquals(1f, closeLayout.getAlpha(), 0f);
        close.performClick();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void dialogFallsBackToTheSecondSlotThenTheInterstitial() {
        // An unfilled interstitial requested directly logs the system-interstitial failure line.
        System.setProperty("mobad.nofill", "YOUR_INTERSTITIAL_AD_POS_ID");
        ads.showInterstitialAd();
        Fresh.idle(0);
        assertTrue(logged("显示系统插屏失败...."));
        ShadowLog.clear();

        System.setProperty("mobad.nofill", "896634");
        ads.showDialogAd();
        Fresh.idle(0);
        assertEquals("Ad 896638", title(ads.getDialogAdParentView()));

        // With both dialog slots and the interstitial unfilled, the manager records DialogAdFail
        // as its reason, and the failure is logged by MyInterstitialAd's listener rather than the
        // direct-call line.
        System.setProperty("mobad.nofill", "896634,896638,YOUR_INTERSTITIAL_AD_POS_ID");
        ads.showDialogAd();
        Fresh.idle(0);
        assertEquals(InterAdReason.DialogAdFail, ads.getShowInterAdReason());
        assertTrue(logged("MyInterstitialAd onAdFailed. code:40001,msg:no fill for YOUR_INTERSTITIAL_AD_POS_ID"));
        assertFalse(logged("显示系统插屏失败...."));

        System.clearProperty("mobad.nofill");
        ads.showInterstitialAd();
        Fresh.idle(0);
        assertTrue(logged("MyInterstitialAd onAdShow"));
    }

    @Test
    public void singleDialogStoresItsAdUntilLaidOut() {
        // With 896634 unfilled, only the second slot's data is stored, and nothing is added to the
        // parent until layout is called.
        System.setProperty("mobad.nofill", "896634");
        ads.showSingleDialog();
        Fresh.idle(0);
        ViewGroup parent = ads.getSDialogAdParentView();
        assertEquals(0, parent.getChildCount());
        assertNull(ads.getSDialogAd1Data());
        // Laying out the same stored data twice shows it again after a hide, so the data outlives
        // hideSingleDialogAd.
        for (int i = 0; i < 2; i++) {
            SingleDialogAdLayout.INSTANCE.layout(ads.getSDialogAd2Data());
            assertEquals(View.VISIBLE, parent.getVisibility());
            assertEquals("Ad 896638", title(parent));
            ads.hideSingleDialogAd();
            assertEquals(View.GONE, parent.getVisibility());
        }
    }

    /**
     * Checks that the big banner stays hidden until time advances, then shows at heightDp in
     * pixels, and hides again.
     */
    private void assertBigBanner(int heightDp) {
        ads.showBigBanner();
        View container = ads.getBigBannerParentView();
        assertEquals(View.GONE, container.getVisibility());
        Fresh.idle(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(AndroidUtils.dp2px(heightDp), container.getLayoutParams().height);
        ads.hideBigBanner();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bigBannerOnASmallPhoneFallsBackToTheSecondSlot() {
        // The default test screen's smallest width is under 360dp, so the small 90dp layout is
        // used.
        assertTrue(App.instance().bSmallPhone);
        System.setProperty("mobad.nofill", "430853");
        assertBigBanner(90);
        // The unfilled first slot leaves no stored data.
        assertNull(ads.getBigBanner1Data());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void bigBannerOnALargerPhone() {
        // The w411dp qualifier gives a smallest width of 411dp, above 360, so the 120dp layout is
        // used.
        assertFalse(App.instance().bSmallPhone);
        assertBigBanner(120);
    }
}
