package com.ads

import com.daidai.jieya.CusActivity
import com.daidai.jieya.MyLog
import com.heytap.msp.mobad.api.ad.InterstitialAd
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener

/**
 * The interstitial on the game screen. The ad object is built on the first show call; every show
 * call loads it and answers true once it is ready, false when the load fails.
 */
class MyInterstitialAd {
    private var interstitialAd: InterstitialAd? = null
    private var callback: ((Boolean) -> Unit)? = null

    fun show(callback: (Boolean) -> Unit) {
        this.callback = callback
        if (interstitialAd == null) {
            interstitialAd = InterstitialAd(CusActivity.instance(), "YOUR_INTERSTITIAL_AD_POS_ID")
            interstitialAd!!.setAdListener(object : IInterstitialAdListener {
                override fun onAdReady() {
                    this@MyInterstitialAd.callback?.invoke(true)
                }

                override fun onAdShow() {
                    MyLog.info("MyInterstitialAd onAdShow")
                }

                override fun onAdFailed(code: Int, msg: String?) {
                    MyLog.info("MyInterstitialAd onAdFailed. code:" + code + ",msg:" + msg)
                    this@MyInterstitialAd.callback?.invoke(false)
                }
            })
        }
        interstitialAd!!.loadAd()
    }

    fun showAd() {
        interstitialAd?.showAd()
    }
}
