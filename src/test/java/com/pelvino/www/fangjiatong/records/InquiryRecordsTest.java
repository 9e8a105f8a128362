package com.pelvino.www.fangjiatong.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.PdfActivity;
import com.pelvino.www.fangjiatong.activity.home.GuJiaActivity;
import com.pelvino.www.fangjiatong.activity.home.PersonInquiryActivity;
import com.pelvino.www.fangjiatong.activity.home.WeiTuoActivity;
import com.pelvino.www.fangjiatong.activity.home.ZixunDanActivity;
import com.pelvino.www.fangjiatong.activity.mine.EntrustActivity;
import com.pelvino.www.fangjiatong.activity.mine.InquiryRecordListActivity;
import com.pelvino.www.fangjiatong.activity.mine.MoreSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** The mine tab's inquiry records (询价记录). */
public class InquiryRecordsTest extends RecordsTestBase {
    private static final int ADDR = R.id.tv_mine_xunjia_name, STATUS = R.id.tv_mine_xunjia_zhaungtai, KIND = R.id.tv_mine_xunjia_type_name;
    private static final int E_ADDR = R.id.tv_mine_weituo_name, E_STATUS = R.id.tv_mine_weituo_zhaungtai;

    @Test
    public void recordListPagesAndFilters() {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        RecyclerView rv = list.findViewById(R.id.rv_mine_xunjia_jilu);
        // more rows than one page (10): the second page is appended when the list reaches its end
        waitForList(rv, () -> texts(rv, ADDR, ADDR).size() > 10 && texts(rv, ADDR, ADDR).contains("河坊街16号"));

        // status 待提交: the two drafts, one of them 420 days old
        tap(list.findViewById(R.id.ll_xunji_zhuangtai));
        pick(1);
        waitForList(rv, () -> texts(rv, ADDR, STATUS).stream().allMatch("待提交"::equals) && texts(rv, ADDR, ADDR).contains("河坊街16号"));
        assertTrue(texts(rv, ADDR, ADDR).contains("西溪山庄2幢1单元502室"));
        // more search: from a year ago (the end defaults to today) leaves the old draft out
        tap(list.findViewById(R.id.ll_xunji_genduo));
        Activity more = open(started(list, MoreSearchActivity.class.getName()));
        tap(more.findViewById(R.id.tv_mine_start_time));
        pick(LocalDate.now().getYear() - 1);
        tap(more.findViewById(R.id.tv_queding));
        returnResult(list, more);
        waitForList(rv, () -> !texts(rv, ADDR, ADDR).contains("河坊街16号"));
        assertTrue(texts(rv, ADDR, ADDR).contains("西溪山庄2幢1单元502室"));
        assertEquals("时间搜索：" + LocalDate.now().minusYears(1) + "---" + LocalDate.now(), text(list, R.id.tv_time_result));

        // pull: every filter is dropped
        pull(list.findViewById(R.id.ptr_xunjia_jilu), rv, () -> texts(rv, ADDR, ADDR).size() > 10);
        assertEquals("业务状态", text(list, R.id.tv_yewu_status));
        // status 已询价, then business type 系统询价: the status goes back to 全部选择 before the list is asked for,
        // so the system record still being valued (询价中) is listed too
        tap(list.findViewById(R.id.ll_xunji_zhuangtai));
        pick(4);
        waitForList(rv, () -> texts(rv, ADDR, STATUS).stream().allMatch("已询价"::equals));
        tap(list.findViewById(R.id.ll_xunji_leibie));
        pick(2);
        waitForList(rv, () -> texts(rv, ADDR, KIND).stream().allMatch("系统询价: "::equals) && texts(rv, ADDR, STATUS).contains("询价中"));
        assertEquals("全部选择", text(list, R.id.tv_yewu_status));
        // property type 写字楼 (the dictionary's list starts with 全部选择)
        tap(list.findViewById(R.id.ll_xunji_leixin));
        pick(2);
        waitForList(rv, () -> texts(rv, ADDR, R.id.tv_mine_xunjia_wuye_type).stream().allMatch("写字楼"::equals)
                && texts(rv, ADDR, ADDR).contains("杭州市上城区钱江国际大厦A座1单元803室"));

        // pull, then more search by assessed total 440-450 万元, then the address
        pull(list.findViewById(R.id.ptr_xunjia_jilu), rv, () -> texts(rv, ADDR, ADDR).size() > 10);
        tap(list.findViewById(R.id.ll_xunji_genduo));
        more = open(started(list, MoreSearchActivity.class.getName()));
        ((EditText) more.findViewById(R.id.et_mine_start_price)).setText("440");
        ((EditText) more.findViewById(R.id.et_mine_end_price)).setText("450");
        tap(more.findViewById(R.id.tv_queding));
        returnResult(list, more);
        waitForList(rv, () -> texts(rv, ADDR, ADDR).contains("杭州市上城区清波花园1幢1单元101室") && texts(rv, ADDR, R.id.tv_mine_xunjia_zongjia)
                .stream().allMatch(t -> t.matches("44\\d\\.\\d+万元|450\\.00万元")));
        search(list, R.id.rv_mine_xunjia_jilu, ADDR, "清波花园1幢");
        assertTrue(texts(rv, ADDR, ADDR).containsAll(List.of("杭州市上城区清波花园1幢1单元101室", "杭州市上城区清波花园1幢2单元203室")));
    }

