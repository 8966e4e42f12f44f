/*
 * Gathers device, system, network and hardware facts as strings for analytics report fields. Most
 * methods are stateless reads of Build fields, system services, or files under /sys and /proc.
 * Many catch failures and return a fallback such as "", "0", null or Build.HARDWARE instead of
 * throwing. MAC lookup is a three-step chain: getMac reads the wlan0 address file, then
 * getMacByIfconfig runs a shell command through callCmd, then getMacByWifiManager asks
 * WifiManager. The shared state is mapInfo, read by getCity and getProvince, and
 * Constant.data_oaid[1], which getOaid fills from shared preferences.
 */
package com.mitanix.analytics.data.info;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.app.ActivityCompat;

import com.mitanix.analytics.data.Constant;
import com.mitanix.analytics.helper.DeviceHelper;
import com.mitanix.tools.data.SharedPreUtils;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.tools.runtime.EmulatorDetectUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class BaseDataTools {
    private static final String TAG = "BaseDataTools";

    /**
     * getCity and getProvince call get on this map directly, so it must be non-null before either
     * is called. Its keys are Constant.city and Constant.regionName.
     */
    static Map<String, String> mapInfo;

    /**
     * 通过WifiManager获取mac地址
     */
    static String getMacByWifiManager(Activity activity) {
        // Starts as "" so that both a thrown exception and a null MAC from WifiInfo end as an
        // empty string rather than null.
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager)activity.getApplicationContext() .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
            if(macAddress == null) {
                macAddress = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }
    /**
     * 通过执行busybox ifconfig可以获得HWaddr该项的值
     */
    static String getMacByIfconfig(Activity activity)  {
        // Second step of the MAC lookup chain getMac, then getMacByIfconfig, then
        // getMacByWifiManager.
        String mac = "";
        try {
            // callCmd returns the first output line that contains "HWaddr", or null if no line
            // matches. The substring starts just past the six letters of "HWaddr" and stops one
            // character before the end of the line, and the result is then trimmed. For example, a
            // line ending in "HWaddr AB:CD " becomes "AB:CD" after trimming.
            mac = callCmd("busybox ifconfig", "HWaddr");
            if (mac != null && mac.length() > 0) {
                if(mac.contains("HWaddr")){
                    String substring = mac.substring(mac.indexOf("HWaddr") + 6, mac.length() - 1);
                    if(substring.length()>1){
                        mac = substring.trim();
                    }
                }
            }
            // A colon-separated six-byte MAC is 17 characters. Any value shorter than 4 or longer
            // than 18, including null or empty, is handed to the WifiManager lookup instead.
            if ((mac == null) || mac.equals("") || mac.length() < 4 || mac.length() > 18){
                mac = getMacByWifiManager(activity);
            }else{
                if(mac != null){
                    mac = mac.trim();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 通过cat /sys/class/net/wlan0/address获取mac地址
     */
    static String getMac(Activity activity) {
        // Reads only the first line of the interface address file. An empty or implausible result
        // falls back to getMacByIfconfig, which can in turn fall back to getMacByWifiManager.
        String str = "";
        // Stays null unless a line is read. That null, or a value outside the 4 to 18 character
        // range, moves on to getMacByIfconfig.
        String macSerial = null;
        try{
            try {
                Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                // str starts as "" only so the loop is entered. The loop stops at the first
                // non-null line, so only the file's first line is used.
                while (null != str) {
                    str = input.readLine();
                    if (str != null) {
                        macSerial = str.trim();// 去空格
                        break;
                    }
                }
                input.close();
                pp.destroy();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if ((macSerial == null) || macSerial.equals("") || macSerial.length() < 4 || macSerial.length() > 18){
                macSerial = getMacByIfconfig(activity);
            }else{
                if(macSerial != null){
                    macSerial = macSerial.trim();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return macSerial;
    }


    /**
     * 执行cmd命令，返回第一行包含filter的输出
     *
     * @param cmd
     * @param filter
     */
    private static String callCmd(String cmd, String filter) {
        // The loop stops at the first line containing filter, or at end of output where line is
        // null. Because of that, the result is null when nothing matches and stays "" only if
        // starting the process throws.
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            while ((line = br.readLine()) != null && line.contains(filter) == false) {
                // 跳过不包含filter的行
            }

            result = line;
            br.close();
            proc.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static String getCity(){
        return mapInfo.get(Constant.city);
    }

    static String getProvince(){
        return mapInfo.get(Constant.regionName);
    }

    /**
     * Returns null for every input; the ip argument is not read.
     */
    static Map<String, String> getLocation(String ip){
        return null;
    }

    // 设备系统类型 1 Android / 2 IOS / 3 Android模拟器
    public static String getOS(Context context) {
        // With no context, emulator detection is skipped and plain Android "1" is reported.
        if (context==null){
            return Constant.SYSTEM_ANDROID;
        }
        String os = Constant.SYSTEM_ANDROID;
        boolean isEmulator = EmulatorDetectUtils.isEmulator(context);
        XlcwLog.protectedI(TAG, "getOS >> isEmulator:" + isEmulator);
        if (isEmulator) {
            os = Constant.SYSTEM_ANDROID_EMULATOR;
        }
        return os;
    }

    /**
     * 获取当前系统版本
     * @return
     */
    public static String getOsVer() {
        return Build.VERSION.RELEASE;
    }
    /**
     * 设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
    /**
     * 获取设备分辨率
     */
    public static String getResolution(Activity activity)
    {
        // A missing activity yields the four-character string "null", not a null reference.
        if (activity==null){
            return "null";
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        int width = metric.widthPixels; // 手机屏幕的宽度
        int height = metric.heightPixels; // 手机屏幕的高度
        // The result is width and height in pixels joined by "*", for example "1080*2340".
        return width+"*"+height;
    }
    /**
     * 获取设备imeil
     * @param context
     * @return
     */
    public static String getImei(Context context){
        // The checks run in a fixed order. First, anything above Android 9 returns the fixed "10".
        // Next, Constant.isImei set to false returns "0". Only then is the READ_PHONE_STATE
        // permission checked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
            return "10";
        }
        String imei = "0";
        if (!Constant.isImei){
            return "0";
        }
        int permission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        // A missing READ_PHONE_STATE gives "1", and an empty device id gives "0".
        if(permission != PackageManager.PERMISSION_GRANTED){
            return "1";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        if( null==imei || imei.equals(""))
        {
            imei = "0";
        }
        return imei;
    }
    /**
     * 获取设备的IMSI号码
     *
     * **/
    public static String getImsi(Activity activity){
        // Uses the same SDK cutoff and "10" as getImei. Here a missing permission returns ""
        // instead of "1", and the subscriber id is returned without the empty-to-"0" mapping.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
            return "10";
        }
        TelephonyManager  telephonyManager= (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return telephonyManager.getSubscriberId();
    }

    public static String getUUid(Context context){
            return DeviceHelper.getDeviceUUID(context);
    }

    public static String getOaid(Context context){
        // Loads from the preference key "device_oaid" only while the cached value is empty. If the
        // stored value is also empty, every call reads the preferences again.
        if (TextUtils.isEmpty(Constant.data_oaid[1])){
            Constant.data_oaid[1]= SharedPreUtils.getString(context, "device_oaid", "");
        }
        return Constant.data_oaid[1];
    }
    /**
     * 获取当前设备UUID
     *
     * **/
    public static String getUUidCurrent(){
        return DeviceHelper.getDeviceUUIDCurrent();
    }


    /**
     * 获取当前时间
     * @return
     */
    public static String getClientTime(){
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // Time.month is zero-based, so January's 0 becomes 1 and is then padded to "01". The
        // output format is year-MM-dd HH:mm:ss on the 24-hour clock.
        int month = t.month + 1;
        int date = t.monthDay;

        int hour = t.hour; // 24 hour clock
        int minute = t.minute;
        int second = t.second;
        return year + "-" + getTwoSizeString(month + "")
                + "-" + getTwoSizeString(date + "") + " "
                + getTwoSizeString(hour + "") + ":"
                + getTwoSizeString(minute + "") + ":"
                + getTwoSizeString(second + "");
    }

    private static String getTwoSizeString(String str) {
        // Only one-character strings are padded: "7" becomes "07", while "12" is left as it is.
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    static long getTime(){
        // Milliseconds since the Unix epoch, unformatted, unlike getClientTime.
        return System.currentTimeMillis();
    }

    /**
     * 获取手机应用版本号
     *
     * @param context
     * @return 当前应用的包名_版本名_版本号
     */
    public static String getAppInfo(Context context) {
        try {
            String pkName = context.getPackageName();
            // Joins package name, version name and version code with "_", for example
            // "name_1.2_5". Any exception, such as an unknown package, is swallowed and null is
            // returned.
            String versionName = context.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            String versionCode = context.getPackageManager().getPackageInfo(
                    pkName, 0).versionCode
                    + "";
            return pkName + "_" + versionName + "_" + versionCode;
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * 返回网络类型
     *
     * @param context
     * @return 0:无网络; 9:WIFI; 1:2G/3G; 2:4G; 3:5G; 99:其他
     */
    public static String getNetworkType(Context context) {
        // "99" is kept for a connected network that is neither wifi nor mobile, and for a mobile
        // subtype that no case or name below matches.
        String type = "99";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo==null || !networkInfo.isConnected()){
            type = "0";
        }else if (networkInfo!=null && networkInfo.isConnected()){
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                // wifi网络
                type="9";
            }else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                // 移动网络
                String strSubTypeName = networkInfo.getSubtypeName();
                int networkType = networkInfo.getSubtype();
                // The 2G and 3G subtypes both map to "1", LTE maps to "2" and NR maps to "3".
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type="1";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        type="1";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type="2";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        type="3";
                        break;
                    default:
                        // Subtypes not listed above are classified by name: these three 3G names
                        // give "1", and any other name leaves "99".
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || strSubTypeName.equalsIgnoreCase("WCDMA")
                                || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            type="1";
                        }
                        break;
                }
            }
        }
        return type;
    }
    //1、CPU最大频率
    public static String getCpuFreq() {
        double gzNum=0.0;
        try
        {
            // The file gives the maximum frequency in kHz, which is divided by 1000 for MHz. For
            // example, "2841600" becomes "2841.6Mhz". A missing file or bad number leaves
            // "0.0Mhz".
            BufferedReader reader=new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));

            String readerStr=reader.readLine();
            if(readerStr!=null)
            {
                readerStr=readerStr.trim();
                if(!"".equals(readerStr.trim())){
                    gzNum=Double.parseDouble(readerStr.trim())/1000;
                }

            }
            reader.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return gzNum+"Mhz";
    }
    //2、读取rom总容量
    public static String getRom(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        // Total size of the data partition, computed as block count times block size in long
        // arithmetic before converting to double, then shown in GiB with two decimals. For
        // example, 30,000,000 blocks of 4096 bytes is 122,880,000,000 bytes, shown as "114.44GB".
        double totalSize = totalBlocks * blockSize;
        double g=totalSize / 1024 / 1024/1024;
        java.text.DecimalFormat df   =new   java.text.DecimalFormat("######0.00");
        return df.format(g)+"GB";
    }
    // 3、cpu名称 型号
    public static String getCpuName() {
        FileReader fr = null;
        Scanner scanner = null;
        try {
            fr = new FileReader(new File("/proc/cpuinfo"));
            Map<String, String> properties = new HashMap<String, String>();
            scanner = new Scanner(fr);
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line == null) {
                    break;
                }
                if (line.length() == 0) {
                    continue;
                }
                // Only the text before the first and second ":" is kept, so a value that contains
                // a colon is cut short. A key that repeats overwrites its earlier value, so the
                // last matching line wins.
                String[] keyValue = line.split(":");
                if (keyValue.length > 1) {
                    properties.put(keyValue[0].trim(), keyValue[1].trim());
                }
            }
            String cpuInfo = properties.get("Hardware");
            String result = properties.get("model name");
            // Prefers the "Hardware" entry, then "model name", and finally Build.HARDWARE if both
            // are empty.
            String hardware = TextUtils.isEmpty(cpuInfo) ? result : cpuInfo;
            if (TextUtils.isEmpty(hardware)) {
                hardware = Build.HARDWARE;
            }
            return hardware;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return Build.HARDWARE;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return Build.HARDWARE;
        } finally {
            // Closes the scanner and the reader on every path, including the early returns in the
            // catch blocks.
            if (scanner != null) {
                scanner.close();
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 获取CPU核数
     */
    public static String getCpuCores() {
        // Counts the processors available to the runtime, as a decimal string.
        return Runtime.getRuntime().availableProcessors() + "";
    }
    //4.cpu框架系统
    public static String getCpuFrameWork(){
        return Build.CPU_ABI;
    }
    //5、获取设备品牌
    public static  String getBrand(){
        return android.os.Build.BRAND;
    }
    //6、获取设备序列号
    public static String getSerialNumber(){
        return android.os.Build.SERIAL;
    }
    //7. 获取运行内存
    public static  String getRAM(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(info);
        // totalMem is in bytes; it is converted to GiB and rounded up, so 5.6 GiB is reported as
        // "6GB".
        return (int) Math.ceil(info.totalMem / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    //1. 当前使用的语言
    public static String getSystemLanguage(){
        return Locale.getDefault().getLanguage();
    }
    //获取系统支持的语言
    public static Locale[] getSystemLanguageList(){
        return Locale.getAvailableLocales();
    }
    //2. 版本（安卓版本号） 4.4.2
    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getIpv4Address() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order. It
            // returns null if there is none or if enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Always "0", the value of Constant.break_false.
     */
    static String getBreak(){
        return Constant.break_false;
    }

    /**
     * Always "1", the value of Constant.flag_jidi.
     */
    static String getFlag(){
        return Constant.flag_jidi;
    }
}
