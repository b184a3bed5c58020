/* Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device service: the ids it found. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
