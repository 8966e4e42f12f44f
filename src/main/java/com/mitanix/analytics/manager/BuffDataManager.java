/*
 * Buffers analytics event JSON strings in memory and hands them out in batches that fit the end
 * data file tracked by the DiskFileConfigManager singleton. insertData stamps each event with the
 * client time and appends it. getBuffData takes as many entries as the end file has room for, adds
 * common device and app fields to each and joins them with commas. deleteBuffData must follow the
 * matching getBuffData: it removes exactly that batch and adds its size to the shared end-file
 * count.
 */
package com.mitanix.analytics.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.analytics.data.Constant;
import com.mitanix.analytics.data.info.BaseDataTools;
import com.mitanix.tools.info.AppPackageInfo;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.tools.runtime.LanguageUtils;
import com.pelsarix.sdk.dock.compat.BuildConfig;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class BuffDataManager
{
	private static BuffDataManager instance = null;
	public static Context context = null;
	//内存数据
	Vector<String> m_buffData = new Vector<String>();
	//单次取出内存数组数量
	int onceSize = 0;
	volatile long bufferCount = 0;
	
	/**
	 * Each call replaces the shared static context, even when the instance already exists, and
	 * later calls here use that context.
	 */
	static public BuffDataManager getInstance(Context c)
	{
		context = c;
		if(instance == null)
		{
			instance = new BuffDataManager();
		}
		return instance;
	}
	
	//获取缓冲数据
	public String getBuffData()
	{
		StringBuilder sb = new StringBuilder();
		JSONObject data;
		// Room k is MAX_DATA_NUMBER minus the entries already in the end file. With 70 in that
		// file and 50 buffered, k is 30 and onceSize is 30.
		String temp = "";
		//获取可填充多少数据,单文件最大数量为100
		int k = DiskFileConfigManager.MAX_DATA_NUMBER-DiskFileConfigManager.getInstance(context).m_endFileDataNumber;
		//可以从内存读取出多少数据	
		onceSize = Math.min(m_buffData.size(), k);
		// onceSize is kept so that deleteBuffData removes exactly the entries returned here. Entries
		// inserted after this call land past that index and stay in the buffer.
		for(int i=0; i<onceSize; i++)
		{
			temp = m_buffData.get(i);
			try 
			{
				// The stored entry is parsed again and gets the base fields. If parsing fails, the
				// exception is caught and the raw string is kept and appended as it is.
				data = getBaseJson(new JSONObject(temp));
				if(data!=null)
				{
					temp = data.toString();
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			// Empty entries are not appended, but they still count in onceSize, so deleteBuffData
			// removes them too.
			if(!TextUtils.isEmpty(temp))
			{
				sb.append(temp);
				sb.append(",");
			}
		}
		
		String result = sb.toString();
		// The result is comma-separated objects with no enclosing brackets. It is an empty string
		// when the buffer is empty or the end file has no room.
		if(result.endsWith(","))
		{
			result = result.substring(0, result.length()-1);
		}
		return result;
	}
	
	public long getBufferCount() {
		return bufferCount;
	}
	
	public void clearBufferCount() {
		bufferCount = 0;
	}
	
	public int getMemorySize()
	{
		return m_buffData.size();
	}
	
	public boolean isHaveData()
	{
		if(m_buffData.size()>0)
		{
			return true;
		}
		return false;
	}
	
	public void deleteBuffData()
	{
		// Removing from the highest index down keeps the lower indices still to be removed from
		// shifting.
		for (int i = onceSize-1; i >= 0; i--) 
		{
			m_buffData.remove(i);
		}
		XlcwLog.privateV("dataAnalyse", "deleteBuffData -> onceSize = "+onceSize);
		// For example, 70 in the end file plus a batch of 30 reaches 100, so the count resets to
		// 0. The reset happens only on an exact match with MAX_DATA_NUMBER.
		DiskFileConfigManager.getInstance(context).m_endFileDataNumber += onceSize;
		
		if(DiskFileConfigManager.getInstance(context).m_endFileDataNumber == DiskFileConfigManager.MAX_DATA_NUMBER)
		{
			DiskFileConfigManager.getInstance(context).m_endFileDataNumber = 0;
		}
	}
	
	//获取写入缓冲数据需要的文件数量
	public int getBuffWriteFileNumber()
	{
		// f is the number of entries already in the end file, taken as 0 when that file is flagged
		// full.
		int f = DiskFileConfigManager.getInstance(context).m_endFileDataNumber;
		//判断文件是否存满
		if(DiskFileConfigManager.getInstance(context).isEndFileFull())
		{
			f = 0;
		}
		
		// This rounds up. With 150 buffered and f of 30, a is 1.8 and the result is 2. With
		// exactly 200, a is 2.0 and the result stays 2.
		float a = (m_buffData.size()+f)/(float) DiskFileConfigManager.MAX_DATA_NUMBER;
		return (int)(a>(int)a? a+1:a);
	}
	
	public void insertData(String str)
	{
		try 
		{
			// If str is not valid JSON, the exception is caught and the string is buffered
			// unchanged, with no time stamp.
			JSONObject data = new JSONObject(str);
			data.put(Constant.data_time[0], BaseDataTools.getClientTime());
			str = data.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XlcwLog.privateV("dataAnalyse", "insertData -> data = "+str);
		m_buffData.add(str);
		// Counts inserts since the last clearBufferCount, not the current buffer size.
		// deleteBuffData does not lower it.
		bufferCount++;
	}
	
	public JSONObject getBaseJson(JSONObject json)
	{
		// A null argument gets a fresh object. Otherwise the passed object is changed in place and
		// returned.
		if(json == null)
		{
			json = new JSONObject();
		}		
		try 
		{
			// Integer.parseInt throws NumberFormatException, which this catch does not handle, so
			// it reaches the caller. getBuffData catches it through its catch of Exception.
			json.put(Constant.data_game[0], Integer.parseInt(Constant.data_game[1]));//游戏id
			json.put(Constant.data_area[0], Constant.data_area[1]);//游戏区服
			json.put(Constant.data_channel[0], Constant.data_channel[1]);//渠道id
			json.put(Constant.data_cchid[0], Constant.data_cchid[1]);//子渠道id
			json.put(Constant.data_UUID[0], Constant.data_UUID[1]);//UUID
			json.put(Constant.data_imei[0], Constant.data_imei[1]);//imei
			json.put(Constant.data_os[0], Integer.parseInt(Constant.data_os[1]));//os系统
			json.put(Constant.data_osVer[0], Constant.data_osVer[1]);//获取平台版本号
			json.put(Constant.data_gameVer[0], Constant.data_gameVer[1]);//获取游戏版本号
			json.put(Constant.data_device[0], Constant.data_device[1]);//设置硬件信息
			json.put(Constant.data_resolution[0], Constant.data_resolution[1]);//设备分辨率
			json.put(Constant.data_nettype[0], BaseDataTools.getNetworkType(context));//网络类型(2g,3g,4g...)
			json.put("android_id", XlcwAnalytics.getInstance().getAndroidId());
			json.put("os_version", Build.VERSION.RELEASE);
			json.put("sdk_version", BuildConfig.B2_SVN_VERSION_CODE);
			json.put("language", LanguageUtils.getLocaleDefaultToLowerCase());
			json.put("language_code", LanguageUtils.getFirstSystemLanguageCode());
			json.put("app_version_code", AppPackageInfo.getVersionCode()+"");
			json.put("app_version_name", AppPackageInfo.getVersionName());
			json.put("app_package_name", AppPackageInfo.getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject getDeviceData()
	{
		// Starts from the base fields, then adds the device hardware fields and the current client
		// time.
		JSONObject json = getBaseJson(null);
		try 
		{
			json.put(Constant.data_Client_type[0], "device");
			json.put(Constant.data_brand[0], Constant.data_brand[1]);//设置品牌机型
			json.put(Constant.data_cpu[0], Constant.data_cpu[1]);
			json.put(Constant.data_cpu_core[0], Constant.data_cpu_core[1]);
			json.put(Constant.data_frequency[0], Constant.data_frequency[1]);
			json.put(Constant.data_framework[0], Constant.data_framework[1]);
			json.put(Constant.data_gpu[0], Constant.data_gpu[1]);
			json.put(Constant.data_rom[0], Constant.data_rom[1]);
			json.put(Constant.data_ram[0], Constant.data_ram[1]);
			json.put(Constant.data_time[0], BaseDataTools.getClientTime());//客户端时间
			json.put(Constant.data_oaid[0], Constant.data_oaid[1]);	//oaid
			json.put(Constant.data_core_level[0], Constant.data_core_level[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