    @Test
    public void actOnRecords() {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        RecyclerView rv = list.findViewById(R.id.rv_mine_xunjia_jilu);
        waitForList(rv, () -> texts(rv, ADDR, ADDR).size() > 10);
        // a manual draft: submit it (待受理, only 撤销询价 left), withdraw it (待提交 again), open it in its editable form
        View draft = search(list, R.id.rv_mine_xunjia_jilu, ADDR, "西溪山庄2幢1单元502室");
        tap(draft.findViewById(R.id.tv_btn_mine_xunjia_xunjia));
        waitForList(rv, () -> "待受理".equals(text(search(rv), STATUS)));
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(search(rv).findViewById(R.id.tv_btn_mine_chexiao_xunjia).isShown() && !search(rv).findViewById(R.id.tv_btn_mine_xunjia_xunjia).isShown());
        tap(search(rv).findViewById(R.id.tv_btn_mine_chexiao_xunjia));
        waitForList(rv, () -> "待提交".equals(text(search(rv), STATUS)));
        tap(search(rv));
        Activity form = open(started(list, PersonInquiryActivity.class.getName()));
        assertEquals("1", form.getIntent().getStringExtra("type"));
        assertEquals("西溪山庄2幢1单元502室", text(form, R.id.et_person_chanquan_dizhi));

        // a system record: the valuation screen shows it; valuing it again makes a new record on the server
        String address = "杭州市上城区望江家园3幢2单元803室";
        View system = search(list, R.id.rv_mine_xunjia_jilu, ADDR, "望江家园3幢2单元803室");
        tap(system);
        Activity valuation = open(started(list, GuJiaActivity.class.getName()));
        assertEquals(address, text(valuation, R.id.tv_home_gujia_address));
        tap(search(rv).findViewById(R.id.tv_btn_mine_xunjia_xunjia_gujia));
        Activity again = open(started(list, GuJiaActivity.class.getName()));
        waitFor(() -> again.findViewById(R.id.lll_gujia_jiage) != null);
        // the record itself then shows its price again, with no area to type
        tap(search(rv));
        assertFalse(open(started(list, GuJiaActivity.class.getName())).findViewById(R.id.lll_gujia_btn).isShown());
        JsonArray both = server("InquiryRecordService/getInquiryRecordListBypage", "{\"userId\":\"461\",\"proAddress\":\"" + address + "\",\"pageName\":\"1\"}").getAsJsonArray("result");
        assertEquals(2, both.size());
        assertEquals("询价中", both.get(0).getAsJsonObject().get("business_status_ch").getAsString());
        // entrust it: the entrustment form filled from the record
        tap(search(rv).findViewById(R.id.tv_btn_mine_xunjia_weituo));
        Intent entrust = started(list, WeiTuoActivity.class.getName());
        assertEquals("望江路166号3幢2单元803室", text(open(entrust), R.id.et_weituo_chanquan_dizhi));
        // no consultation report yet: the consultation form for a system record
        tap(search(rv).findViewById(R.id.tv_btn_mine_xunjia_zixundan));
        Intent consult = started(list, ZixunDanActivity.class.getName());
        assertEquals("1", consult.getStringExtra("type"));
    }

