/*
 * Carries the game's pay request as Gson fills it from the pay JSON. There are no setters, so the
 * fields keep what Gson wrote and are read through getters, with toString giving every field for
 * logs.
 */
package com.mitanix.util;

/**
 * The game's pay request, read by Gson from the JSON that _pay receives. price is in cents.
 */
public class PayJsonData {
    /**
     * A key absent from the JSON leaves its String field null, unlike the "" defaults in
     * RoleJsonData.
     */
    private String accId;
    /**
     * An int, so a price in cents up to 2147483647 fits. A missing key leaves 0, and a non-integer
     * value such as 9.99 makes Gson throw JsonSyntaxException.
     */
    private int price;
    private String version;
    private String goodId;
    private String productName;
    private String roleId;
    private String roleName;
    private String extBase;
    private String productNumber;
    private String roleLevel;
    private String productId;
    private String productDesc;
    private String vipLevel;

    public String getAccId() {
        return accId;
    }

    public int getPrice() {
        return price;
    }

    public String getVersion() {
        return version;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getExtBase() {
        return extBase;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    @Override
    public String toString() {
        // Absent strings show as null here.
        return "PayJsonData{accId='" + accId + "', price=" + price + ", version='" + version + "', goodId='" + goodId
                + "', productName='" + productName + "', roleId='" + roleId + "', roleName='" + roleName
                + "', extBase='" + extBase + "', productNumber='" + productNumber + "', roleLevel='" + roleLevel
                + "', productId='" + productId + "', productDesc='" + productDesc + "', vipLevel='" + vipLevel + "'}";
    }
}
