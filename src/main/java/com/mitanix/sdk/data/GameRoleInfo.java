/*
 * Holds one shared set of account, channel, device and game-role values, created on the first
 * getInstance call and updated field by field by setters and updateRoleData. Most setters and
 * updateRoleData ignore null or empty input, so a value that was set once stays until a non-empty
 * value replaces it. Setting the platform open id also passes it to the analytics singleton and
 * writes it into the stored login JSON. Reading the device UUID can replace it with the analytics
 * UUID when the stored value equals a placeholder constant.
 */
package com.mitanix.sdk.data;

import android.text.TextUtils;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.util.RoleJsonData;

import org.json.JSONObject;

/**
 * 游戏角色信息
 */
public class GameRoleInfo
{
    /**
     * Created by the first getInstance call; after that every caller reads and writes this one
     * object, so a value set by one caller is seen by all others.
     */
    private static GameRoleInfo instance = null;

    private GameRoleInfo()
    {

    }

    public static GameRoleInfo getInstance()
    {
        if (instance == null)
        {
            instance = new GameRoleInfo();
        }

        return instance;
    }

    public String getGameUserId()
    {
        return this.mGameAccountId;
    }

    /**
     * Null or empty ids return early, so an id set earlier is kept rather than cleared.
     */
    public void setGameUserId(String accountId)
    {
        if (TextUtils.isEmpty(accountId))
        {
            return;
        }

        this.mGameAccountId = accountId;
    }

    public String getPlatformOpenId()
    {
        return this.mPlatformOpenId;
    }

