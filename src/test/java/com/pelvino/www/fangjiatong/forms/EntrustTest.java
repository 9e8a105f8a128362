/*
 * Drives the entrustment form opened from the home tab from start to finish. It waits for the
 * profile, city tree and dictionary prefills, fills the fields and pickers, attaches one photo and
 * sets its kind and order on the photo detail screen. It then saves with the server down and then
 * up, saves again offline, and submits. Finally it reads the server's store to check the values
 * sent and that the photo is uploaded once.
 */
package com.pelvino.www.fangjiatong.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.mine.EntrustActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 1.17: a new entrustment from the home tab, with a photo, saved and then submitted. */
public class EntrustTest extends FormsTestBase {

    @Test
    public void newEntrustmentWithAPhotoIsSavedThenSubmitted() throws Exception {
        HomeActivity home = home();
        Activity form = openNext(home, home.findViewById(R.id.ll_home_zaixian));
        // each from its own request: the profile, the city tree, the dictionaries
        waitFor(() -> text(form, R.id.et_weituo_dianhua).equals("13905710001") && text(form, R.id.et_weituo_lianxiren).equals("张三")
                && text(form, R.id.tv_weituo_wuye_dizhi).equals("浙江省 杭州市 上城区") && text(form, R.id.tv_weituo_wuye_leixin).equals("普通公寓")
                && text(form, R.id.tv_home_gujia_jianzu_caoxiang).equals("南") && text(form, R.id.tv_home_weituo_jianzujiegou).equals("钢混"));

        type(form, R.id.et_weituo_chanquan_dizhi, "望江路166号望江家园3幢2单元801室");
        type(form, R.id.et_weituo_jizai_dizhi, "上城区望江路166号3幢801室");
        type(form, R.id.et_weituo_mianji, "118.47");
        tap(form.findViewById(R.id.rl_weituo_xiangqi));
        tap(form.findViewById(R.id.tv_home_gujia_jianzu_caoxiang));
        // Picker index 1 is stored as "2" in fv_building_toward, as the check after the save
        // shows.
        pick(1);
        tap(form.findViewById(R.id.tv_home_gujia_tudi_shiyongquan));
        pick(0);
        tap(form.findViewById(R.id.tv_home_gujia_zongzhi_time));
        // Year, month and day of the land end date; month 3 reaches the server padded, as
        // "2077-03-28".
        pick(2077, 3, 28);
        type(form, R.id.et_home_gujia_canquan_ren, "王小明");
        type(form, R.id.et_home_dong, "望江路");
        type(form, R.id.et_home_gujia_zongjia, "460");
        type(form, R.id.et_home_gujia_danjia, "38828");
        // The remark holds a quote and a line break; the save must keep both, as fv_mark shows.
        type(form, R.id.et_home_weituo_beizu, "业主说\"急售\"\n钥匙在物业");

        addPhotos(form, R.id.recyclerView, 1);
        tap(tile(form, R.id.recyclerView, 0));
        // The photo tile starts the detail screen for a result; that intent is taken here so the
        // test can open the screen itself.
        Intent toDetail = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity detail = open(toDetail);
        tap(detail.findViewById(R.id.tv_tupian_fenglei));
        pick(1);
        assertEquals("客厅", text(detail, R.id.tv_tupian_fenglei));
        type(detail, R.id.et_tupian_paixu, "2");
        tap(detail.findViewById(R.id.btn_next));
        // The test opened the detail screen itself, so the detail screen's result code and intent
        // are handed back to the form by hand; this is how the form gets the chosen kind and
        // order.
        shadowOf(form).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // the server down as the photo goes up: the user is told, and the next save sends it
        serverUnreachable();
        tapFor(form.findViewById(R.id.btn_home_weituo_baocun), "图片上传失败");
        pointAppAtServer();
        tapFor(form.findViewById(R.id.btn_home_weituo_baocun), "保存成功");
        Map<String, Object> saved = entrust("望江路166号望江家园3幢2单元801室");
        // A save stores status "0" as a string; a submit stores "1", as ValuationToFormsTest
        // checks.
        assertEquals("0", saved.get("fv_sub_status"));
        assertEquals("2", saved.get("fv_building_toward"));
        assertEquals("出让", saved.get("fv_land_using_type"));
        assertEquals("2077-03-28", saved.get("fvLandEndTime"));
        assertEquals("commApartment", saved.get("fv_pro_type"));
        assertEquals("460", saved.get("fn_final_total"));
        assertEquals("38828", saved.get("fn_final_price"));
        assertEquals("461", saved.get("userId"));
        assertEquals("业主说\"急售\"\n钥匙在物业", saved.get("fv_mark"));
        // a save that finds no server, then the submit: the photo goes once
        serverUnreachable();
        tap(form.findViewById(R.id.btn_home_weituo_baocun));
        // No toast is awaited here, so the test waits for the latest dialog to close as the sign
        // that the offline save has ended.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        pointAppAtServer();

        tapFor(form.findViewById(R.id.btn_home_weituo_tijiao), "提交成功");
        Map<String, Object> submitted = entrust("望江路166号望江家园3幢2单元801室");
        // The same fn_ope_id shows that the submit updated the saved entrustment; entrust() also
        // fails if a second record with this address appears.
        assertEquals(saved.get("fn_ope_id"), submitted.get("fn_ope_id"));
        assertEquals("待受理", submitted.get("fv_sub_status_ch"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> photos = (List<Map<String, Object>>) submitted.get("imgList");
        // Even after the offline save just before the submit, the list holds one entry, not a
        // second copy of the photo.
        assertEquals(1, photos.size());
        // fvType "1" comes from picking index 1 ("客厅") on the detail screen, and fvOrder from the
        // typed "2".
        assertEquals("1", photos.get(0).get("fvType"));
        assertEquals("2", photos.get(0).get("fvOrder"));
        assertTrue(((String) photos.get(0).get("file")).startsWith("http://"));
        assertEquals(EntrustActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** The entrustment the server keeps for this property address. */
    static Map<String, Object> entrust(String address) {
        // Scans every entrustment in the store. A second record with the same address fails the
        // assertion, and no match returns null, so the caller's next get throws.
        Map<Integer, Map<String, Object>> all = store("entrusts");
        Map<String, Object> found = null;
        for (Map<String, Object> e : all.values()) {
            if (address.equals(e.get("fv_pro_addr"))) {
                assertEquals(null, found);
                found = e;
            }
        }
        return found;
    }
}
