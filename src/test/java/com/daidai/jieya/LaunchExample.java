/*
 * Starts the activity named by the launch intent and prints each TextView's text in its window,
 * walking the decor view depth-first with each text indented by two spaces.
 */
package com.daidai.jieya;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: starts the app as the launcher does, under Robolectric as the device, and
 * prints the texts on the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher entry in the manifest, so the example follows whatever
        // activity that entry names.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen " + activity.getClass().getName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Checked before ViewGroup because buttons and check boxes are TextViews, so their labels
        // print too; views of any other kind print nothing.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
