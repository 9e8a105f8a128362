package com.pelvino.www.fangjiatong.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.PdfActivity;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;
import com.pelvino.www.fangjiatong.activity.home.ZixunDanActivity;
import com.pelvino.www.fangjiatong.activity.mine.InquiryRecordListActivity;
import com.pelvino.www.fangjiatong.helper.BitmapUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Issue 8: the consultation report (咨询单): applying for one with photos and trend charts, reading one as a PDF. */
public class ConsultReportTest extends RecordsTestBase {
    private static final int ADDR = R.id.tv_mine_xunjia_name, BOX = R.id.tv_zixun_text;

    @Test
    public void applyFromValuationScreenWithPhotosAndCharts() throws IOException {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "清波花园2幢1单元302室"));
        Activity valuation = open(started(list, GuJiaActivity.class.getName()));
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
        assertEquals("标准咨询单", text(form.getWindow().getDecorView(), R.id.tv_home_zixun_mokuai));
        // both trend charts are drawn and saved as images
        waitFor(() -> new File(BitmapUtil.getFilepath("header_line.jpg")).exists() && new File(BitmapUtil.getFilepath("xiaoqu_line.jpg")).exists());
        for (String module : List.of("价格走势图（区县）", "价格走势图（小区）", "现场照片2张")) {
            tap(box(boxes, module).findViewById(R.id.ll_cb));
        }
        // a second photo from the camera
        tap(rowAt(photos, 1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sel_avatar_camera));
        Intent camera = started(form, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        ((EditText) form.findViewById(R.id.et_zixun_kehu_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_zixun_tudi_mianji)).setText("18.6");
        tap(form.findViewById(R.id.btn_home_xiazai_next));
        // charts and photo uploaded, applied: the screen leaves for the record list
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        started(form, InquiryRecordListActivity.class.getName());
        JsonObject record = server("InquiryRecordService/getDetailsInquiryRecord", "{\"assessId\":\"" + start.getStringExtra("fn_assess_id") + "\"}");
        JsonObject applied = record.getAsJsonObject("consult");
        assertEquals("0", record.get("consultStatus").getAsString());
        assertEquals("101,102,103,104", applied.get("moduleIdsStr").getAsString());
        assertEquals("王小明", applied.get("fvCustomerName").getAsString());
        assertEquals("18.6", applied.get("fnLandArea").getAsString());
        assertEquals(2, applied.getAsJsonArray("fileIds").size());
        assertEquals(2, applied.getAsJsonArray("chartIds").size());
    }

    @Test
    public void readApprovedReportAsPdf() throws IOException {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "清波花园1幢1单元101室").findViewById(R.id.tv_btn_mine_xunjia_zixundan));
        PdfActivity pdf = (PdfActivity) open(started(list, PdfActivity.class.getName()));
        waitFor(() -> text(pdf.getWindow().getDecorView(), R.id.tv_pdf_status).startsWith("下载完成"));
        String name = text(pdf.getWindow().getDecorView(), R.id.tv_pdf_status).substring("下载完成：".length());
        String body = new String(Files.readAllBytes(new File(pdf.getExternalFilesDir(null), name).toPath()), StandardCharsets.US_ASCII);
        assertTrue(body, body.startsWith("%PDF-1.4") && body.contains("unit 1, room 101") && body.contains("Unit price: 49400") && body.endsWith("%%EOF\n"));
        // open it in a PDF viewer
        tap(pdf.findViewById(R.id.btn_pdf_open));
        Intent view = started(pdf, Intent.ACTION_VIEW);
        assertEquals("application/pdf", view.getType());
        assertEquals("com.pelvino.www.fangjiatong.pdfprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(name));
        // share it by e-mail
        tap(pdf.findViewById(R.id.btn_pdf_share));
        PopupWindow share = shadowOf(pdf.getApplication()).getLatestPopupWindow();
        tap(share.getContentView().findViewById(R.id.LinearEmail));
        Intent chooser = started(pdf, Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(view.getData(), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void photoCountCustomerLandAreaAndNinePhotos() throws IOException {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "钱江国际大厦A座1204室").findViewById(R.id.tv_btn_mine_xunjia_zixundan));
        ZixunDanActivity form = (ZixunDanActivity) open(started(list, ZixunDanActivity.class.getName()));
        RecyclerView boxes = form.findViewById(R.id.rv_zixundan_cb), photos = form.findViewById(R.id.rv_zixundan_tupian);
        waitFor(() -> texts(boxes, BOX, BOX).size() == 7 && photos.getAdapter().getItemCount() == 1);
        View next = form.findViewById(R.id.btn_home_xiazai_next);
        tap(box(boxes, "现场照片4张").findViewById(R.id.ll_cb));
        tap(next);
        assertEquals("请选择与勾选框内对应的图片", ShadowToast.getTextOfLatestToast());
        tap(box(boxes, "现场照片4张").findViewById(R.id.ll_cb));
        tap(next);
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_zixun_kehu_name)).setText("吴刚");
        tap(next);
        assertEquals("请输入土地面积", ShadowToast.getTextOfLatestToast());
        // nine photos picked from the album; the add tile then refuses a tenth
        tap(rowAt(photos, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sel_avatar_photo));
        Intent album = started(form, PickerActivity.class.getName());
        ArrayList<Media> picked = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + i + ".jpg");
            f.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
            Media media = new Media();
            media.path = f.getPath();
            picked.add(media);
        }
        shadowOf(form).receiveResult(album, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        waitFor(() -> photos.getAdapter().getItemCount() == 10);
        tap(rowAt(photos, 9));
        assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
    }

    /** The module box of the consultation form showing text. */
    private static View box(RecyclerView boxes, String text) {
        for (int p = 0; p < boxes.getAdapter().getItemCount(); p++) {
            View row = rowAt(boxes, p);
            if (text(row, BOX).equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no module " + text);
    }
}
