/*
 * Logs in as lisi and opens the mail 望江家园现场照片 from the inbox while its title is still black. It
 * checks the detail screen's title, sender, recipient and text, then taps its only attachment,
 * which must start ShowBigPotoActivity with an ImageView. The inbox shows the title grey only
 * after the detail's result is handed back to it.
 */
package com.pelvino.www.fangjiatong.mail;

import static com.pelvino.www.fangjiatong.mail.InboxTest.BLACK;
import static com.pelvino.www.fangjiatong.mail.InboxTest.GREY;
import static com.pelvino.www.fangjiatong.mail.InboxTest.color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.ShowBigPotoActivity;

import org.junit.Test;

/** Job 2: open a mail from the inbox: its attachment opens full screen, and it is marked read. */
public class OpenMailTest extends MailTestBase {

    @Test
    public void openedMailShowsItsPictureFullScreenAndTurnsRead() {
        Activity inbox = fromMine("lisi", R.id.iv_mine_email);
        RecyclerView mails = inbox.findViewById(R.id.rv_zhannei_email);
        waitFor(() -> row(mails, "望江家园现场照片") != null);
        // The title is BLACK before the visit, so the GREY checked at the end comes from this
        // visit.
        assertEquals(BLACK, color(row(mails, "望江家园现场照片"), R.id.tv_title));
        tap(row(mails, "望江家园现场照片"));
        Activity detail = next(inbox);
        assertEquals("望江家园现场照片", text(detail, R.id.tv_mine_email_title));
        assertEquals("张三", text(detail, R.id.tv_mine_email_outbox_person));
        assertEquals("李四", text(detail, R.id.tv_mine_email_inbox_person));
        assertEquals("望江家园3幢的现场照片见附件。", text(detail, R.id.tv_mine_email_content));
        RecyclerView attachments = detail.findViewById(R.id.rv_email_dtail_fujian);
        waitFor(() -> row(attachments, "estate_330102002.png") != null);
        tap(row(attachments, "estate_330102002.png"));
        Activity picture = next(detail);
        assertTrue(picture instanceof ShowBigPotoActivity);
        assertTrue(picture.findViewById(R.id.iv_photo) instanceof ImageView);

        // The detail screen sets result code 3 by itself while the picture is open. Waiting for it
        // first means returnResult below carries that code to the inbox.
        waitFor(() -> shadowOf(detail).getResultCode() == 3);
        tap(detail.findViewById(R.id.iv_back));
        returnResult(inbox, detail);
        waitFor(() -> color(row(mails, "望江家园现场照片"), R.id.tv_title) == GREY);
    }
}
