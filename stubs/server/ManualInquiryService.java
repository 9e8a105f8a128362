// Stands in for the app's server (which cannot be had): ManualInquiryService/saveAssessInfo, which keeps the manual
// inquiries (人工询价) in Store.assessments, and InquiryRecordService/toAssessInfo, which fills the manual inquiry
// form from a saved manual inquiry or from a system valuation.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * saveAssessInfo reuses a stored record only when its fv_assess_status is "0" and its userId
 * matches the request; otherwise it adds a new one. It then copies the request's primitive fields
 * over that record and puts the saved id back. Last, it refills the _ch names through names and
 * the image list through images. property is shared static code that builds the form fields and
 * takes system-valuation records from their own field names.
 */
class ManualInquiryService {
    /** 人工询价表单与委托表单共有的房产字段（PersonModel / ToEntrustInfoModel 的字段名） */
    static final String PROPERTY = "fv_pro_code fv_pro_code_ch fv_city_code fv_city_code_ch fv_reg_code fv_reg_code_ch fv_pro_type"
            + " fv_pro_type_ch fv_pro_addr fn_pro_area fv_architecture fv_architecture_ch fv_build_year fv_tot_gro_floor fv_tot_und_layer"
            + " fv_floor_s_no fv_floor_e_no fn_land_area fdAssTime fv_ass_int fv_ass_int_ch fv_mark fv_dep_con";

    private final Store s;

    ManualInquiryService(Store s) {
        this.s = s;
    }

    /**
     * 保存（fv_sub_status "0"）或提交（"1"）人工询价（SaveAssessInfoRequst）：fn_assess_id 为本人的人工询价时更新它，
     * 否则（空、"null" 或系统询价转来的 id）新建一条；提交时记一条业务流水。回 {flag, fn_assess_id}
     */
    public Object saveAssessInfo(Req r) {
        Map<String, Object> a = s.assessments.get(Store.num(r.p("fn_assess_id")));
        if (a == null || !"0".equals(a.get("fv_assess_status")) || !r.p("userId").equals(a.get("userId"))) {
            a = new LinkedHashMap<>();
            int id = s.newId();
            a.put("fn_assess_id", id);
            a.put("assess_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            a.put("consultStatus", "3");
            a.put("pdfPath", "");
            s.assessments.put(id, a);
        }
        Object id = a.get("fn_assess_id");
        copy(r, a);
        a.put("fn_assess_id", id);
        a.put("fv_assess_status", "0");
        a.put("fv_sub_status", Store.num(r.p("fv_sub_status")));
        names(s, a);
        images(r, s, a);
        if (r.p("fv_sub_status").equals("1")) s.log(r.p("userId"), "0", r.p("fv_pro_type"), r.p("fv_reg_code"), r.p("fv_pro_addr"));
        return Req.ok("fn_assess_id", "" + id);
    }

    /** 询价记录 {fn_assess_id} → 人工询价表单（ToAssessInfoModel）；fn_assess_id 原样带回，保存时据此更新或新建 */
    public Object toAssessInfo(Req r) {
        Map<String, Object> a = s.assessments.get(Store.num(r.p("fn_assess_id")));
        if (a == null) return Req.fail("询价记录不存在");
        Map<String, Object> m = Req.ok();
        m.putAll(property(s, a));
        m.put("fn_assess_id", "" + a.get("fn_assess_id"));
        m.put("fv_mov_tel", str(a, "fv_mov_tel"));
        return m;
    }

    /** 记录的房产字段：人工询价原样取用，系统询价按估价的房产（及楼栋）换算；另带 imgList */
    static Map<String, Object> property(Store s, Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : PROPERTY.split(" ")) m.put(k, str(a, k));
        m.put("imgList", a.getOrDefault("imgList", new ArrayList<>()));
        if ("0".equals(a.get("fv_assess_status"))) return m;
        Store.Block b = s.block(str(a, "fv_building_code"));
        m.put("fv_pro_type", str(a, "fv_property_type"));
        m.put("fv_pro_addr", str(a, m.get("fv_pro_type").equals("shopStreet") ? "fv_sys_address" : "fv_house_address"));
        m.put("fn_pro_area", str(a, "fv_building_area").isEmpty() ? str(a, "fv_room_size") : str(a, "fv_building_area"));
        m.put("fv_architecture", b == null ? "" : b.struct);
        m.put("fv_tot_gro_floor", str(a, "fv_total_floor"));
        m.put("fv_floor_s_no", str(a, "fv_us_floor_start"));
        m.put("fv_floor_e_no", str(a, "fv_us_floor_end"));
        m.put("fdAssTime", Store.day(0));
        names(s, m);
        return m;
    }

    /** 由 code 字段补上 _ch 名称 */
    static void names(Store s, Map<String, Object> m) {
        for (String k : new String[]{"fv_pro_code", "fv_city_code", "fv_reg_code"}) m.put(k + "_ch", s.area(str(m, k)));
        m.put("fv_pro_type_ch", s.type(str(m, "fv_pro_type")));
        m.put("fv_ass_int_ch", s.dict("assessIntent", str(m, "fv_ass_int")));
        m.put("fv_architecture_ch", s.dict("buildstruct", str(m, "fv_architecture")));
    }

    /** 请求 JSON 的字段（imgList 除外）以字符串抄进记录 */
    static void copy(Req r, Map<String, Object> rec) {
        if (!r.param().isJsonObject()) throw new Req.Bad("请求参数无法解析");
        for (Map.Entry<String, JsonElement> e : r.param().getAsJsonObject().entrySet())
            if (e.getValue().isJsonPrimitive()) rec.put(e.getKey(), e.getValue().getAsString());
    }

    /** imgList [{fileId, fvType, fvOrder}]：按 fileId 找到上传的文件，file 为其绝对地址；fv_img_url 为第一张 */
    static void images(Req r, Store s, Map<String, Object> rec) {
        List<Object> out = new ArrayList<>();
        JsonElement list = r.param().getAsJsonObject().get("imgList");
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new com.google.gson.JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = o.has("fileId") ? o.get("fileId").getAsString() : "";
            for (Store.FileRec f : s.files.values())
                if (id.equals("" + f.id) && f.id > 0)
                    out.add(Req.map("fileId", id, "file", r.url(f.name), "fvType", o.has("fvType") ? o.get("fvType").getAsString() : "",
                            "fvOrder", o.has("fvOrder") ? o.get("fvOrder").getAsString() : ""));
        }
        rec.put("imgList", out);
        rec.put("fv_img_url", out.isEmpty() ? "" : ((Map<?, ?>) out.get(0)).get("file"));
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null || v.equals("null") ? "" : v.toString();
    }
}
