/*
 * Runs one long flow through MyRpsActivity as zhangsan, checking both the screens and what the
 * server then holds. A new mail to 李四 is saved as a draft, then reopened from the drafts, edited
 * and sent, so it shows in the sent list and in 462's inbox. Another draft is deleted, and a
 * recycled mail is opened and then deleted for good. Each child screen is closed with returnResult
 * so control goes back to the screen below.
 */
package com.pelvino.www.fangjiatong.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 6: MyRpsActivity from the mine tab: a new mail saved, sent from the drafts, a draft deleted, the recycle bin. */
public class MyRpsTest extends MailTestBase {

    @Test
    public void saveAMailSendItFromTheDraftsDeleteADraftEmptyTheRecycleBin() {
        Activity rps = fromMine("zhangsan", R.id.rl_mine_rps);
        // The sent summary must first show 回复：望江家园询价, which proves the screen has loaded before
        // anything is written.
        waitFor(() -> texts(rps.findViewById(R.id.ll_rps_send)).contains("回复：望江家园询价"));

        Activity write = from(rps, R.id.rl_rps_write);
        assertEquals("写邮件", text(write, R.id.tv_title));
        List<View> people = rows(write.findViewById(R.id.add_recyclerView));
        tap(people.get(people.size() - 1));
        Activity tree = next(write);
        ExpandableListView groups = tree.findViewById(R.id.mine_add_person_list);
        // zhangsan's picker has two groups, and 李四 is under the second.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        groups.expandGroup(1);
        tap(ReplyAndForwardTest.child(groups, "李四"));
        tap(tree.findViewById(R.id.tv_tianjia));
        returnResult(write, tree);
        ((EditText) write.findViewById(R.id.edit_outbox)).setText("清波花园复核结果");
        ((EditText) write.findViewById(R.id.et_mail_content)).setText("已复核，单价维持4.2万元。");
        tap(write.findViewById(R.id.tv_baocun));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        returnResult(rps, write);
        // The server's draft JSON must carry the subject as its fv_title.
        assertTrue(server("getDraftsEmail", "461").contains("\"fv_title\":\"清波花园复核结果\""));

        // the draft reopened in the editor and sent: back from the drafts, it is in the sent list
        Activity drafts = from(rps, R.id.rl_rps_drafts);
        RecyclerView draftList = drafts.findViewById(R.id.rv_mine_caogao);
        waitFor(() -> row(draftList, "清波花园复核结果") != null);
        tap(row(draftList, "清波花园复核结果"));
        // The draft editor starts after the row tap is handled, so the start is awaited before
        // next().
        waitFor(() -> shadowOf(drafts).peekNextStartedActivity() != null);
        Activity draft = next(drafts);
        // The reopened draft brings back its recipient and its saved content.
        assertTrue(row(draft.findViewById(R.id.add_recyclerView), "李四") != null);
        assertEquals("已复核，单价维持4.2万元。", text(draft, R.id.et_mail_content));
        ((EditText) draft.findViewById(R.id.et_mail_content)).setText("已复核，单价维持4.2万元，附现场照片。");
        tap(draft.findViewById(R.id.btn_pwd_next));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        returnResult(drafts, draft);
        returnResult(rps, drafts);
        waitFor(() -> texts(rps.findViewById(R.id.ll_rps_send)).contains("清波花园复核结果"));
        // The edited content, not the saved one, reaches 462's inbox, directly after the subject.
        assertTrue(server("getReceiveEmail", "462").contains("\"fv_title\":\"清波花园复核结果\",\"fv_contentStr\":\"已复核，单价维持4.2万元，附现场照片。\""));

        // another draft deleted
        Activity drafts2 = from(rps, R.id.rl_rps_drafts);
        RecyclerView draftList2 = drafts2.findViewById(R.id.rv_mine_caogao);
        waitFor(() -> row(draftList2, "年度总结（草稿）") != null);
        // a long press only selects: the release opens nothing
        assertTrue(row(draftList2, "年度总结（草稿）").performLongClick());
        tap(drafts2.findViewById(R.id.tv_delete));
        // The deletion is confirmed by polling the server until the draft is gone.
        waitFor(() -> !server("getDraftsEmail", "461").contains("年度总结"));

        // the recycle bin: open a mail, then delete it for good
        Activity recycle = from(rps, R.id.rl_rps_recycle);
        RecyclerView recycled = recycle.findViewById(R.id.rv_mine_huisou);
        waitFor(() -> row(recycled, "旧版报价单") != null);
        assertTrue(texts(row(recycled, "旧版报价单")).contains("李四"));
        tap(row(recycled, "旧版报价单"));
        Activity mail = next(recycle);
        assertEquals("旧版报价单作废，请勿再使用。", text(mail, R.id.tv_mine_email_content));
        // A mail opened from the recycle bin hides ll_content.
        assertEquals(View.GONE, mail.findViewById(R.id.ll_content).getVisibility());
        tap(mail.findViewById(R.id.iv_back));
        pullOffline(recycle, recycle.findViewById(R.id.ptr_mine_huisou));
        assertTrue(row(recycled, "旧版报价单").performLongClick());
        tap(recycle.findViewById(R.id.tv_delete));
        // The refresh frame turns hidden once the bin is empty, which ends the wait; the server
        // must then no longer hold the mail.
        waitFor(() -> recycle.findViewById(R.id.ptr_mine_huisou).getVisibility() == View.GONE);
        assertFalse(server("getRecycleEmail", "461").contains("旧版报价单"));
    }
}
