/*
 * Collects game analytics events, buffers them in memory, writes them to numbered disk files and
 * uploads those files as JSON arrays to a configured HTTP address. init prepares the OAID and
 * device UUID. start stores launch and device values in Constant, reads saved settings, then
 * launches two background loops: one calls buffDataWrite every Constant.WRITE_DATA_TIME ms, the
 * other raises m_isSend and schedules sendDataServer every send_frequency ms. gameEvent feeds the
 * memory buffer, buffDataWrite wraps each buffer chunk in "!#" markers on disk, and
 * sendDataRunnable reads files from m_startFileIndex, strips the markers, posts them and deletes
 * the ones the server accepted. Both disk paths synchronize on the singleton, and device info is
 * posted once for a new device and again through reportDeviceInfo.
 */
package com.mitanix.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mitanix.analytics.data.Constant;
import com.mitanix.analytics.data.info.BaseDataTools;
import com.mitanix.analytics.data.oaid.OaidInitHelper;
import com.mitanix.analytics.helper.DeviceHelper;
import com.mitanix.analytics.manager.BuffDataManager;
import com.mitanix.analytics.manager.DiskDataManager;
import com.mitanix.analytics.manager.DiskFileConfigManager;
import com.mitanix.analytics.manager.SaveManager;
import com.mitanix.analytics.util.ExecutorUtil;
import com.mitanix.analytics.util.HttpUtil;
import com.mitanix.tools.data.SharedPreUtils;
import com.mitanix.tools.log.XlcwLog;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that holds the upload state shared by the write loop, the upload loop and the
 * background send passes.
 */
public class XlcwAnalytics {

    /**
     * Created lazily by getInstance with no lock.
     */
    private static XlcwAnalytics instance;
    /**
     * Set by init and replaced by start with the application context; every manager and helper
     * call below reads it, so init or start must run first.
     */
    static Context sContext;

    public static final String TAG = "dataAnalyse";

    /**
     * Preference flag set true by start for a new device and cleared by reportDeviceInfo once a
     * send with a core level returns true.
     */
    private final String _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL = "need_reissue_device_info_core_level";
    public final String _KEY_DEVICE_OAID = "device_oaid";

    /**
     * Consecutive upload exceptions; a successful post resets it to 0.
     */
    AtomicInteger failCount;
    private static final int SEND_DATA_FREQUENCY_FAIL = 120000;  //失败频率 单位毫秒
    private static int SEND_DATA_FREQUENCY_NORMAL = 3000; //正常数据上传频率 单位毫秒
    /**
     * Sleep of the upload loop: starts at SEND_DATA_FREQUENCY_NORMAL, switches to
     * SEND_DATA_FREQUENCY_FAIL after more than 5 failures in a row, and switches back on the next
     * success.
     */
    private int send_frequency = SEND_DATA_FREQUENCY_NORMAL;

    /**
     * While true, both background loops skip their work.
     */
    public boolean m_isPause;
    /**
     * Read and cleared by the upload loop; setDataDefault, sendDataToServer and every loop tick
     * set it.
     */
    public boolean m_isSend;
    public boolean m_isInit;

    public XlcwAnalytics() {
        m_isInit = false;
        m_isPause = false;
        m_isSend = false;
        failCount = new AtomicInteger(0);
    }

    public static XlcwAnalytics getInstance() {
        if (instance == null) {
            instance = new XlcwAnalytics();
        }
        return instance;
    }

    //OAID和DeviceUUID初始化
    public void init(Context context) {
        // Runs before start, so the OAID helper and the device UUID are ready when start copies
        // them into Constant.
        XlcwLog.protectedD(TAG, "DataAnalyseManage.init --> ");
        sContext = context;
        OaidInitHelper.init(sContext);
        DeviceHelper.initUUID(sContext);
    }


    public void setIsImei(boolean isImei) {
        Constant.isImei = isImei;
    }

