package com.daidai.jieya;

import com.heytap.msp.mobad.api.MobAdManager;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;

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

    /** Sets a field of owner, or a static one when owner is a class, private or not. */
    public static void set(Object owner, String field, Object value) {
        boolean isStatic = owner instanceof Class;
        Class<?> type = isStatic ? (Class<?>) owner : owner.getClass();
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(isStatic ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
