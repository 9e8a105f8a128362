/*
 * Logs in as lisi and runs two flows on the mail 钱江国际大厦租金资料. The reply flow edits subject and
 * body, sends, and checks through the server that the text is in the inbox for id 461 and in the
 * sent box for id 462. The forward flow adds 张三 from the organisation tree and adds an album photo
 * beside the forwarded attachment. The first save is made to fail by pointing the image URL
 * property at a closed port; the draft saved on the second try is read back with its attachments.
 * open(), child() and picture() find a mail row, pick a person in the tree and write a JPEG.
 */
package com.pelvino.www.fangjiatong.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 4: reply to a mail (sent: the sender's inbox holds it) and forward one with a new picture (saved as a draft). */
public class ReplyAndForwardTest extends MailTestBase {

    @Test
    public void replyIsSentToTheSenderAndForwardWithPicturesIsSavedAsDraft() throws Exception {
        HomeActivity home = mine("lisi");
        Activity inbox = from(home, R.id.iv_mine_email);
        Activity detail = open(inbox, "钱江国际大厦租金资料");
        Activity reply = from(detail, R.id.tv_huifu);
        assertEquals("回复", text(reply, R.id.tv_title));
        // The reply screen comes pre-filled with the original sender as recipient and the mail's
        // title as subject; the subject is overwritten only below.
        assertTrue(row(reply.findViewById(R.id.add_recyclerView), "张三") != null);
        assertEquals("钱江国际大厦租金资料", text(reply, R.id.edit_outbox));
        ((EditText) reply.findViewById(R.id.edit_outbox)).setText("回复：钱江国际大厦租金资料");
        ((EditText) reply.findViewById(R.id.et_mail_content)).setText("收到，租金资料已转给客户。");
        tap(reply.findViewById(R.id.btn_pwd_next));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        returnResult(detail, reply);
        returnResult(inbox, detail);
        // Passing both results back finishes the inbox, so the forward flow opens a fresh inbox
        // from home.
        assertTrue(inbox.isFinishing());
        assertTrue(server("getReceiveEmail", "461").contains("\"fv_title\":\"回复：钱江国际大厦租金资料\",\"fv_contentStr\":\"收到，租金资料已转给客户。\""));
        assertTrue(server("getSendEmail", "462").contains("\"fv_title\":\"回复：钱江国际大厦租金资料\""));

        Activity again = open(from(home, R.id.iv_mine_email), "钱江国际大厦租金资料");
        // Waiting for exactly one attachment row makes sure the forwarded attachment has loaded
        // before the forward screen is opened.
        waitFor(() -> rows((RecyclerView) again.findViewById(R.id.rv_email_dtail_fujian)).size() == 1);
        Activity forward = from(again, R.id.tv_zhuanfa);
        assertEquals("转发", text(forward, R.id.tv_title));
        // a recipient from the organisation tree
        List<View> people = rows(forward.findViewById(R.id.add_recyclerView));
        // The last row of the recipient list opens the organisation tree.
        tap(people.get(people.size() - 1));
        Activity tree = next(forward);
        ExpandableListView groups = tree.findViewById(R.id.mine_add_person_list);
        // A group count of 2 shows the tree has loaded; group 0 is expanded so its child rows
        // exist for child() to find.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        groups.expandGroup(0);
        tap(child(groups, "张三"));
        tap(tree.findViewById(R.id.tv_tianjia));
        returnResult(forward, tree);
        assertTrue(row(forward.findViewById(R.id.add_recyclerView), "张三") != null);
        // a picture from the album, besides the forwarded attachment
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<View> pictures = rows(forward.findViewById(R.id.recyclerView));
        // Two rows: the forwarded attachment, and at index 1 the row that opens the photo source
        // dialog.
        assertEquals(2, pictures.size());
        tap(pictures.get(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sel_avatar_photo));
        Intent album = shadowOf(forward).getNextStartedActivityForResult().intent;
        // The result is built from the album intent's default_list plus one new photo. The whole
        // selection is returned, so the list grows from 2 rows to 3.
        ArrayList<Media> chosen = new ArrayList<>((List<Media>) album.getSerializableExtra("default_list"));
        Media photo = new Media();
        photo.path = picture().getAbsolutePath();
        chosen.add(photo);
        shadowOf(forward).receiveResult(album, 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
        assertEquals(3, rows(forward.findViewById(R.id.recyclerView)).size());
        // the upload fails once (nothing listens there): told, and the next tap uploads again
        String images = System.getProperty("fangjiatong.imageUrl");
        // Nothing listens on port 1 of localhost, so the upload fails at once. The saved property
        // is put back right after the failure toast, so the second save reaches the real server.
        System.setProperty("fangjiatong.imageUrl", "http://127.0.0.1:1/appFile/");
        tap(forward.findViewById(R.id.tv_baocun));
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("fangjiatong.imageUrl", images);
        // After the failed upload the dialog is closed and the forward screen stays open, so the
        // same button can be tapped again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || forward.isFinishing());
        tap(forward.findViewById(R.id.tv_baocun));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forward.isFinishing());

        // Reads the first draft the server returns for id 462 and checks the title and recipient
        // the forward carried.
        JsonObject draft = JsonParser.parseString(server("getDraftsEmail", "462")).getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("钱江国际大厦租金资料", draft.get("fv_title").getAsString());
        assertEquals("张三", draft.get("fv_receives").getAsString());
        String attachments = server("getEmailAttachById", draft.get("fn_emial_id").getAsString());
        assertTrue(attachments.contains("estate_330102003.png") && attachments.contains("\"fk_upload_per_id\":\"462\""));
    }

    /** Taps the row of the inbox that shows the title and opens the mail. */
    private Activity open(Activity inbox, String title) {
        RecyclerView mails = inbox.findViewById(R.id.rv_zhannei_email);
        // The inbox fills its list after opening, so the row is awaited before it is tapped.
        waitFor(() -> row(mails, title) != null);
        tap(row(mails, title));
        return next(inbox);
    }

    static View child(ExpandableListView list, String name) {
        // Measuring and laying out at 480×2000 makes the ExpandableListView create views for its
        // rows; until then getChildCount gives nothing to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cb = list.getChildAt(i).findViewById(R.id.cb_add_person_child);
            // Returns the first row whose checkbox view shows the name. If no row matches, the
            // test fails with "no " followed by the name.
            if (cb != null && texts(cb).contains(name)) {
                return cb;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** A photo in the phone's album. */
    private static File picture() throws Exception {
        // A 64×48 bitmap in one colour is compressed to JPEG at quality 90. try-with-resources
        // closes the stream before the path goes into the picker result.
        File file = File.createTempFile("IMG_", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3C8CE7);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
