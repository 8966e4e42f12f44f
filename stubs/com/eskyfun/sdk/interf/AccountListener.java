package com.eskyfun.sdk.interf;

/**
 * Stand-in for the Eskyfun SDK's account callbacks.
 */
public interface AccountListener {
    void didLoginSuccess(String accountId, String token);

    void didLogout();

    void didBindSuccess(String id, String token);
}
