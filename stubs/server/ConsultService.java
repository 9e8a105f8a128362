// Stands in for the app's server (which cannot be had): the consultation report (咨询单) part of
// SystemInquiryService, i.e. the report templates of an organisation, a template's module boxes, the pictures
// already on an inquiry record, and the application itself (kept on the record; it then waits for approval).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ConsultService {
    /** 咨询单模板：所属机构、适用的物业类型和询价种类（1 系统 / 2 人工）、模块（文字含 2、4、6 的为照片张数） */
    static class Template { String id, org, text; List<String> types, kinds; List<Box> boxes; }
    static class Box { String id, text; boolean checked; }

    private final Store s;

    ConsultService(Store s) {
        this.s = s;
    }

    /** 报告单模板 {fvPropertyType, type(1 系统 / 2 人工), cusOrgId} */
    public Object getConsult(Req r) {
        Store.Org org = s.orgOf(r.p("cusOrgId"));
        List<Object> out = new ArrayList<>();
        for (Template t : s.consultTemplates)
            if (org != null && t.org.equals(org.id) && t.types.contains(r.p("fvPropertyType")) && t.kinds.contains(r.p("type")))
                out.add(Req.map("id", t.id, "text", t.text));
        return Req.ok("result", out);
    }

    /** 模板的模块复选框 {templateId, assessid, asstaskid, isWeChat} */
    public Object getConsultBoxs(Req r) {
        List<Object> out = new ArrayList<>();
        for (Template t : s.consultTemplates)
            if (t.id.equals(r.p("templateId")))
                for (Box b : t.boxes) out.add(Req.map("id", b.id, "text", b.text, "checked", b.checked, "enabled", true, "disabled", false));
        return Req.ok("result", out);
    }

    /** 询价记录上已有的照片 {assessid, type, fvPropertyType}：咨询单上传的照片（type 3）和人工询价的资料照片 */
    public Object getConsultPics(Req r) {
        String id = r.p("assessid");
        Map<String, Object> a = s.assessments.get(Store.num(id));
        List<Object> out = new ArrayList<>();
        for (Store.FileRec f : s.files.values())
            if (f.param != null && "3".equals(String.valueOf(f.param.get("type"))) && id.equals(String.valueOf(f.param.get("assessId"))))
                out.add(Req.map("path", r.url(f.name), "id", f.id));
        if (a != null && a.get("imgList") instanceof List)
            for (Object o : (List<?>) a.get("imgList")) {
                Store.FileRec f = file(InquiryRecordListService.num(o instanceof Map ? ((Map<?, ?>) o).get("fileId") : null));
                if (f != null && f.param != null && !"3".equals(String.valueOf(f.param.get("type")))) out.add(Req.map("path", r.url(f.name), "id", f.id));
            }
        return Req.ok("result", out);
    }

    private Store.FileRec file(double id) {
        for (Store.FileRec f : s.files.values()) if (f.id > 0 && f.id == id) return f;
        return null;
    }

    /**
     * 申请咨询单 ApplyCoultRequst {assess_id, register_id, templateId, moduleIdsStr, idsStr, flagXP, brwAssParperEntity{...}}：
     * 申请记在询价记录上（审批中），idsStr 中的照片归到该记录，并记下该记录的折线图；成功回 flag "1"（App 把其他 flag 当作失败）
     */
    public Object applyConsult(Req r) {
        JsonElement p;
        try {
            p = r.param();
        } catch (Req.Bad e) {
            return Req.map("flag", "2", "msg", e.getMessage(), "pdfPath", "");
        }
        Map<String, Object> a = s.assessments.get(Store.num(r.p("assess_id")));
        if (a == null || !p.isJsonObject()) return Req.map("flag", "2", "msg", "询价记录不存在", "pdfPath", "");
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[]{"register_id", "templateId", "moduleIdsStr", "idsStr", "flagXP"}) c.put(k, r.p(k));
        JsonElement form = p.getAsJsonObject().get("brwAssParperEntity");
        if (form instanceof JsonObject)
            for (Map.Entry<String, JsonElement> e : ((JsonObject) form).entrySet()) c.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        List<Integer> ids = new ArrayList<>();
        for (String id : r.p("idsStr").split(",")) {
            Store.FileRec f = file(Store.num(id));
            if (f == null) continue;
            ids.add(f.id);
            if (f.param == null) f.param = new LinkedHashMap<>();
            f.param.putIfAbsent("assessId", InquiryRecordListService.str(a, "fn_assess_id"));
        }
        c.put("fileIds", ids);
        List<Integer> charts = new ArrayList<>();   // 该记录上传的折线图（type 5），做报告时用
        for (Store.FileRec f : s.files.values())
            if (f.param != null && "5".equals(String.valueOf(f.param.get("type"))) && r.p("assess_id").equals(String.valueOf(f.param.get("assessId")))) charts.add(f.id);
        c.put("chartIds", charts);
        c.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        a.put("consult", c);
        a.put("consultStatus", "0");
        return Req.map("flag", "1", "pdfPath", "");
    }
}
