/*
 * Drives the inbox's notifications tab as wangwu in one long test: it switches tabs, waits for the
 * seeded notifications and an unread count of 4, deletes two selected rows, marks one read, opens
 * one and checks its detail screen, then deletes the rest. Rows are looked up by their text, so
 * each wait is checked again until the list or the badge reflects the last action. GREY and BLACK
 * content text tell read rows from unread ones.
 */
package com.pelvino.www.fangjiatong.mail;

import static com.pelvino.www.fangjiatong.mail.InboxTest.BLACK;
import static com.pelvino.www.fangjiatong.mail.InboxTest.GREY;
import static com.pelvino.www.fangjiatong.mail.InboxTest.badge;
import static com.pelvino.www.fangjiatong.mail.InboxTest.color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;

import org.junit.Test;

/** Job 5: the notifications tab: several deleted, one marked read, one opened and then shown read. */
public class NotificationsTest extends MailTestBase {

    @Test
    public void notificationsAreDeletedMarkedReadAndOpened() {
        Activity inbox = fromMine("wangwu", R.id.iv_mine_email);
        // The tab layout's first child holds the tab buttons; index 1 is the notifications tab,
        // matching badge index 1 used below.
        tap(((ViewGroup) ((ViewGroup) inbox.findViewById(R.id.tab_min_email)).getChildAt(0)).getChildAt(1));
        RecyclerView list = inbox.findViewById(R.id.rv_mine_tongzhi);
        waitFor(() -> row(list, "张三请您复核天一家园的人工询价结果。") != null && "4".equals(badge(inbox, 1)));
        // The rows looked up below are the ones loaded before this pull, so an offline pull must
        // leave them in place.
        pullOffline(inbox, inbox.findViewById(R.id.ptr_mine_tongzhi));
        // a long press only selects: the release opens nothing
        assertTrue(row(list, "本月系统询价次数已用完。").performLongClick());
        row(list, "您的办公电话已更新。").performLongClick();
        tap(inbox.findViewById(R.id.tv_delete));
        // Both rows were selected by long presses, so one tap on delete removes them together.
        waitFor(() -> row(list, "本月系统询价次数已用完。") == null && row(list, "您的办公电话已更新。") == null);
        row(list, "本周六22:00至24:00系统维护，暂停询价。").performLongClick();
        tap(inbox.findViewById(R.id.tv_biaoji_yidu));
        waitFor(() -> color(row(list, "本周六22:00至24:00系统维护，暂停询价。"), R.id.tv_mine_tongzhi_content) == GREY);
        assertEquals(BLACK, color(row(list, "您的委托（天一家园5幢1单元601室）已出具报告。"), R.id.tv_mine_tongzhi_content));

        tap(row(list, "您的委托（天一家园5幢1单元601室）已出具报告。"));
        Activity detail = next(inbox);
        waitFor(() -> "委托已完成".equals(text(detail, R.id.tv_message_title)));
        assertEquals("系统通知", text(detail, R.id.tv_message_sender));
        assertEquals("您的委托（天一家园5幢1单元601室）已出具报告。", text(detail, R.id.tv_message_content));
        tap(detail.findViewById(R.id.iv_back));
        // Once the detail's result is passed back, the opened row turns grey. Only one unread
        // notification is left among the three remaining rows, so the badge shows 1.
        returnResult(inbox, detail);
        waitFor(() -> color(row(list, "您的委托（天一家园5幢1单元601室）已出具报告。"), R.id.tv_mine_tongzhi_content) == GREY
                && "1".equals(badge(inbox, 1)));
        assertNull(row(list, "本月系统询价次数已用完。"));
        // the rest, one of them unread, deleted: the empty list shows no unread count
        for (String rest : new String[]{"您的委托（天一家园5幢1单元601室）已出具报告。", "本周六22:00至24:00系统维护，暂停询价。", "张三请您复核天一家园的人工询价结果。"}) {
            row(list, rest).performLongClick();
        }
        tap(inbox.findViewById(R.id.tv_delete));
        // With every row deleted, the pull-to-refresh list is hidden and badge() finds no count at
        // all.
        waitFor(() -> inbox.findViewById(R.id.ptr_mine_tongzhi).getVisibility() == View.GONE && badge(inbox, 1) == null);
    }
}
