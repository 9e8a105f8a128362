/*
 * Tests the consultation report reached from the inquiry record list. One test applies from the
 * valuation screen: it adds a camera photo, goes through a photo-upload failure and a chart-upload
 * failure, then reads the saved record back from the server. One downloads an approved report as a
 * PDF and opens and shares it, also on a phone that has no app for it. One checks the form's
 * validation order and the nine-photo limit, using the Album provider as the phone's gallery. The
 * box helper finds a module row by its label.
 */
package com.pelvino.www.fangjiatong.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.google.gson.JsonObject;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.PdfActivity;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;
import com.pelvino.www.fangjiatong.activity.home.ZixunDanActivity;
import com.pelvino.www.fangjiatong.activity.mine.InquiryRecordListActivity;
import com.pelvino.www.fangjiatong.helper.BitmapUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

/** The consultation report (咨询单): applying for one with photos and trend charts, reading one as a PDF. */
public class ConsultReportTest extends RecordsTestBase {
    /**
     * ADDR is the address text in a record row, used to search the list; BOX is the module label
     * in a form row.
     */
    private static final int ADDR = R.id.tv_mine_xunjia_name, BOX = R.id.tv_zixun_text;

    @Test
    public void applyFromValuationScreenWithPhotosAndCharts() throws IOException {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        // search finds the record row by its address text, and tapping it starts the valuation
        // screen.
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "清波花园2幢1单元302室"));
        Activity valuation = open(started(list, GuJiaActivity.class.getName()));
        // Both chart images are deleted first, so the later wait proves the form drew and saved
        // them again.
        new File(BitmapUtil.getFilepath("header_line.jpg")).delete();
        new File(BitmapUtil.getFilepath("xiaoqu_line.jpg")).delete();
        // the system valuation not priced yet: 咨询单 is in the row below the map
        assertTrue(valuation.findViewById(R.id.tv_btn_home_zixundan_xun).isShown());
        tap(valuation.findViewById(R.id.tv_btn_home_zixundan_xun));
        Intent start = started(valuation, ZixunDanActivity.class.getName());
        ZixunDanActivity form = (ZixunDanActivity) open(start);
        RecyclerView boxes = form.findViewById(R.id.rv_zixundan_cb), photos = form.findViewById(R.id.rv_zixundan_tupian);
        // the first template, its modules, and the photo already on the record (then the add tile)
        waitFor(() -> texts(boxes, BOX, BOX).size() == 7 && photos.getAdapter().getItemCount() == 2);
        assertEquals("标准咨询单", text(form, R.id.tv_home_zixun_mokuai));
        // both trend charts are drawn and saved as images
        waitFor(() -> new File(BitmapUtil.getFilepath("header_line.jpg")).exists() && new File(BitmapUtil.getFilepath("xiaoqu_line.jpg")).exists());
        // Toggles the two-photo module so that its count matches the photos once the camera photo
        // is added.
        tap(box(boxes, "现场照片2张").findViewById(R.id.ll_cb));
        // a second photo from the camera
        tap(rowAt(photos, 1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sel_avatar_camera));
        Intent camera = started(form, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a real 64×48 JPEG at the capture intent's output location, resolved under
        // external storage by stripping the "/external/" prefix from the Uri path. Without it, the
        // app would find no file after RESULT_OK.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())));
        // The result carries no data Intent, so the app must read the photo from the output Uri it
        // chose.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // Three items: the existing photo, the camera photo and the add tile.
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        ((EditText) form.findViewById(R.id.et_zixun_kehu_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_zixun_tudi_mianji)).setText("18.6");
        // the server down as the photo, then the charts go up: each time the user is told
        serverUnreachable();
        tap(form.findViewById(R.id.btn_home_xiazai_next));
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        for (String module : List.of("价格走势图（区县）", "价格走势图（小区）")) {
            // Toggles both trend-chart modules, so the next submit reaches the chart upload and
            // fails there.
            tap(box(boxes, module).findViewById(R.id.ll_cb));
        }
        tap(form.findViewById(R.id.btn_home_xiazai_next));
        waitFor(() -> "折线图上传失败".equals(ShadowToast.getTextOfLatestToast()));
        pointAppAtServer();
        // Back online, the same submit runs through both uploads and the application.
        tap(form.findViewById(R.id.btn_home_xiazai_next));
        // charts and photo uploaded, applied: the screen leaves for the record list
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        started(form, InquiryRecordListActivity.class.getName());
        // Reads the record back by the fn_assess_id that the valuation screen passed to the form.
        JsonObject record = server("InquiryRecordService/getDetailsInquiryRecord", "{\"assessId\":\"" + start.getStringExtra("fn_assess_id") + "\"}");
        JsonObject applied = record.getAsJsonObject("consult");
        assertEquals("0", record.get("consultStatus").getAsString());
        assertEquals("101,102,103,104", applied.get("moduleIdsStr").getAsString());
        assertEquals("王小明", applied.get("fvCustomerName").getAsString());
        assertEquals("18.6", applied.get("fnLandArea").getAsString());
        // Two file ids, one for the existing photo and one for the camera photo; two chart ids,
        // one for each trend chart.
        assertEquals(2, applied.getAsJsonArray("fileIds").size());
        assertEquals(2, applied.getAsJsonArray("chartIds").size());
    }

    @Test
    public void readApprovedReportAsPdf() throws IOException {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        // The consult button on an approved record opens the PDF screen rather than the form.
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "清波花园1幢1单元101室").findViewById(R.id.tv_btn_mine_xunjia_zixundan));
        PdfActivity pdf = (PdfActivity) open(started(list, PdfActivity.class.getName()));
        waitFor(() -> text(pdf, R.id.tv_pdf_status).startsWith("下载完成"));
        // The file name is whatever follows the "下载完成：" prefix in the status text.
        String name = text(pdf, R.id.tv_pdf_status).substring("下载完成：".length());
        assertTrue(new File(pdf.getExternalFilesDir(null), name).length() > 0);
        // open it in a PDF viewer
        tap(pdf.findViewById(R.id.btn_pdf_open));
        Intent view = started(pdf, Intent.ACTION_VIEW);
        assertEquals("application/pdf", view.getType());
        // The file is handed out through the app's content provider authority, not as a file path.
        assertEquals("com.pelvino.www.fangjiatong.pdfprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(name));
        // share it by e-mail
        tap(pdf.findViewById(R.id.btn_pdf_share));
        PopupWindow share = shadowOf(pdf.getApplication()).getLatestPopupWindow();
        tap(share.getContentView().findViewById(R.id.LinearEmail));
        Intent chooser = started(pdf, Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // The e-mail share points at the same content Uri as the open intent.
        assertEquals(view.getData(), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // a phone without a PDF viewer, QQ or WeChat: each is told, the screen stays
        shadowOf(pdf.getApplication()).checkActivities(true);
        // Reset so that the three toasts counted below are only these failures.
        ShadowToast.reset();
        tap(pdf.findViewById(R.id.btn_pdf_open));
        for (int app : new int[]{R.id.linearQQ, R.id.linearWeChat}) {
            tap(pdf.findViewById(R.id.btn_pdf_share));
            tap(shadowOf(pdf.getApplication()).getLatestPopupWindow().getContentView().findViewById(app));
        }
        // One toast each for open, QQ and WeChat.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("没有可以打开的应用", ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.isFinishing());
    }

    @Test
    public void photoCountCustomerLandAreaAndNinePhotos() throws IOException {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "钱江国际大厦A座1204室").findViewById(R.id.tv_btn_mine_xunjia_zixundan));
        ZixunDanActivity form = (ZixunDanActivity) open(started(list, ZixunDanActivity.class.getName()));
        RecyclerView boxes = form.findViewById(R.id.rv_zixundan_cb), photos = form.findViewById(R.id.rv_zixundan_tupian);
        // A single item means only the add tile, because this record has no photos yet.
        waitFor(() -> texts(boxes, BOX, BOX).size() == 7 && photos.getAdapter().getItemCount() == 1);
        View next = form.findViewById(R.id.btn_home_xiazai_next);
        // Ticking the four-photo module with no photos fails the photo check before the text
        // fields are checked.
        tap(box(boxes, "现场照片4张").findViewById(R.id.ll_cb));
        tap(next);
        assertEquals("请选择与勾选框内对应的图片", ShadowToast.getTextOfLatestToast());
        // Unticking it lets the check move on to the customer name, then to the land area.
        tap(box(boxes, "现场照片4张").findViewById(R.id.ll_cb));
        tap(next);
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_zixun_kehu_name)).setText("吴刚");
        tap(next);
        assertEquals("请输入土地面积", ShadowToast.getTextOfLatestToast());
        // the album's first picture is larger than the form allows and is not taken; nine others are
        tap(rowAt(photos, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sel_avatar_photo));
        // Registered under the MediaStore authority, so the picker's query gets Album's ten rows.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        Activity picker = open(started(form, PickerActivity.class.getName()));
        RecyclerView grid = picker.findViewById(R.id.rv_media_picker);
        rowAt(grid, 0).performClick();
        // The first row reports 200 MB, above the 180 MB limit, so it is refused and nine
        // selections remain possible.
        assertEquals("图片不能超过180M", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 9; i++) {
            rowAt(grid, i).performClick();
        }
        // Items 1 to 9 fill the nine-picture limit.
        assertEquals("已选9/9", text(picker, R.id.tv_media_picker_title));
        tap(picker.findViewById(R.id.btn_media_picker_done));
        returnResult(form, picker);
        // Ten items: nine photos and the add tile.
        waitFor(() -> photos.getAdapter().getItemCount() == 10);
        // Row 9 is the add tile; tapping it when nine photos are already there only shows the
        // limit toast.
        tap(rowAt(photos, 9));
        assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
    }

    /** The phone's album: ten pictures, the first of them 200 MB. */
    public static class Album extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, but each row holds two values, so the
            // query must ask for exactly two columns, path then size; MatrixCursor.addRow throws
            // on any other count.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < 10; i++) {
                File f = new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + i + ".jpg");
                // Creates DCIM under external storage before writing, so ImageIO can create the
                // file.
                f.getParentFile().mkdirs();
                try {
                    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
                } catch (IOException e) {
                    // query cannot throw a checked IOException, so a write failure is rethrown as
                    // an AssertionError that fails the test.
                    throw new AssertionError(e);
                }
                // Picture 0 reports 200L << 20 = 209715200 bytes, 200 MB, in place of its real
                // length; the others report their real file size.
                cursor.addRow(new Object[]{f.getPath(), i == 0 ? 200L << 20 : f.length()});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true makes the provider available as soon as it is set up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The module box of the consultation form showing text. */
    private static View box(RecyclerView boxes, String text) {
        // Walks every adapter position through rowAt and compares the BOX label exactly.
        for (int p = 0; p < boxes.getAdapter().getItemCount(); p++) {
            View row = rowAt(boxes, p);
            if (text(row, BOX).equals(text)) {
                return row;
            }
        }
        // Fails the test with the missing label instead of returning null.
        throw new AssertionError("no module " + text);
    }
}
