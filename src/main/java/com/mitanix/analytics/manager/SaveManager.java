/*
 * Saves province and city to the private SharedPreferences file named by m_saveName, and loads
 * them back into Constant.data_province[1] and Constant.data_city[1]. The keys are the instance
 * fields data_province and data_city.
 */
package com.mitanix.analytics.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitanix.analytics.data.Constant;

public class SaveManager
{
	private static SaveManager instance = null;
	
	static public SaveManager getInstance()
	{
		if(instance == null)
		{
			instance = new SaveManager();
		}
		return instance;
	}
	
	private SaveManager(){};
	
	public static String m_saveName = "DataAnalysePref";
	public String data_province = "province";
	public String data_city = "city";
	
	public void save(Context context, String province, String city)
	{
		SharedPreferences mySharedPreferences = context.getSharedPreferences(m_saveName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(data_province, province);
		editor.putString(data_city, city);
		// commit writes synchronously, and its success result is not checked.
		editor.commit();
	}
	
	public void read(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(m_saveName,Context.MODE_PRIVATE);
		// When a value was never saved, the matching entry of Constant.PROVINCE_OTHER is used:
		// index 0 for province and index 1 for city.
		Constant.data_province[1] = sharedPreferences.getString(data_province, Constant.PROVINCE_OTHER[0]);
		Constant.data_city[1] = sharedPreferences.getString(data_city, Constant.PROVINCE_OTHER[1]);
	}
			
}
