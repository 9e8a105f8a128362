/*
 * Runs detailed valuations for zhangsan on units of 清波花园. The first test gets a quick price for
 * 100 ㎡ and opens the factors. It picks layout and decoration, sets the decoration year four years
 * before a valuation date two months back, and adds a 15 ㎡ garage annex. It then checks the annex
 * list, asks for the detailed price and checks every result row. The second test adds a storage
 * annex that is priced on its own; the request is refused with a toast and no result section
 * appears.
 */
package com.pelvino.www.fangjiatong.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;

import org.junit.Test;

import java.time.LocalDate;

/** Detailed price: layout, decoration, decoration year, valuation date and annexes, then 详细估价. */
public class DetailedPriceTest extends PricingTestBase {

    @Test
    public void factorsAndAnnexGiveEveryResultRow() {
        GuJiaActivity gujia = valuation("zhangsan", -1, "清波花园1幢1单元402");
        quickPrice(gujia, "100");
        waitFor(() -> shown(gujia, R.id.lll_gujia_jiage));
        tap(gujia.findViewById(R.id.tv_btn_zhankai_xun));
        waitFor(() -> shown(gujia, R.id.lll_gujia_yinsu));
        tap(gujia.findViewById(R.id.tv_home_buju));
        pick(2);                                               // 两室两厅
        waitFor(() -> "两室两厅".equals(text(gujia, R.id.tv_home_buju)));
        tap(gujia.findViewById(R.id.tv_home_zhangxiu_qk));
        pick(2);                                               // 中档装修
        waitFor(() -> "中档装修".equals(text(gujia, R.id.tv_home_zhangxiu_qk)));
        // Day 15 exists in every month. The decoration year is set four years before this date,
        // which gives the 0.98 factor used in the price check below.
        LocalDate at = LocalDate.now().minusMonths(2).withDayOfMonth(15);
        ((EditText) gujia.findViewById(R.id.tv_home_zhangxiu_time)).setText("" + (at.getYear() - 4));
        tap(gujia.findViewById(R.id.tv_home_gujia_tiao_time));
        pick(at.getYear(), at.getMonthValue(), 15);
        assertEquals(at.toString(), text(gujia, R.id.tv_home_gujia_tiao_time));
        addAnnex(gujia, 0, 0, "15");                           // 辅房 车库 15㎡
        tap(gujia.findViewById(R.id.tv_home_gujia_kanfenlei));
        // The annex list opens as its own screen and is closed directly with finish(), so no
        // result goes back.
        Activity view = openForResult(gujia);
        assertEquals("主房", text(view, R.id.tv_home_wuye_name));
        assertEquals("100㎡", text(view, R.id.tv_home_mianji));
        view.finish();

        tap(gujia.findViewById(R.id.tv_btn_home_xiangxi_xun2));
        waitFor(() -> shown(gujia, R.id.lll_gujia_jieguo_more_shop));
        // benchmark two months back 49260 × floor 4 (1.02) × 南北 (1.03) → 51753; × 两室两厅 1.01 × 中档 1.04 × 4 years 0.98 → 53274
        assertEquals("51753元/㎡", text(gujia, R.id.tv_home_guajia_tiaozheng_danjia));
        // 51753 元/㎡ × 100 ㎡ = 5175300.
        assertEquals("5175300元", text(gujia, R.id.tv_home_guajia_tiaozheng_zongjia));
        assertEquals("53274元/㎡", text(gujia, R.id.tv_home_guajia_pinggu_danjia));
        assertEquals("57000元", text(gujia, R.id.tv_home_guajia_fufang_youcanquan));   // 15㎡ × 3800
        // 53274 × 100 = 5327400, plus the garage's 57000, gives 5384400.
        assertEquals("5384400元", text(gujia, R.id.tv_home_guajia_pinggu_zongjia));
        assertFalse(shown(gujia, R.id.ll_container_6));
        assertFalse(shown(gujia, R.id.ll_container_7));
        // The net figures are 85% of the appraisal: 5384400 × 0.85 = 4576740 and 53274 × 0.85 =
        // 45282.9, shown as 45283.
        assertEquals("4576740元", text(gujia, R.id.tv_home_jingzhi_zongjia));
        assertEquals("45283元/㎡", text(gujia, R.id.tv_home_jingzhi_danjia));
        assertEquals("近6个月下跌2.65%", text(gujia, R.id.tv_home_jingzhi_more_qushi));
        assertEquals(at.toString(), text(gujia, R.id.tv_home_gujia_shidian));
        assertEquals("53274元/㎡", text(gujia, R.id.tv_danjia));
        assertEquals("5384400元", text(gujia, R.id.tv_zongjia));
    }

    @Test
    public void annexWithoutBenchmarkIsRefused() {
        GuJiaActivity gujia = valuation("zhangsan", -1, "清波花园1幢2单元603");
        quickPrice(gujia, "90");
        waitFor(() -> shown(gujia, R.id.lll_gujia_jiage));
        tap(gujia.findViewById(R.id.tv_btn_zhankai_xun));
        addAnnex(gujia, 0, 2, "6");                            // 辅房 储藏室: priced on its own, no benchmark
        tap(gujia.findViewById(R.id.tv_btn_home_xiangxi_xun2));
        waitForToast("独立计价的《附属物》无基准价, 无法计算!");
        // After the refusal the detailed result section stays hidden.
        assertFalse(shown(gujia, R.id.lll_gujia_jieguo_more_shop));
    }
}
