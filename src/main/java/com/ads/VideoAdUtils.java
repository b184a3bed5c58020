/*
 * Keeps one reward-video ad for the app through the static Instance. loadVideo creates the ad once
 * and requests content. playVideo shows the ad on CusActivity's UI thread when it is ready;
 * otherwise it starts a load and returns false. The listener callbacks schedule reloads after
 * failures, play errors, landing-page close and video close. They also report start and click ids
 * to OpEvent and set CusActivity's hasVideoReward when a reward is granted.
 */
package com.ads;

import com.daidai.jieya.App;
import com.daidai.jieya.CusActivity;
import com.daidai.jieya.MyLog;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import org.cocos2dx.javascript.OpEvent;

public class VideoAdUtils implements IRewardVideoAdListener {
    public static VideoAdUtils Instance = new VideoAdUtils();
    private RewardVideoAd mRewardVideoAd = null;
    /**
     * Set only when playVideo actually shows an ad.
     */
    public String mCurReason = "";

    public void loadVideo() {
        // The ad object is built once on the application context and reused; each later call only
        // issues another load.
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new RewardVideoAd(App.instance(), "YOUR_REWARD_VIDEO_AD_POS_ID", this);
        }

        RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(params);

    }

    /**
     * Returns true only when a ready ad was posted for showing. A null or not-ready ad triggers a
     * load and returns false, so the caller must try again later.
     */
    public boolean playVideo(String s) {
        if (mRewardVideoAd == null) {
            loadVideo();
        } else {
            if (mRewardVideoAd.isReady()) {
                mCurReason = s;
                // showAd runs later on the UI thread, so true is returned before the ad is on
                // screen.
                CusActivity.instance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardVideoAd.showAd();
                    }
                });
                return true;
            } else {
                loadVideo();
            }
        }
        return false;
    }


    /**
     * Reload runs on CusActivity's handler after the delay, so CusActivity.instance() must be
     * non-null when this is called.
     */
    private void delayCache(long delayMillis) {
        CusActivity.instance().getHander().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideo();
            }
        }, delayMillis);
    }

    @Override
    public void onAdClick(long p0) {
        MyLog.info("VideoAd onAdClick. p0:" + p0);
        OpEvent.getInstance().appEve(22000);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        MyLog.info("VideoAd onAdFailed. code:" + code + " msg:" + msg);
        // A coded failure retries after 5000 ms, while the string-only overload below only logs.
        delayCache(5000);
    }

    @Override
    public void onAdFailed(String msg) {
        MyLog.info("VideoAd onAdFailed1.:" + msg);
    }

    @Override
    public void onAdSuccess() {
        MyLog.info("VideoAd onAdSuccess");
    }

    @Override
    public void onLandingPageClose() {
        MyLog.info("VideoAd onLandingPageClose.");
        delayCache(5000);
    }

    @Override
    public void onLandingPageOpen() {
        MyLog.info("VideoAd onLandingPageOpen.");
    }

    @Override
    public void onReward(Object... objects) {
        MyLog.info("===== 给予奖励11111");
        // The flag is only set here; nothing in this class clears it.
        CusActivity.instance().hasVideoReward = true;
    }

    @Override
    public void onVideoPlayClose(long p0) {
        MyLog.info("VideoAd onVideoPlayClose. p0:${p0}");
        // Reloads after only 600 ms so that a fresh ad is cached soon after the last one closes.
        delayCache(600);
    }

    @Override
    public void onVideoPlayComplete() {
        MyLog.info("VideoAd onVideoPlayComplete.");
    }

    @Override
    public void onVideoPlayError(String p0) {
        MyLog.info("VideoAd onVideoPlayError. p0:" + p0);
        delayCache(5000);
    }

    @Override
    public void onVideoPlayStart() {
        MyLog.info("VideoAd onVideoPlayStart.");
        OpEvent.getInstance().appEve(21000);
    }
}