    @Test
    public void entrustmentsFilterActAndResult() {
        // five besides the seed's six: more than a page (10)
        for (int i = 1; i <= 5; i++) {
            server("EntrustInquiryService/saveEntrustInfo", "{\"fv_sub_per_id\":\"461\",\"fv_sub_status\":\"1\",\"fv_pro_addr\":\"和睦新村9幢" + i + "01室\"}");
        }
        EntrustActivity list = (EntrustActivity) openFromMineTab(R.id.rl_mine_entrust_inquiry);
        RecyclerView rv = list.findViewById(R.id.rv_mine_weituo_jilu);
        waitForList(rv, () -> texts(rv, E_ADDR, E_STATUS).containsAll(List.of("待提交", "待受理", "受理中", "已完成", "已撤销")));
        // status 已完成, then property type 写字楼; its result opens as a PDF
        tap(list.findViewById(R.id.tv_weituo_yewu_status));
        pick(4);
        waitForList(rv, () -> texts(rv, E_ADDR, E_STATUS).stream().allMatch("已完成"::equals) && texts(rv, E_ADDR, E_ADDR).contains("和睦新村8幢1单元401室"));
        tap(list.findViewById(R.id.tv_weituo_wuye_type));
        pick(2);
        waitForList(rv, () -> texts(rv, E_ADDR, E_ADDR).equals(List.of("钱江国际大厦A座902室")));
        tap(rowAt(rv, 0).findViewById(R.id.tv_btn_mine_weituo_chakan_jieguo));
        Activity pdf = open(started(list, PdfActivity.class.getName()));
        waitFor(() -> text(pdf, R.id.tv_pdf_status).startsWith("下载完成"));

        // pull, after the filtered list ended: page 1, and the next one at the list's end; then more search by total 300-400 万元
        pull(list.findViewById(R.id.ptr_weituo_jilu), rv, () -> texts(rv, E_ADDR, E_ADDR).size() >= 11);
        tap(list.findViewById(R.id.tv_weituo_more));
        Activity more = open(started(list, MoreSearchActivity.class.getName()));
        ((EditText) more.findViewById(R.id.et_mine_start_price)).setText("300");
        ((EditText) more.findViewById(R.id.et_mine_end_price)).setText("400");
        tap(more.findViewById(R.id.tv_queding));
        returnResult(list, more);
        waitForList(rv, () -> texts(rv, E_ADDR, E_ADDR).equals(List.of("和睦新村8幢1单元401室")));

        // pull; the one waiting (待受理): withdraw it (已撤销), submit it again (待受理)
        pull(list.findViewById(R.id.ptr_weituo_jilu), rv, () -> texts(rv, E_ADDR, E_ADDR).size() >= 6);
        View waiting = search(list, R.id.rv_mine_weituo_jilu, E_ADDR, "望江家园5幢1单元1002室");
        tap(waiting.findViewById(R.id.tv_btn_mine_weituo_chexiao_weituo));
        waitForList(rv, () -> "已撤销".equals(text(search(rv), E_STATUS)));
        tap(search(rv).findViewById(R.id.tv_btn_mine_weituo_tijiao_weituo));
        waitForList(rv, () -> "待受理".equals(text(search(rv), E_STATUS)) && "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
        // the one being valued (受理中) opens read-only
        tap(search(list, R.id.rv_mine_weituo_jilu, E_ADDR, "西溪山庄排屋C区2号"));
        Activity form = open(started(list, WeiTuoActivity.class.getName()));
        assertEquals("3", form.getIntent().getStringExtra("type"));
        assertEquals("西溪山庄排屋C区2号", text(form, R.id.et_weituo_chanquan_dizhi));
    }

    @Test
    public void aPageOrPullThatFailsLetsTheListsGoOn() {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        RecyclerView rv = list.findViewById(R.id.rv_mine_xunjia_jilu);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // offline, page 2 fails; back online a tap on the footer loads it; an offline pull closes its header
        online(list, false);
        waitFor(() -> "加载失败，点击重试".equals(((TextView) rowAt(rv, 10)).getText().toString()));
        online(list, true);
        tap(rowAt(rv, 10));
        waitForList(rv, () -> texts(rv, ADDR, ADDR).size() > 10);
        pullOffline(list, list.findViewById(R.id.ptr_xunjia_jilu));

        // the server unreachable while the entrustments reach their end: page 2 fails, and loads on a tap once it is back
        for (int i = 1; i <= 5; i++) {
            server("EntrustInquiryService/saveEntrustInfo", "{\"fv_sub_per_id\":\"461\",\"fv_sub_status\":\"1\",\"fv_pro_addr\":\"和睦新村10幢" + i + "01室\"}");
        }
        EntrustActivity entrusts = (EntrustActivity) open(new Intent(list, EntrustActivity.class));
        RecyclerView erv = entrusts.findViewById(R.id.rv_mine_weituo_jilu);
        waitFor(() -> erv.getAdapter().getItemCount() == 11);
        serverUnreachable();
        waitFor(() -> "加载失败，点击重试".equals(((TextView) rowAt(erv, 10)).getText().toString()));
        pointAppAtServer();
        tap(rowAt(erv, 10));
        waitForList(erv, () -> texts(erv, E_ADDR, E_ADDR).size() > 10);
    }

    @Test
    public void emptySearchAndConsultationUnderReviewOrDeclined() {
        InquiryRecordListActivity list = (InquiryRecordListActivity) openFromMineTab(R.id.rl_mine_inquiry_record);
        RecyclerView rv = list.findViewById(R.id.rv_mine_xunjia_jilu);
        waitForList(rv, () -> texts(rv, ADDR, ADDR).size() > 10);
        tap(list.findViewById(R.id.iv_search_start));
        assertEquals("请输入物业地址", ShadowToast.getTextOfLatestToast());
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "清波花园1幢2单元203室").findViewById(R.id.tv_btn_mine_xunjia_zixundan));
        waitFor(() -> "审批中".equals(ShadowToast.getTextOfLatestToast()));
        tap(search(list, R.id.rv_mine_xunjia_jilu, ADDR, "望江家园3幢1单元501室").findViewById(R.id.tv_btn_mine_xunjia_zixundan));
        waitFor(() -> "暂不审批".equals(ShadowToast.getTextOfLatestToast()));
        for (Intent i; (i = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertEquals(null, i.getComponent());
        }

        EntrustActivity entrusts = (EntrustActivity) open(new Intent(list, EntrustActivity.class));
        RecyclerView erv = entrusts.findViewById(R.id.rv_mine_weituo_jilu);
        waitForList(erv, () -> texts(erv, E_ADDR, E_ADDR).size() >= 6);
        tap(entrusts.findViewById(R.id.iv_search_start));
        assertEquals("请输入物业地址", ShadowToast.getTextOfLatestToast());
    }
}
