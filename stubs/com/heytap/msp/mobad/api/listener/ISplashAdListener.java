/* Stand-in for the OPPO mobile ad SDK: the splash ad's listener. */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdDismissed();

    void onAdShow(String s);

    void onAdClick();

    void onAdFailed(String s);

    void onAdFailed(int code, String msg);

    void onAdShow();
}
