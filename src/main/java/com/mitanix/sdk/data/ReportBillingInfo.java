/*
 * Parses a comma-separated list of price-range rules and uses it to decide whether an order's
 * payment is reported, and with which amount. parsingData must run first; until it gets non-empty
 * text there is no config, isReport returns false and getReportPrice returns 0. Both lookups scan
 * the rules in order, use the first whose range (begin, end] holds the price, and report when a
 * random value from 0 to 99 is below that rule's rate. Each call makes its own random draw.
 */
package com.mitanix.sdk.data;

import android.text.TextUtils;

import com.mitanix.tools.log.XlcwLog;

import java.util.ArrayList;
import java.util.Random;

/**
 * 上报支付数据信息
 */
public class ReportBillingInfo
{
    private static final String TAG = "ReportBillingInfo";

    private static ReportBillingInfo instance = null;

    private ReportBillingInfo()
    {

    }

    public static ReportBillingInfo getInstance()
    {
        if (instance == null)
        {
            instance = new ReportBillingInfo();
        }

        return instance;
    }

    /**
     * 解析上报配置
     * @param reportBillingRateInfo 以逗号分隔的 begin-end-rate[-report] 配置，例：
     *                              0-5-1-5,5-10-1-10,10-100-0.1-10,100-500-1
     */
    public void parsingData(String reportBillingRateInfo)
    {
        XlcwLog.privateD(TAG, "parsingData --> reportBillingRateInfo:" + reportBillingRateInfo);

        // Null or empty input returns before the list is touched, so any earlier config stays in
        // effect.
        if (TextUtils.isEmpty(reportBillingRateInfo))
        {
            return;
        }

        /* 解析数组 */
        String[] rbrArray = null;
        try
        {
            rbrArray = reportBillingRateInfo.split(",");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (rbrArray == null)
        {
            return;
        }

        // Non-empty input always replaces the earlier list, even if no item parses.
        sRbrArray = new ArrayList<>();
        for (String rbrString : rbrArray)
        {
            if (TextUtils.isEmpty(rbrString))
            {
                continue;
            }

            try
            {
                /* 取到 begin、end、rate、report */
                String[] rbrSpans = rbrString.split("-");
                // Items with fewer than three or more than four dash-separated parts are skipped;
                // since "-" is the separator, a negative number adds an extra empty part, e.g.
                // "-5-10-1" gives "", "5", "10", "1" and fails in parseInt.
                if (rbrSpans.length >= 3 && rbrSpans.length <= 4)
                {
                    // A number that fails to parse, such as a decimal begin or end, throws and
                    // skips only this item; "10-100-0.1-10" gives begin 10, end 100, rate 0.1 and
                    // report price 10.
                    int begin = Integer.parseInt(rbrSpans[0]);
                    int end = Integer.parseInt(rbrSpans[1]);
                    float rate = Float.parseFloat(rbrSpans[2]);
                    // A missing fourth part leaves the report price at 0, which getReportPrice
                    // turns into the order's own amount.
                    int report = 0;
                    if (rbrSpans.length == 4)
                    {
                        report = Integer.parseInt(rbrSpans[3]);
                    }

                    ReportBillingRate rbr = new ReportBillingRate(begin, end, rate, report);
                    sRbrArray.add(rbr);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public boolean isExistsConfig()
    {
        return sRbrArray != null && sRbrArray.size() > 0;
    }

    /**
     * 判断订单是否上报支付
     *
     * @param orderPriceString 订单金额
     * @return 是否上报支付
     */
    public boolean isReport(String orderPriceString)
    {
        XlcwLog.privateD(TAG, "isReport --> orderPriceString:" + orderPriceString);

        double orderPrice = 0;

        try
        {
            // Unparsable text leaves the price at 0, which matches no rule whose begin is 0 or
            // more because the lower bound is exclusive.
            orderPrice = Double.parseDouble(orderPriceString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        boolean isReport = false;
        if (sRbrArray != null && sRbrArray.size() > 0)
        {
            for (ReportBillingRate bean : sRbrArray)
            {
                if (bean != null)
                {
                    double startPrice = bean.startPrice;
                    double endPrice = bean.endPrice;
                    // Begin is exclusive and end inclusive, so with "0-5" and "5-10" a price of 5
                    // uses the first rule and 5.01 the second.
                    if (startPrice < orderPrice && orderPrice <= endPrice)
                    {
                        int randomValue = new Random().nextInt(100);
                        XlcwLog.privateV(TAG, "isReport --> " + "randomValue:" + randomValue + " bean.reportRate:" + bean.reportRate);
                        // nextInt(100) gives 0 to 99, so rate 100 always reports, rate 1 passes
                        // only on 0 (1 in 100), and rate 0.1 also passes only on 0.
                        isReport = randomValue < bean.reportRate;
                        break;
                    }
                }
            }
        }

        return isReport;
    }

    public int getReportPrice(String orderPriceString)
    {
        XlcwLog.privateD(TAG, "getReportPrice --> orderPriceString:" + orderPriceString);

        int orderPrice = 0;

        try
        {
            // Parsed as an int, so a decimal string like "9.99" fails and the price is taken as 0.
            orderPrice = Integer.parseInt(orderPriceString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (sRbrArray != null && sRbrArray.size() > 0)
        {
            for (ReportBillingRate bean : sRbrArray)
            {
                if (bean != null)
                {
                    int startPrice = bean.startPrice;
                    int endPrice = bean.endPrice;
                    if (startPrice < orderPrice && orderPrice <= endPrice)
                    {
                        int randomValue = new Random().nextInt(100);
                        XlcwLog.privateV(TAG, "getReportPrice --> " + "randomValue:" + randomValue + " bean.reportRate:" + bean.reportRate);
                        if (randomValue < bean.reportRate)
                        {
                            // With rule "10-100-0.1-10" and price "50", a draw of 0 returns 10,
                            // and a draw from 1 to 99 returns 0.
                            return  replaceRealReportPrice(bean.reportPrice, orderPrice);
                        }
                        else
                        {
                            return DEFAULT_NOT_REPORT_PRICE;
                        }
                    }
                }
            }
            // A price outside every configured range is reported with its full amount, unlike a
            // failed draw, which returns 0.
            XlcwLog.privateI(TAG, "getReportPrice --> sRbrArray 不存在该金额范围，直接原金额上报");
            return orderPrice;
        }
        else
        {
            // Without a config nothing is replaced, and the method falls through to return 0.
            XlcwLog.privateW(TAG, "getReportPrice --> sRbrArray 不存在，不进行替换金额上报");
        }

        return DEFAULT_NOT_REPORT_PRICE;
    }

    /**
     * 替换实际上报的金额
     *
     * @param reportPrice 上报配置金额
     * @param orderPrice 当前订单金额
     * @return 上报配置金额 > 0 ? 上报配置金额 : 当前订单金额
     */
    private int replaceRealReportPrice(int reportPrice, int orderPrice)
    {
        return reportPrice > 0 ? reportPrice : orderPrice;
    }

    /**
     * 上报支付相关信息
     */
    public static class ReportBillingRate
    {
        /**
         * Prices are whole numbers and the range is (startPrice, endPrice]; reportRate is compared
         * with a random value from 0 to 99, so it works as a percentage.
         */
        public int startPrice;
        public int endPrice;
        public float reportRate;
        public int reportPrice;

        /**
         * 上报支付相关信息构造器
         *
         * @param startPrice 开始金额;支付金额大于startPrice小于等于endPrice时 相关配置生效
         * @param endPrice 结束金额;支付金额大于startPrice小于等于endPrice时 相关配置生效
         * @param reportRate 上报支付比例(0-100)
         * @param reportPrice 上报支付实际金额;当reportPrice<=0时，上报实际订单支付金额
         */
        public ReportBillingRate(int startPrice, int endPrice, float reportRate, int reportPrice)
        {
            this.startPrice = startPrice;
            this.endPrice = endPrice;
            this.reportRate = reportRate;
            this.reportPrice = reportPrice;
        }
    }

    /**
     * Null until parsingData gets non-empty text; both lookups and isExistsConfig treat null the
     * same as an empty list.
     */
    private ArrayList<ReportBillingRate> sRbrArray;

    /**
     * Returned by getReportPrice when the draw fails or no config exists.
     */
    public static final int DEFAULT_NOT_REPORT_PRICE = 0;
}
