/* Stand-in for the OPPO mobile ad SDK: an interstitial reports ready once loaded, then shown. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.load(posId, listener::onAdReady, listener::onAdFailed);
    }

    public void showAd() {
        MobAdManager.answer(listener::onAdShow, 0);
    }
}
