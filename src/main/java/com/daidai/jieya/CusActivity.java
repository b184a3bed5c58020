/*
 * Keeps the live game screen reachable through a static instance and ticks the shared auto-refresh
 * banner once a second on the main looper. onCreate records the instance, calls OpEvent's initOCPX
 * and schedules the first tick a second later. Each tick reposts itself, and onDestroy removes the
 * pending tick so none runs after the screen is gone.
 */
package com.daidai.jieya;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ads.v2.AdMgr;

import org.cocos2dx.javascript.OpEvent;

/**
 * The game screen. The ad code reaches it through instance(); while it lives it drives the
 * auto-refresh banner once a second.
 */
public class CusActivity extends Activity {
    private static final long TICK_MILLIS = 1000;
    private static CusActivity sInstance;
    public boolean hasVideoReward = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            AdMgr.INSTANCE.getAutoRefreshBanner().tick();
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    public static CusActivity instance() {
        return sInstance;
    }

    public Handler getHander() {
        return mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        OpEvent.getInstance().initOCPX(this);
        mHandler.postDelayed(mTick, TICK_MILLIS);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        // Clears the static only when it still points here, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
