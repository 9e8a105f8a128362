/*
 * Opens a valuation for a unit and follows one of two buttons: the appraiser button into the
 * manual inquiry, or the entrustment button into the entrustment form. Each test checks the fields
 * the valuation fills in and submits without editing. It then finds the stored record by property
 * address.
 */
package com.pelvino.www.fangjiatong.forms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelvino.www.fangjiatong.R;

import org.junit.Test;

import java.util.Map;

/** Jobs 1.13 and 1.14: a system valuation handed to an appraiser, and turned into an entrustment. */
public class ValuationToFormsTest extends FormsTestBase {

    @Test
    public void valuationHandedToAnAppraiserOpensTheManualInquiryPrefilled() {
        Activity valuation = valuation(home(), "清波花园1幢1单元102室");
        Activity form = openFrom(valuation, R.id.tv_btn_home_xunjia_xun);
        // Waits for the phone from the profile before reading the other prefilled fields.
        waitFor(() -> text(form, R.id.et_person_dainhua).equals("13905710001"));
        assertEquals("估价师询价", text(form, R.id.tv_title));
        assertEquals("浙江省 杭州市 上城区", text(form, R.id.tv_person_wuye_dizhi));
        assertEquals("普通公寓", text(form, R.id.tv_person_wuye_leixin));
        assertEquals("清波街18号1幢1单元102室", text(form, R.id.et_person_chanquan_dizhi));
        assertEquals("102.31", text(form, R.id.et_person_mianji));
        assertEquals("砖混", text(form, R.id.tv_person_jiegou));
        assertEquals("2002", text(form, R.id.et_person_nianfen));
        assertEquals("6", text(form, R.id.et_person_dis_zongceng));

        // Submits at once; the prefilled fields alone pass the form's checks.
        tapFor(form.findViewById(R.id.btn_home_person_tijiao), "提交成功");
        Map<String, Object> manual = ManualInquiryTest.record("清波街18号1幢1单元102室");
        // A submitted inquiry stores Integer 1, and the displayed "普通公寓" and "砖混" go out as
        // "commApartment" and "2".
        assertEquals(1, manual.get("fv_sub_status"));
        assertEquals("commApartment", manual.get("fv_pro_type"));
        assertEquals("2", manual.get("fv_architecture"));
    }

    @Test
    public void valuationTurnedIntoAnEntrustmentOpensTheEntrustmentPrefilled() {
        Activity valuation = valuation(home(), "清波花园1幢2单元203室");
        Activity form = openFrom(valuation, R.id.tv_btn_home_weituo_xun);
        waitFor(() -> text(form, R.id.et_weituo_dianhua).equals("13905710001"));
        assertEquals("浙江省 杭州市 上城区", text(form, R.id.tv_weituo_wuye_dizhi));
        assertEquals("清波街18号1幢2单元203室", text(form, R.id.et_weituo_chanquan_dizhi));
        // The recorded address joins city, district, estate, block, unit and room, unlike the
        // property-right address above it.
        assertEquals("杭州市上城区清波花园1幢2单元203室", text(form, R.id.et_weituo_jizai_dizhi));
        assertEquals("89.56", text(form, R.id.et_weituo_mianji));
        assertEquals("南北", text(form, R.id.tv_home_gujia_jianzu_caoxiang));
        assertEquals("住宅用地", text(form, R.id.tv_home_gujia_dilei_yongtu));
        assertEquals("出让", text(form, R.id.tv_home_gujia_tudi_shiyongquan));
        // The land end date arrives from the valuation already formatted as year-month-day.
        assertEquals("2072-08-31", text(form, R.id.tv_home_gujia_zongzhi_time));

        tap(form.findViewById(R.id.rl_weituo_xiangqi));
        tapFor(form.findViewById(R.id.btn_home_weituo_tijiao), "提交成功");
        Map<String, Object> entrust = EntrustTest.entrust("清波街18号1幢2单元203室");
        // Status "1" is stored as a string for a submit; the estate and block codes reach the
        // record although the test typed no such field.
        assertEquals("1", entrust.get("fv_sub_status"));
        assertEquals("330102001", entrust.get("fv_estate_code"));
        assertEquals("330102001-01", entrust.get("fv_block_code"));
        assertEquals("出让", entrust.get("fv_land_using_type"));
    }
}
