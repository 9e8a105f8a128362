// Stands in for the app's server (which cannot be had): SystemInquiryService's user profile (getUserIfo), which
// fills the contact of the inquiry and entrustment forms, and the dictionaries (dictComboxInfo) their pickers list.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FormLookupService {
    private final Store s;

    FormLookupService(Store s) {
        this.s = s;
    }

    /** 用户资料 {customerId} */
    public Object getUserIfo(Req r) {
        Store.User u = s.user(r.p("customerId"));
        if (u == null) return Req.fail("用户不存在");
        return Req.ok("userName", u.userName, "customerName", u.name, "userType", u.userType, "companyName", s.orgOf(u.dept).name,
                "orgName", s.dept(u.dept).name, "userPost", u.post, "endTime", u.endTime, "userSex", u.sex, "userBirth", u.birth,
                "userPhone", u.phone, "email", u.email, "officePhone", u.officePhone);
    }

    /** 字典 ?dictTypeCode：propertySecond 为物业类型（dictid 即类型 code，不带“全部选择”），其余取种子字典 */
    public Object dictComboxInfo(Req r) {
        String code = r.q("dictTypeCode");
        Map<String, String> d = code.equals("propertySecond") ? s.types : s.dicts.get(code);
        if (d == null) return Req.fail("没有这个字典: " + code);
        List<Object> out = new ArrayList<>();
        d.forEach((id, name) -> out.add(Req.map("dicttypeid", code, "dictid", id, "dictname", name, "parentid", "", "sortno", out.size() + 1)));
        return Req.ok("result", out);
    }
}
