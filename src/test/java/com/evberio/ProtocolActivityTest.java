/*
 * Tests the consent screen from a fresh start: links are blue and open their texts, agreeing with
 * the box checked stores both answers and starts Umeng so the next launch skips the dialog,
 * agreeing unchecked stores only the agreement, disagreeing exits, and the font scale is pinned at
 * one. Answers are read from the shared_info preferences, and started screens from the intents
 * Robolectric records.
 */
package com.evberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.PassLevelAdActivity;
import com.daidai.jieya.CusActivity;
import com.daidai.jieya.Fresh;
import com.daidai.jieya.R;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Before
    public void freshInstall() {
        // Both resets run before every test: MobAdManager fails every load until it is inited, and
        // the Umeng check below proves a start only if its flag was cleared first.
        Fresh.app();
        Fresh.sdks();
    }

    private static ProtocolActivity launch() {
        return Robolectric.buildActivity(ProtocolActivity.class).setup().get();
    }

    private static Intent next(Activity activity) {
        // Runs the main looper for 20 ms (0 plus one frame), so a start posted to it has happened
        // before the intent is read.
        Fresh.idle(0);
        // Robolectric takes the intent off its list, so each call sees the next start, and gives
        // null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String shownText(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // Takes the first child of the content's first child, so the screen's layout must put its
        // TextView there; any other layout ends in a ClassCastException.
        return ((TextView) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static SharedPreferences answers() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shared_info", 0);
    }

    @Test
    public void linksAreBlueAndOpenTheirTexts() {
        ProtocolActivity activity = launch();
        TextView desc = activity.findViewById(R.id.tvDesc);
        Spanned text = (Spanned) desc.getText();
        int blue = activity.getColor(R.color.dd_main_blue);
        String[] titles = {"《服务协议》", "《隐私政策》"};
        Class<?>[] screens = {TermsActivity.class, PrivacyPolicyActivity.class};
        int[] texts = {R.string.terms_text, R.string.privacy_text};
        for (int i = 0; i < titles.length; i++) {
            // With the text LaunchTest expects on the launcher, 查看完整版《服务协议》及《隐私政策》, the first
            // title runs from 5 to 11 and the second from 12 to 18.
            int start = text.toString().indexOf(titles[i]);
            int end = start + titles[i].length();
            ForegroundColorSpan[] colours = text.getSpans(start, end, ForegroundColorSpan.class);
            assertEquals(1, colours.length);
            assertEquals(blue, colours[0].getForegroundColor());
            // Only the colour span's start is pinned to the title here, and below only the link's
            // end, so together the two spans frame the title.
            assertEquals(start, text.getSpanStart(colours[0]));
            ClickableSpan[] links = text.getSpans(start, end, ClickableSpan.class);
            assertEquals(1, links.length);
            assertEquals(end, text.getSpanEnd(links[0]));

            links[0].onClick(desc);
            Intent intent = next(activity);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The screen is built from the intent the link started, so any extras it carries reach
            // that screen.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(activity.getString(texts[i]), shownText(screen));
        }
    }

    @Test
    public void yesWithBoxCheckedStartsSdksAndSkipsTheDialogNextTime() {
        // Before consent the ad stand-in refuses: the splash leaves for the game at once.
        PassLevelAdActivity early = Robolectric.buildActivity(PassLevelAdActivity.class).setup().get();
        assertEquals(CusActivity.class.getName(), next(early).getComponent().getClassName());

        ProtocolActivity activity = launch();
        activity.findViewById(R.id.btnCheckBox).performClick();
        activity.findViewById(R.id.btnYes).performClick();
        assertTrue(answers().getBoolean("do_not_tip_again", false));
        assertTrue(answers().getBoolean("agree_protocol", false));
        // True only through the click, since Fresh.sdks cleared the flag before the test.
        assertTrue(UMConfigure.getInitStatus());
        Intent splash = next(activity);
        assertEquals(PassLevelAdActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("first_init", false));
        assertTrue(activity.isFinishing());

        // After consent the ad fills, so the splash stays.
        PassLevelAdActivity shown = Robolectric.buildActivity(PassLevelAdActivity.class, splash).setup().get();
        assertNull(next(shown));

        ProtocolActivity again = launch();
        // Once do_not_tip_again is stored, the description stays empty and the screen goes
        // straight to the splash.
        assertEquals(0, ((TextView) again.findViewById(R.id.tvDesc)).length());
        assertEquals(PassLevelAdActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void yesWithBoxUncheckedShowsTheDialogAgain() {
        ProtocolActivity activity = launch();
        activity.findViewById(R.id.btnYes).performClick();
        assertTrue(answers().getBoolean("agree_protocol", false));
        // The default of true makes this prove the key was written as false, not merely left
        // absent.
        assertFalse(answers().getBoolean("do_not_tip_again", true));
        assertTrue(activity.isFinishing());

        ProtocolActivity again = launch();
        assertFalse(again.isFinishing());
        assertTrue(((TextView) again.findViewById(R.id.tvDesc)).length() > 0);
    }

    @Test
    @SuppressWarnings("removal")
    public void noFinishesAndEndsTheProcess() {
        ProtocolActivity activity = launch();
        SecurityManager before = System.getSecurityManager();
        // The exit is trapped so that the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            // Accepts every permission so that only the exit is refused; otherwise other checks
            // made during the test would throw as well.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the status, so the catch below can check for exit code 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.btnNo).performClick();
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run without the trap, even when an assert
            // fails.
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        assertNull(next(activity));
    }

    @Test
    public void textStaysAtFontScaleOne() {
        RuntimeEnvironment.setFontScale(1.3f);
        ProtocolActivity activity = launch();
        // The launch ran at font scale 1.3, yet the screen's own resources report exactly 1, with
        // a delta of zero.
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
    }
}
