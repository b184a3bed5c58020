/*
 * Converts dp to pixels using the app's display density.
 */
package com.daidai.jieya;

public class AndroidUtils {
    public static int dp2px(int dp) {
        float density = App.instance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * density + 0.5f);
    }
}
