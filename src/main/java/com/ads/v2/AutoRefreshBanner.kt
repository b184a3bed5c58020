/*
 * Shows an ad strip in the current activity and reloads it on a timer, falling back through three
 * ad sources in order. refresh starts at the first native ad, whose failure triggers the second
 * native ad, whose failure triggers the classic banner view. A successful native load fills a
 * shared inflated container through layout, while a ready classic banner shows its own view, each
 * only while showing. Either way curAdView points at that view and showed becomes true. show and
 * hide toggle that view, and tick counts calls while showing and reloads once the
 * server-configured refresh time is reached.
 */
package com.ads.v2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.daidai.jieya.AndroidUtils
import com.daidai.jieya.App
import com.daidai.jieya.CusActivity
import com.daidai.jieya.MyAnimUtil
import com.daidai.jieya.MyLog
import com.daidai.jieya.R
import com.daidai.jieya.Strategy
import com.heytap.msp.mobad.api.ad.BannerAd
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd
import com.heytap.msp.mobad.api.listener.IBannerAdListener
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer

/**
 * 自动刷新的banner
 */
class AutoRefreshBanner {

    /**
     * Created on the first refresh and reused; banner1Data holds the first item of its latest
     * successful load.
     */
    var banner1: NativeAdvanceAd? = null
    var banner1Data: INativeAdvanceData? = null

    /**
     * Only built after banner1 fails, so it fills the container that was inflated for banner1.
     */
    var banner2: NativeAdvanceAd? = null
    var banner2Data: INativeAdvanceData? = null

    /**
     * Last fallback; its view is added to the activity's content frame once and kept there.
     */
    var banner3: BannerAd? = null

    /**
     * showing records whether the caller wants the banner visible; showed becomes true once any ad
     * has been laid out or reported ready, and nothing sets it back.
     */
    var showing: Boolean = false
    var showed: Boolean = false
    /**
     * Counts tick calls while showing; it is reset to zero only by a timed refresh, not by show or
     * hide.
     */
    private var showedSeconds: Int = 0

    /**
     *  具体显示哪个广告？先拉取, Banner广告 拉取到之后, 加载并显示.
     *
     */
    var bannerParentView: NativeAdvanceContainer? = null
    /**
     * defaultBannerView is the classic banner's view; curAdView is whichever of it or
     * bannerParentView was filled last, so show and hide affect only that one.
     */
    var defaultBannerView: View? = null
    var curAdView: View? = null // 当前广告

    /**
     * Until an ad has succeeded, show starts a load instead of toggling a view, so each such call
     * starts another load chain.
     */
    fun show() {
        showing = true
        if (showed) {
            curAdView?.visibility = View.VISIBLE
        } else {
            refresh()
        }
    }

    /**
     * Until an ad has succeeded, hide only clears the flag; a load already under way sees it and
     * keeps its view hidden when it arrives.
     */
    fun hide() {
        showing = false
        if (showed) {
            curAdView?.visibility = View.GONE
        }
    }

    /**
     * Expected to be called at a fixed interval. For example, with a refresh time of 30, the
     * thirtieth call while showing resets the count and reloads. Calls made while hidden do not
     * count, and the count is kept across hide.
     */
    fun tick() {
        if (showing) {
            showedSeconds += 1
            if (showedSeconds >= App.instance().serverCfg.getBannerRefreshTime()) {
                showedSeconds = 0
                refresh()
            }
        }
    }

    private fun refresh() {
        showBanner()
    }

