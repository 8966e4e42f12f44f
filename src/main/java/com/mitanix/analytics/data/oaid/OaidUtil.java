/*
 * Gets the device OAID from the com.bun.miitmdid SDK by reflection, so the SDK is needed only at
 * run time. getOaid resolves the helper, listener and supplier classes, trying two package
 * layouts. getOaidByReflection then starts a 2-second timer, builds a dynamic proxy for the
 * listener interface and calls InitSdk. IIdentifierListenerImpl handles the SDK's OnSupport call
 * and reads the OAID from the supplier. The proxy path, the failure path and the timer all compete
 * for one static flag, which every call to getOaid shares. A wrapper callback forwards a result to
 * the caller only while that flag is still set.
 */
package com.mitanix.analytics.data.oaid;

import android.content.Context;

import com.mitanix.analytics.manager.BuffDataManager;
import com.mitanix.tools.log.XlcwLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通过反射获取设备的 OAID
 * <p>
 * 用于生成 DeviceUUID
 */
public class OaidUtil {
    private static final String TAG = "OaidUtil";
    //定时补发回调防护，每次重试的时候，重新给 mustCallback = true，如果解析流程有结果会拦截下将状态改成 false 仅回调一次
    private static final AtomicBoolean invokeMustCallback = new AtomicBoolean(false);

    public static void getOaid(Context context, OaidCallback callback) {
        XlcwLog.protectedD(TAG, "getOaid >> ");
        //class name
        String MdidSdkHelperClazzName = "com.bun.miitmdid.core.MdidSdkHelper";
        String IIdentifierListenerClazzName = "com.bun.miitmdid.interfaces.IIdentifierListener";
        String IdSupplierClazzName = "com.bun.miitmdid.interfaces.IdSupplier";
        String IIdentifierListenerClazzName_V13 = "com.bun.supplier.IIdentifierListener";
        String IdSupplierClazzName_V13 = "com.bun.supplier.IdSupplier";
        Class<?> MdidSdkHelperClazz, IIdentifierListenerClazz, IdSupplierClazz;
        try {
            // If the helper class is missing, the caller gets null right away on this thread, and
            // no timer is started.
            MdidSdkHelperClazz = Class.forName(MdidSdkHelperClazzName);
            XlcwLog.protectedD(TAG, "getOaid >> MdidSdkHelper have found");
        } catch (Exception e) {
            XlcwLog.protectedE(TAG, "getOaid >> MdidSdkHelper have not found");
            e.printStackTrace();
            callback.callOaid(null);
            return;
        }
        try {
            // Both classes of a pair must load. If the listener loads but the supplier does not,
            // the whole pair is loaded again from the com.bun.supplier names.
            IIdentifierListenerClazz = Class.forName(IIdentifierListenerClazzName);
            IdSupplierClazz = Class.forName(IdSupplierClazzName);
            XlcwLog.protectedD(TAG, "getOaid In 20200702 Version");
        } catch (Exception E) {
            try {
                IIdentifierListenerClazz = Class.forName(IIdentifierListenerClazzName_V13);
                IdSupplierClazz = Class.forName(IdSupplierClazzName_V13);
                XlcwLog.protectedD(TAG, "getOaid >> In 2020011018 Version");
            } catch (Exception e) {
                E.printStackTrace();
                e.printStackTrace();
                XlcwLog.protectedE(TAG, "getOaid >> IIdentifierListenerClazz or IdSupplierClazz have not found");
                // This failure path and the one above call the caller's callback directly, so they
                // skip the invokeMustCallback flag.
                callback.callOaid(null);
                return;
            }
        }
        // The wrapper and the 2 s timer each clear invokeMustCallback and go on only if it was set,
        // so the caller gets one result: the SDK's answer, or null from the timer if that came
        // first.
        getOaidByReflection(context, MdidSdkHelperClazz, IIdentifierListenerClazz, IdSupplierClazz, new OaidCallback() {
            @Override
            public void callOaid(String oaid) {
                // getAndSet lets only the first call through and clears the flag. Any later call
                // is dropped, such as a second OnSupport, or the catch in getOaidByReflection
                // after a result.
                if (invokeMustCallback.getAndSet(false) && callback != null) {
                    callback.callOaid(oaid);
                }
            }
        });
    }

    /**
     * A null argument means no OAID was obtained.
     */
    public interface OaidCallback {
        void callOaid(String oaid);
    }

