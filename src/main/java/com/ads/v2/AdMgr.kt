/*
 * Runs a chain of native ad slots shown over the current activity, with an interstitial as the
 * last resort. Each show method adds its overlay and builds its ad object only on its first call,
 * then starts a new load on every call. The listeners keep the first returned item, and the dialog
 * listeners pass it to DialogAdLayout. When a first slot fails, its second slot is tried. When a
 * second dialog slot fails, the reason is set to DialogAdFail and the interstitial opens. All
 * state lives in this singleton's fields, so overlays and ad objects persist across calls.
 */
package com.ads.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.ads.MyInterstitialAd
import com.daidai.jieya.App
import com.daidai.jieya.CusActivity
import com.daidai.jieya.MyLog
import com.daidai.jieya.R
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer

object AdMgr {
    /**
     * Banner controller created together with the object; hideBanner only forwards to it.
     */
    var autoRefreshBanner: AutoRefreshBanner = AutoRefreshBanner()

    fun hideBanner() {
        autoRefreshBanner.hide()
    }

    /**
     * First dialog slot and its latest item. Because the same ad object is reused, each successful
     * load replaces the stored item.
     */
    var dialogAd1: NativeAdvanceAd? = null
    var dialogAd1Data: INativeAdvanceData? = null
    var dialogAd2: NativeAdvanceAd? = null
    var dialogAd2Data: INativeAdvanceData? = null
    /**
     * Full-screen overlay added by showDialogAd. The second dialog slot creates no overlay of its
     * own.
     */
    var dialogAdParentView: ViewGroup? = null
    fun hideDialogAd() {
        // Hides the dialog overlay and also the big banner container, so one call clears both
        // kinds of ad.
        dialogAdParentView?.visibility = View.GONE
        bigBannerParentView?.visibility = View.GONE
    }

