/*
 * Stand-in for the OPPO mobile ad SDK (com.heytap.msp.mobad.api), which is an outside ad service
 * and not served. Before init every load fails. Loads answer on the main looper: a position id
 * listed in the system property mobad.nofill (comma list) fails, any other fills.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.function.BiConsumer;

public class MobAdManager {
    public static final int NO_FILL = 40001;
    private static final MobAdManager INSTANCE = new MobAdManager();
    private boolean inited = false;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        inited = true;
    }

    /**
     * Answers a load of posId on the main looper: onFill when it fills, otherwise onFail with a
     * code and a message that is never null.
     */
    public static void load(String posId, Runnable onFill, BiConsumer<Integer, String> onFail) {
        String reason = !INSTANCE.inited ? "ad sdk not initialised"
                : listed("mobad.nofill", posId) ? "no fill for " + posId : null;
        answer(() -> {
            if (reason == null) onFill.run();
            else onFail.accept(NO_FILL, reason);
        }, 0);
    }

    /** True when posId is in the comma list held by the system property key. */
    public static boolean listed(String key, String posId) {
        return Arrays.asList(System.getProperty(key, "").split(",")).contains(posId);
    }

    /** Runs an answer of the ad service on the main looper, after delayMillis. */
    public static void answer(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }
}
