package com.eskyfun.sdk.interf;

/**
 * Stand-in for the Eskyfun SDK's init callback.
 */
public interface InitializeListener {
    void onInitializeSuccess();

    void onInitializeFailure(String message);
}
