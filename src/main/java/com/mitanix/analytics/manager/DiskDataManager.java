/*
 * Keeps buffered data and log text as one string per name under the key "key", calling
 * SPUtil.initSp with that name before each get, put or clear. Entries are counted by how often the
 * "type" key appears in the stored text. getDataDir picks external storage when it is mounted and
 * internal files otherwise, and sets CURRENT_STORAGE_PATH, which renameDiskFile and fileIsExists
 * resolve names against. init must supply the context before any other call.
 */
package com.mitanix.analytics.manager;

import android.content.Context;
import android.os.Environment;

import com.mitanix.analytics.data.Constant;
import com.mitanix.analytics.data.info.BaseDataTools;
import com.mitanix.analytics.util.SPUtil;
import com.mitanix.tools.log.XlcwLog;

import java.io.File;

//本地文件存储管理
public class DiskDataManager
{
	public static String CURRENT_STORAGE_PATH = "";
	public static Context mContext = null;
	public static void init(Context context)
	{
		mContext = context;
	}
	
	//写入缓冲数据到本地
	public static boolean writeBuffDataToDisk(String fileName, String content, boolean isAppend)
	{
		// Appending reads the whole stored value, concatenates with no separator and writes it all
		// back. The caller supplies any comma between batches.
		SPUtil.initSp(mContext, fileName);
		
		if(isAppend)
		{
			String tempValue = (String) SPUtil.get("key", "");
			content = tempValue+content;
			SPUtil.put("key", content);
		}
		else
		{
			SPUtil.put("key", content);
		}
		
		return true;
	}
	
	//写log到本地
	public static boolean writeLogToDisk(String fileName, String content, boolean isAppend)
	{	
		SPUtil.initSp(mContext, fileName);
		if(isAppend)
		{
			String tempValue = (String) SPUtil.get("key", "");
			// Log lines are joined with CRLF, so appending to an empty store leaves a leading
			// CRLF.
			content = tempValue+"\r\n"+content;
			SPUtil.put("key", content);
		}
		else
		{
			SPUtil.put("key", content);
		}
		
		return true;
	}
	
	//按"type"字段出现的次数统计数据条数
	public static int jsonCount(String str)
	{
		int count = 0;
		int index = 0;
		// For example, {"type":1},{"type":2} gives 2. An empty string gives a len of -1, so the
		// loop is skipped and the result is 0. Any "type" token counts, including one inside a
		// value.
		int len = str.length()-1;
		while(index<len)
		{
			int c = str.indexOf("\"type\"", index);
			if(c==-1)
			{
				break;
			}
			// Skipping the 6 characters of the token stops the same match from being counted
			// again.
			index = str.indexOf("\"type\"", index)+6;
			count++;
		}
		return count;
	}
	
	/**
	 * 得到存储文件中缓冲数据的条数
	 */
	public static int getDiskDataCount(String fileName)
	{
		// The entries live where writeBuffDataToDisk stored them under this name.
		return jsonCount(readBuffDataFromDisk(fileName));
	}
	
	public static String readBuffDataFromDisk(String fileName)
	{
		XlcwLog.protectedD("dataAnalyse", "readBuffDataFromDisk -> fileName:"+fileName);
		SPUtil.initSp(mContext, fileName);
		return (String) SPUtil.get("key", "");
	}
	
	//删除本地文件
	public static boolean deleteDiskFile(String fileName)
	{
		SPUtil.initSp(mContext, fileName);
		SPUtil.clear(mContext, fileName);
		return true;
	}
	
	public static boolean renameDiskFile(String oldName, String newName)
	{
		try
		{
			// The paths are built under CURRENT_STORAGE_PATH, which is empty until getDataDir
			// runs. The method returns false when the rename fails or throws.
			File dir = new File(CURRENT_STORAGE_PATH +"/"+ oldName);
			File fileNew = new File(CURRENT_STORAGE_PATH +"/"+ newName);
			boolean isSuccess = dir.renameTo(fileNew);
			if(isSuccess)
			{
				return true;
			}
			return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	//判断sd卡是否存在
	public static boolean isSdCardExist()
	{
		try 
		{
			boolean isExist = false;
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED))
			{
				isExist = true;
			}
			return isExist;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public static String getLogDir()
	{
		// As a side effect, this updates Constant.PACKAGE_NAME. mkdirs returns false when the
		// directory already exists, so the message is logged only when it is created.
		Constant.PACKAGE_NAME = BaseDataTools.getAppInfo(mContext);
		//如果外存不可用，就用内存的路径
		String path = isSdCardExist() ? Environment.getExternalStorageDirectory().getPath() : mContext.getFilesDir().getPath();
		String dir = path+"/"+Constant.PACKAGE_NAME+"_log";
		File file = new File(dir);
		boolean isMake = file.mkdirs();
		if(isMake)
		{
			XlcwLog.privateV(DiskFileConfigManager.DATAFILE_PREFIX, "创建log存储目录成功："+dir);
		}
		return dir;
	}
	
	//获得存储目录
	public static void getDataDir()
	{
		Constant.PACKAGE_NAME = BaseDataTools.getAppInfo(mContext);
		//如果外存不可用，就用内存的路径
		String path = isSdCardExist() ? Environment.getExternalStorageDirectory().getPath() : mContext.getFilesDir().getPath();
		String name = path+"/"+Constant.PACKAGE_NAME+"_"+ Constant.data_channel[1];
		
		//文件路径
		File diskDir = new File(name);
		
		// CURRENT_STORAGE_PATH is set to the name whether or not mkdirs succeeds.
		if(diskDir.exists())
		{
			CURRENT_STORAGE_PATH = name;
		}
		else
		{
			//创建存储目录
			boolean isMake = diskDir.mkdirs();
			XlcwLog.privateV(DiskFileConfigManager.DATAFILE_PREFIX, "创建存储目录"+isMake+"："+name);
			CURRENT_STORAGE_PATH = name;
		}
		XlcwLog.privateV(DiskFileConfigManager.DATAFILE_PREFIX, "CURRENT_STORAGE_PATH====="+CURRENT_STORAGE_PATH);
	}

	//判断文件是否存在
	public static boolean fileIsExists(String fileName)
	{
		try
		{
			// The method returns false when the file is missing or the check throws.
			File f = new File(CURRENT_STORAGE_PATH+"/"+fileName);
			if(!f.exists())
			{
				return false;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
