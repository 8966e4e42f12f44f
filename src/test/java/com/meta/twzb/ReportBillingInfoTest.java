/*
 * Feeds ReportBillingInfo config strings through parsingData and checks, for order prices passed
 * as strings, whether each is reported and at what price. It also covers how malformed entries and
 * empty input are handled.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitanix.sdk.data.ReportBillingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportBillingInfoTest {
    private final ReportBillingInfo info = ReportBillingInfo.getInstance();

    @Test
    public void rangesRatesAndReportPrices() {
        // Three entries, each begin-end-rate with an optional report price: (0,5] at rate 100
        // reporting 3, (5,10] at rate 0, and (10,100] at rate 100 with no report price.
        info.parsingData("0-5-100-3,5-10-0,10-100-100");
        assertTrue(info.isExistsConfig());
        // begin is exclusive, end inclusive
        assertTrue(info.isReport("5"));
        assertEquals(3, info.getReportPrice("5"));
        assertFalse(info.isReport("0"));
        // rate 0 never reports
        assertFalse(info.isReport("6"));
        assertEquals(ReportBillingInfo.DEFAULT_NOT_REPORT_PRICE, info.getReportPrice("6"));
        // report price 0 reports the order's own price
        assertEquals(42, info.getReportPrice("42"));
        // outside every range the order's price stands
        assertFalse(info.isReport("500"));
        assertEquals(500, info.getReportPrice("500"));
        // getReportPrice reads whole numbers only
        assertTrue(info.isReport("9.5e1"));
        assertEquals(0, info.getReportPrice("9.99"));
    }

    @Test
    public void badEntriesAreSkippedAndEmptyInputKeepsTheConfig() {
        // Only 0-10-100-7 is well formed here. Too few fields, a non-numeric begin or rate, five
        // fields and an empty entry are each dropped.
        info.parsingData("1-2,a-5-100,0-5-x,0-5-100-1-9,,0-10-100-7");
        assertEquals(7, info.getReportPrice("3"));
        // Empty input leaves the previous config in place.
        info.parsingData("");
        assertEquals(7, info.getReportPrice("3"));
        // Input with no usable entry replaces the config with nothing.
        info.parsingData("bad");
        assertFalse(info.isExistsConfig());
        assertFalse(info.isReport("3"));
        assertEquals(ReportBillingInfo.DEFAULT_NOT_REPORT_PRICE, info.getReportPrice("3"));
    }
}
