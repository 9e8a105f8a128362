/*
 * Exercises the profile screen opened from the mine tab's name row. The first test checks
 * zhangsan's seeded fields. The second edits zhaoliu's sex, birth date, phone, telephone and email
 * on the details screen, saves, hands the result back and reopens the details to find the saved
 * values. The third logs out and checks that the stored user is cleared, that both the profile and
 * home screens finish, and that LoginActivity is started.
 */
package com.pelvino.www.fangjiatong.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.mine.LoginActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine tab → name row: my profile, editing it, logging out. */
public class ProfileTest extends MineTestBase {

    @Test
    public void profileShowsTheUsersFields() {
        Activity profile = openFromMineTab("zhangsan", "123456", R.id.lv_person);
        // The name arrives after the screen opens; once it shows, the other fields are read
        // without waiting.
        waitFor(() -> text(profile, R.id.tv_mine_name).equals("张三"));
        assertEquals("zhangsan", text(profile, R.id.tv_name));
        assertEquals("估价人员", text(profile, R.id.tv_leibie));
        assertEquals("杭州信达房地产土地估价有限公司", text(profile, R.id.tv_danwei));
        assertEquals("估价师", text(profile, R.id.tv_zhiwei));
        assertEquals("正常", text(profile, R.id.tv_status));
        assertEquals("2028-12-31", text(profile, R.id.tv_youxiaoqi));
    }

    /** zhaoliu is reserved for this test. */
    @Test
    public void editedProfileIsSavedAndShownOnTheProfileScreen() {
        Activity profile = openFromMineTab("zhaoliu", "123456", R.id.lv_person);
        waitFor(() -> text(profile, R.id.tv_mine_name).equals("赵六"));
        Activity more = openNext(profile, profile.findViewById(R.id.ll_mine_more));
        assertEquals("男", text(more, R.id.tv_sex));
        assertEquals("1988-03-15", text(more, R.id.tv_chushen));

        tap(more.findViewById(R.id.lv_sex));
        // Picks index 1 in the sex picker; the reopened details must then show 女 where 男 was.
        pick(1);
        tap(more.findViewById(R.id.lv_chushen));
        // Year, month and day go to the date wheels; they come back as 1989-07-21 after saving.
        pick(1989, 7, 21);
        ((EditText) more.findViewById(R.id.et_phone)).setText("13805710066");
        ((EditText) more.findViewById(R.id.et_tel)).setText("0571-87010066");
        ((EditText) more.findViewById(R.id.et_email)).setText("zl@xd-pg.example");
        tap(more.findViewById(R.id.tv_baocun));
        waitFor(() -> "保存用户信息成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(more.isFinishing());

        // the profile screen reloads on the result and opens its details with the saved values
        returnResult(profile, more);
        // The profile reloads behind a dialog when it gets the result. Reopening only after the
        // dialog closes keeps stale values from being read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Activity again = openNext(profile, profile.findViewById(R.id.ll_mine_more));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("1989-07-21", text(again, R.id.tv_chushen));
        assertEquals("13805710066", text(again, R.id.et_phone));
        assertEquals("0571-87010066", text(again, R.id.et_tel));
        assertEquals("zl@xd-pg.example", text(again, R.id.et_email));
    }

    @Test
    public void logoutClearsTheUserClosesEveryScreenAndShowsLogin() {
        HomeActivity home = mineTab("zhangsan", "123456");
        Activity profile = openNext(home, home.findViewById(R.id.lv_person));
        tap(profile.findViewById(R.id.ll_mine_out));
        // These checks run right after the tap with no wait, so the stored user id must already be
        // "" and the user model null by the time the tap returns.
        assertEquals("", UserInfoHelper.getUserId(profile));
        assertNull(CommonMethod.getUserModel(profile));
        assertTrue(profile.isFinishing());
        // The home screen underneath finishes as well, not only the profile screen.
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
