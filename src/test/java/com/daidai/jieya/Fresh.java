package com.daidai.jieya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.VideoAdUtils;
import com.ads.v2.AdMgr;
import com.ads.v2.AutoRefreshBanner;
import com.ads.v2.InterAdReason;
import com.heytap.msp.mobad.api.MobAdManager;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.OpEvent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Static state lives on between tests in one Robolectric sandbox, while each test is a new start
 * of the app: this puts it back as a new process has it.
 */
public final class Fresh {
    private Fresh() {
    }

    /** The SDKs as before consent: not started. */
    public static void sdks() {
        set(MobAdManager.getInstance(), "inited", false);
        set(UMConfigure.class, "initialised", false);
    }

    /**
     * The app's singletons as at a new start, with the stand-ins' settings cleared. Frames wait for
     * the clock: otherwise the ads' endless button pulse keeps Robolectric's idle from ever ending.
     */
    public static void app() {
        for (String key : new String[]{"mobad.nofill", "mobad.video", "mobad.img", "msa.oaid"}) {
            System.clearProperty(key);
        }
        Strategy.isCrazyAd = false;
        set(OpEvent.class, "opobj", null);
        set(VideoAdUtils.Instance, "mRewardVideoAd", null);
        VideoAdUtils.Instance.mCurReason = "";
        for (Field f : AdMgr.class.getDeclaredFields()) {
            if (!f.getName().equals("INSTANCE")) set(AdMgr.class, f.getName(), null);
        }
        AdMgr.INSTANCE.setAutoRefreshBanner(new AutoRefreshBanner());
        AdMgr.INSTANCE.setShowInterAdReason(InterAdReason.Default);
        ShadowChoreographer.setPaused(true);
    }

    /** The game screen after consent, at a new start of the app. */
    public static CusActivity game() {
        app();
        App.instance().forceInitAd();
        return Robolectric.buildActivity(CusActivity.class).setup().get();
    }

    /**
     * Runs the main looper for millis and one frame more: a pending layout holds back every post
     * until its frame has run.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 20));
    }

    /** How many times OpEvent has stored the event id as sent. */
    public static int events(int id) {
        return App.instance().getSharedPreferences("ocpxeve", 0).getInt("E" + id, 0);
    }

    /** Sets a field of owner, or a static one when owner is a class, private or not. */
    public static void set(Object owner, String field, Object value) {
        try {
            field(owner, field).set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a field of owner, private or not. */
    public static Object get(Object owner, String field) {
        try {
            return field(owner, field).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
