/*
 * Drives the quick-price flow through PricingTestBase. Each test opens the valuation screen for a
 * seeded room, types a building area, then checks either the priced header and bottom-row figures
 * or the toast that stops pricing.
 */
package com.pelvino.www.fangjiatong.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;

import org.junit.Test;

import java.time.LocalDate;

/** Quick price: the building area typed on the valuation screen, priced from the estate's benchmark. */
public class QuickPriceTest extends PricingTestBase {

    @Test
    public void areaGivesResultRowsAndHeaderPrices() {
        GuJiaActivity gujia = valuation("zhangsan", -1, "清波花园1幢1单元302");
        quickPrice(gujia, "90");
        waitFor(() -> shown(gujia, R.id.lll_gujia_jiage));
        // benchmark 49400 × floor 3 (1.01) × 南北 (1.03) → 51391, × 三室两厅 (1.02) → 52419 元/㎡
        assertEquals("4717710元", text(gujia, R.id.tv_home_guajia_zongjia));
        // The header total is the unit price times the area: 52419 × 90 = 4717710.
        assertEquals("52419元/㎡", text(gujia, R.id.tv_home_gujia_danjia2));
        // Both bank figures are 0.85 of the market ones, rounded: 4717710 × 0.85 = 4010053.5 gives
        // 4010054, and 52419 × 0.85 = 44556.15 gives 44556.
        assertEquals("4010054元", text(gujia, R.id.tv_home_yinhang_gujia_zongjia));
        assertEquals("44556元/㎡", text(gujia, R.id.tv_home_yinhang_gujia_danjia));
        assertEquals("近6个月下跌0.98%", text(gujia, R.id.tv_home_gujia_qushi));
        assertEquals(LocalDate.now().toString(), text(gujia, R.id.tv_home_gujia_time));
        // The bottom row repeats the header's unit price and total.
        assertEquals("52419元/㎡", text(gujia, R.id.tv_danjia));
        assertEquals("4717710元", text(gujia, R.id.tv_zongjia));
    }

    @Test
    public void emptyAreaAndEstateWithoutRecentBenchmark() {
        GuJiaActivity gujia = valuation("zhangsan", -1, "钱江国际大厦B座1单元301");
        // The empty-area check comes first, so the same screen can take a real area right after
        // and reach the benchmark check.
        quickPrice(gujia, "");
        waitForToast("请输入建筑面积");
        quickPrice(gujia, "70");
        waitForToast("该《估价时点》最近6个月内无基准价, 无法计算!");
        assertFalse(shown(gujia, R.id.lll_gujia_jiage));
    }

    @Test
    public void usedUpQuotaIsToldAndNothingPriced() {
        GuJiaActivity gujia = valuation("zhouba", -1, "清波花园2幢1单元101");
        quickPrice(gujia, "80");
        // zhouba has no queries left, so the price panel stays hidden and the bottom total keeps
        // its "--" placeholder.
        waitForToast("查询次数已用完");
        assertFalse(shown(gujia, R.id.lll_gujia_jiage));
        assertEquals("--", text(gujia, R.id.tv_zongjia));
    }
}
