/*
 * Drives the manual inquiry form from the home tab. It checks the prefills, changes the address,
 * type and detail pickers, adds two photos and sets the first one's kind and order. A save with
 * the server down shows the upload failure, and a second save stores the record with both photos.
 * A photo added afterwards goes up with the submit to the same record. The test ends when the
 * record list has been started and the home activity shows its MineFragment.
 */
package com.pelvino.www.fangjiatong.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.mine.InquiryRecordListActivity;
import com.pelvino.www.fangjiatong.fragment.mine.MineFragment;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** Job 1.16: a new manual inquiry from the home tab, with photos, saved and then submitted. */
public class ManualInquiryTest extends FormsTestBase {

    @Test
    public void newInquiryWithPhotosIsSavedThenSubmittedToTheRecordList() throws Exception {
        HomeActivity home = home();
        Activity form = openNext(home, home.findViewById(R.id.ll_home_rengong));
        // the contact comes from the profile, the type from the dictionary, the address from the city tree
        waitFor(() -> text(form, R.id.et_person_dainhua).equals("13905710001") && text(form, R.id.tv_person_wuye_leixin).equals("普通公寓"));
        assertEquals("张三", text(form, R.id.et_person_liamxiren));
        assertEquals("浙江省 杭州市 上城区", text(form, R.id.tv_person_wuye_dizhi));

        tap(form.findViewById(R.id.tv_person_wuye_dizhi));
        // Three wheels for province, city and district: index 2 of the district wheel gives "西湖区",
        // which is stored as fv_reg_code "330106".
        pick(0, 0, 2);
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.tv_person_wuye_dizhi));
        tap(form.findViewById(R.id.tv_person_wuye_leixin));
        // Index 2 shows "排屋别墅", which the save sends as fv_pro_type "villa".
        pick(2);
        assertEquals("排屋别墅", text(form, R.id.tv_person_wuye_leixin));
        type(form, R.id.et_person_chanquan_dizhi, "天目山路398号西溪山庄排屋C区3号");
        type(form, R.id.et_person_mianji, "246.3");
        tap(form.findViewById(R.id.rl_xiangqi));
        tap(form.findViewById(R.id.tv_person_gujia_midi));
        pick(1);
        tap(form.findViewById(R.id.tv_person_jiegou));
        pick(1);
        assertEquals("买卖", text(form, R.id.tv_person_gujia_midi));
        assertEquals("砖混", text(form, R.id.tv_person_jiegou));
        type(form, R.id.et_person_dis_zongceng, "3");

        // two photos from the picker; the first is told its kind and order
        addPhotos(form, R.id.weituo_rv, 2);
        tap(tile(form, R.id.weituo_rv, 0));
        Intent toDetail = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity detail = open(toDetail);
        tap(detail.findViewById(R.id.tv_tupian_fenglei));
        // Index 3 gives "现场照片", which is stored as fvType "3" on the first image.
        pick(3);
        assertEquals("现场照片", text(detail, R.id.tv_tupian_fenglei));
        type(detail, R.id.et_tupian_paixu, "1");
        tap(detail.findViewById(R.id.btn_next));
        shadowOf(form).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // the server down as the photos go up: the user is told, and the next save sends them all
        serverUnreachable();
        tapFor(form.findViewById(R.id.btn_home_person_baocun), "图片上传失败");
        pointAppAtServer();
        tapFor(form.findViewById(R.id.btn_home_person_baocun), "保存成功");
        Map<String, Object> saved = record("天目山路398号西溪山庄排屋C区3号");
        // The stored value is an Integer 0 here, unlike the entrustment store's string "0";
        // assertEquals(Object, Object) compares it with the boxed int.
        assertEquals(0, saved.get("fv_sub_status"));
        assertEquals("330106", saved.get("fv_reg_code"));
        assertEquals("villa", saved.get("fv_pro_type"));
        assertEquals("2", saved.get("fv_ass_int"));
        List<Map<String, Object>> photos = images(saved);
        assertEquals(2, photos.size());
        assertEquals("3", photos.get(0).get("fvType"));
        assertEquals("1", photos.get(0).get("fvOrder"));
        // Reads the second photo back from its stored URL, which shows that the upload left a file
        // the server can serve.
        try (InputStream in = new URL((String) photos.get(1).get("file")).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // a photo added after the save goes up with the submit, to the same record
        addPhotos(form, R.id.weituo_rv, 1);
        tapFor(form.findViewById(R.id.btn_home_person_tijiao), "提交成功");
        Map<String, Object> submitted = record("天目山路398号西溪山庄排屋C区3号");
        // The same fn_assess_id shows that the submit updated the saved record; record() fails if
        // a second one with this address and status "0" appears.
        assertEquals(saved.get("fn_assess_id"), submitted.get("fn_assess_id"));
        assertEquals(1, submitted.get("fv_sub_status"));
        assertEquals(3, images(submitted).size());
        // The submit is checked against the newest entry of the server's operation log.
        List<Map<String, Object>> log = store("operateLog");
        assertEquals("天目山路398号西溪山庄排屋C区3号", log.get(log.size() - 1).get("address"));
        assertEquals("0", log.get(log.size() - 1).get("opType"));

        assertEquals(InquiryRecordListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Polls the home activity's fragments until a MineFragment is added and not hidden.
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.isAdded() && !f.isHidden()) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The manual inquiry the server keeps for this property address. */
    static Map<String, Object> record(String address) {
        // Only records whose fv_assess_status is "0" count, so other records at the same address
        // are skipped. A second match fails the assertion, and no match returns null.
        Map<Integer, Map<String, Object>> all = store("assessments");
        Map<String, Object> found = null;
        for (Map<String, Object> a : all.values()) {
            if (address.equals(a.get("fv_pro_addr")) && "0".equals(a.get("fv_assess_status"))) {
                assertEquals(null, found);
                found = a;
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> images(Map<String, Object> record) {
        // Unchecked cast of the record's imgList; it is null if the record has no such entry.
        return (List<Map<String, Object>>) record.get("imgList");
    }
}
