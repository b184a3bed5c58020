/*
 * Stores the consent screen's "do not tip again" and agreement flags in one private preferences
 * file. Each getInstance call makes a new wrapper over the same preferences, so every instance
 * sees the same values. Writes use apply, which updates the in-memory values at once and saves to
 * disk in the background.
 */
package com.evberio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The consent screen's stored answers.
 */
public class SharedInfoService {
    private static final String PREFS = "shared_info";
    private static final String KEY_DO_NOT_TIP_AGAIN = "do_not_tip_again";
    private static final String KEY_AGREE_PROTOCOL = "agree_protocol";
    private final SharedPreferences mPreferences;

    private SharedInfoService(Context context) {
        // Taking the application context means the wrapper never holds on to the calling activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A view of the stored answers; the preferences behind it are shared by every call. */
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public void SetDoNotTipAgain(boolean doNotTipAgain) {
        mPreferences.edit().putBoolean(KEY_DO_NOT_TIP_AGAIN, doNotTipAgain).apply();
    }

    public boolean IsDoNotTipAgain() {
        // Reads false until a value has been written.
        return mPreferences.getBoolean(KEY_DO_NOT_TIP_AGAIN, false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        mPreferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }
}
