/*
 * Opens the inbox from the mine tab as zhangsan and checks both of its lists. Unread entries are
 * drawn in BLACK and read ones in GREY. Each tab's badge must equal the number of BLACK entries in
 * its list.
 */
package com.pelvino.www.fangjiatong.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;

import org.junit.Test;

/** Job 1: the inbox from the mine tab's mail icon. */
public class InboxTest extends MailTestBase {
    /**
     * Opaque ARGB text colors that mark unread and read entries.
     */
    static final int BLACK = 0xFF000000, GREY = 0xFFA7A7A7;

    @Test
    public void inboxListsReceivedMailsUnreadInBlackWithUnreadCountsOnTheTabs() {
        Activity inbox = fromMine("zhangsan", R.id.iv_mine_email);
        RecyclerView mails = inbox.findViewById(R.id.rv_zhannei_email);
        RecyclerView messages = inbox.findViewById(R.id.rv_mine_tongzhi);
        // Both lists and both badges fill in separately, so all four are awaited together.
        waitFor(() -> row(mails, "清波花园估价复核") != null && row(messages, "您的委托（清波花园1幢2单元301室）已被受理，请留意后续进度。") != null
                && badge(inbox, 0) != null && badge(inbox, 1) != null);
        View unread = row(mails, "清波花园估价复核"), read = row(mails, "本周客户拜访安排");
        assertTrue(texts(unread).contains("李四"));
        assertEquals(BLACK, color(unread, R.id.tv_title));
        assertEquals(GREY, color(read, R.id.tv_title));
        // A mail that sits in the recycle bin must not appear in the inbox.
        assertNull(row(mails, "旧版报价单"));
        // The badge is compared as text, so the count is turned into a string first.
        assertEquals("" + count(mails, R.id.tv_title, BLACK), badge(inbox, 0));
        assertEquals(GREY, color(row(messages, "您申请的咨询单已审批通过，可在询价记录中查看。"), R.id.tv_mine_tongzhi_content));
        assertEquals("" + count(messages, R.id.tv_mine_tongzhi_content, BLACK), badge(inbox, 1));
    }

    static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    static long count(RecyclerView rv, int id, int color) {
        // Counts only the rows that rows() lays out in its 480 by 4000 area.
        return rows(rv).stream().filter(r -> color(r, id) == color).count();
    }

    /** The number on a tab of the inbox, or null when it shows none. */
    static String badge(Activity inbox, int tab) {
        // Child 0 of the tab layout holds the tabs, and child 1 of each tab is its badge.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) inbox.findViewById(R.id.tab_min_email)).getChildAt(0);
        TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }
}
