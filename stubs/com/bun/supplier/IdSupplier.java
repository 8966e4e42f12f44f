package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's identifiers.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
