/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device service. It answers on another
 * thread with the oaid from the system property msa.oaid, or with no supplier when that is unset.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String oaid = System.getProperty("msa.oaid");
        new Thread(() -> listener.OnSupport(oaid != null, oaid == null ? null : () -> oaid)).start();
        return INIT_OK;
    }
}
