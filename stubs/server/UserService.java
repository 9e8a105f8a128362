// Stands in for the app's server (which cannot be had): the profile and password part of SystemInquiryService,
// i.e. getUserIfo, changeUserInfo and changePwd, answered from and saved to the store's users.
package server;

import java.util.Map;

class UserService {
    /** 用户类别 code → 名称 */
    private static final Map<String, String> USER_TYPES = Map.of("1", "估价人员", "2", "业务人员");

    private final Store s;

    UserService(Store s) {
        this.s = s;
    }

    /** 个人资料 {customerId}：GetUserIfoModel 的字段 */
    public Object getUserIfo(Req r) {
        Store.User u = s.user(r.p("customerId"));
        if (u == null) return Req.fail("用户不存在");
        Store.Dept d = s.dept(u.dept);
        return Req.ok("userName", u.userName, "customerName", u.name, "userType", USER_TYPES.getOrDefault(u.userType, u.userType),
                "companyName", s.orgOf(u.dept).name, "orgName", d.name, "userPost", u.post, "endTime", u.endTime, "userSex", u.sex,
                "userBirth", u.birth, "userPhone", u.phone, "email", u.email, "officePhone", u.officePhone);
    }

    /** 修改个人资料 {customerId, userBirth, userSex("0" 男/"1" 女), userPhone, email, officePhone} */
    public Object changeUserInfo(Req r) {
        Store.User u = s.user(r.p("customerId"));
        if (u == null) return Req.fail("用户不存在");
        u.birth = r.p("userBirth");
        u.sex = r.p("userSex");
        u.phone = r.p("userPhone");
        u.email = r.p("email");
        u.officePhone = r.p("officePhone");
        return Req.ok();
    }

    /** 修改密码 {customerId, oldPwd, newPwd}，均为 Base64(MD5)；原密码不对时 flag 为 1 */
    public Object changePwd(Req r) {
        Store.User u = s.user(r.p("customerId"));
        String oldPwd = pwd(r.p("oldPwd")), newPwd = pwd(r.p("newPwd"));
        if (u == null || newPwd.isEmpty()) return Req.map("flag", 2, "msg", "密码修改失败");
        if (!u.password.equals(oldPwd)) return Req.fail("密码错误");
        u.password = newPwd;
        return Req.ok();
    }

    /** 查询串里的 + 可能已解成空格 */
    private static String pwd(String p) {
        return p.trim().replace(' ', '+');
    }
}
