/*
 * Tests the auto-refreshing bottom banner on the game screen. It covers a native ad filling its
 * texts and images, and the fallback from 896624 to 896626 and then to the classic banner. It
 * checks that a hide sticks even when a load arrives later, and that refresh counting advances
 * only while the banner shows. Loads are counted by the "===> showBanner" log line, and text is
 * read from the banner's parent view.
 */
package com.ads.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AutoRefreshBannerTest {
    private AutoRefreshBanner banner;
    private ViewGroup content;

    @Before
    public void onTheGameScreen() {
        content = Fresh.game().findViewById(android.R.id.content);
        banner = AdMgr.INSTANCE.getAutoRefreshBanner();
    }

    private String text(int id) {
        return ((TextView) banner.getBannerParentView().findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 100 times, 20 ms apart, about two seconds in all, advancing time each round so
     * the bitmap App.showImage posts from its worker thread can be set.
     */
    private static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            Fresh.idle(0);
        }
    }

    /**
     * Counts ad containers directly under the content view, to prove a refresh reuses the
     * container rather than adding another.
     */
    private int containers() {
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.native_ad_container) count++;
        }
        return count;
    }

    private static long loads() {
        return ShadowLog.getLogsForTag(MyLog.TAG).stream().filter(l -> l.msg.equals("===> showBanner")).count();
    }

    @Test
    public void nativeAdFillsTheBannerWithItsImages() throws Exception {
        // A 4x4 PNG in a temp file gives both image views a real image to decode through a file
        // URL.
        File png = File.createTempFile("adimage", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        System.setProperty("mobad.img", png.toURI().toString());
        banner.show();
        Fresh.idle(0);
        View container = banner.getBannerParentView();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Ad 896624", text(R.id.title_tv));
        assertEquals("About ad 896624", text(R.id.desc_tv));
        assertEquals("Open 896624", text(R.id.click_bn));
        View re2 = container.findViewById(R.id.re2);
        // Outside crazy mode the content's top margin is Strategy.normalHeight dp.
        assertEquals(AndroidUtils.dp2px(Strategy.normalHeight), ((ViewGroup.MarginLayoutParams) re2.getLayoutParams()).topMargin);
        for (int id : new int[]{R.id.img_iv, R.id.logo_iv}) {
            ImageView image = container.findViewById(id);
            awaitImage(image);
            assertNotNull(image.getDrawable());
        }

        // With a one-second refresh time, a single tick reloads; in crazy mode the margin becomes
        // crazyHeight dp, and the one container is reused.
        Strategy.isCrazyAd = true;
        App.instance().serverCfg.bannerRefreshTime = 1;
        banner.tick();
        Fresh.idle(0);
        assertEquals(AndroidUtils.dp2px(Strategy.crazyHeight), ((ViewGroup.MarginLayoutParams) re2.getLayoutParams()).topMargin);
        assertEquals(1, containers());

        // hide and show only toggle the visibility of the same container.
        banner.hide();
        assertEquals(View.GONE, container.getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The close icon hides the banner; the container and the click button each still count as
        // ad clicks and set adClicked.
        container.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, container.getVisibility());
        for (View clickable : new View[]{container, container.findViewById(R.id.click_bn)}) {
            App.instance().adClicked = false;
            clickable.performClick();
            assertTrue(App.instance().adClicked);
        }
    }

    @Test
    public void failuresFallBackToTheSecondNativeThenTheClassicBanner() {
        // With 896624 unfilled, 896626 fills the same parent view.
        System.setProperty("mobad.nofill", "896624");
        banner.show();
        Fresh.idle(0);
        assertEquals("Ad 896626", text(R.id.title_tv));
        assertSame(banner.getBannerParentView(), banner.getCurAdView());

        // Two ticks with both native slots unfilled switch to the classic banner: the native
        // parent is hidden and the classic view sits at the bottom of the content as its second
        // child.
        System.setProperty("mobad.nofill", "896624,896626");
        App.instance().serverCfg.bannerRefreshTime = 1;
        for (int i = 0; i < 2; i++) {
            banner.tick();
            Fresh.idle(0);
        }
        View classic = banner.getDefaultBannerView();
        assertSame(classic, banner.getCurAdView());
        assertEquals(View.GONE, banner.getBannerParentView().getVisibility());
        assertSame(content, classic.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) classic.getLayoutParams()).gravity);
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void adsArrivingAfterHideStayHidden() {
        // A load that completes after hide does not make the banner visible; show then reveals it.
        banner.show();
        banner.hide();
        Fresh.idle(0);
        assertEquals(View.GONE, banner.getBannerParentView().getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, banner.getBannerParentView().getVisibility());

        System.setProperty("mobad.nofill", "896624,896626");
        App.instance().serverCfg.bannerRefreshTime = 1;
        for (int i = 0; i < 3; i++) {
            banner.tick();
            // Hiding before the third tick's load completes keeps the classic banner gone until
            // show is called.
            if (i == 2) banner.hide();
            Fresh.idle(0);
        }
        assertEquals(View.GONE, banner.getDefaultBannerView().getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, banner.getDefaultBannerView().getVisibility());
    }

    @Test
    public void tickCountsOnlyWhileShowing() {
        // With a refresh time of 3, ticks while hidden do not count; after show, the third tick
        // brings the second load.
        App.instance().serverCfg.bannerRefreshTime = 3;
        banner.show();
        Fresh.idle(0);
        banner.hide();
        for (int i = 0; i < 5; i++) banner.tick();
        assertEquals(1, loads());
        banner.show();
        banner.tick();
        banner.tick();
        assertEquals(1, loads());
        banner.tick();
        assertEquals(2, loads());
    }

    @Test
    public void unreadableImageLeavesTheViewEmpty() throws Exception {
        ImageView view = new ImageView(App.instance());
        // A missing file makes openStream throw, so the failure is logged and the view keeps no
        // drawable.
        App.showImage("file:///no/such/image.png", view);
        awaitImage(view);
        assertNull(view.getDrawable());
        assertTrue(ShadowLog.getLogsForTag(MyLog.TAG).stream().anyMatch(l -> l.msg.startsWith("showImage failed")));
    }
}
