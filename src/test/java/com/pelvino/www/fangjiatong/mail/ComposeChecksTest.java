/*
 * Checks the mail editor reached from MyRpsActivity. On send, the editor reports the first missing
 * piece by toast, in the order recipient, subject, content. The recipient picker refuses an empty
 * choice, and 清空 clears only the recipients. On back, a dialog lets the user stay, leave or save,
 * and the test checks each choice against the server's sent and draft lists.
 */
package com.pelvino.www.fangjiatong.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.pelvino.www.fangjiatong.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The editor's checks before sending, the recipient picker's, and the save-or-leave dialog on back. */
public class ComposeChecksTest extends MailTestBase {

    @Test
    public void sendNeedsRecipientSubjectAndContentAndThePickerNeedsAChoice() {
        Activity rps = fromMine("wangwu", R.id.rl_mine_rps);
        Activity write = from(rps, R.id.rl_rps_write);
        tap(write.findViewById(R.id.btn_pwd_next));
        assertEquals("请添加收件人", ShadowToast.getTextOfLatestToast());
        List<View> people = rows(write.findViewById(R.id.add_recyclerView));
        // The last row of the recipient list is the one that opens the picker.
        tap(people.get(people.size() - 1));
        Activity tree = next(write);
        ExpandableListView groups = tree.findViewById(R.id.mine_add_person_list);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        tap(tree.findViewById(R.id.tv_tianjia));
        assertEquals("请选择要添加的联系人", ShadowToast.getTextOfLatestToast());
        // An add with nothing chosen leaves the picker open.
        assertFalse(tree.isFinishing());
        groups.expandGroup(0);
        tap(ReplyAndForwardTest.child(groups, "王五"));
        tap(tree.findViewById(R.id.tv_tianjia));
        // returnResult hands the picker's choice back to the editor, after which the missing
        // subject is the next complaint.
        returnResult(write, tree);
        tap(write.findViewById(R.id.btn_pwd_next));
        assertEquals("请填写邮件主题", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.edit_outbox)).setText("本周工作小结");
        tap(write.findViewById(R.id.btn_pwd_next));
        assertEquals("请填写邮件内容", ShadowToast.getTextOfLatestToast());
        // 清空 takes the recipients only
        tap(write.findViewById(R.id.tv_qingkong));
        // One row remains, the one that opens the picker, while the subject survives the clear.
        assertEquals(1, rows(write.findViewById(R.id.add_recyclerView)).size());
        assertEquals("本周工作小结", text(write, R.id.edit_outbox));
        // Nothing was sent: the server's sent list for 463 lacks the subject.
        assertFalse(server("getSendEmail", "463").contains("本周工作小结"));
    }

    @Test
    public void backAsksToSaveStayOrLeave() {
        Activity rps = fromMine("wangwu", R.id.rl_mine_rps);
        Activity write = from(rps, R.id.rl_rps_write);
        ((EditText) write.findViewById(R.id.edit_outbox)).setText("未保存的邮件");
        tap(write.findViewById(R.id.iv_back));
        // tv_sub_close shuts the dialog and keeps the editor open.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(write.isFinishing());
        tap(write.findViewById(R.id.iv_back));
        // tv_sub_likai leaves without saving; the drafts check at the end confirms 未保存的邮件 never
        // reached the server.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub_likai));
        assertTrue(write.isFinishing());

        Activity again = from(rps, R.id.rl_rps_write);
        ((EditText) again.findViewById(R.id.edit_outbox)).setText("下周客户拜访计划");
        tap(again.findViewById(R.id.iv_back));
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.tv_sub_baocun));
        // Saving is asynchronous, so the toast is awaited before checking that both the editor and
        // the dialog are closed.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isFinishing());
        assertFalse(ask.isShowing());
        String drafts = server("getDraftsEmail", "463");
        assertTrue(drafts.contains("下周客户拜访计划"));
        assertFalse(drafts.contains("未保存的邮件"));
    }
}
