/*
 * Holds shared constants and mutable defaults for the analytics reports. Most data_* members are
 * two-element String arrays. Index 0 is the report field name and index 1 is its current or
 * default value. Because those arrays and several plain fields are not final, any code can change
 * them at runtime, so they act as process-wide global state. BaseDataTools.getOaid is one example:
 * it fills data_oaid[1]. The rest are fixed codes for OS type, pay result and method, flag values,
 * timeouts in milliseconds and file-count thresholds.
 */
package com.mitanix.analytics.data;

public class Constant {
    //包名
    public static String PACKAGE_NAME="xlcw.game0.dataAnalyse";

    public static final String sGetAddrUrl = "http://ip-api.com/json/";

    public static final String city = "city";
    public static final String regionName = "regionName";

    public static final String DATA_STATUS = "status";
    public static final String MESSAGE = "message";
    public static final String SUCCESS = "success";

    // 服务器获取地址
    public static  String sendHttpAddress = "http://203.0.113.10:21129/json";


    /**
     * The break, flag and delay values are booleans encoded as the strings "0" and "1".
     * data_break, data_flag and data_delay start with the matching defaults.
     */
    public static final String break_false = "0";
    public static final String flag_jidi = "1";
    public static final String break_true = "1";
    public static final String delay_false = "0";
    public static final String delay_true = "1";
    /**
     * The final modifier only fixes the array reference; the two elements can still be
     * overwritten.
     */
    public static final String PROVINCE_OTHER[] = {"0", "0"};



    /**
     * BaseDataTools.getAppInfo joins its parts with the same character, but as a literal rather
     * than through this constant.
     */
    public static final String WRITE_FILE_GAP="_";

    //这里控制日志显示
    public static boolean isLog = false;
    /**
     * Gate read by BaseDataTools.getImei. While this is false, that method returns "0" without
     * checking permissions or the telephony service, unless the SDK check before it has already
     * returned.
     */
    public static boolean isImei = false;

    // 数据分析日志tag
    public static final String DATAANALYSE_TAG = "dataAnalyse";

    // 行为相关字段
    public static String[] data_action = {"action", "login"};
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_CUSTOM = "custom";
    public static final String ACTION_PAY = "pay";

    /**
     * SUCCEED_CODE and CODE_SUCCEED hold the same value "0", so either one compares equal to the
     * other.
     */
    public static final String SUCCEED_CODE = "0";
    // 成功返回码
    public static final String CODE_SUCCEED = "0";

    //渠道相关字段
    public static final String XL_SA = "sa";
    public static final String XL_SK= "sk";
    public static final String XL_TW= "tw";
    public static final String XL_CN= "cn";
    public static final String XL_JP= "jan";
    public static final String XL_XMT = "xmt";
    public static final String XL_VN = "vn";


    /**
     * FULL_DELETE_FILE_NUMBER is one tenth of this value.
     */
    public static final int FULL_FILE_NUMBER = 1000;//文件总数 1000

    public static final int FULL_DELETE_FILE_NUMBER = 100;//删除阈值

    public static final int LOGIN_MIN_TIMES = 30;


    // 本地内部信息类型

        public static final String _LANGUAGE = "language";//本地语言
        public static final String _LANGUAGE_CODE = "language_code";//本地语言
        public static final String _OS_VERSION = "os_version";//系统版本
        public static final String _APP_PACKAGE_NAME = "app_package_name";//应用包名
        public static final String _APP_VERSION_CODE = "app_version_code";
        public static final String _APP_VERSION_NAME = "app_version_name";
        public static final String _ANDROID_ID = "android_id";//唯一标识
    public static final String _SDK_VERSION="sdk_version";



    /**
     * Index 0 is the field name sent in a report and index 1 is its default value. Writers replace
     * index 1 in place, so every reader sees the change.
     */
    public static String[] data_appid = {"appid", "001"};
    public static String[] data_channel = {"chan_merchant", "001"};
    public static String [] data_gameVer={"game_version",""};
    public static String [] data_cchid={"subchan_merchant","0"};
    public static String[] data_openid = {"openid", "0"};
    public static String [] data_game={"game","0"};
    public static String[] data_area = {"area", "0"};
    /**
     * SYSTEM_ANDROID is declared further down, but it is a compile-time constant, so its value "1"
     * is inlined here and is never null. The same holds for PAY_RESULT_SUCCEED in data_result and
     * PAYMODE_CHINAMOBILE in data_payMethod.
     */
    public static String[] data_os = {"os", Constant.SYSTEM_ANDROID};
    public static String [] data_osVer={"os_version",""};

    public static String [] data_device={"device",""};

