/*
 * Launches the app as the launcher does and checks the first screen: the description with its two
 * link spans, a shown check box, and the agree and disagree buttons with their labels.
 */
package com.daidai.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsConsentDialog() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Under the Robolectric runner the application object is an App, and App.instance() must
        // return that same object.
        assertSame(app, App.instance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Null here would mean no activity is declared as the launcher.
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        TextView desc = activity.findViewById(R.id.tvDesc);
        assertEquals("查看完整版《服务协议》及《隐私政策》", desc.getText().toString());
        // One ClickableSpan per title; getSpans over the whole text finds them wherever they sit.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        CheckBox checkBox = activity.findViewById(R.id.btnCheckBox);
        // isShown needs the box and each of its ancestors to be visible and attached to a window.
        assertTrue(checkBox.isShown());
        assertEquals("同意", ((Button) activity.findViewById(R.id.btnYes)).getText().toString());
        assertEquals("不同意", ((Button) activity.findViewById(R.id.btnNo)).getText().toString());
    }
}
