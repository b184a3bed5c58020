/*
 * Shows a landscape splash ad and then opens CusActivity, finishing itself. onCreate hides the ad
 * layout's views and builds the ad with mListener. The listener forwards show and click event ids
 * to OpEvent, and moves to the game when the ad is dismissed or fails. mCanJump is shared by
 * onPause, onResume and next so that the switch happens only while the activity is in the
 * foreground. A dismiss that arrives while paused only sets the flag, and the next onResume
 * completes the jump.
 */
package com.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.daidai.jieya.CusActivity;
import com.daidai.jieya.MyLog;
import com.daidai.jieya.R;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.OpEvent;

public class PassLevelAdActivity extends Activity {
    /**
     * Fetch timeout in milliseconds passed to the ad params, so 3000 means three seconds.
     */
    private static final long FETCH_TIME_OUT = 3000;
    LandSplashAd mLandSplashAd;
    /**
     * Filled in onCreate with the ad layout's views, in the same order as the ids array.
     */
    private List<View> lst = new ArrayList<>();
    /**
     * onResume sets this, and so does a first call to next; onPause clears it.
     */
    boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2_landscape);
        // Hides the status and navigation bars so the ad fills the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Every id must exist in activity_splash2_landscape, because setVisibility on a null
        // findViewById result would throw.
        int[] ids = new int[]{R.id.tv_recommand, R.id.iv_adlogo, R.id.ivBigImg, R.id.desc_tv, R.id.click_bn, R.id.sp_skip, R.id.bottom};
        lst.clear();
        for (int i = 0; i < ids.length; i++) {
            View tmpv = findViewById(ids[i]);
            lst.add(tmpv);
            tmpv.setVisibility(View.INVISIBLE);
        }
        fetchSplashAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While this is false, a dismiss only arms the jump instead of leaving a backgrounded
        // activity.
        mCanJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate finds false and only sets the flag; a resume after a
        // dismiss that arrived while paused finds true and jumps.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    ISplashAdListener mListener = new ISplashAdListener() {
        @Override
        public void onAdDismissed() {
            MyLog.info("onAdDismissed");
            next();
        }

        @Override
        public void onAdShow(String s) {
            MyLog.info("onAdShow s:" + s);
        }

        @Override
        public void onAdClick() {
            MyLog.info("onAdClick");
            // splashEve only records the id; OpEvent sends it after a later initOCPX call.
            OpEvent.getInstance().splashEve(12000);
        }

        @Override
        public void onAdFailed(String s) {
            // This string-only failure overload only logs, and only the code-and-message overload
            // below leaves for the game.
            MyLog.info("废弃onAdFailed s:" + s);
        }

        @Override
        public void onAdFailed(int i, String s) {
            MyLog.info(String.format("code:%d,msg:%s", i, s));
            gotoGame();
        }

        @Override
        public void onAdShow() {
            MyLog.info("onAdShow");
            OpEvent.getInstance().splashEve(11000);
        }
    };


    private void fetchSplashAd() {
        try {
            Resources resources = getResources();
            SplashAdParams mSplashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(resources.getString(R.string.app_name))
                    .setDesc(resources.getString(R.string.app_desc))
                    .build();
            // If building the params or the ad throws, the catch skips straight to the game.
            mLandSplashAd = new LandSplashAd(this, "YOUR_SPLASH_AD_POS_ID", mListener, mSplashAdParams);
        } catch (Exception e) {
            MyLog.info(e.getMessage());
            gotoGame();
        }
    }

    /**
     * Two-step gate: with mCanJump true, leave now. Otherwise, set it so that the next onResume or
     * next call leaves.
     */
    private void next() {
        if (mCanJump) {
            gotoGame();
        } else {
            mCanJump = true;
        }
    }

    private void gotoGame() {
        // Guard so that a second path reaching here, such as a failure after a dismiss, does not
        // start CusActivity twice.
        if (isFinishing()) {
            return;
        }
        MyLog.info("===========跳转到AppActivity");
        startActivity(new Intent(this, CusActivity.class));
        finish();
    }
}
