package com.eskyfun.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.eskyfun.sdk.interf.AccountListener;
import com.eskyfun.sdk.interf.InitializeListener;
import com.eskyfun.sdk.interf.PaymentListener;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Eskyfun channel SDK (sign-in and billing). Init fails on an empty app id; the
 * login view signs in one guest account; a payment is answered unpaid unless a test approved it.
 * What the game reports (server, role, level, events) is kept in calls.
 */
public class EskyfunSDK {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static AccountListener accountListener;
    private static PaymentListener paymentListener;
    private static String guestId;
    private static boolean paymentApproved;

    public static void init(Application application, String appId, InitializeListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onInitializeFailure("empty app id");
        } else {
            listener.onInitializeSuccess();
        }
    }

    public static void setAccountListener(AccountListener listener) {
        accountListener = listener;
    }

    public static void setPaymentListener(PaymentListener listener) {
        paymentListener = listener;
    }

    public static void showLoginView() {
        if (guestId == null) {
            guestId = "guest-" + UUID.randomUUID();
        }
        accountListener.didLoginSuccess(guestId, UUID.randomUUID().toString());
    }

    public static void logout() {
        accountListener.didLogout();
    }

    /**
     * Only a test's own call approves payments.
     */
    public static void approvePaymentsForTest(boolean approved) {
        paymentApproved = approved;
    }

    public static void paymentDefault(PaymentParam param) {
        calls.add("payment " + param);
        paymentListener.paymentStart(param.productId);
        if (paymentApproved) {
            paymentListener.paymentSuccess(param.productId);
        } else {
            paymentListener.paymentFailed("unpaid");
        }
    }

    public static void selectGameServer(String serverId, String serverName) {
        calls.add("server " + serverId + " " + serverName);
    }

    public static void createGameRole(String roleId, String roleName) {
        calls.add("role " + roleId + " " + roleName);
    }

    public static void enterGame(String roleId, String roleName, int roleLevel) {
        calls.add("enterGame " + roleId + " " + roleName + " " + roleLevel);
    }

    public static void roleLevelUpgrade(int roleLevel) {
        calls.add("level " + roleLevel);
    }

    public static void trackEvent(String event, Map<String, Object> values) {
        calls.add("event " + event + " " + values);
    }
}
