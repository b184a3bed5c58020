/* Stand-in for the OPPO mobile ad SDK: a landscape splash ad shows, then dismisses after a while. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class LandSplashAd {
    public static final long SHOW_MILLIS = 3000;

    public LandSplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        MobAdManager.load(posId, () -> {
            listener.onAdShow();
            MobAdManager.answer(listener::onAdDismissed, SHOW_MILLIS);
        }, listener::onAdFailed);
    }
}
