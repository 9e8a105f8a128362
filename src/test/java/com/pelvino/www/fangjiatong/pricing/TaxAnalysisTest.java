/*
 * Covers the tax analysis reached from a quick price. taxScreen prices a room, keeps the valuation
 * screen in the gujia field and opens the tax screen started for a result. The tests fill that
 * screen and send the result back to the valuation screen, or check the required-field toasts in
 * their order.
 */
package com.pelvino.www.fangjiatong.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;

import org.junit.Test;

/** Tax analysis: from a quick price, TaxAnalysisActivity computes the taxes and the mortgage value comes back. */
public class TaxAnalysisTest extends PricingTestBase {

    @Test
    public void mortgageValueIsShownOnValuationScreen() {
        // taxScreen sets the gujia field, and returnResult below needs it.
        Activity tax = taxScreen("清波花园1幢1单元502", "90");
        assertEquals("住宅", text(tax, R.id.tv_home_suifei_leixin));
        assertEquals("一级", text(tax, R.id.tv_home_suifei_dengji));
        assertEquals("出让", text(tax, R.id.tv_home_suifei_xingzhi));
        // The price field is prefilled with the quick-price total, and the area field with the
        // typed area.
        assertEquals("4764420", text(tax, R.id.et_home_suifei_danjiajiage));
        assertEquals("90", text(tax, R.id.et_home_suifei_jianzumianji));
        type(tax, R.id.et_home_suifei_year, "3");
        type(tax, R.id.et_home_suifei_tudimianji, "30");
        type(tax, R.id.et_home_suifei_fangchan, "2000000");
        type(tax, R.id.et_home_suifei_helifeiyong, "50000");
        tap(tax.findViewById(R.id.tv_home_suifei_maifangfenlei));
        pick(1);                                               // 个人
        assertEquals("个人", text(tax, R.id.tv_home_suifei_maifangfenlei));
        tap(tax.findViewById(R.id.btn_home_suifei_next));
        // The mortgage value shown is the price less the income tax: 4764420 − 542884 = 4221536.
        returnResult(gujia, tax);
        // residential held 3 years: no VAT (2 years), income tax 20% of (4764420 - 2000000 - 50000) = 542884
        assertEquals("4221536元", text(gujia, R.id.tv_suifei_price));
    }

    @Test
    public void fourRequiredFields() {
        Activity tax = taxScreen("清波花园2幢2单元303", "76.82");
        // The typed 76.82 arrives as 76: the fraction is dropped, not rounded to 77.
        assertEquals("76", text(tax, R.id.et_home_suifei_jianzumianji));
        tap(tax.findViewById(R.id.btn_home_suifei_next));
        // Each tap on 下一步 reports only the first empty required field, in the order year, land
        // area, original price, reasonable cost.
        waitForToast("请输入购买年限");
        type(tax, R.id.et_home_suifei_year, "6");
        tap(tax.findViewById(R.id.btn_home_suifei_next));
        waitForToast("请输入土地面积");
        type(tax, R.id.et_home_suifei_tudimianji, "25");
        tap(tax.findViewById(R.id.btn_home_suifei_next));
        waitForToast("请输入房产原价");
        type(tax, R.id.et_home_suifei_fangchan, "1500000");
        tap(tax.findViewById(R.id.btn_home_suifei_next));
        waitForToast("请输入合理费用");
        // With 合理费用 still empty, no result is sent and the screen stays open.
        assertFalse(tax.isFinishing());
    }

    /**
     * Set by taxScreen before any use. JUnit makes a new test instance for each test, so the field
     * never carries over between tests.
     */
    private GuJiaActivity gujia;

    /** Prices the room quickly, then taps 税费分析 and opens the tax screen. */
    private Activity taxScreen(String room, String area) {
        gujia = valuation("zhangsan", -1, room);
        quickPrice(gujia, area);
        waitFor(() -> shown(gujia, R.id.lll_gujia_jiage));
        tap(gujia.findViewById(R.id.tv_home_btn_suifeifenxi));
        // Returns the tax screen, while gujia keeps the valuation screen that will receive its
        // result.
        return openForResult(gujia);
    }
}