    public void start(Activity activity, String httpAddress, String channel, String gameVer, String cchid, String areaID, String gameID, boolean isImei) {
        XlcwLog.protectedD(TAG, "DataAnalyseManage.start --> " + "address:" + httpAddress +
                " channel:" + channel + " gameVer:" + gameVer + " cchId:" + cchid + " area:" + areaID +
                " gameID:" + gameID + " isImei:" + isImei);

        // Keeps the application context rather than the activity, since the loops and managers
        // hold it for the life of the process.
        XlcwAnalytics.sContext = activity.getApplicationContext();


        // Address and isImei go into Constant before the saved values are read and the static
        // fields are filled.
        setHttpAddress(httpAddress);
        m_isInit = true;
        setIsImei(isImei);
        SaveManager.getInstance().read(sContext);
        setDataDefault();
        setDataValue(activity, channel, gameVer, cchid, areaID, gameID);
        // Each call to start launches one more write loop and one more upload loop.
        startWriteUpdate();
        startUpdateServer();
        DiskDataManager.init(sContext);
        DiskFileConfigManager.getInstance(sContext).readConfig();

        // For a new device the base device record is posted at once in the background, and the
        // flag makes reportDeviceInfo send it again once a core level is known.
        if (DeviceHelper.isNewDevice()) {
            XlcwAnalytics.getInstance().sendDeviceInfoServer();
            SharedPreUtils.putBoolean(sContext, _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL, true);
        }
    }

    public boolean getIsInit() {
        return m_isInit;
    }

    public void setProvinceCity(String province, String city) {
        // Index 1 of each Constant pair holds the value; index 0 holds the key, as gameEvent's
        // has() check shows.
        Constant.data_province[1] = province;
        Constant.data_city[1] = city;
        // Saved so the next start reads the values back through SaveManager.read.
        SaveManager.getInstance().save(sContext, province, city);
    }

    public void setHttpAddress(String address) {
        XlcwLog.protectedD(TAG, "setHttpAddress >> " + "address:" + address);
        // A null or empty address is logged and ignored, so the previous Constant.sendHttpAddress
        // stays in use.
        if (TextUtils.isEmpty(address)) {
            XlcwLog.privateE(TAG, "setHttpAddress >> 赋值异常，为空 " + "address:" + address);
        } else {
            Constant.sendHttpAddress = address;
        }
    }

    public void setOpenId(String openId) {
        Constant.data_openid[1] = openId;
    }

    /**
     * 判断内存中是否有数据 判断最后一个文件是否写满，确定可以下次新建文件
     * Each start() adds a write loop, so the loops take turns here, and with the upload passes.
     */
    public synchronized void buffDataWrite() {
        // With logging on, each write pass first logs the UUID.
        if (Constant.isLog) initLogUUID();

        try {

            //判断内存中是否有数据
            if (!BuffDataManager.getInstance(sContext).isHaveData())   //有数据不停的写
                return;
            //判断最后一个文件是否写满
            if (DiskFileConfigManager.getInstance(sContext).isEndFileFull()) {
                // When the end file is flagged full, its record count goes back to 0 before
                // writing.
                DiskFileConfigManager.getInstance(sContext).m_endFileDataNumber = 0;   //最后一个文件满的
            }

            // Number of buffer chunks to write in this pass; each loop iteration writes one chunk
            // and then deletes it from the buffer.
            int writeNumber = BuffDataManager.getInstance(sContext).getBuffWriteFileNumber();


            XlcwLog.privateV(TAG, "buffDataWrite -> write Data number>> " + writeNumber);
            for (int i = 0; i < writeNumber; i++) {
                String fileName = DiskFileConfigManager.getInstance(sContext).getWriteFileName();

                // The markers before and after the chunk are what sendDataRunnable checks for; a
                // file holding "!#{a},{b}!#" splits into "" and "{a},{b}" and is posted as
                // "[{a},{b}]".
                DiskDataManager.writeBuffDataToDisk(fileName, "!#", true);
                boolean isResult = DiskDataManager.writeBuffDataToDisk(fileName, BuffDataManager.getInstance(sContext).getBuffData(), true);
                DiskDataManager.writeBuffDataToDisk(fileName, "!#", true);

                if (Constant.isLog) {
                    DiskDataManager.writeLogToDisk(DiskFileConfigManager.getInstance(sContext).getLogFileName(),
                            "client data counts:" + BuffDataManager.getInstance(sContext).getBufferCount() + "  times:" + BaseDataTools.getClientTime() + " status:true", true);
                    DiskDataManager.writeLogToDisk(DiskFileConfigManager.getInstance(sContext).getLogFileName(),
                            "memory sizes:" + BuffDataManager.getInstance(sContext).getMemorySize() + "  times:" + BaseDataTools.getClientTime() + " status:true", true);
                    BuffDataManager.getInstance(sContext).clearBufferCount();
                    DiskDataManager.writeLogToDisk(DiskFileConfigManager.getInstance(sContext).getLogFileName(),
                            "write local >>>>>count:" + DiskDataManager.jsonCount(BuffDataManager.getInstance(sContext).getBuffData()) + "  times:" + BaseDataTools.getClientTime() + " status:" + isResult, true);
                }


                // Flags the end file full after every chunk, so the check at the top of the next
                // pass resets its record count.
                DiskFileConfigManager.getInstance(sContext).setEndFileFull(true);


                // The chunk is removed from memory whatever isResult reports.
                BuffDataManager.getInstance(sContext).deleteBuffData();
            }
            // The file config is persisted once, after all chunks of this pass.
            DiskFileConfigManager.getInstance(sContext).writeConfig();
        } catch (Exception e) {
            // An exception ends this pass; the chunks left in memory are tried again on the next
            // write tick.
            e.printStackTrace();
        }
    }


