// Stands in for the app's server (which cannot be had): minimal stopgaps the records screens call and another
// helper serves in full (InquiryRecordService.toEntrustInfo: an entrustment form filled from an inquiry record;
// SystemInquiryService.dictComboxInfo: a dictionary). Keep one of each when both are there.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.InquiryRecordListService.str;

class InquiryRecordService2 {
    private final Store s;

    InquiryRecordService2(Store s) {
        this.s = s;
    }

    /** 委托单 {fn_assess_id, cusorgid}：由询价记录填好地址、面积和评估价（新委托，fn_ope_id 为空） */
    public Object toEntrustInfo(Req r) {
        Map<String, Object> a = s.assessments.get(Store.num(r.p("fn_assess_id")));
        if (a == null) return Req.fail("询价记录不存在");
        String[] price = InquiryRecordListService.prices(a);
        String pro = str(a, "fv_pro_code"), city = str(a, "fv_city_code"), reg = str(a, "fv_reg_code"), type = InquiryRecordListService.type(a);
        return Req.ok("fn_ope_id", "", "fv_sub_status", "0", "fv_pro_code", pro, "fv_pro_code_ch", s.area(pro), "fv_city_code", city,
                "fv_city_code_ch", s.area(city), "fv_reg_code", reg, "fv_reg_code_ch", s.area(reg), "fv_pro_type", type, "fv_pro_type_ch", s.type(type),
                "fv_pro_addr", InquiryRecordListService.address(a), "fv_house_card_addr", str(a, "fv_house_address"),
                "fn_pro_area", InquiryRecordListService.area(a), "fn_final_total", price[0], "fn_final_price", price[1],
                "fv_estate_code", str(a, "fv_estate_code"), "fv_block_code", str(a, "fv_building_code"), "fv_build_year", str(a, "fv_build_year"),
                "imgList", new ArrayList<>());
    }

    static class Dicts {
        private final Store s;

        Dicts(Store s) {
            this.s = s;
        }

        /** 字典 ?dictTypeCode：propertySecond 为物业类型 */
        public Object dictComboxInfo(Req r) {
            Map<String, String> d = r.q("dictTypeCode").equals("propertySecond") ? s.types : s.dicts.get(r.q("dictTypeCode"));
            List<Object> out = new ArrayList<>();
            if (d != null) d.forEach((id, name) -> out.add(Req.map("dictid", id, "dictname", name)));
            return Req.ok("result", out);
        }
    }
}
