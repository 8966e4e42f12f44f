/*
 * Produces a device id that persists across runs and is stored under the "uuid" key of the
 * "device_uuid" preferences file. initUUID returns early when a stored id exists. Otherwise it
 * creates a one-count latch and asks OaidUtil for an OAID. It uses a non-empty OAID, or else a
 * UUID built from the Android ID and build fields. It then stores the id, marks the device as new
 * and releases the latch. getDeviceUUID waits on that latch while no id is known, then builds and
 * stores a fallback if the id is still empty.
 */
package com.mitanix.analytics.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.analytics.data.Constant;
import com.mitanix.analytics.data.oaid.OaidUtil;
import com.mitanix.tools.data.SharedPreUtils;
import com.mitanix.tools.log.XlcwLog;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class DeviceHelper {
    private static final String TAG = "DeviceHelper";
    //sp config
    private static final String SP_NAME_DEVICE_UUID = "device_uuid";
    private static final String SP_KEY_ANDROID_ID = "android_id";
    private static final String SP_KEY_UUID = "uuid";
    /**
     * Written on the caller's thread and also on whatever thread runs the OAID callback.
     */
    private static String uuid;
    private static SharedPreferences spDeviceUUID;
    //DeviceUUID - Oaid 判断下是否是新装机
    private static boolean newDevice;

    /**
     * Null until initUUID finds no stored id. It is then released once by the OAID callback, and
     * getDeviceUUID waits on it.
     */
    private static CountDownLatch initDone;

    public static void initUUID(Context context) {
        XlcwLog.protectedD(TAG, "initUUID >>");
        //有直接获取，没有初始化系列参数
        if (!TextUtils.isEmpty(uuid = loadDeviceUUID(context))) {
            return;
        }
        // The latch must exist before getOaid is called, because OaidUtil can call back on this
        // same thread, for example when a class is missing. Counting down a null latch would
        // throw.
        initDone = new CountDownLatch(1);
        XlcwLog.privateV(TAG, "initDone = new CountDownLatch(1);");
        // 获取 OAID
        OaidUtil.getOaid(context, new OaidUtil.OaidCallback() {
            @Override
            public void callOaid(String oaid) {
                //优先使用 OAID，如果 OAID 获取不到使用原有方案
                XlcwLog.protectedD(TAG, "getOaid: " + oaid);
                // A null or empty OAID falls back to the id built from the Android ID and build
                // fields.
                if (TextUtils.isEmpty(oaid)) {
                    uuid = buildDeviceUUID(context);
                } else {
                    //添加 Oaid 更新到 data_oaid
                    Constant.data_oaid[1] = oaid;
                    uuid = oaid;
                    //额外单开个字段缓存 OAID
                    SharedPreUtils.putString(context, "device_oaid", uuid);
                }
                saveDeviceUUID(context, uuid);
                //来到此回调，说明是新装机
                newDevice = true;
                initDone.countDown();
                XlcwLog.privateV(TAG, "initDone.countDown();");
            }
        });
    }

    /**
     * Returns at once without waiting, so the result can be null before initUUID or while the OAID
     * lookup is pending.
     */
    public static String getDeviceUUIDCurrent() {
        return uuid;
    }

    /**
     * 获取初始化完毕的 DeviceUUID，如果初始化尚未完成会等待 OAID 获取结束。
     *
     * @param context 上下文
     * @return DeviceUUID
     */
    public static String getDeviceUUID(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            //初始化尚未完成，等待 OAID 回调
            if (initDone != null) {
                try {
                    XlcwLog.privateV(TAG, "initDone.await();1");
                    // There is no timeout. If the thread is interrupted, the wait ends quietly and
                    // the fallback check below runs.
                    initDone.await();
                    XlcwLog.privateV(TAG, "initDone.await();2");
                } catch (InterruptedException e) {
                }
            }
            if (TextUtils.isEmpty(uuid)) {
                // If the OAID callback runs after this, it overwrites both uuid and the stored
                // value.
                uuid = buildDeviceUUID(context);
                saveDeviceUUID(context, uuid);
            }
        }
        XlcwLog.protectedD(TAG, "getDeviceUUID >> uuid:" + uuid);
        return uuid;
    }

    /**
     * 判断是否新装机，本次启动首次生成 DeviceUUID 时为新装机
     *
     * @return true：新装机，false：老设备
     */
    public static boolean isNewDevice() {
        return newDevice;
    }

    private static String buildDeviceUUID(Context context) {
        String id = getAndroidId(context);
        // A missing Android ID, or this one value, is replaced by three random ints in hex, up to
        // 24 characters. The resulting id then differs on each call.
        if (id == null || "9774d56d682e549c".equals(id)) {
            Random random = new Random();
            id = Integer.toHexString(random.nextInt()) + Integer.toHexString(random.nextInt())
                    + Integer.toHexString(random.nextInt());
        }
        // Both 32-bit hashCodes are sign-extended into the UUID's two longs. Example: hash 1 and
        // hash 2 give "00000000-0000-0001-0000-000000000002". A negative hash fills its half with
        // f digits. The same Android ID and build always give the same UUID.
        return new UUID(id.hashCode(), getBuildInfo().hashCode()).toString();
    }

    private static SharedPreferences initSpDeviceUUID(Context context) {
        // The preferences are cached from the first context passed in, and every later call reuses
        // them.
        if (spDeviceUUID == null) {
            spDeviceUUID = context.getSharedPreferences(SP_NAME_DEVICE_UUID, Context.MODE_PRIVATE);
        }
        return spDeviceUUID;
    }

    private static void saveDeviceUUID(Context context, String deviceUUID) {
        SharedPreferences sharedPreferences = initSpDeviceUUID(context);
        sharedPreferences.edit().putString(SP_KEY_UUID, deviceUUID).apply();
    }

    private static String loadDeviceUUID(Context context) {
        SharedPreferences sharedPreferences = initSpDeviceUUID(context);
        return sharedPreferences.getString(SP_KEY_UUID, null);
    }

    public static String getAndroidId(Context context) {
        SharedPreferences sharedPreferences = initSpDeviceUUID(context);
        String androidId = sharedPreferences.getString(SP_KEY_ANDROID_ID, null);
        // The system value is queried only after XlcwAnalytics reports it is initialized. Before
        // that, the stored value, possibly null, is returned. Whatever the system returns is
        // stored, even null.
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            if (XlcwAnalytics.getInstance().getIsInit()) {
                XlcwLog.protectedD(TAG, "Obtain System AndroidId - Settings.Secure.getString >>");
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                initSpDeviceUUID(context).edit().putString(SP_KEY_ANDROID_ID, androidId).apply();
            }
        }
        XlcwLog.protectedV(TAG, "getAndroidId >> finally AndroidId:" + androidId);
        return androidId;
    }

    /**
     * The fields are joined as "brand/product/device/id/", including the trailing slash. Only its
     * hashCode is used in buildDeviceUUID.
     */
    public static String getBuildInfo() {
        return (Build.BRAND + "/" + // 产品主标识
                Build.PRODUCT + "/" + // 设备产品的工业名称
                Build.DEVICE + "/" + // 产品子标识
                Build.ID + "/");
    }
}
