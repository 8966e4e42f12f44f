/*
 * A mutable holder for one payment, filled through setters. Only orderID, price and productId have
 * getters, so every other field leaves the object only in the text built by toString. No setter
 * checks its input.
 */
package com.mitanix.sdk;

/**
 * One payment as the channel receives it; price is in cents.
 */
public class PayParams {
    private String orderID;
    private String sign;
    private String goodId;
    private String packageName;
    private String accountUid;
    private String roleName;
    /**
     * As an int of cents, the largest storable price is 2147483647, which is 21474836.47 in
     * currency units. It defaults to 0 when never set.
     */
    private int price;
    /**
     * Stored as given; nothing here ties buyNum to price or multiplies the two.
     */
    private int buyNum;
    private String zoneId;
    private String serverId;
    private String serverName;
    private String roleLevel;
    private String roleId;
    private String productId;
    private String productName;
    private String productDesc;
    private String vip;
    private String extension;
    private String payNotifyUrl;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAccountUid(String accountUid) {
        this.accountUid = accountUid;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * No range check: zero or negative values are kept as they are.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Returns the stored cents unchanged; any conversion for the order server is left to the
     * caller.
     */
    public int getPrice() {
        return price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns null when setProductId was never called.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a field that was never set shows as 'null' inside quotes, for
        // example orderID='null', while the two int fields appear bare, for example price=0
        // buyNum=0.
        return "PayParams{" + "orderID='" + orderID + "'"
                + ", sign='" + sign + "'"
                + ", goodId='" + goodId + "'"
                + ", packageName='" + packageName + "'"
                + ", accountUid='" + accountUid + "'"
                + ", roleName='" + roleName + "'"
                + ", price=" + price
                + ", buyNum=" + buyNum
                + ", zoneId='" + zoneId + "'"
                + ", serverId='" + serverId + "'"
                + ", serverName='" + serverName + "'"
                + ", roleLevel='" + roleLevel + "'"
                + ", roleId='" + roleId + "'"
                + ", productId='" + productId + "'"
                + ", productName='" + productName + "'"
                + ", productDesc='" + productDesc + "'"
                + ", vip='" + vip + "'"
                + ", extension='" + extension + "'"
                + ", payNotifyUrl='" + payNotifyUrl + "'" + "}";
    }
}
