// Stands in for the app's server (which cannot be had): EntrustInquiryService for the mine tab's entrustments
// (委托询价): the list with its filters and pages, one entrustment, resubmit and withdraw, and the result PDF of a
// finished one. The seed entrustments (seed.json "entrustments") go into Store.entrusts at start, with the field
// names of SaveEntrustInfoRequst / ToEntrustInfoModel as saveEntrustInfo keeps them.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.InquiryRecordListService.str;

class EntrustListService {
    private static final int PAGE = 10;
    private static final String[] STATUS = {"待提交", "待受理", "受理中", "已完成", "已撤销"};
    /** ToEntrustInfoModel 的字符串字段，缺的回 "" */
    private static final String FIELDS = "fv_pro_code fv_city_code fv_reg_code fv_pro_type fv_pro_addr fv_house_card_addr fn_pro_area fv_dep_con"
            + " fv_con_tel fv_mov_tel fdAssTime fdCreateTime fv_build_year fv_ass_int fv_architecture fv_building_toward fn_land_area fv_land_use"
            + " fv_land_using_type fvLandEndTime fv_property_person fv_property_number fv_land_number fv_housing_design fv_floor_s_no fv_floor_e_no"
            + " fv_tot_gro_floor fv_tot_und_layer fv_to_east fv_to_south fv_to_west fv_to_north fv_traffic_conditions fv_supporting_facilities"
            + " fn_transfer fv_mark fn_final_total fn_final_price fv_estate_code fv_block_code fv_ope_manager fv_ope_no fv_sub_status fv_sub_per_id"
            + " fn_company_id fn_org_id fv_create_name fv_img_url";

    private final Store s;

    EntrustListService(Store s) {
        this.s = s;
        for (Map<String, Object> seed : s.entrustments) {
            Map<String, Object> e = new LinkedHashMap<>();
            for (String k : FIELDS.split(" ")) e.put(k, str(seed, k));
            int id = s.newId();
            Store.User u = s.user(str(seed, "user"));
            e.put("fn_ope_id", "" + id);
            e.put("userId", u.id);
            e.put("fv_sub_per_id", u.id);
            e.put("fv_create_name", u.userName);
            e.put("fn_org_id", u.dept);
            e.put("fn_company_id", s.orgOf(u.dept).id);
            e.put("fdCreateTime", LocalDate.now().minusDays((long) InquiryRecordListService.num(seed.get("daysAgo"))).toString());
            e.put("fdAssTime", e.get("fdCreateTime"));
            e.put("imgList", new ArrayList<>());
            s.entrusts.put(id, e);
        }
    }

    private static String owner(Map<String, Object> e) {
        return str(e, e.containsKey("userId") ? "userId" : "fv_sub_per_id");
    }

    private Map<String, Object> entrust(Req r) {
        Map<String, Object> e = s.entrusts.get(Store.num(r.p("fn_ope_id")));
        if (e == null) throw new Req.Bad("委托不存在");
        return e;
    }

    /**
     * 委托列表 {fv_sub_per_id, fv_pro_type, fv_sub_status(""|0..4), fv_pro_addr, page_number, startTime, endTime(估价时点),
     * startPrice, endPrice(万元)}：新的在前，每页 10 条
     */
    public Object getInfoList(Req r) {
        String addr = r.p("fv_pro_addr").replaceAll("\\s", "");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> e : s.entrusts.values()) {
            if (owner(e).equals(r.p("fv_sub_per_id")) && (r.p("fv_pro_type").isEmpty() || r.p("fv_pro_type").equals(e.get("fv_pro_type")))
                    && (r.p("fv_sub_status").isEmpty() || r.p("fv_sub_status").equals(str(e, "fv_sub_status"))) && str(e, "fv_pro_addr").contains(addr)
                    && InquiryRecordListService.inRange(str(e, "fdAssTime"), r.p("startTime"), r.p("endTime"), str(e, "fn_final_total"), r.p("startPrice"), r.p("endPrice")))
                l.add(e);
        }
        l.sort(Comparator.comparing((Map<String, Object> e) -> str(e, "fdCreateTime")).thenComparing(e -> str(e, "fn_ope_id")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : Req.page(l, Store.num(r.p("page_number")), PAGE)) {
            String st = str(e, "fv_sub_status").isEmpty() ? "0" : str(e, "fv_sub_status");
            out.add(Req.map("fn_ope_id", str(e, "fn_ope_id"), "fv_pro_addr", str(e, "fv_pro_addr"), "fn_pro_area", str(e, "fn_pro_area"),
                    "fv_reg_code_ch", s.area(str(e, "fv_reg_code")), "fv_pro_type_ch", s.type(str(e, "fv_pro_type")),
                    "fv_sub_status", st, "fv_sub_status_ch", STATUS[Store.num(st)], "fv_dep_con", str(e, "fv_dep_con"),
                    "fv_ope_manager", str(e, "fv_ope_manager"), "fn_final_total", str(e, "fn_final_total"), "fn_final_price", str(e, "fn_final_price"),
                    "fdAssTime", str(e, "fdAssTime"), "fdCreateTime", str(e, "fdCreateTime"), "fv_img_url", image(r, e)));
        }
        return Req.ok("result", out);
    }

    /** 列表图片：委托的第一张照片，没有时为楼盘示意图 */
    @SuppressWarnings("unchecked")
    private static String image(Req r, Map<String, Object> e) {
        Object l = e.get("imgList");
        if (l instanceof List && !((List<?>) l).isEmpty()) return str((Map<String, Object>) ((List<?>) l).get(0), "file");
        return str(e, "fv_estate_code").isEmpty() ? str(e, "fv_img_url") : r.url(Store.estateImg(str(e, "fv_estate_code")));
    }

    /** 委托详情 {fn_ope_id}：ToEntrustInfoModel，带各代码的中文名 */
    public Object getInfoById(Req r) {
        Map<String, Object> m = new LinkedHashMap<>(entrust(r));
        for (String k : FIELDS.split(" ")) m.put(k, str(m, k));
        for (String k : new String[]{"fv_pro_code", "fv_city_code", "fv_reg_code"}) m.put(k + "_ch", s.area(str(m, k)));
        m.put("fv_pro_type_ch", s.type(str(m, "fv_pro_type")));
        m.put("fv_ass_int_ch", s.dict("assessIntent", str(m, "fv_ass_int")));
        m.put("fv_architecture_ch", s.dict("buildstruct", str(m, "fv_architecture")));
        m.put("fv_building_toward_ch", s.dict("buildingOrientation", str(m, "fv_building_toward")));
        m.put("flag", "0");
        return m;
    }

    /** 重新提交（1，待提交或已撤销的）或撤销（4，待受理的） {fn_ope_id, fv_sub_status} */
    public Object changeStatus(Req r) {
        Map<String, Object> e = entrust(r);
        String to = r.p("fv_sub_status"), st = str(e, "fv_sub_status");
        if (!(to.equals("1") && (st.equals("0") || st.equals("4")) || to.equals("4") && st.equals("1")))
            return Req.map("flag", "1", "msg", "该状态不能" + (to.equals("1") ? "提交" : "撤销"));
        e.put("fv_sub_status", to);
        return Req.map("flag", "0");
    }

    /** 已完成委托的估价结果 PDF {fn_ope_id} */
    public Object getResultPdf(Req r) {
        Map<String, Object> e = entrust(r);
        if (!str(e, "fv_sub_status").equals("3")) return Req.map("flag", "1", "msg", "委托尚未完成", "pdfPath", "");
        return Req.map("flag", "0", "pdfPath", r.url(PdfReport.entrust(s, e).name));
    }
}
