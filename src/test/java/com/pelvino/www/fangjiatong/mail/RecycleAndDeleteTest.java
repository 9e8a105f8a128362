package com.pelvino.www.fangjiatong.mail;

import static com.pelvino.www.fangjiatong.mail.InboxTest.BLACK;
import static com.pelvino.www.fangjiatong.mail.InboxTest.GREY;
import static com.pelvino.www.fangjiatong.mail.InboxTest.badge;
import static com.pelvino.www.fangjiatong.mail.InboxTest.color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;

import org.junit.Test;

/** Job 3: mails go to the recycle bin or are deleted for good, one from its detail screen or several from the selection bar. */
public class RecycleAndDeleteTest extends MailTestBase {

    @Test
    public void mailsMoveToTheRecycleBinOrAreGoneFromDetailAndSelectionBar() {
        Activity inbox = fromMine("wangwu", R.id.iv_mine_email);
        RecyclerView mails = inbox.findViewById(R.id.rv_zhannei_email);
        View bar = inbox.findViewById(R.id.ll_inbox_button);
        waitFor(() -> row(mails, "报告模板调整") != null);
        // select one (the release opens nothing), select all, cancel: nothing stays selected; then mark one read
        assertTrue(row(mails, "天一家园抵押评估").performLongClick());
        waitFor(() -> bar.getVisibility() == View.VISIBLE && inbox.findViewById(R.id.iv_back).getVisibility() == View.GONE);
        tap(inbox.findViewById(R.id.tv_quanxuan));
        tap(inbox.findViewById(R.id.tv_quxiao));
        assertEquals(View.GONE, bar.getVisibility());
        row(mails, "天一家园抵押评估").performLongClick();
        tap(inbox.findViewById(R.id.tv_biaoji_yidu));
        waitFor(() -> color(row(mails, "天一家园抵押评估"), R.id.tv_title) == GREY);
        assertEquals(BLACK, color(row(mails, "业务培训通知"), R.id.tv_title));
        assertEquals(BLACK, color(row(mails, "客户回访名单"), R.id.tv_title));
        assertEquals(View.GONE, bar.getVisibility());

        // from the detail screen: 删除 moves it to the recycle bin, 彻底删除 deletes it
        tap(row(mails, "天一家园抵押评估"));
        Activity detail = next(inbox);
        tap(detail.findViewById(R.id.tv_shanchu));
        returnResult(inbox, detail);
        waitFor(() -> row(mails, "天一家园抵押评估") == null);
        tap(row(mails, "客户回访名单"));
        detail = next(inbox);
        tap(detail.findViewById(R.id.tv_chedi_shanchu));
        returnResult(inbox, detail);
        waitFor(() -> row(mails, "客户回访名单") == null);

        // several at once from the selection bar
        row(mails, "宁波片区基准价更新").performLongClick();
        tap(inbox.findViewById(R.id.tv_delete));
        waitFor(() -> row(mails, "宁波片区基准价更新") == null && "1".equals(badge(inbox, 0)));
        // the last ones, one of them unread: the empty inbox shows no unread count
        row(mails, "业务培训通知").performLongClick();
        tap(inbox.findViewById(R.id.tv_quanxuan));
        tap(inbox.findViewById(R.id.tv_chedi_delete));
        waitFor(() -> inbox.findViewById(R.id.ptr_mine_zhannei_email).getVisibility() == View.GONE && badge(inbox, 0) == null);

        String recycled = server("getRecycleEmail", "463");
        assertTrue(recycled.contains("天一家园抵押评估") && recycled.contains("宁波片区基准价更新"));
        assertFalse(recycled.contains("客户回访名单") || recycled.contains("业务培训通知") || recycled.contains("报告模板调整"));
        assertEquals("{\"flag\":0,\"result\":[]}", server("getReceiveEmail", "463"));
    }
}
