/*
 * Prices a street shop on the valuation screen. Each test picks the shop property type, sets shop
 * conditions or the floor, expands the factor panel and enters the shop floor and area on a screen
 * started for a result, then taps 详细估价. The second test shows the order of checks: the area is
 * checked first, then the floor-conversion coefficient.
 */
package com.pelvino.www.fangjiatong.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;

import org.junit.Test;

import java.time.LocalDate;

/** Shop price: shop conditions, the shop area and floor on KanFenLeiActivity, then 详细估价. */
public class ShopPriceTest extends PricingTestBase {

    /**
     * Passed as typeIndex, so valuation picks this property type before typing the address.
     */
    private static final int SHOP_STREET = 4;    // 沿街商铺 in zhangsan's type list for 上城区

    @Test
    public void conditionsAndAreaGiveShopPrice() {
        GuJiaActivity gujia = valuation("zhangsan", SHOP_STREET, "河坊街12号");
        // With the shop type chosen, the shop panel shows and the floor defaults to 一层.
        assertTrue(shown(gujia, R.id.lll_gujia_shop));
        assertEquals("一层", text(gujia, R.id.tv_home_shop_louceng));
        tap(gujia.findViewById(R.id.tv_home_shop_jiejiao_yinxiang));
        pick(2);                                               // 双面临街角
        waitFor(() -> "双面临街角".equals(text(gujia, R.id.tv_home_shop_jiejiao_yinxiang)));
        tap(gujia.findViewById(R.id.tv_btn_shop_zhankai));
        // shopArea runs only after the factor panel is shown.
        waitFor(() -> shown(gujia, R.id.lll_gujia_yinsu));
        shopArea(gujia, "60");

        tap(gujia.findViewById(R.id.tv_btn_home_xiangxi_xun2));
        waitFor(() -> shown(gujia, R.id.lll_gujia_jieguo_more));
        // benchmark 60080 × 一层 (1.0) × 双面临街角 (1.15) → 69092 元/㎡
        assertEquals("4145520元", text(gujia, R.id.tv_home_shop_guajia_zongjia));
        // The total is 69092 × 60 = 4145520, the same figure in the header and in the shop rows.
        assertEquals("69092元/㎡", text(gujia, R.id.tv_home_shop_guajia_shop_danjia));
        assertEquals("4145520元", text(gujia, R.id.tv_home_shop_guajia_shop_zongjia));
        assertFalse(shown(gujia, R.id.ll_container_23));
        assertEquals(LocalDate.now().toString(), text(gujia, R.id.tv_home_shop_gujia_defalut_shidian));
        assertEquals("69092元/㎡", text(gujia, R.id.tv_danjia));
        assertEquals("4145520元", text(gujia, R.id.tv_zongjia));
    }

    @Test
    public void noAreaThenFloorWithoutConversionCoefficient() {
        // A different address from the first test, with the floor changed away from the default.
        GuJiaActivity gujia = valuation("zhangsan", SHOP_STREET, "河坊街16号");
        tap(gujia.findViewById(R.id.tv_home_shop_louceng));
        pick(4);                                               // 负一层: no floor-conversion coefficient
        waitFor(() -> "负一层".equals(text(gujia, R.id.tv_home_shop_louceng)));
        tap(gujia.findViewById(R.id.tv_btn_shop_zhankai));
        waitFor(() -> shown(gujia, R.id.lll_gujia_yinsu));
        tap(gujia.findViewById(R.id.tv_btn_home_xiangxi_xun2));
        // With no shop area yet, pricing stops at the area check.
        waitForToast("请在商铺附属物中输入商铺面积");
        shopArea(gujia, "40");
        tap(gujia.findViewById(R.id.tv_btn_home_xiangxi_xun2));
        // Once an area is given, the next check fails on 负一层's missing coefficient, so the result
        // panel stays hidden.
        waitForToast("商铺《楼层转换系数》未设置，无法计算");
        assertFalse(shown(gujia, R.id.lll_gujia_jieguo_more));
    }

    /** 查看: the shop floor (picked from the floors of the shop's floor kind) and the shop area, then 下一步. */
    private static void shopArea(GuJiaActivity gujia, String area) {
        // openForResult waits until the valuation screen's fragment has started the 查看 screen,
        // then opens it.
        tap(gujia.findViewById(R.id.tv_home_gujia_kanfenlei));
        Activity view = openForResult(gujia);
        tap(view.findViewById(R.id.ll_home_chakan_louceng));
        // Index 0 is the first floor offered for the shop's floor kind.
        pick(0);
        ((EditText) view.findViewById(R.id.tv_home_kan_shop_mianji)).setText(area);
        tap(view.findViewById(R.id.btn_home_shop_add_next));
        // The floor and area reach the valuation screen only through this returned result, and
        // 详细估价 depends on them.
        returnResult(gujia, view);
    }
}
