/*
 * Tracks data files named DATAFILE_PREFIX plus an index, forming a queue. m_startFileIndex is the
 * oldest file, the next one to send, and m_endFileIndex is the file being filled.
 * m_endFileDataNumber counts the entries in the end file and is updated by BuffDataManager.
 * getWriteFileName moves to a new end file when the current one is full, while getSendFileName and
 * deleteSendFile consume files from the start. writeConfig and readConfig persist the three
 * counters as name=value lines.
 */
package com.mitanix.analytics.manager;

import android.content.Context;

import com.mitanix.analytics.util.SPUtil;
import com.mitanix.tools.log.XlcwLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//存储数据文件管理
public class DiskFileConfigManager 
{
	private static DiskFileConfigManager instance = null;
	//配置文件名
	public static final String CONFIG_FILENAME = "config";
	//存储数据文件前缀
	public static final String DATAFILE_PREFIX = "dataAnalyse";
	//最大存储多少条数据
	public static final int MAX_DATA_NUMBER = 100;
	//第一次启动
	public static boolean m_isFirst;
	public static Context context = null;
	//是否正在发送中
	public boolean isSending = false;
	//结尾文件数据个数
	public int m_endFileDataNumber = 0;
	//开始文件序号
	public int m_startFileIndex = 0;  
	//结尾文件序号
	int m_endFileIndex = 0;   
	//文件是否被存满
	int m_endFileFull = 0;
	
	static public DiskFileConfigManager getInstance(Context c)
	{
		context = c;
		if(instance == null)
		{
			instance = new DiskFileConfigManager();
		}
		return instance;
	}
	
	public void setEndFileFull(boolean isFill)
	{
		if(isFill)
		{
			m_endFileFull = 1;
		}
		else
		{
			m_endFileFull = 0;
		}
	}
	
	public boolean isEndFileFull()
	{
		return m_endFileFull==1;
	}
	

	//按当天日期生成log文件名
	public String getLogFileName()
	{
		Date now = new Date();
		// This yields one name per day in the default time zone, with the date followed by _log.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
		String nowData = sdf.format(now);
		return nowData+"_log";
	}
	
	//填充结尾文件
	public String getWriteFileName()
	{
		String result = "";
		// With 40 entries, the flag clear and index 3, this returns dataAnalyse3. With 100 entries
		// or the flag set, the index becomes 4 and dataAnalyse4 is returned. The count and the
		// flag are not reset here.
		if(m_endFileDataNumber<MAX_DATA_NUMBER && !isEndFileFull())
		{
			XlcwLog.privateV(DATAFILE_PREFIX, "write m_endFileIndex>> "+m_endFileIndex);
			result = DATAFILE_PREFIX+m_endFileIndex;
		}
		else
		{
			m_endFileIndex++;
			XlcwLog.privateV(DATAFILE_PREFIX,  "write m_endFileIndex>> "+m_endFileIndex);
			result = DATAFILE_PREFIX+m_endFileIndex;
		}
		return result;
	}
	
	/*
	 * 获取要发送的开始文件名
	 */
	public String getSendFileName()
	{
		String sendName = "";
		// When start is before end, this returns the oldest file. When they are equal, it returns
		// the end file. When start is past end, it returns an empty string.
		if(m_startFileIndex<m_endFileIndex)
		{
			sendName = DATAFILE_PREFIX+m_startFileIndex;
		}
		else if(m_startFileIndex==m_endFileIndex)
		{
			sendName = DATAFILE_PREFIX+m_endFileIndex;
		}
		return sendName;
	}
	
	public String getFileName(int n)
	{
		return DATAFILE_PREFIX+n;
	}
	
	public void deleteSendFile()
	{
		DiskDataManager.deleteDiskFile(getSendFileName());
		// When the only file left has been sent, the index stays and the end-file count drops to
		// 0, so that file is filled again. Otherwise the start index moves to the next file.
		if(m_startFileIndex==m_endFileIndex)
		{
			m_endFileDataNumber = 0;
		}
		else
		{
			m_startFileIndex++;
		}
	}
	
	//是否能够发送服务器
	public boolean canSendToServer()
	{
		// There is data to send when the end file has entries or earlier files are still queued.
		if(m_endFileDataNumber!=0 || m_startFileIndex!=m_endFileIndex)
		{
			return true;
		}
		return false;
	}
	
	/*
	 * 存储配置：结尾文件数据条数和开始、结尾文件序号
	 */
	public void writeConfig()
	{
		String s = "";
		// For example, the stored text is
		// "m_endFileDataNumber=30\nm_startFileIndex=2\nm_endFileIndex=4".
		s += "m_endFileDataNumber="+m_endFileDataNumber+"\n";
		s += "m_startFileIndex="+m_startFileIndex+"\n";
		s += "m_endFileIndex="+m_endFileIndex;
		
		XlcwLog.privateV(DATAFILE_PREFIX, "writeConfig -> m_endFileDataNumber end= "+m_endFileDataNumber);
		SPUtil.initSp(context, CONFIG_FILENAME);
		SPUtil.put("key", s);
		XlcwLog.privateV(DATAFILE_PREFIX, "writeConfig -> fileName:" +CONFIG_FILENAME+" 'key'=value:"+SPUtil.get("key", ""));
	}
	
	/*
	 * 读取配置：结尾文件数据条数和开始、结尾文件序号
	 */
	public void readConfig()
	{
		SPUtil.initSp(context, CONFIG_FILENAME);
		String result = (String) SPUtil.get("key", "");
		
		try 
		{
			// A missing or empty value leaves its field unchanged and sets isError, which is only
			// logged. A non-numeric value throws, is caught below, and leaves that field and the
			// ones after it unchanged.
			Map<String, String> map = getMapByString(result, "\n", "=");
			boolean isError = false;
			
			String endDataNumber = map.get("m_endFileDataNumber");
			if(endDataNumber !=null && !endDataNumber.equals(""))
			{
				m_endFileDataNumber = Integer.parseInt(endDataNumber);
			}
			else
			{
				isError = true;
			}
			
			String startFileIndex = map.get("m_startFileIndex");
			if(startFileIndex !=null && !startFileIndex.equals(""))
			{
				m_startFileIndex = Integer.parseInt(startFileIndex);
			}
			else
			{
				isError = true;
			}
			
			String endFileIndex = map.get("m_endFileIndex");
			if(endFileIndex !=null && !endFileIndex.equals(""))
			{
				m_endFileIndex = Integer.parseInt(endFileIndex);
			}
			else
			{
				isError = true;
			}

			XlcwLog.privateV(DATAFILE_PREFIX, "readConfig -> m_maxFileDataNumber = "+map.get("m_maxFileDataNumber")+" isError:"+isError);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	//把配置字符串解析成键值对
	private static Map<String, String> getMapByString(String str, String entrySeparator, String keyValueSeparator)
	{
		Map<String, String> map = new HashMap<String, String>(0);
		try
		{
			// Both separators are regular expressions for split. Lines that do not split into
			// exactly two parts are skipped.
			String[] s = str.split(entrySeparator);
			for(int i=0; i<s.length; i++)
			{
				String[] temp = s[i].split(keyValueSeparator);
				if(temp.length == 2)
				{
					map.put(temp[0], temp[1]);
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return map;
	}
	
	public int getFileNumber()
	{
		// With start 2, end 4 and 30 entries in the end file, the count is 3. With 0 entries it is
		// 2.
		int count = m_endFileIndex - m_startFileIndex;
		if(m_endFileDataNumber !=0)
		{
			count++;
		}
		return count;
	}
}