    fun showDialogAd() {
        MyLog.info("===> showDialog")
        if (dialogAd1 == null) {   //只加载一次即可
            // The overlay is inflated without a parent and attached through addContentView, so it
            // sits above the activity's own content at full width and height.
            var dialogView = LayoutInflater.from(CusActivity.instance())
                .inflate(R.layout.activity_nav_dialog_more_styles, null, false)
            CusActivity.instance()
                .addContentView(dialogView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialogAdParentView = dialogView as ViewGroup

            dialogAd1 = NativeAdvanceAd(
                CusActivity.instance(),
                "896634",
                object : INativeAdvanceLoadListener {
                    override fun onAdSuccess(list: List<INativeAdvanceData>?) {
                        if (list != null && list.size > 0) {
                            dialogAd1Data = list.get(0)
                            // Only the first list item is used. A null or empty list leaves the
                            // earlier data in place and lays nothing out.
                            DialogAdLayout.layout(dialogAd1Data!!)
                        }
                    }

                    // fall back to the second dialog slot
                    override fun onAdFailed(code: Int, msg: String?) {
                        showDialogAd2()
                    }
                })
        }
        // Runs on every call, not just the first, so calling again requests a new ad through the
        // same listener.
        dialogAd1!!.loadAd()
    }

    /**
     * Tells the interstitial callback why it was opened. Once set to DialogAdFail here, it keeps
     * that value until other code assigns it.
     */
    var showInterAdReason: InterAdReason = InterAdReason.Default

    /**
     * Reached from the first slot's onAdFailed, after showDialogAd has added the overlay.
     */
    fun showDialogAd2() {
        MyLog.info("===> showDialog2")
        if (dialogAd2 == null) {   //只加载一次即可
            dialogAd2 = NativeAdvanceAd(
                CusActivity.instance(),
                "896638",
                object : INativeAdvanceLoadListener {
                    override fun onAdSuccess(list: List<INativeAdvanceData>?) {
                        if (list != null && list.size > 0) {
                            dialogAd2Data = list.get(0)
                            DialogAdLayout.layout(dialogAd2Data!!)
                        }
                    }

                    override fun onAdFailed(code: Int, msg: String?) {
                        // Set before opening the interstitial so that its failure log is skipped
                        // for this path.
                        showInterAdReason = InterAdReason.DialogAdFail
                        showInterstitialAd()
                    }
                })
        }
        dialogAd2!!.loadAd()
    }

    /**
     * Single-dialog slots with their own ad objects and overlay, using the same slot ids as the
     * dialog pair. Their loaded items are only stored here.
     */
    var sDialogAd1: NativeAdvanceAd? = null
    var sDialogAd1Data: INativeAdvanceData? = null
    var sDialogAd2: NativeAdvanceAd? = null
    var sDialogAd2Data: INativeAdvanceData? = null
    var sDialogAdParentView: ViewGroup? = null
    fun hideSingleDialogAd() {
        sDialogAdParentView?.visibility = View.GONE
    }

    fun showSingleDialog() {
        MyLog.info("===> showSingleDialog")
        if (sDialogAd1 == null) {   //只加载一次即可
            var dialogView = LayoutInflater.from(CusActivity.instance())
                .inflate(R.layout.activity_nav_dialog_more_styles, null, false)
            CusActivity.instance()
                .addContentView(dialogView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            sDialogAdParentView = dialogView as ViewGroup

            sDialogAd1 = NativeAdvanceAd(
                CusActivity.instance(),
                "896634",
                object : INativeAdvanceLoadListener {
                    override fun onAdSuccess(list: List<INativeAdvanceData>?) {
                        if (list != null && list.size > 0) {
                            sDialogAd1Data = list.get(0)
                        }
                    }

                    // fall back to the second single dialog slot
                    override fun onAdFailed(code: Int, msg: String?) {
                        showSingleDialog2()
                    }
                })
        }
        sDialogAd1!!.loadAd()
    }

    fun showSingleDialog2() {
        MyLog.info("===> showSingleDialog2")
        if (sDialogAd2 == null) {   //只加载一次即可
            sDialogAd2 = NativeAdvanceAd(
                CusActivity.instance(),
                "896638",
                object : INativeAdvanceLoadListener {
                    override fun onAdSuccess(list: List<INativeAdvanceData>?) {
                        if (list != null && list.size > 0) {
                            sDialogAd2Data = list.get(0)
                        }
                    }

                    override fun onAdFailed(code: Int, msg: String?) {
                        showInterAdReason = InterAdReason.DialogAdFail
                        showInterstitialAd()
                    }
                }
            )
        }
        sDialogAd2!!.loadAd()
    }


    /**
     * Big banner slots. The container is the ad view found inside the inflated layout, not the
     * layout root.
     */
    var bigBanner1: NativeAdvanceAd? = null
    var bigBanner1Data: INativeAdvanceData? = null
    var bigBanner2: NativeAdvanceAd? = null
    var bigBanner2Data: INativeAdvanceData? = null
    var bigBannerParentView: NativeAdvanceContainer? = null
    fun hideBigBanner() {
        bigBannerParentView?.visibility = View.GONE
        bigBannerParentView?.visibility = View.GONE
    }

    fun showBigBanner() {
        MyLog.info("===> showBigBanner")
        if (bigBanner1 == null) {
            // Picks the smaller layout when the app flags a small phone. The layout is added at
            // full width but only as tall as its content.
            var layout =
                if (App.instance().bSmallPhone) R.layout.activity_nav_big_small else R.layout.activity_nav_big
            var dialogView = LayoutInflater.from(CusActivity.instance())
                .inflate(layout, null, false)
            CusActivity.instance().addContentView(dialogView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            bigBannerParentView =
                dialogView.findViewById<NativeAdvanceContainer>(R.id.native_ad_container)
            // Kept hidden until a slot returns an item, so the empty container is not shown while
            // loading or after both slots fail.
            bigBannerParentView?.visibility = View.GONE
            bigBanner1 = NativeAdvanceAd(
                CusActivity.instance(),
                "430853",
                object : INativeAdvanceLoadListener {
                    override fun onAdSuccess(list: List<INativeAdvanceData>?) {
                        if (list != null && list.size > 0) {
                            bigBanner1Data = list.get(0)
                            bigBannerParentView?.visibility = View.VISIBLE
                        }
                    }

                    // fall back to the second big banner slot
                    override fun onAdFailed(code: Int, msg: String?) {
                        showBigBanner2()
                    }
                })
        }
        bigBanner1?.loadAd()
    }

    fun showBigBanner2() {
        MyLog.info("===> showBigBanner2")
        if (bigBanner2 == null) {
            bigBanner2 = NativeAdvanceAd(
                CusActivity.instance(),
                "430854",
                object : INativeAdvanceLoadListener {
                    override fun onAdSuccess(list: List<INativeAdvanceData>?) {
                        if (list != null && list.size > 0) {
                            bigBanner2Data = list.get(0)
                            bigBannerParentView?.visibility = View.VISIBLE
                        }
                    }

                    // Last big banner slot with no further fallback, so the container stays
                    // hidden.
                    override fun onAdFailed(code: Int, msg: String?) {
                    }
                })
        }
        bigBanner2?.loadAd()
    }


    /**
     * Created on first use and reused for every later request.
     */
    var interstitialAd: MyInterstitialAd? = null
    fun showInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = MyInterstitialAd()
        }
        // show reports through bOK whether the interstitial can be shown, and only then is showAd
        // called. A false result is logged unless the request came from a failed dialog slot.
        interstitialAd?.show { bOK ->
            if (bOK) {
                interstitialAd?.showAd()
            } else {
                if (showInterAdReason != InterAdReason.DialogAdFail)
                    MyLog.info("显示系统插屏失败....")
            }
        }
    }

}
