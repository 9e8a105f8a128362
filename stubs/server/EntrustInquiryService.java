// Stands in for the app's server (which cannot be had): EntrustInquiryService/saveEntrustInfo, which keeps the
// entrustments (委托) in Store.entrusts, and InquiryRecordService/toEntrustInfo, which fills the entrustment form
// from a valuation or a manual inquiry, with its price.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static server.ManualInquiryService.str;

class EntrustInquiryService {
    /** fv_sub_status 0..4 的名称 */
    static final String[] STATUS = {"待提交", "待受理", "受理中", "已完成", "已撤销"};

    private final Store s;

    EntrustInquiryService(Store s) {
        this.s = s;
    }

    /** 保存（fv_sub_status "0"）或提交（"1"）委托（SaveEntrustInfoRequst）：fn_ope_id 为本人的委托时更新它，否则新建。回 {flag, fn_ope_id} */
    public Object saveEntrustInfo(Req r) {
        int id = Store.num(r.p("fn_ope_id"));
        Map<String, Object> e = s.entrusts.get(id);
        if (e == null || !r.p("fv_sub_per_id").equals(e.get("userId"))) {
            s.entrusts.put(id = s.newId(), e = new LinkedHashMap<>());
        }
        ManualInquiryService.copy(r, e);
        e.put("fn_ope_id", "" + id);
        e.put("userId", r.p("fv_sub_per_id"));
        e.put("fv_sub_status", "" + Store.num(r.p("fv_sub_status")));
        e.put("fv_sub_status_ch", STATUS[Store.num(r.p("fv_sub_status")) == 1 ? 1 : 0]);
        ManualInquiryService.names(s, e);
        e.put("fv_building_toward_ch", s.dict("buildingOrientation", str(e, "fv_building_toward")));
        ManualInquiryService.images(r, s, e);
        return Req.map("flag", "0", "fn_ope_id", "" + id);
    }

    /** 询价记录 {fn_assess_id, cusorgid} → 新委托的表单（ToEntrustInfoModel）：房产、土地与估价结果（总价为万元） */
    public Object toEntrustInfo(Req r) {
        Map<String, Object> a = s.assessments.get(Store.num(r.p("fn_assess_id")));
        if (a == null) return Req.fail("询价记录不存在");
        Map<String, Object> m = Req.ok();
        m.putAll(ManualInquiryService.property(s, a));
        boolean system = "1".equals(a.get("fv_assess_status"));
        String toward = system ? code("buildingOrientation", str(a, "fv_house_dirction")) : "";
        String total = str(a, "fn_final_total"), price = str(a, "fn_final_price");
        if (total.isEmpty() && str(a, "fv_house_total_price").matches("\\d+(\\.\\d+)?"))
            total = new BigDecimal(str(a, "fv_house_total_price")).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP).toPlainString();
        m.put("imgList", new ArrayList<>());   // 人工询价的照片分类与委托的不同，不带入
        m.putAll(Req.map("fn_ope_id", "", "fv_sub_status", "0", "fv_con_tel", str(a, "fv_mov_tel"),
                "fv_house_card_addr", system ? str(a, "fv_sys_address") : m.get("fv_pro_addr"),
                "fv_estate_code", str(a, "fv_estate_code"), "fv_block_code", str(a, "fv_building_code"),
                "fv_building_toward", toward, "fv_building_toward_ch", s.dict("buildingOrientation", toward),
                "fv_land_use", str(a, "fv_land_use_ch"), "fv_land_using_type", str(a, "fv_land_use_rights_ch"),
                "fvLandEndTime", str(a, "stop_time"), "fn_final_total", total,
                "fn_final_price", price.isEmpty() ? str(a, "fv_house_unit_price") : price));
        return m;
    }

    /** 字典中名称对应的 dictid，没有时为 "" */
    private String code(String dict, String name) {
        for (Map.Entry<String, String> e : s.dicts.get(dict).entrySet()) if (e.getValue().equals(name)) return e.getKey();
        return "";
    }
}
