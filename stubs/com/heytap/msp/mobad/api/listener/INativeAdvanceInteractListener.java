/* Stand-in for the OPPO mobile ad SDK: clicks and shows of a bound native ad. */
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String msg);
}