    public void initLogUUID() {
        DiskDataManager.writeLogToDisk(DiskFileConfigManager.getInstance(sContext).getLogFileName(), "UUID:>>>>>>>>>>>" + BaseDataTools.getUUid(sContext), true);
    }

    public void sendDataToServer() throws Exception {
        // Only raises m_isSend; the upload itself happens on the upload loop's next tick.
        if (DiskFileConfigManager.getInstance(sContext).canSendToServer()) {
            m_isSend = true;
        }

    }

    public void startWriteUpdate() {

        // Endless write loop on an executor thread; an exception that reaches the catch, such as
        // an interrupt during the sleep, ends the loop for good.
        ExecutorUtil.executor(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (!m_isPause) {
                            XlcwAnalytics.getInstance().buffDataWrite();
                            Thread.sleep(Constant.WRITE_DATA_TIME);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendDeviceInfoServer() {
        // Posts the base device record with no extra fields.
        ExecutorUtil.executor(sendDeviceInfoRunnable);
    }

    //发送数据到服务器
    public void sendDataServer() {
        // Checked before scheduling, so no executor task is queued when the config reports nothing
        // to send.
        if (!DiskFileConfigManager.getInstance(sContext).canSendToServer()) {
            return;
        }

        // A pass takes turns with the other passes and with buffDataWrite, so it neither reads a
        // file that is still being written nor moves the start index past the files it read.
        ExecutorUtil.executor(() -> {
            synchronized (this) {
                sendDataRunnable.run();
            }
        });
    }


    public void startUpdateServer() {
        // Upload loop: the first tick sends at once because setDataDefault set m_isSend, and after
        // each sleep the flag is raised again, so with the 3000 ms default a pass is scheduled
        // about every 3 s, or every 120 s in fail mode. A tick does not wait for the pass it
        // schedules.
        ExecutorUtil.executor(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (!m_isPause) {
                            if (m_isSend) {
                                m_isSend = false;
                                sendDataServer();
                            }
                            Thread.sleep(send_frequency);
                            m_isSend = true;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDataDefault() {
        // Makes the first tick of the upload loop schedule a send without waiting.
        m_isSend = true;
    }

    /**
     * Snapshot of launch and device values taken once per start; data_time holds the client time
     * at start.
     */
    private void setDataValue(Activity activity, String channel, String gameVer, String cchid, String areaID, String gameID) {
        Constant.data_UUID[1] = BaseDataTools.getUUid(sContext);
        Constant.data_channel[1] = channel;
        Constant.data_area[1] = areaID;
        Constant.data_game[1] = gameID;
        Constant.data_osVer[1] = BaseDataTools.getOsVer();
        Constant.data_gameVer[1] = gameVer;
        Constant.data_cchid[1] = cchid;
        Constant.data_time[1] = BaseDataTools.getClientTime();
        Constant.data_device[1] = BaseDataTools.getDeviceModel();
        Constant.data_os[1] = BaseDataTools.getOS(sContext);
        Constant.data_resolution[1] = BaseDataTools.getResolution(activity);
        Constant.data_cpu_core[1] = BaseDataTools.getCpuCores();
        Constant.data_rom[1] = BaseDataTools.getRom();

        Constant.data_brand[1] = BaseDataTools.getBrand();
        Constant.data_cpu[1] = BaseDataTools.getCpuName();
        Constant.data_frequency[1] = BaseDataTools.getCpuFreq();
        Constant.data_framework[1] = BaseDataTools.getCpuFrameWork();
        Constant.data_ram[1] = BaseDataTools.getRAM(sContext);
        Constant.data_imei[1] = BaseDataTools.getImei(sContext);

    }

    public void setSendDataFrequency(int frequency) {
        send_frequency = frequency;
        // Also changes the normal value, so recovery from fail mode returns to this frequency
        // instead of 3000.
        SEND_DATA_FREQUENCY_NORMAL = frequency;
    }

    /**
     * Copies each key of jsonData onto the base device record, replacing equal keys, and posts it
     * as a one-element array. Returns true when the post throws nothing, whatever the response
     * text, and false on an exception.
     */
    private boolean sendDeviceInfoRequest(JSONObject jsonData) {
        JSONObject sendJson = BuffDataManager.getInstance(sContext).getDeviceData();
        if (jsonData != null && jsonData.length() > 0) {
            try {
                Iterator<String> iterator = jsonData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonData.get(key);
                    sendJson.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(sendJson);

            String result = HttpUtil.sendPostByJson(Constant.sendHttpAddress, jsonArray);
            XlcwLog.protectedI(TAG, "sendDeviceInfoRequest result = " + result);
            return true;
        } catch (Exception e) {
            XlcwLog.protectedE(TAG, "sendDeviceInfoRequest 发送数据出错了! " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private final Runnable sendDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Files index through index + size - 1 are read in order, index being
            // m_startFileIndex.
            int size = DiskFileConfigManager.getInstance(sContext).getFileNumber();
            XlcwLog.privateV(TAG, "size = " + size);
            int index = DiskFileConfigManager.getInstance(sContext).m_startFileIndex;
            // The end file is flagged full while this pass runs and cleared again at the end of
            // the loop; buffDataWrite waits for the pass (see sendDataServer).
            DiskFileConfigManager.getInstance(sContext).setEndFileFull(true);
            for (int i = 0; i < size; i++) {
                String fileName = DiskFileConfigManager.getInstance(sContext).getFileName(index + i);
                String diskData = DiskDataManager.readBuffDataFromDisk(fileName);
                boolean boolClean = false;  //数据是否发送成功


                // A file of just "!#" has length 2 and goes to the cleanup branch.
                if (diskData.startsWith("!#") && diskData.endsWith("!#") && diskData.length() > 2) {
                    StringBuilder buffData = new StringBuilder();
                    buffData.append("[");
                    String[] buffArray = diskData.split("!#");
                    // For "!#!#" split drops trailing empty strings and gives [""], so nothing is
                    // appended and the builder stays at "[".
                    if (buffArray.length >= 2)
                        buffData.append(buffArray[1]);
                    // The builder already holds "[", so a file of bare markers is only cleaned up.
                    if (buffData.length() == 1) {
                        DiskFileConfigManager.getInstance(sContext).deleteSendFile();
                        DiskFileConfigManager.getInstance(sContext).writeConfig();
                    } else {
                        try {
                            buffData.append("]");
                            JSONArray jsonArray = new JSONArray(buffData.toString());
                            String response = HttpUtil.sendPostByJson(Constant.sendHttpAddress, jsonArray);
                            // A reply that is not JSON or lacks "message" throws and is counted as
                            // a failure in the catch below.
                            JSONObject jsonObject = new JSONObject(response);
                            // A post counts as delivered only when the response "message" equals
                            // "success". Any other reply keeps the file for the next pass and ends
                            // this one without adding to failCount; only an exception adds to it.
                            if (((String) jsonObject.get("message")).equals("success")) {
                                // A success ends a run of failures.
                                if (failCount.get() > 0) {
                                    failCount.set(0);
                                }

                                // Leaves fail mode on the first success.
                                if (send_frequency == SEND_DATA_FREQUENCY_FAIL) {
                                    send_frequency = SEND_DATA_FREQUENCY_NORMAL;
                                }


                                boolClean = true;
                            } else {
                                // This return and the one in the catch skip the
                                // setEndFileFull(false) at the end, so the end file stays flagged
                                // full until a later pass completes.
                                return;
                            }


                        } catch (Exception e) {
                            // After more than 5 failed sends in a row (the 6th), the upload period
                            // changes from its normal value to 120000 ms (2 minutes). The return
                            // keeps this file for the next pass and skips the remaining files.
                            if (failCount.incrementAndGet() > 5) { // 连续失败超过5次，修改发送频率
                                // Example: failures 1 to 5 keep the current period; the 6th makes
                                // the upload loop sleep 120000 ms.
                                send_frequency = SEND_DATA_FREQUENCY_FAIL;
                            }
                            e.printStackTrace();
                            return;
                        }
                        if (Constant.isLog) {

                            DiskDataManager.writeLogToDisk(DiskFileConfigManager.getInstance(sContext).getLogFileName(),
                                    "sendDataRunnable -> send data >>>>> count :" + DiskDataManager.getDiskDataCount(fileName) + " time : " + BaseDataTools.getClientTime() + "status:" + boolClean, true);
                        }
                        // Only a file the server took is deleted.
                        DiskFileConfigManager.getInstance(sContext).deleteSendFile();
                        DiskFileConfigManager.getInstance(sContext).writeConfig();

                    }
                } else {
                    // A file without data is only cleaned up.
                    DiskFileConfigManager.getInstance(sContext).deleteSendFile();
                }


            }
            // Reached only when every file was processed without an early return.
            DiskFileConfigManager.getInstance(sContext).setEndFileFull(false);
        }
    };

    /**
     * These getters pass the stored context to BaseDataTools or DeviceHelper, so they need init or
     * start to have run.
     */
    public String getOS() {
        return BaseDataTools.getOS(sContext);
    }

    public String getImei() {
        return BaseDataTools.getImei(sContext);
    }

    public String getClientTime() {
        return BaseDataTools.getClientTime();
    }

    public String getDeviceModel() {
        return BaseDataTools.getDeviceModel();
    }

    public String getUUid() {
        return BaseDataTools.getUUid(sContext);
    }

    public String getOaid() {
        return BaseDataTools.getOaid(sContext);
    }

    public String getUUidCurrent() {
        return BaseDataTools.getUUidCurrent();
    }

    public String getAndroidId() {
        return DeviceHelper.getAndroidId(sContext);
    }

    public String getIpv4Address() {
        return BaseDataTools.getIpv4Address();
    }

    //获得json 对象（基本字段）
    public JSONObject getBaseJsonObject(JSONObject jsonString) {

        // The object is built by BuffDataManager from the given JSON.
        return BuffDataManager.getInstance(sContext).getBaseJson(jsonString);
    }


    /**
     * 游戏中事件上报，当前数据写入内存中
     */
    public void gameEvent(String jsonData) {
        // Records lacking the client-type key, Constant.data_Client_type[0], are logged and
        // dropped, and text that is not valid JSON is dropped in the catch; accepted records are
        // stored as the raw string.
        XlcwLog.privateV(TAG, "DataAnalyseManage gameEvent -> jsonData:" + jsonData);

        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            if (jsonObject.has(Constant.data_Client_type[0])) {
                BuffDataManager.getInstance(sContext).insertData(jsonData);
            } else {
                XlcwLog.privateE(TAG, "DataAnalyseManage gameEvent -> Key [" + Constant.data_Client_type[0] + "] not found :" + jsonData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by sendDeviceInfoServer; sends the base record with no extra fields.
     */
    private final Runnable sendDeviceInfoRunnable = new Runnable() {
        @Override
        public void run() {
            sendDeviceInfoRequest(null);
        }
    };


    public void reportDeviceInfo(String jsonData) {
        // Once the flag is cleared, every later call is logged and dropped.
        boolean isReportCoreLevel = SharedPreUtils.getBoolean(sContext, _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL, false);
        if (!isReportCoreLevel) {
            XlcwLog.privateV(TAG, "DataAnalyseManage reportDeviceInfo(forgo) -> jsonData:" + jsonData);
            return;
        }
        XlcwLog.privateI(TAG, "DataAnalyseManage reportDeviceInfo -> jsonData:" + jsonData);

        ExecutorUtil.executor(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // A missing or non-numeric core level gives 0 and skips the send; a level of 3
                    // is stored as "3", and the whole event is merged into the device record.
                    int coreLevel = jsonObject.optInt(Constant.data_core_level[0]);
                    if (coreLevel > 0) {
                        Constant.data_core_level[1] = coreLevel + "";
                        // The flag is cleared only when the send returns true, so a failed send
                        // leaves it for the next report.
                        if (sendDeviceInfoRequest(jsonObject))
                            SharedPreUtils.putBoolean(sContext, _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
