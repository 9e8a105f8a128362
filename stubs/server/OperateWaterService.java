// Stands in for the app's server (which cannot be had): the business-log part of SystemInquiryService,
// i.e. getOperateWater (the user's log, filtered and paged) and getTotalStatistics (counted from that log).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Both calls go through entries, which throws Req.Bad for an unknown customerId and keeps that
 * user's log rows within the dates, newest first. getOperateWater then filters by area prefix,
 * operation, type and address, and pages the result. getTotalStatistics counts the rows of each
 * type, plus a total row, into local and remote search and print counts.
 */
class OperateWaterService {
    private static final int PAGE = 10;
    private static final String[] OPS = {"人工询价", "系统询价", "打印"};

    private final Store s;

    OperateWaterService(Store s) {
        this.s = s;
    }

    /**
     * 业务流水 {customerId, orgId, startTime, endTime, fv_pro_code, fv_city_code, fv_reg_code, pageNum,
     * fv_assess_status(操作类型), fv_pro_type, fv_pro_addr}：新的在前，每页 10 条
     */
    public Object getOperateWater(Req r) {
        String area = !r.p("fv_reg_code").isEmpty() ? r.p("fv_reg_code") : !r.p("fv_city_code").isEmpty()
                ? r.p("fv_city_code").substring(0, 4) : r.p("fv_pro_code").isEmpty() ? "" : r.p("fv_pro_code").substring(0, 2);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : entries(r)) {
            String op = (String) e.get("opType"), type = (String) e.get("propertyType"), county = (String) e.get("regCode");
            if (county.startsWith(area) && (r.p("fv_assess_status").isEmpty() || r.p("fv_assess_status").equals(op))
                    && (r.p("fv_pro_type").isEmpty() || r.p("fv_pro_type").equals(type)) && ((String) e.get("address")).contains(r.p("fv_pro_addr")))
                out.add(Req.map("createTime", e.get("time"), "assStutas", OPS[Store.num(op)], "protype", s.type(type), "regcode", s.area(county),
                        "proaddr", e.get("address"), "username", s.user(r.p("customerId")).name));
        }
        return Req.ok("result", Req.page(out, r.pInt("pageNum", 1), PAGE));
    }

    /**
     * 数据统计 {customerId, orgId, startTime, endTime}：按物业类型各一行再加合计，查询 = 人工/系统询价，打印 = 打印；
     * 本地 = 用户自己可查询的区县，异地 = 其它区县
     */
    public Object getTotalStatistics(Req r) {
        Store.User u = s.user(r.p("customerId"));
        List<String> labels = new ArrayList<>(s.types.keySet());
        labels.add("");
        List<Object> out = new ArrayList<>();
        for (String type : labels) {
            int[] n = new int[4];   // 本地查询、本地打印、异地查询、异地打印
            for (Map<String, Object> e : entries(r))
                if (type.isEmpty() || type.equals(e.get("propertyType")))
                    n[(u.areas.containsKey((String) e.get("regCode")) ? 0 : 2) + ("2".equals(e.get("opType")) ? 1 : 0)]++;
            out.add(Req.map("operatingB", type.isEmpty() ? "合计" : s.type(type), "operatingSearch", "" + (n[0] + n[2]),
                    "operatingPrint", "" + (n[1] + n[3]), "localSearch", "" + n[0], "localPrint", "" + n[1], "remoteSearch", "" + n[2], "remotePrint", "" + n[3]));
        }
        return Req.ok("result", out);
    }

    /** 该用户在起止日期内（含两端，空为不限）的流水，新的在前 */
    private List<Map<String, Object>> entries(Req r) {
        if (s.user(r.p("customerId")) == null) throw new Req.Bad("用户不存在");
        String from = date(r.p("startTime")), to = date(r.p("endTime"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> e : s.operateLog) {
            String day = ((String) e.get("time")).substring(0, 10);
            if (r.p("customerId").equals(e.get("userId")) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0))
                l.add(e);
        }
        l.sort(Comparator.comparing((Map<String, Object> e) -> (String) e.get("time")).reversed());
        return l;
    }

    /** 年-月-日（月日可不补零）→ yyyy-MM-dd，无法解析时为 "" */
    private static String date(String d) {
        String[] p = d.trim().split("\\D+");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