    private static void getOaidByReflection(Context context, Class<?> MdidSdkHelperClazz, Class<?> IIdentifierListenerClazz, Class<?> IdSupplierClazz, OaidCallback callback) {
        XlcwLog.protectedD(TAG, "getOaidByReflection >> MdidSdkHelperClazz:" + MdidSdkHelperClazz.getName() + " IIdentifierListenerClazz:" + IIdentifierListenerClazz.getName() + " IdSupplierClazz:" + IdSupplierClazz.getName());
        try {
            // The flag must be set before InitSdk runs. If the SDK called OnSupport during InitSdk
            // while the flag was still false, the wrapper would drop the result.
            startCallbackReissue(callback);
            //Sdk 初始化: int InitSdk(Context context, boolean isdebug, IIdentifierListener a)
            Method methodInitSdk = MdidSdkHelperClazz.getDeclaredMethod("InitSdk", Context.class, boolean.class, IIdentifierListenerClazz);
            //回调动态代理
            InvocationHandler invocationHandler = new IIdentifierListenerImpl(IdSupplierClazz, callback);
            // newProxyInstance throws IllegalArgumentException if the listener interface is not
            // visible from this class loader; that goes to the catch below.
            Object customListener = Proxy.newProxyInstance(
                    // InvocationHandler 所在的类加载器
                    BuffDataManager.class.getClassLoader(),
                    // 代理类需要实现的接口
                    new Class[]{IIdentifierListenerClazz},
                    // InvocationHandler
                    invocationHandler);
            // The receiver is null because InitSdk is static. The returned int is unboxed and only
            // logged; it does not decide the result.
            int invokeInitSdk = (Integer) methodInitSdk.invoke(null, context, true, customListener);
            XlcwLog.protectedD(TAG, "getOaidByReflection >> Call finished~ invoke:" + invokeInitSdk);
        } catch (Exception e) {
            XlcwLog.protectedE(TAG, "getOaidByReflection >> " + e.toString());
            e.printStackTrace();
            // This goes through the wrapper. If the flag is still set, null reaches the caller and
            // the pending timer finds the flag cleared and does nothing.
            callback.callOaid(null);
        }
    }

    /**
     * Sets the shared flag and starts a plain thread. After about 2 s the thread calls the given
     * callback with null, but only if nothing has cleared the flag yet.
     */
    private static void startCallbackReissue(OaidCallback callback) {
        invokeMustCallback.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //为了防止 Oaid 获取流程出现未知问题，启动定时补发机制
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the check below runs at once instead of after
                    // the full delay.
                    e.printStackTrace();
                }
                XlcwLog.protectedD(TAG, "startCallbackReissue >> run invokeMustCallback:" + invokeMustCallback);
                if (invokeMustCallback.getAndSet(false)) {
                    //如果延时调用发现在此之前 OnSupport 没有执行，说明解析流程终止，执行补发动作
                    if (callback != null) {
                        // The callback here is the one getOaidByReflection received, which is
                        // getOaid's wrapper.
                        callback.callOaid(null);
                    }
                }
            }
        }).start();
    }

    /**
     * Stands in for the SDK's listener interface. It turns the OnSupport(boolean, IdSupplier) call
     * into one OaidCallback result.
     */
    public static class IIdentifierListenerImpl implements InvocationHandler {
        Class<?> IdSupplierClazz;
        OaidCallback oaidCallback;

        IIdentifierListenerImpl(Class<?> idSupplierClazz, OaidCallback callback) {
            XlcwLog.protectedD(TAG, "getOaidByReflection >> IIdentifierListenerImpl -> idSupplierClazz:" + idSupplierClazz.getName());
            IdSupplierClazz = idSupplierClazz;
            oaidCallback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            XlcwLog.protectedD(TAG, "IIdentifierListenerImpl invoke >>");
            boolean isOnSupport;
            try {
                // 只处理 OnSupport 方法
                isOnSupport = "OnSupport".equals(method.getName());
            } catch (Exception e) {
                XlcwLog.protectedE(TAG, "getOaid >> invoke fail msg = " + e.toString());
                e.printStackTrace();
                return proxy;
            }
            if (!isOnSupport) {
                return proxy;
            }
            try {
                XlcwLog.protectedD(TAG, "IIdentifierListenerImpl invoke >> OnSupport called~");
                // The first argument is only logged. Whether an OAID is read depends on the
                // supplier's own isSupported result.
                boolean b = (boolean) args[0];
                XlcwLog.protectedD(TAG, "IIdentifierListenerImpl invoke >> OnSupport -> b:" + b);
                if (args[1] != null) {
                    // "isSupported"
                    Method method_isSupported = IdSupplierClazz.getDeclaredMethod("isSupported");
                    boolean invokeIsSupported = (boolean) method_isSupported.invoke(args[1]);
                    XlcwLog.protectedD(TAG, "IIdentifierListenerImpl invoke >> OnSupport -> invokeIsSupported:" + invokeIsSupported);
                    if (invokeIsSupported) {
                        // "getOAID"
                        Method method_OAID = IdSupplierClazz.getDeclaredMethod("getOAID");
                        String oaid = (String) method_OAID.invoke(args[1]);
                        XlcwLog.protectedD(TAG, "IIdentifierListenerImpl invoke >> OnSupport -> b:" + b + " oaid:" + oaid);
                        oaidCallback.callOaid(oaid);
                        // Returning here keeps the success path from also reaching the null
                        // callback below.
                        return proxy;
                    }
                }
            } catch (Exception e) {
                XlcwLog.protectedE(TAG, "getOaid >> invoke fail msg = " + e.toString());
                e.printStackTrace();
            }
            // This is reached when the supplier is null, when isSupported returns false, or when
            // any reflective step throws.
            oaidCallback.callOaid(null);
            return proxy;
        }
    }
}