    private fun showBanner() {
        MyLog.info("===> showBanner")
        // First call only: inflates the native layout, attaches it to the activity at full width
        // and wrap-content height, and keeps it hidden until an ad fills it.
        if (banner1 == null) {
            val activityBanner = CusActivity.instance()
            val adContentView = LayoutInflater.from(activityBanner)
                    .inflate(R.layout.activity_nav_banner, null, false)
            activityBanner.addContentView(adContentView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            bannerParentView = adContentView.findViewById<NativeAdvanceContainer>(R.id.native_ad_container)
            bannerParentView!!.visibility = View.GONE

            banner1 = NativeAdvanceAd(CusActivity.instance(), "896624", object :
                    INativeAdvanceLoadListener {
                override fun onAdSuccess(dataList: List<INativeAdvanceData>?) {
                    // A null or empty list ends the chain here without trying the fallbacks; only
                    // the first item is used.
                    if (dataList == null || dataList.size <= 0) return
                    banner1Data = dataList[0]
                    showBannerData(banner1Data!!)
                    layout(banner1Data!!)
                }

                override fun onAdFailed(resultCode: Int, msg: String) {
                    MyLog.info("showBanner onAdFailed. code:" + resultCode + ",msg:" + msg)
                    // On failure, the chain moves on to the second native source, which reuses
                    // bannerParentView.
                    showBanner2()
                }
            })
        }
        // Every refresh starts again from the first source, even if a fallback won last time.
        banner1?.loadAd()
    }

    private fun showBanner2() {
        MyLog.info("===> showBanner2")
        if (banner2 == null) {
            banner2 = NativeAdvanceAd(CusActivity.instance(), "896626", object : INativeAdvanceLoadListener {
                override fun onAdSuccess(dataList: List<INativeAdvanceData>?) {
                    if (dataList == null || dataList.size <= 0) return
                    banner2Data = dataList[0]
                    // Uses the same layout as banner1; bannerParentView already exists because
                    // this path is only reached after banner1 was built.
                    layout(banner2Data!!)
                }

                override fun onAdFailed(resultCode: Int, msg: String) {
                    MyLog.info("showBanner2 onAdFailed. code:" + resultCode + ",msg:" + msg)
                    // On failure, the chain falls through to the classic banner.
                    showBanner3()
                }
            })
        }
        banner2?.loadAd()
    }

    private fun showBanner3() {
        MyLog.info("===> showBanner3")
        // The classic banner is created and attached once; later refreshes only call loadAd on it.
        if (banner3 == null) {
            val window = CusActivity.instance().window
            val contentLayout = window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            var bannerAd = BannerAd(CusActivity.instance(), "896633")
            this.banner3 = bannerAd
            bannerAd.setAdListener(object : IBannerAdListener {
                override fun onAdFailed(p0: String?) {
                }

                override fun onAdFailed(code: Int, msg: String?) {
                    MyLog.info("banner3 onAdFailed. cdoe:" + code + ",msg:" + msg)
                }

                // On ready, the native container is hidden and the classic view takes its place as
                // curAdView, shown only if the caller still wants the banner.
                override fun onAdReady() {
                    MyLog.info("banner3 onAdReady....")
                    bannerParentView?.visibility = View.GONE
                    defaultBannerView?.visibility = if (showing) View.VISIBLE else View.GONE
                    curAdView = defaultBannerView
                    showed = true
                }

                override fun onAdShow() {
                    MyLog.info("banner3 onAdShow....")
                }

                override fun onAdClick() {
                    App.instance().adClicked = true
                }

                override fun onAdClose() {
                    MyLog.info("banner3 onAdClose....")
                }
            })
            // Added with bottom gravity on top of the existing content; if adView is null, nothing
            // is attached.
            defaultBannerView = bannerAd.adView
            defaultBannerView?.let {
                var params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.BOTTOM
                contentLayout.addView(defaultBannerView, params)
            }
        }
        banner3!!.loadAd()
    }

    /**
     * Fills the shared container from one native ad and makes it the current ad, visible only while
     * showing, hiding the classic banner first so that only one shows.
     */
    private fun layout(data: INativeAdvanceData) {
        MyLog.info("AutoRefreshBanner layout Called!")
        defaultBannerView?.visibility = View.GONE
        bannerParentView!!.visibility = if (showing) View.VISIBLE else View.GONE
        curAdView = bannerParentView
        showed = true
        var container = bannerParentView!!

        // banner图
        val imgView = container.findViewById<ImageView>(R.id.img_iv)
        // Clearing the image first keeps a refresh without images from showing the old one; the
        // main image is preferred over the icon.
        imgView.setImageDrawable(null)
        if (data.imgFiles != null && data.imgFiles.size > 0) {
            App.showImage(data.imgFiles[0].url, imgView)
        } else if (data.iconFiles != null && data.iconFiles.size > 0) {
            App.showImage(data.iconFiles[0].url, imgView)
        }

        val re2 = container.findViewById<RelativeLayout>(R.id.re2)
        var re2Params = re2.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin of re2 depends on the Strategy flag and is converted from dp to pixels.
        if (Strategy.isCrazyAd) {
            re2Params.topMargin = AndroidUtils.dp2px(Strategy.crazyHeight)
        } else {
            re2Params.topMargin = AndroidUtils.dp2px(Strategy.normalHeight)
        }

        // logo
        data.logoFile?.let {
            val logo = it.url
            val logoView = container.findViewById<ImageView>(R.id.logo_iv)
            App.showImage(logo, logoView)
        }

        // title
        val titleView = container.findViewById<TextView>(R.id.title_tv)
        titleView.text = data.title ?: ""

        // desc
        val descView = container.findViewById<TextView>(R.id.desc_tv)
        descView.text = data.desc ?: ""

        // bn
        val bnView = container.findViewById<Button>(R.id.click_bn)
        // Blank or null text leaves the button with the text it already had.
        data.clickBnText?.let {
            if (!it.isNullOrBlank()) {
                bnView.text = it
            }
        }

        // bn anim
        MyAnimUtil.scaleAnim(bnView).start()

        // close
        val closeView = container.findViewById<View>(R.id.close_iv)
        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Close hides only the container; showed and curAdView stay as they are, so the
                // next show or refresh makes it visible again.
                container.visibility = View.GONE
            }
        })

        // 广告交互监听器
        data.setInteractListener(object : INativeAdvanceInteractListener {
            // Clicks set the app-wide adClicked flag, just as the classic banner's clicks do.
            override fun onClick() {
                App.instance().adClicked = true
            }

            override fun onShow() {
                MyLog.info("AutoRefreshBanner onShow")
            }

            override fun onError(code: Int, msg: String?) {
                MyLog.info("AutoRefreshBanner onError. code:" + code + ",msg:" + msg)
            }
        })

        // 可点击交互区域,点击热区，点击区域会使单击或双击行为返回给广告提供方
        val clickViewList: MutableList<View> = ArrayList()
        // Both the whole container and the button are registered as click areas; binding runs
        // last, after every view has been filled.
        clickViewList.add(container)
        val bn = container.findViewById<View>(R.id.click_bn)
        clickViewList.add(bn)

        // 绑定交互容器, 对于双击响应的区域设置必须绑定
        data.bindToView(container.context, container, clickViewList)
    }

    /**
     * Called only for the first source, just before layout.
     */
    private fun showBannerData(data: INativeAdvanceData) {
    }

}
