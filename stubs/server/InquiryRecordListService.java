// Stands in for the app's server (which cannot be had): InquiryRecordService for the mine tab's inquiry records
// (询价记录): the list with its filters and pages, a record's details, valuing again, submit and withdraw, and the
// state of its consultation report (咨询单). The seed records (seed.json "records") go into Store.assessments at
// start: system ones through checkPrice as the app makes them, manual ones with the fields saveAssessInfo keeps.
package server;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InquiryRecordListService {
    private static final int PAGE = 10;
    private static final String[] STATUS = {"待提交", "待受理", "询价中", "已询价"};
    /** PersonModel 的字符串字段，人工询价记录中缺的回 "" */
    private static final String PERSON = "fv_pro_code fv_city_code fv_reg_code fv_pro_type fv_pro_addr fdAssTime fv_build_year fn_land_area"
            + " fn_pro_area fv_architecture fv_tot_gro_floor fv_tot_und_layer fv_floor_e_no fv_floor_s_no fv_dep_con fv_mov_tel fv_mark fv_ass_int";

    private final Store s;

    InquiryRecordListService(Store s) {
        this.s = s;
        SystemInquiryService sys = new SystemInquiryService(s);
        for (Map<String, Object> seed : s.records) {
            Map<String, Object> a = new LinkedHashMap<>();
            String user = str(seed, "user");
            double size = num(seed.get("fn_pro_area")), price = num(seed.get("price"));
            if (str(seed, "kind").equals("1")) {
                // 系统询价：与 App 调 checkPrice 时一样建记录，已询价的再记上简单估价的结果
                Store.Block b = s.block(str(seed, "block"));
                @SuppressWarnings("unchecked")
                Map<String, Object> made = (Map<String, Object>) sys.checkPrice(new Req(new Gson().toJson(Req.map("propertyType", b.type,
                        "userId", user, "orgId", s.user(user).dept, "buildingCode", b.code, "cellNo", str(seed, "unit") + "单元", "roomNo", str(seed, "room") + "室"))));
                a = made;
                a.remove("flag");
                size = num(a.get("fv_room_size"));
                if (price > 0) {
                    a.put("fv_price_flag", "1");
                    a.put("fv_building_area", str(a, "fv_room_size"));
                    a.put("fv_house_unit_price", "" + (long) price);
                    a.put("fv_house_total_price", "" + Math.round(price * size));
                }
            } else {
                // 人工询价：saveAssessInfo 保存的字段（SaveAssessInfoRequst / PersonModel 的字段名）
                for (String k : PERSON.split(" ")) a.put(k, str(seed, k));
                a.put("fn_assess_id", s.newId());
                a.put("userId", user);
                a.put("fv_assess_status", "0");
                a.put("fv_sub_status", str(seed, "status"));
                a.put("imgList", new ArrayList<>());
            }
            if (price > 0) {
                a.put("fn_final_price", "" + (long) price);
                a.put("fn_final_total", String.format("%.2f", price * size / 10000));
            }
            String time = LocalDate.now().minusDays((long) num(seed.get("daysAgo"))) + " 09:30:00";
            a.put("assess_time", time);
            a.put("fd_price_time", time.substring(0, 10));
            a.put("price_time", time.substring(0, 10));
            if (!system(a)) a.put("fdAssTime", time.substring(0, 10));
            a.put("fv_print_status", seed.containsKey("print") ? str(seed, "print") : "0");
            a.put("consultStatus", seed.containsKey("consult") ? str(seed, "consult") : "3");
            if (seed.containsKey("consultForm")) a.put("consult", seed.get("consultForm"));
            for (int i = 0; i < num(seed.get("pics")); i++) {
                // 记录上已有的现场照片（咨询单 getConsultPics 列出）：用楼盘的示意图
                Store.FileRec f = s.addFile(s.seedImage(Store.estateImg(str(a, "fv_estate_code")).substring(5)).data, "photo" + i + ".png", "image/png");
                f.param = Req.map("userId", user, "type", "3", "assessId", str(a, "fn_assess_id"));
            }
            s.assessments.put(((Number) a.get("fn_assess_id")).intValue(), a);
        }
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return "" + ((Double) v).longValue();
        return v == null ? "" : v.toString();
    }

    static double num(Object v) {
        try {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 记录的主人：人工询价存 userId，checkPrice 建的系统询价存 fn_user_id */
    static String owner(Map<String, Object> a) {
        return str(a, a.containsKey("userId") ? "userId" : "fn_user_id");
    }

    static boolean system(Map<String, Object> a) {
        return "1".equals(a.get("fv_assess_status"));
    }

    /** 业务状态 0 待提交 1 待受理 2 询价中 3 已询价；系统询价没记状态时，估过价为已询价，否则询价中 */
    static String status(Map<String, Object> a) {
        if (a.get("fv_sub_status") != null) return str(a, "fv_sub_status");
        return system(a) && ("1".equals(a.get("fv_price_flag")) || "2".equals(a.get("fv_price_flag"))) ? "3" : system(a) ? "2" : "0";
    }

    static String type(Map<String, Object> a) {
        return str(a, system(a) ? "fv_property_type" : "fv_pro_type");
    }

    static String address(Map<String, Object> a) {
        return str(a, system(a) ? "fv_sys_address" : "fv_pro_addr");
    }

    /** 建筑面积：系统询价为估价时填的面积或房间面积 */
    static String area(Map<String, Object> a) {
        if (!system(a)) return str(a, "fn_pro_area");
        return str(a, "fv_building_area").isEmpty() ? str(a, "fv_room_size") : str(a, "fv_building_area");
    }

    /** 评估总价（万元）与单价（元/㎡）：记录上有 fn_final_* 时用它，否则由系统估价结果（元）折算 */
    static String[] prices(Map<String, Object> a) {
        if (!str(a, "fn_final_total").isEmpty() || !system(a)) return new String[]{str(a, "fn_final_total"), str(a, "fn_final_price")};
        double total = num(a.get("fv_house_total_price"));
        return new String[]{total > 0 ? String.format("%.2f", total / 10000) : "", str(a, "fv_house_unit_price")};
    }

    /** 日期（年-月-日）→ LocalDate，无法解析时为 null */
    static LocalDate date(String text) {
        String[] p = text.trim().split("\\D+");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 日期在 [from, to] 内、金额在 [low, high] 内（空的一端不限；有金额条件时没有金额的不算） */
    static boolean inRange(String day, String from, String to, String amount, String low, String high) {
        LocalDate d = date(day), f = date(from), t = date(to);
        if (f != null && (d == null || d.isBefore(f)) || t != null && (d == null || d.isAfter(t))) return false;
        if (low.trim().isEmpty() && high.trim().isEmpty()) return true;
        if (amount.isEmpty()) return false;
        double v = num(amount);
        return (low.trim().isEmpty() || v >= num(low)) && (high.trim().isEmpty() || v <= num(high));
    }

    /**
     * 询价记录 {userId, propertyType, assessType(""|0 人工|1 系统), proAddress, pageName, assessStatus(""|0..3),
     * startTime, endTime, startPrice, endPrice(万元)}：新的在前，每页 10 条
     */
    public Object getInquiryRecordListBypage(Req r) {
        String addr = r.p("proAddress").replaceAll("\\s", "");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> a : s.assessments.values()) {
            if (!owner(a).equals(r.p("userId")) || !r.p("propertyType").isEmpty() && !type(a).equals(r.p("propertyType"))
                    || !r.p("assessType").isEmpty() && !r.p("assessType").equals(a.get("fv_assess_status"))
                    || !r.p("assessStatus").isEmpty() && !status(a).equals(r.p("assessStatus")) || !address(a).contains(addr)
                    || !inRange(str(a, "assess_time"), r.p("startTime"), r.p("endTime"), prices(a)[0], r.p("startPrice"), r.p("endPrice"))) continue;
            l.add(a);
        }
        l.sort(Comparator.comparing((Map<String, Object> a) -> str(a, "assess_time")).thenComparing(a -> str(a, "fn_assess_id")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : Req.page(l, Store.num(r.p("pageName")), PAGE)) {
            String st = status(a), print = str(a, "fv_print_status").equals("1") ? "1" : "0", region = str(a, "fv_reg_code");
            String estate = str(a, "fv_estate_code");
            out.add(Req.map("fn_assess_id", str(a, "fn_assess_id"), "fv_assess_status", system(a) ? "1" : "0",
                    "fv_assess_status_ch", system(a) ? "系统询价" : "人工询价", "fv_sub_status", st, "business_status_ch", STATUS[Store.num(st)],
                    "fv_print_status", print, "fv_print_status_ch", print.equals("1") ? "已打印" : "未打印",
                    "fv_pro_type", type(a), "fv_pro_type_ch", s.type(type(a)), "fv_reg_code", region, "fv_reg_code_ch", s.area(region),
                    "fv_estate_code", estate, "fn_rps_assess_task_id", str(a, "fn_rps_assess_task_id"),
                    "fv_img_url", system(a) ? r.url(Store.estateImg(estate)) : firstImage(a), "fv_pro_addr", address(a), "fn_pro_area", area(a),
                    "fn_final_total", prices(a)[0], "fn_final_price", prices(a)[1], "assess_time", str(a, "assess_time"),
                    "fv_dep_con", str(a, "fv_dep_con"), "fv_mov_tel", str(a, "fv_mov_tel")));
        }
        return Req.ok("result", out);
    }

    @SuppressWarnings("unchecked")
    private static String firstImage(Map<String, Object> a) {
        Object l = a.get("imgList");
        if (l instanceof List && !((List<?>) l).isEmpty() && ((List<?>) l).get(0) instanceof Map) return str((Map<String, Object>) ((List<?>) l).get(0), "file");
        return "";
    }

    Map<String, Object> record(Req r, String key) {
        Map<String, Object> a = s.assessments.get(Store.num(r.p(key)));
        if (a == null) throw new Req.Bad("询价记录不存在");
        return a;
    }

    /** 系统询价回 CheckPriceModel（图片地址按本次请求的主机给出），人工询价回 PersonModel（带各代码的中文名） */
    Map<String, Object> details(Req r, Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        m.put("flag", 0);
        if (system(a)) {
            m.put("building_img", List.of(Req.map("filePath", r.url(Store.blockImg(str(a, "fv_building_code"))))));
            m.put("estate_img", List.of(Req.map("filePath", r.url(Store.estateImg(str(a, "fv_estate_code"))))));
            return m;
        }
        for (String k : PERSON.split(" ")) m.put(k, str(a, k));
        m.put("fn_assess_id", str(a, "fn_assess_id"));
        for (String k : new String[]{"fv_pro_code", "fv_city_code", "fv_reg_code"}) m.put(k + "_ch", s.area(str(a, k)));
        m.put("fv_pro_type_ch", s.type(str(a, "fv_pro_type")));
        m.put("fv_architecture_ch", s.dict("buildstruct", str(a, "fv_architecture")));
        m.put("fv_ass_int_ch", s.dict("assessIntent", str(a, "fv_ass_int")));
        if (m.get("imgList") == null) m.put("imgList", new ArrayList<>());
        return m;
    }

    /** 记录详情 ?assessId&proType */
    public Object getDetailsInquiryRecord(Req r) {
        return details(r, record(r, "assessId"));
    }

    /** 重新询价 ?assessId&proType：复制成一条新记录（系统询价另开估价任务、未估价；人工询价为待提交的草稿） */
    public Object againAssessById(Req r) {
        Map<String, Object> a = new LinkedHashMap<>(record(r, "assessId"));
        int id = s.newId();
        a.put("fn_assess_id", id);
        a.put("assess_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        a.put("fv_print_status", "0");
        a.put("consultStatus", "3");
        for (String k : new String[]{"fn_final_total", "fn_final_price", "fv_sub_status", "consult", "pdfPath"}) a.remove(k);
        if (system(a)) {
            a.put("fn_rps_assess_task_id", s.newId());
            a.put("fv_price_flag", "0");
            a.put("annexList", new ArrayList<>());
            for (String k : new String[]{"fv_building_area", "fv_house_unit_price", "fv_house_total_price"}) a.put(k, "");
        } else {
            a.put("fv_sub_status", "0");
        }
        s.assessments.put(id, a);
        return details(r, a);
    }

    /** 提交（1 → 待受理，记一条人工询价流水）或撤销（2 → 回到待提交）人工询价 {fn_assess_id, fv_sub_status} */
    public Object changeAssessStatus(Req r) {
        Map<String, Object> a = record(r, "fn_assess_id");
        String to = r.p("fv_sub_status"), st = status(a);
        if (system(a) || !(to.equals("1") && st.equals("0") || to.equals("2") && st.equals("1"))) return Req.fail("该状态不能" + (to.equals("1") ? "提交" : "撤销"));
        a.put("fv_sub_status", to.equals("1") ? "1" : "0");
        if (to.equals("1")) s.log(owner(a), "0", type(a), str(a, "fv_reg_code"), address(a));
        return Req.ok();
    }

    /** 咨询单审核进度 {fn_assess_id}：status 0 审批中，1 已通过（回报告 PDF 的地址），2 暂不审批，3 未申请 */
    public Object getConsultStatu(Req r) {
        Map<String, Object> a = record(r, "fn_assess_id");
        String st = str(a, "consultStatus").isEmpty() ? "3" : str(a, "consultStatus");
        return Req.ok("status", st, "pdfPath", st.equals("1") ? r.url(PdfReport.consult(s, a).name) : "");
    }
}