    /**
     * Empty input is ignored; otherwise the field is set first, so the analytics call and the JSON
     * write both use the new value.
     */
    public void setPlatformOpenId(String platformOpenId)
    {
        if (TextUtils.isEmpty(platformOpenId))
        {
            return;
        }

        this.mPlatformOpenId = platformOpenId;
        XlcwAnalytics.getInstance().setOpenId(this.mPlatformOpenId);
        try
        {
            // Login data is optional, so the open id is written only after setLoginData has stored
            // an object.
            if (mLoginData != null)
            {
                // Writes into the same JSONObject reference passed to setLoginData and replaces
                // any existing "openid" entry; a JSON error is printed and does not stop the
                // setter.
                mLoginData.put("openid", this.mPlatformOpenId);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The channel id is empty until setChannelSdkId gets a non-empty value, so until then this
     * returns the platform open id.
     */
    public String getChannelSdkId()
    {
    	if(TextUtils.isEmpty(mChannelSdkId))
    	{
    		return this.mPlatformOpenId;
    	}
        return this.mChannelSdkId;
    }

    public void setChannelSdkId(String channelSdkId)
    {
        if (TextUtils.isEmpty(channelSdkId))
        {
            return;
        }

        this.mChannelSdkId = channelSdkId;
    }

    public String getChannelSdkToken()
    {
        return this.mChannelSdkToken;
    }

    /**
     * Has no empty check, so unlike the id setters a null or empty token replaces the stored one.
     */
    public void setChannelSdkToken(String sdkToken)
    {
        this.mChannelSdkToken = sdkToken;
    }

    public String getDeviceUUID()
    {
        // The refresh runs on every read, so a later change in the analytics UUID can still be
        // picked up.
        updateDeviceUUID();
        return this.mDeviceUUID;
    }

    public void setDeviceUUID(String uuid)
    {
        this.mDeviceUUID = uuid;
    }
    
    private void updateDeviceUUID()
    {
    	String NULL_UUID = "00000000-0000-0000-0000-000000000000";
    	
    	XlcwLog.protectedD("GameRoleInfo.updateDeviceUUID >> DeviceUUID:" + this.mDeviceUUID);
    	
    	// Any stored value other than the placeholder, including the initial field value, is kept
    	// unchanged.
    	if(!NULL_UUID.equals(this.mDeviceUUID))
    	{
    		return;
    	}
    	
    	String currentDeviceUUID = XlcwAnalytics.getInstance().getUUidCurrent();
    	// If analytics has no UUID yet, the placeholder stays and the next getDeviceUUID call
    	// tries again.
    	if(TextUtils.isEmpty(currentDeviceUUID))
    	{
    		return;
    	}
    	
    	this.mDeviceUUID = currentDeviceUUID;
    	XlcwLog.protectedI("GameRoleInfo.updateDeviceUUID >> Refresh DeviceUUID:" + this.mDeviceUUID);
    }

    public String getLoginData()
    {
        // Returns an empty string when no login data was set, so callers always get a String.
        if(mLoginData == null)
        {
            return "";
        }

        // Serializes the current object, so an open id written later by setPlatformOpenId appears
        // in this text.
        return mLoginData.toString();
    }

    public void setLoginData(JSONObject data)
    {
        this.mLoginData = data;
    }

    /**
     * Merges rather than replaces: a null or empty field in roleData keeps the stored value, so no
     * field can be cleared here, e.g. zone "1" and then zone "" leaves the zone at "1".
     */
    public void updateRoleData(RoleJsonData roleData)
    {
        if (roleData == null)
        {
            return;
        }

        String zoneIdDatum = roleData.getZoneId();
        String serverIdDatum = roleData.getServerId();
        String serverNameDatum = roleData.getServerName();
        String roleIdDatum = roleData.getRoleId();
        String roleNameDatum = roleData.getRoleName();
        String roleLevelDatum = roleData.getRoleLevel();
        String vipLevelDatum = roleData.getVipLevel();
        String balanceDatum = roleData.getBalance();
        String ingotDatum = roleData.getCoinBalance();
        String partyNameDatum = roleData.getPartyName();
        String roleCreateTimeDatum = roleData.getRoleCreateTime();
        String roleLevelUpTimeDatum = roleData.getRoleLevelUpTime();

        // Each field is checked on its own, so a partial update such as level only leaves the
        // zone, server and names unchanged.
        if (!TextUtils.isEmpty(zoneIdDatum))
        {
            this.mZoneId = zoneIdDatum;
        }

        if (!TextUtils.isEmpty(serverIdDatum))
        {
            this.mServerId = serverIdDatum;
        }

        if (!TextUtils.isEmpty(serverNameDatum))
        {
            this.mServerName = serverNameDatum;
        }

        if (!TextUtils.isEmpty(roleIdDatum))
        {
            this.mRoleId = roleIdDatum;
        }

        if (!TextUtils.isEmpty(roleNameDatum))
        {
            this.mRoleName = roleNameDatum;
        }

        if (!TextUtils.isEmpty(roleLevelDatum))
        {
            this.mRoleLevel = roleLevelDatum;
        }

        if (!TextUtils.isEmpty(vipLevelDatum))
        {
            this.mRoleVipLevel = vipLevelDatum;
        }

        if (!TextUtils.isEmpty(balanceDatum))
        {
            this.mRoleBalance = balanceDatum;
        }

        if (!TextUtils.isEmpty(ingotDatum))
        {
            this.mRoleCoinBalance = ingotDatum;
        }

        if (!TextUtils.isEmpty(partyNameDatum))
        {
            this.mRolePartyName = partyNameDatum;
        }

        if (!TextUtils.isEmpty(roleCreateTimeDatum))
        {
            this.mRoleCreateTime = roleCreateTimeDatum;
        }

        if (!TextUtils.isEmpty(roleLevelUpTimeDatum))
        {
            this.mRoleLevelUpTime = roleLevelUpTimeDatum;
        }
    }

    public String getZoneId()
    {
        return this.mZoneId;
    }

    public String getServerId()
    {
        return this.mServerId;
    }

    public String getServerName()
    {
        return this.mServerName;
    }

    public String getRoleId()
    {
        return this.mRoleId;
    }

    public String getRoleName()
    {
        return this.mRoleName;
    }

    public String getRoleLevel()
    {
        return this.mRoleLevel;
    }

    public String getRoleVipLevel()
    {
        return this.mRoleVipLevel;
    }

    public String getRoleBalance()
    {
        return this.mRoleBalance;
    }

    public String getRoleCoinBalance()
    {
        return mRoleCoinBalance;
    }

    public String getRolePartyName()
    {
        return mRolePartyName;
    }

    public String getRoleCreateTime()
    {
        return mRoleCreateTime;
    }

    public String getRoleLevelUpTime()
    {
        return mRoleLevelUpTime;
    }

    @Override
    public String toString()
    {
        // Lists every stored field except the login JSON.
        return "GameRoleInfo{" +
                "GameUserId='" + mGameAccountId + '\'' +
                ", PlatformOpenId='" + mPlatformOpenId + '\'' +
                ", ChannelSdkId='" + mChannelSdkId + '\'' +
                ", ChannelSdkToken='" + mChannelSdkToken + '\'' +
                ", DeviceUUID='" + mDeviceUUID + '\'' +
                ", ZoneId='" + mZoneId + '\'' +
                ", ServerId='" + mServerId + '\'' +
                ", ServerName='" + mServerName + '\'' +
                ", RoleId='" + mRoleId + '\'' +
                ", RoleName='" + mRoleName + '\'' +
                ", RoleLevel='" + mRoleLevel + '\'' +
                ", RoleVipLevel='" + mRoleVipLevel + '\'' +
                ", RoleBalance='" + mRoleBalance + '\'' +
                ", RoleCoinBalance='" + mRoleCoinBalance + '\'' +
                ", RolePartyName='" + mRolePartyName + '\'' +
                ", RoleCreateTime='" + mRoleCreateTime + '\'' +
                ", RoleLevelUpTime='" + mRoleLevelUpTime + '\'' +
                '}';
    }

    /**
     * Strings start empty, so getters return "" rather than null until a value is set, except
     * where a setter stores null directly.
     */
    private String mGameAccountId = "";
    private String mPlatformOpenId = "";
    private String mChannelSdkId = "";
    private String mChannelSdkToken = "";
    private String mDeviceUUID = "";
    private JSONObject mLoginData = null;

    private String mZoneId = "";
    private String mServerId = "";
    private String mServerName = "";
    private String mRoleId = "";
    private String mRoleName = "";
    private String mRoleLevel = "";
    private String mRoleVipLevel = "";
    private String mRoleBalance = "";
    private String mRoleCoinBalance = "";
    private String mRolePartyName = "";
    private String mRoleCreateTime = "";
    private String mRoleLevelUpTime = "";
}
