/*
 * Shows one native ad from the heytap SDK in the dialog slot that AdMgr holds in
 * dialogAdParentView. It hides both banners, inflates a fresh layout into the slot, then shows
 * either the video view or a picture, fills in the text and button, and picks a close button on a
 * random side. Tapping that close icon, or an SDK-reported click, hides the container and calls
 * release on the ad data. The object keeps no state of its own, and AdMgr.dialogAdParentView must
 * be set before layout is called, or the !! throws.
 */
package com.ads.v2

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.daidai.jieya.App
import com.daidai.jieya.MyAnimUtil
import com.daidai.jieya.R
import com.daidai.jieya.Strategy
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.MediaView
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer
import org.cocos2dx.javascript.OpEvent

object DialogAdLayout {
    fun layout(data: INativeAdvanceData) {
        AdMgr.hideBanner()
        AdMgr.hideBigBanner()

        // The slot is emptied before inflating, so a repeated call replaces the earlier ad view
        // instead of stacking a second one on top of it.
        val parentView = AdMgr.dialogAdParentView!!
        parentView.let {
            it.visibility = View.VISIBLE
            it.removeAllViews()
            val inflater = LayoutInflater.from(it.context)
            val view = inflater.inflate(R.layout.activity_style_0_vert, null, false)
            it.addView(view)
        }

        // Every lookup below searches the newly inflated tree, so the layout must contain each of
        // these ids or the non-null typed lookups fail.
        var container: NativeAdvanceContainer = parentView.findViewById(R.id.native_ad_container)
        var isVideo = data.creativeType == 13 // 13: 视频素材
        container.visibility = View.VISIBLE
        var ivBigImg: ImageView = container.findViewById(R.id.ivBigImg)
        var media: MediaView = container.findViewById(R.id.video_container)
        if (isVideo) {
            media.visibility = View.VISIBLE
            ivBigImg.visibility = View.INVISIBLE
        } else {
            media.visibility = View.INVISIBLE
            ivBigImg.visibility = View.VISIBLE
            // The picture comes from the first image file, or else from the first icon file. When
            // both lists are null or empty, the view keeps the drawable from the layout. Clearing
            // the drawable before App.showImage means no picture is on screen until that call sets
            // one.
            if (data.imgFiles != null && data.imgFiles.size > 0) {
                ivBigImg.setImageDrawable(null)
                App.showImage(data.imgFiles[0].url, ivBigImg)
            } else if (data.iconFiles != null && data.iconFiles.size > 0) {
                ivBigImg.setImageDrawable(null)
                App.showImage(data.iconFiles[0].url, ivBigImg)
            }
        }

        var titleTextView: TextView = container.findViewById(R.id.title_tv)
        // A null title or description shows as empty text.
        titleTextView.text = data.title ?: ""

        var descTextView: TextView = container.findViewById(R.id.desc_tv)
        descTextView.text = data.desc ?: ""


        var btn: Button = container.findViewById(R.id.click_bn)
        // The layout's own button text stays when clickBnText is null, empty or whitespace only,
        // and the scale animation starts on every call.
        if (!data.clickBnText.isNullOrBlank())
            btn.text = data.clickBnText
        MyAnimUtil.scaleAnim(btn).start()

        var leftCloseLayout = container.findViewById<View>(R.id.left_closeLayout).let {
            var iconView = it.findViewById<View>(R.id.left_close_iv)
            Pair(it, iconView)
        }
        var rightCloseLayout = container.findViewById<View>(R.id.right_closeLayout).let {
            var iconView = it.findViewById<View>(R.id.right_close_iv)
            Pair(it, iconView)
        }
        val closeLayout: View
        val closeIconView: View
        // Math.random returns a value in [0, 1). Above 0.5 picks the left button, for example
        // 0.73, and exactly 0.5 or lower picks the right. The unused side is made INVISIBLE, so it
        // still takes up its space.
        if (Math.random() > 0.5) {
            leftCloseLayout.first.visibility = View.VISIBLE
            rightCloseLayout.first.visibility = View.INVISIBLE
            closeLayout = leftCloseLayout.first
            closeIconView = leftCloseLayout.second
        } else {
            leftCloseLayout.first.visibility = View.INVISIBLE
            rightCloseLayout.first.visibility = View.VISIBLE
            closeLayout = rightCloseLayout.first
            closeIconView = rightCloseLayout.second
        }


        if (Strategy.isCrazyAd()) {
            // close button stays hidden and unclickable until the configured delay has passed
            closeLayout.alpha = 0f
            closeIconView.let {
                // The configured delay is multiplied by 1000 to get the milliseconds that
                // postDelayed takes, so 3 gives 3000 ms. The icon is scaled by the configured rate
                // at once, while alpha and the click listener only change when the Runnable runs
                // on App's handler.
                var delay = (App.instance().serverCfg.crazyAdsXDelayTime * 1000).toLong()
                var scale = App.instance().serverCfg.crazyAdsCpAdsXScaleRate
                it.scaleX = scale
                it.scaleY = scale
                App.instance().handler.postDelayed(Runnable {
                    closeLayout.alpha = 1f
                    closeIconView.setOnClickListener {
                        container.visibility = View.GONE
                        data.release()
                    }
                }, delay)
            }
        } else {
            // Outside that mode the button shows at once, its icon is scaled to 70 percent, and it
            // can close the ad immediately.
            closeLayout.alpha = 1f
            closeIconView.let {
                it.scaleX = 0.7f
                it.scaleY = 0.7f
                it.setOnClickListener {
                    container.visibility = View.GONE
                    data.release()
                }
            }
        }


        // The listener is set before bindToView. A click reported by the SDK sends event 32000,
        // sets App.adClicked, and then hides and releases the ad the same way the close icon does.
        data.interactListener = object : INativeAdvanceInteractListener {
            override fun onShow() {
            }

            override fun onClick() {
                OpEvent.getInstance().appEve(32000)
                App.instance().adClicked = true
                container.visibility = View.GONE
                data.release()
            }

            override fun onError(code: Int, msg: String) {
            }
        }

        // Only ad_box_new and click_bn are passed as click views, with the container given as the
        // root.
        var clickViewList = mutableListOf<View>()
        clickViewList.add(container.findViewById(R.id.ad_box_new))
        clickViewList.add(container.findViewById(R.id.click_bn))
        data.bindToView(container.context, container, clickViewList)

        // The media view is bound only for video creatives, and its playback callbacks do nothing.
        if (isVideo) {
            data.bindMediaView(container.context, media, object : INativeAdvanceMediaListener {
                override fun onVideoPlayStart() {
                }

                override fun onVideoPlayComplete() {
                }

                override fun onVideoPlayError(code: Int, msg: String?) {
                }
            })
        }

        // Event 31000 is sent once all binding is done, whether or not a picture was loaded.
        OpEvent.getInstance().appEve(31000)

    }
}
