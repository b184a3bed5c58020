/* Stand-in for the OPPO mobile ad SDK: the interstitial's listener. */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);
}