    public static String [] data_resolution={"resolution",""};

    public static String [] data_UUID={"uuid",""};

    public static String [] data_imei={"imei",""};

    public static String [] data_imsi={"imsi",""};

    public static String[] data_mac = {"mac", ""};

    public static String [] data_province={"province",""};
    public static String [] data_city={"city",""};

    public static String [] data_time={"client_time",""};

    public static String [] data_break={"break","0"};
    public static String[] data_flag = {"flag", "1"};

    public static String [] data_delay={"delay","0"};

    public static String[] data_sdkVersion = {"sdkVersion", ""};

    public static String [] data_data={"data",""};

    //首次启动
    public static String[] data_first_start = {"first_start", "1"};
    /**
     * Index 1 works as an in-memory cache. BaseDataTools.getOaid loads it from shared preferences
     * while it is empty.
     */
    public static String[] data_oaid = {"oaid", ""};

    // 角色相关字段
    public static String[] data_core_level = {"core_level", "0"};

    public static String[] data_uid = {"uid", "0"};

    public static String[] data_pointid = {"pointid", "001"};
    public static String[] data_price = {"price", "1"};

    // 支付内容相关字段
    public static String[] data_result = {"result", Constant.PAY_RESULT_SUCCEED};
    public static final String PAY_RESULT_FAIL = "0";
    public static final String PAY_RESULT_SUCCEED = "1";

    /**
     * The default return code is CODE_SUCCEED, "0". Note that this success code is "0", while the
     * pay-result success code is "1".
     */
    public static String[] data_returnCode = {"returnCode", CODE_SUCCEED};

    public static String[] data_payMethod = {"payMethod", Constant.PAYMODE_CHINAMOBILE};
    public static final String PAYMODE_WEIXIN = "Weixin";// 微信
    public static final String PAYMODE_ALIPAY = "Alipay";// 支付宝
    public static final String PAYMODE_MM = "MM";// 移动MM
    public static final String PAYMODE_CHINAMOBILE = "ChinaMobile";// 中国移动
    public static final String PAYMODE_CHINAUNICOM = "ChinaUnicom";// 中国联通
    public static final String PAYMODE_CHINATELECOM = "ChinaTelecom";// 中国电信

    /**
     * Each SDK_PAY_* string equals the PAYMODE_* string of the same suffix, so comparing a value
     * from one set against the other matches.
     */
    public static final String SDK_PAY_WEIXIN = "Weixin";// 微信
    public static final String SDK_PAY_ALIPAY = "Alipay";// 支付宝
    public static final String SDK_PAY_MM = "MM";// 移动MM
    public static final String SDK_PAY_CHINAMOBILE = "ChinaMobile";// 中国移动
    public static final String SDK_PAY_CHINAUNICOM = "ChinaUnicom";// 中国联通
    public static final String SDK_PAY_CHINATELECOM = "ChinaTelecom";// 中国电信

    // 自定义相关字段
    public static String[] data_type = {"eventid", ""};
    public static String[] data_point = {"point", ""};

    // 服务器连接超时时间，单位毫秒
    public static final int SERVE_CONNECT_TIME = 10000;

    // 联网等待超时时间，单位毫秒
    public static final int SEND_DATA_TIME_WAITE = 200;

    //读取数据时间 单位毫秒
    public static final int WRITE_DATA_TIME = 2000; // 2s

    //延迟启动的时间 单位毫秒
    public static final int DELAY_LOGIN_TIME = 3000; //3s
    // 网络类型
    public static String[] data_nettype = {"net_type", ""};

    // 补丁版本
    public static String[] data_patchVer = {"patch_version", ""};
    // 操作系统
    public static String[] data_Client_type = {"type", ""};
    /**
     * These are the codes returned by BaseDataTools.getOS. That method produces only "1" or "3";
     * SYSTEM_IOS is never returned there.
     */
    public static final String SYSTEM_ANDROID = "1";//Android
    public static final String SYSTEM_IOS = "2";
    public static final String SYSTEM_ANDROID_EMULATOR = "3";//Android模拟器

    // 设备品牌
    public static String[] data_brand = {"brand", ""};
    // CPU
    public static String[] data_cpu = {"cpu", ""};
    // CPU核数
    public static String[] data_cpu_core = {"core", ""};
    // CPU主频
    public static String[] data_frequency = {"frequency", ""};
    // CPU架构
    public static String[] data_framework = {"framework", ""};
    // GPU
    public static String[] data_gpu = {"gpu", ""};
    // ROM
    public static String[] data_rom = {"rom", ""};
    // RAM
    public static String[] data_ram = {"ram", ""};



}
