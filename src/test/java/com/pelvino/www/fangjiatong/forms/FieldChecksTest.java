/*
 * Checks the order in which the manual inquiry and entrustment forms report missing or bad fields.
 * Each tap shows the toast for the first failing field only, so filling that field moves the
 * message on to the next. It also checks that tapping the add tile after nine photos reports the
 * limit. Last, it checks that both forms ask for the address when the home tab never received the
 * city tree.
 */
package com.pelvino.www.fangjiatong.forms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.mine.LoginActivity;

import org.junit.Test;

/** The field checks of the manual inquiry and entrustment forms (getIsNullText), and their nine-photo limit. */
public class FieldChecksTest extends FormsTestBase {

    @Test
    public void manualInquiryNamesEachMissingFieldInTurn() throws Exception {
        Activity home = home();
        // the server is down when the form opens: no property type from the dictionary, no contact from the profile
        serverUnreachable();
        Activity form = openNext(home, home.findViewById(R.id.ll_home_rengong));
        // The address still comes from the city tree the home tab cached before the server went
        // down.
        assertEquals("浙江省 杭州市 上城区", text(form, R.id.tv_person_wuye_dizhi));
        tapFor(form.findViewById(R.id.btn_home_person_baocun2), "请选择物业类型");
        pointAppAtServer();
        tap(form.findViewById(R.id.tv_person_wuye_leixin));
        pick(0);
        tapFor(form.findViewById(R.id.btn_home_person_baocun2), "请输入产权地址");
        type(form, R.id.et_person_chanquan_dizhi, "清波街18号1幢1单元101室");
        // The submit button runs the same checks as the save button, in the same order.
        tapFor(form.findViewById(R.id.btn_home_person_tijiao2), "请输入建筑面积");
        type(form, R.id.et_person_mianji, "89.56");
        tapFor(form.findViewById(R.id.btn_home_person_baocun2), "请输入联系人");
        type(form, R.id.et_person_liamxiren, "张三");
        tapFor(form.findViewById(R.id.btn_home_person_baocun2), "请输入联系人电话");
        type(form, R.id.et_person_dainhua, "0571870100");
        // A ten-digit number, "0571870100", is present but still rejected as a phone number.
        tapFor(form.findViewById(R.id.btn_home_person_baocun2), "联系人电话填写不正确");

        tap(form.findViewById(R.id.rl_xiangqi));
        addPhotos(form, R.id.weituo_rv, 9);
        // After nine photos the add tile sits at position 9, behind them, and tapping it gives the
        // limit toast.
        tapFor(tile(form, R.id.weituo_rv, 9), "最多上传9张图片");
    }

    @Test
    public void entrustmentNamesEachMissingFieldInTurn() throws Exception {
        Activity home = home();
        Activity form = openNext(home, home.findViewById(R.id.ll_home_zaixian));
        // The test waits for the profile prefill before emptying contact and phone, so a late
        // prefill cannot fill them again.
        waitFor(() -> text(form, R.id.et_weituo_dianhua).equals("13905710001"));
        tapFor(form.findViewById(R.id.btn_home_weituo_baocun), "请输入产权地址");
        type(form, R.id.et_weituo_chanquan_dizhi, "望江路166号望江家园3幢1单元101室");
        type(form, R.id.et_weituo_lianxiren, "");
        tapFor(form.findViewById(R.id.btn_home_weituo_tijiao), "请输入委托人");
        type(form, R.id.et_weituo_lianxiren, "张三");
        type(form, R.id.et_weituo_dianhua, "");
        tapFor(form.findViewById(R.id.btn_home_weituo_baocun), "请输入联系人电话");
        // An eight-digit number is rejected, like the ten-digit one in the inquiry test.
        type(form, R.id.et_weituo_dianhua, "87010001");
        tapFor(form.findViewById(R.id.btn_home_weituo_baocun), "联系人电话填写不正确");

        tap(form.findViewById(R.id.rl_weituo_xiangqi));
        addPhotos(form, R.id.recyclerView, 9);
        tapFor(tile(form, R.id.recyclerView, 9), "最多上传9张图片");
    }

    @Test
    public void bothFormsAskForTheAddressWhenTheCityTreeNeverArrived() {
        LoginActivity login = submitLogin("zhangsan", "123456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // the server goes down as the home tab starts, so its city tree never arrives
        serverUnreachable();
        // Login has already started the home intent, but the home screen is only opened once the
        // server is down.
        Activity home = open(shadowOf(login).getNextStartedActivity());
        Activity inquiry = openNext(home, home.findViewById(R.id.ll_home_rengong));
        // The field is empty rather than showing a province, city and district, since no tree was
        // cached.
        assertEquals("", text(inquiry, R.id.tv_person_wuye_dizhi));
        tapFor(inquiry.findViewById(R.id.btn_home_person_tijiao2), "请选择物业地址");
        tap(inquiry.findViewById(R.id.iv_back));
        Activity entrust = openNext(home, home.findViewById(R.id.ll_home_zaixian));
        assertEquals("", text(entrust, R.id.tv_weituo_wuye_dizhi));
        tapFor(entrust.findViewById(R.id.btn_home_weituo_tijiao), "请选择物业地址");
        pointAppAtServer();
    }
}
