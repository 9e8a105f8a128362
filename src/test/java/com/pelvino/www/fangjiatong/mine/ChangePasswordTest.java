/*
 * Tests the change-password form reached from the mine tab. One test changes sunqi's password from
 * 123456 to 654321, then checks that the new password starts HomeActivity while the old one toasts
 * 登录失败 and starts nothing. The other submits five bad forms as zhangsan; each must toast its own
 * message and leave the form open, and a final login proves the password is unchanged. submit()
 * fills the three fields and taps the button.
 */
package com.pelvino.www.fangjiatong.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.mine.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Mine tab → 修改密码. */
public class ChangePasswordTest extends MineTestBase {

    /** sunqi is reserved for this test. */
    @Test
    public void newPasswordLogsInAndTheOldOneFails() {
        Activity form = openFromMineTab("sunqi", "123456", R.id.rl_mine_changPwd);
        submit(form, "123456", "654321", "654321");
        waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        LoginActivity login = submitLogin("sunqi", "654321");
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LoginActivity old = submitLogin("sunqi", "123456");
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void formMessagesAndAWrongOldPassword() {
        Activity form = openFromMineTab("zhangsan", "123456", R.id.rl_mine_changPwd);
        // Each row is old, new and confirm password plus the expected toast. The last row is well
        // formed but carries a wrong old password.
        String[][] cases = {
                {"", "654321", "654321", "请输入原密码!"},
                {"123456", "", "654321", "请输入新密码!"},
                {"123456", "654321", "", "请输入确认密码!"},
                {"123456", "654321", "654320", "两次密码不一致，请重新输入!"},
                {"111111", "654321", "654321", "密码错误"},
        };
        for (String[] c : cases) {
            // Clearing the last toast keeps a message left from the previous case from satisfying
            // this case's wait.
            ShadowToast.reset();
            submit(form, c[0], c[1], c[2]);
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(form.isFinishing());
        }
        // the password is unchanged
        HomeActivity home = login("zhangsan", "123456");
        assertFalse(home.isFinishing());
    }

    private static void submit(Activity form, String old, String fresh, String again) {
        ((EditText) form.findViewById(R.id.edit_old_pwd)).setText(old);
        ((EditText) form.findViewById(R.id.edit_new_password)).setText(fresh);
        ((EditText) form.findViewById(R.id.edit_affirm_password)).setText(again);
        tap(form.findViewById(R.id.btn_pwd_next));
    }
}
