// Stands in for the app's server (which cannot be had): the pricing part of SystemInquiryService, i.e. the
// dictionaries of the valuation screen, the query quota, the quick, detailed and shop prices computed from the
// estate's benchmark prices and the coefficients of seed.json "pricing", and the tax analysis from its tax rules.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class PricingService {
    /** seed.json "pricing"（说明见其 _note） */
    static class Data {
        int windowMonths;
        double topFloor, noRight;
        List<Double> floor;
        List<double[]> decorationAge;
        Map<String, Double> orientation, layout, decoration, quickSale, corner, bottomFloor;
        Map<String, Map<String, String>> shopAtFloor;      // 商铺楼层类型 → (所在楼层 id → 名称)
        Map<String, Map<String, Double>> shopFloor;        // 楼层转换系数：楼层类型 → 所在楼层 → 系数
        List<Annex> annexes;
        List<TaxRule> tax;
    }
    static class Annex { int id; String estate, kind, code, name, way, unit, right; List<String> types; double ratio; Double price; }
    static class TaxRule { String name, buyer, land, base; Boolean residential; int underYears; double rate; Map<String, Double> perSqm; }

    /** 估价失败的 flag：无基准价、附属物无基准价、无楼层转换系数 */
    private static final String NO_BENCHMARK = "1001001", NO_ANNEX_PRICE = "1001002", NO_FLOOR_RATIO = "1001003";

    private final Store s;
    private final Data d;

    PricingService(Store s) {
        this.s = s;
        this.d = s.pricing;
    }

    /** 数据字典 ?dictTypeCode（propertySecond 为物业类型） */
    public Object dictComboxInfo(Req r) {
        String code = r.q("dictTypeCode");
        Map<String, String> dict = code.equals("propertySecond") ? s.types : s.dicts.get(code);
        return dict == null ? Req.fail("没有这个字典") : Req.ok("result", items(dict, ""));
    }

    /** 子字典 ?dictTypeCode&parentValue：shopAtFloor 为某商铺楼层类型下的所在楼层 */
    public Object dictComboxSubInfo(Req r) {
        Map<String, String> dict = r.q("dictTypeCode").equals("shopAtFloor") ? d.shopAtFloor.get(r.q("parentValue")) : null;
        return Req.ok("result", dict == null ? List.of() : items(dict, r.q("parentValue")));
    }

    /** 商铺楼层类型 ?propertyType&regCode&estateCode */
    public Object getShopType(Req r) {
        return Req.ok("result", r.q("propertyType").equals("shopStreet") ? items(s.dicts.get("shopType"), "") : List.of());
    }

    /** 某商铺楼层类型（按名称）下的所在楼层 ?dictname */
    public Object getShopAtFloor(Req r) {
        for (Map.Entry<String, String> k : s.dicts.get("shopType").entrySet())
            if (k.getValue().equals(r.q("dictname"))) return Req.ok("result", items(d.shopAtFloor.getOrDefault(k.getKey(), Map.of()), k.getKey()));
        return Req.ok("result", List.of());
    }

    private static List<Object> items(Map<String, String> dict, String parent) {
        List<Object> l = new ArrayList<>();
        dict.forEach((id, name) -> l.add(Req.map("dictid", id, "dictname", name, "parentid", parent)));
        return l;
    }

    /** 附房 / 附属物目录 {propertyType, estateCode, fv_proper_type(housing|encloseHousing), fv_property_third} */
    public Object getHouseType(Req r) {
        List<Object> out = new ArrayList<>();
        for (Annex a : d.annexes)
            if ((a.estate == null || a.estate.equals(r.p("estateCode"))) && a.types.contains(r.p("propertyType")) && a.kind.equals(r.p("fv_proper_type")))
                out.add(Req.map("fiId", a.id, "fvPropertyOne", a.code, "fvPropertyOneName", a.name, "fvWay", a.way, "fvWayName", a.unit,
                        "fvRight", a.right, "fvRightName", a.right.equals("y") ? "有" : "无"));
        return Req.map("flag", "0", "houseTypeList", out);
    }

    /** 是否还有查询次数 {propertyType, customerName(登录名), regCode, serviceType}：hasQuery "0" 有，"1" 已用完 */
    public Object checkIsQuery(Req r) {
        Store.User u = s.userByName(r.p("customerName"));
        return u == null ? Req.fail("用户不存在") : Req.map("flag", "0", "hasQuery", u.quota > 0 ? "0" : "1");
    }

    /** 扣一次查询次数 {propertyType, customerName, regCode, serviceType, assessTaskId}：hasCount "0" 已扣，"1" 没有可扣的 */
    public Object updataQueryCount(Req r) {
        Store.User u = s.userByName(r.p("customerName"));
        if (u == null) return Req.fail("用户不存在");
        boolean had = u.quota > 0;
        if (had) u.quota--;
        return Req.map("flag", "0", "hasCount", had ? "0" : "1");
    }

    /** 当天是否已估过价 {propertyType, sysAddress, priceTime(当天), customerId}：hasRecord "0" 已估过（免费），"1" 没有 */
    public Object checkHasRecord(Req r) {
        for (Map<String, Object> a : s.assessments.values())
            if (r.p("customerId").equals(owner(a)) && r.p("sysAddress").equals(a.get("fv_sys_address")) && r.p("propertyType").equals(a.get("fv_property_type"))
                    && String.valueOf(a.get("priced_time")).startsWith(r.p("priceTime")))
                return Req.map("flag", "0", "hasRecord", "0");
        return Req.map("flag", "0", "hasRecord", "1");
    }

    /** 快速估价 priceParam={propertyType, roomSize, assessTaskId}：估价时点为今天，户型取自房产，附属物取自记录 */
    @SuppressWarnings("unchecked")
    public Object makeSimplePrice(Req r) {
        Map<String, Object> a = s.assessByTask(Store.num(r.p("assessTaskId")));
        double area = dnum(r.p("roomSize"));
        if (a == null || area <= 0) return Req.fail("估价任务或面积不正确");
        List<Map<String, String>> annexes = new ArrayList<>();
        for (Object x : (List<Object>) a.getOrDefault("annexList", List.of())) {
            Map<String, Object> m = (Map<String, Object>) x;
            annexes.add(annex(m.get("fv_proper_type"), m.get("fn_annex_house_id"), m.get("fv_if_hasright"), m.get("fv_value_size")));
        }
        Map<String, Object> p = house(a, area, LocalDate.now(), (String) a.get("fv_house_layout"), "", "", 0, annexes);
        if (!p.get("flag").equals(0)) return p;
        save(a, r.p("roomSize"), "1", p, "fv_house_unit_price", "unitPrice", "fv_house_total_price", "mainSumPrice",
                "fv_haveright_annex_price", "dependHasRightPrice", "fv_noright_annex_price", "dependNoRightPrice");
        return p;
    }

    /** 详细估价 priceParam=MakeEcactRequst：估价时点、户型、装修（等级或装修总价）、装修年份、附房及附属物 list */
    public Object makeExactPrice(Req r) {
        Map<String, Object> a = s.assessByTask(Store.num(r.p("assessTaskId")));
        double area = dnum(r.p("roomSize"));
        if (a == null || area <= 0) return Req.fail("估价任务或面积不正确");
        List<Map<String, String>> annexes = new ArrayList<>();
        List<Object> stored = new ArrayList<>();
        for (JsonElement e : list(r)) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(kv -> m.put(kv.getKey(), kv.getValue().isJsonPrimitive() ? kv.getValue().getAsString() : ""));
            annexes.add(annex(m.get("fv_proper_type"), m.get("fn_annex_house_id"), m.get("fv_if_hasright"), m.get("fv_value_size")));
            stored.add(m);
        }
        LocalDate at = date(r.p("priceTime"));
        double decorateAll = r.p("decorateModel").equals("2") ? dnum(r.p("decorateAllPrice")) : 0;
        Map<String, Object> p = house(a, area, at, r.p("houseLayout"), r.p("decorateResult"), r.p("decorateYear"), decorateAll, annexes);
        if (!p.get("flag").equals(0)) return p;
        a.put("fv_house_layout", r.p("houseLayout"));
        a.put("fv_house_layout_ch", s.dict("houselyout", r.p("houseLayout")));
        a.put("fv_decorate_result", r.p("decorateResult"));
        a.put("fv_decorate_result_ch", s.dict("decoreate", r.p("decorateResult")));
        a.put("fv_decorate_year", r.p("decorateYear"));
        a.put("annexList", stored);
        save(a, r.p("roomSize"), "2", p, "fv_before_adjust_price", "unitPriceBefore", "fv_before_adjust_total_price", "totalPriceBefore",
                "fv_house_unit_price", "unitPrice", "fv_house_total_price", "assessSumPrice", "fv_haveright_secondary_price", "secondaryHasRightPrice",
                "fv_noright_secondary_price", "secondaryNoRightPrice", "fv_haveright_annex_price", "dependHasRightPrice", "fv_noright_annex_price", "dependNoRightPrice");
        return p;
    }

    /** 商铺估价 priceParam=MakeShopPriceRequst：基准价 × 楼层转换系数 × 街角 × 楼下情况，加商铺附属物 */
    public Object makeShopPrice(Req r) {
        Map<String, Object> a = s.assessByTask(Store.num(r.p("assessTaskId")));
        double area = dnum(r.p("fv_building_area"));
        if (a == null || area <= 0) return Req.fail("估价任务或面积不正确");
        LocalDate at = date(r.p("fd_price_time"));
        Store.Series ser = Store.series(s.benchmarks, (String) a.get("fv_estate_code"), "shopStreet");
        int i = benchmark(ser, at);
        if (i < 0) return Req.map("flag", NO_BENCHMARK);
        String[] keep = {"fv_shop_type", "fv_floor_height", "fv_house_width", "fv_house_deep", "fv_current_annual_rent", "fv_corner_affect",
                "fv_bottom_floor_condition", "fv_land_use", "fv_land_use_rights", "fv_decorate_year"};
        Map<String, String> f = new LinkedHashMap<>();      // 没有填的商铺情况沿用记录上的
        for (String k : keep) f.put(k, r.p(k).isEmpty() ? Objects.toString(a.get(k), "") : r.p(k));
        Map<String, Double> floors = d.shopFloor.getOrDefault(f.get("fv_shop_type"), Map.of());
        Double conv = floors.get(r.p("fv_at_floor"));
        if (conv == null) return Req.map("flag", NO_FLOOR_RATIO);
        double base = ser.prices.get(i), unit = Math.round(base * conv * d.corner.getOrDefault(f.get("fv_corner_affect"), 1.0)
                * d.bottomFloor.getOrDefault(f.get("fv_bottom_floor_condition"), 1.0));
        double[] depend = new double[2];                 // 有产权、无产权
        boolean[] has = new boolean[2];
        List<Object> stored = new ArrayList<>();
        for (JsonElement e : list(r)) {
            Map<String, String> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(kv -> m.put(kv.getKey(), kv.getValue().isJsonPrimitive() ? kv.getValue().getAsString() : ""));
            Annex c = find(m.get("fnAnnexHouseId"));
            boolean part = "housing".equals(m.get("fvProperType"));     // 商铺在其他楼层的部分，按楼层转换系数
            Double value = part ? floors.containsKey(m.get("fvAtFloor")) ? dnum(m.get("fvValueSize")) * base * floors.get(m.get("fvAtFloor")) : null
                    : annexValue(c, m.get("fvValueSize"), unit);
            if (value == null) return Req.map("flag", part ? NO_FLOOR_RATIO : NO_ANNEX_PRICE);
            int k = "n".equals(m.get("fvIfHasright")) ? 1 : 0;
            depend[k] += k == 1 ? value * d.noRight : value;
            has[k] = true;
            stored.add(Req.map("fv_proper_type", m.get("fvProperType"), "fv_proper_name", m.get("fvProperName"), "fv_if_hasright", m.get("fvIfHasright"),
                    "fv_measments", m.get("fvMeasments"), "fv_value_size", m.get("fvValueSize"), "fn_annex_house_id", m.get("fnAnnexHouseId"),
                    "fn_rps_assess_task_id", "" + a.get("fn_rps_assess_task_id"), "fv_at_floor", m.get("fvAtFloor"),
                    "fv_proper_type_ch", part ? "商铺" : "附属物", "fv_proper_name_ch", c == null ? "" : c.name));
        }
        long main = Math.round(unit * area), sum = main + Math.round(depend[0]) + Math.round(depend[1]);
        double q = d.quickSale.getOrDefault("shopStreet", 1.0);
        Map<String, Object> p = Req.ok("mainSumPrice", "" + main, "unitPrice", "" + (long) unit, "assessSumPrice", "" + sum,
                "dependHasRightPrice", has[0] ? "" + Math.round(depend[0]) : "", "dependNoRightPrice", has[1] ? "" + Math.round(depend[1]) : "",
                "quickCashAllPrice", "" + Math.round(sum * q), "quickCashUnitPrice", "" + Math.round(unit * q),
                "estatePriceTrend", trend(ser, i), "priceTime", at.toString());
        a.putAll(f);
        a.put("fv_shop_type_ch", s.dict("shopType", f.get("fv_shop_type")));
        a.put("fv_at_floor", d.shopAtFloor.getOrDefault(f.get("fv_shop_type"), Map.of()).getOrDefault(r.p("fv_at_floor"), ""));
        a.put("fv_corner_affect_ch", s.dict("cornerAffect", f.get("fv_corner_affect")));
        a.put("fv_bottom_floor_condition_ch", s.dict("bottomFloor", f.get("fv_bottom_floor_condition")));
        a.put("fv_land_use_ch", s.dict("landType", f.get("fv_land_use")));
        a.put("fv_land_use_rights_ch", s.dict("landUserights", f.get("fv_land_use_rights")));
        a.put("stop_time", r.p("fd_stop_time"));
        a.put("annexList", stored);
        save(a, r.p("fv_building_area"), "2", p, "fv_house_unit_price", "unitPrice", "fv_house_total_price", "mainSumPrice",
                "fv_haveright_annex_price", "dependHasRightPrice", "fv_noright_annex_price", "dependNoRightPrice");
        return p;
    }

    /**
     * 住宅类估价：调整前单价 = 估价时点的基准价 × 楼层 × 朝向；单价再乘户型、装修等级和装修年限系数（或加上装修总价）；
     * 附房（housing）与附属物（encloseHousing）按有无产权分别合计；annexes 每项为 {kind, id, right, size}
     */
    private Map<String, Object> house(Map<String, Object> a, double area, LocalDate at, String layout, String decorate, String decorateYear,
                                      double decorateAll, List<Map<String, String>> annexes) {
        String type = (String) a.get("fv_property_type");
        Store.Series ser = Store.series(s.benchmarks, (String) a.get("fv_estate_code"), type);
        int i = benchmark(ser, at);
        if (i < 0) return Req.map("flag", NO_BENCHMARK);
        double before = Math.round(ser.prices.get(i) * floor(a) * d.orientation.getOrDefault(orientation(a), 1.0));
        double age = 1.0;
        for (double[] step : Store.num(decorateYear) > 0 ? d.decorationAge : List.<double[]>of()) {
            if (at.getYear() - Store.num(decorateYear) <= step[0]) {
                age = step[1];
                break;
            }
        }
        double unit = Math.round(before * d.layout.getOrDefault(layout, 1.0) * (decorateAll > 0 ? 1.0 : d.decoration.getOrDefault(decorate, 1.0) * age));
        long main = Math.round(unit * area + decorateAll * age);
        if (decorateAll > 0) unit = Math.round(main / area);
        double[] sums = new double[4];                   // 附房有、无产权，附属物有、无产权
        boolean[] has = new boolean[4];
        for (Map<String, String> x : annexes) {
            Double v = annexValue(find(x.get("id")), x.get("size"), unit);
            if (v == null) return Req.map("flag", NO_ANNEX_PRICE);
            int k = ("encloseHousing".equals(x.get("kind")) ? 2 : 0) + ("n".equals(x.get("right")) ? 1 : 0);
            sums[k] += k % 2 == 1 ? v * d.noRight : v;
            has[k] = true;
        }
        long sum = main;
        String[] shown = new String[4];
        for (int k = 0; k < 4; k++) {
            sum += Math.round(sums[k]);
            shown[k] = has[k] ? "" + Math.round(sums[k]) : "";
        }
        double q = d.quickSale.getOrDefault(type, 1.0);
        return Req.ok("unitPriceBefore", "" + (long) before, "totalPriceBefore", "" + Math.round(before * area), "unitPrice", "" + (long) unit,
                "mainSumPrice", "" + main, "assessSumPrice", "" + sum, "secondaryHasRightPrice", shown[0], "secondaryNoRightPrice", shown[1],
                "dependHasRightPrice", shown[2], "dependNoRightPrice", shown[3], "quickCashAllPrice", "" + Math.round(sum * q),
                "quickCashUnitPrice", "" + Math.round(unit * q), "estatePriceTrend", trend(ser, i), "priceTime", at.toString());
    }

    /** 楼层系数：别墅与商铺为 1；7 层及以下楼栋的顶层另有系数 */
    private double floor(Map<String, Object> a) {
        int f = Store.num(String.valueOf(a.get("fv_at_floor"))), top = Store.num(String.valueOf(a.get("fv_total_floor")));
        if (f <= 0 || a.get("fv_property_type").equals("villa")) return 1.0;
        if (f == top && top <= 7) return d.topFloor;
        return d.floor.get(Math.min(f, d.floor.size()) - 1);
    }

    /** 记录里的朝向是名称，换回字典 id */
    private String orientation(Map<String, Object> a) {
        for (Map.Entry<String, String> e : s.dicts.get("buildingOrientation").entrySet()) if (e.getValue().equals(a.get("fv_house_dirction"))) return e.getKey();
        return "";
    }

    private static Map<String, String> annex(Object kind, Object id, Object right, Object size) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", String.valueOf(kind));
        m.put("id", String.valueOf(id));
        m.put("right", String.valueOf(right));
        m.put("size", String.valueOf(size));
        return m;
    }

    private Annex find(String id) {
        for (Annex a : d.annexes) if (String.valueOf(a.id).equals(id)) return a;
        return null;
    }

    /** 附房 / 附属物价值（有产权时）：按主房单价比例，或按自身基准价；无基准价时为 null */
    private static Double annexValue(Annex c, String size, double unit) {
        if (c == null || (!c.way.equals("unitPrice") && c.price == null)) return null;
        return dnum(size) * (c.way.equals("unitPrice") ? unit * c.ratio : c.price);
    }

    /** 估价时点当月及之前 windowMonths 个月内最近一个月的基准价下标；没有时为 -1（序列最后一个值为当月） */
    private int benchmark(Store.Series ser, LocalDate at) {
        for (int k = 0; ser != null && k <= d.windowMonths; k++) {
            long back = ChronoUnit.MONTHS.between(YearMonth.from(at).minusMonths(k), YearMonth.now());
            int i = ser.prices.size() - 1 - (int) back;
            if (back >= 0 && i >= 0) return i;
        }
        return -1;
    }

    /** 近 6 个月基准价的涨跌 */
    private static String trend(Store.Series ser, int i) {
        if (i < 6) return "";
        double pct = (ser.prices.get(i) - ser.prices.get(i - 6)) * 100.0 / ser.prices.get(i - 6);
        return Math.abs(pct) < 0.005 ? "近6个月持平" : String.format("近6个月%s%.2f%%", pct > 0 ? "上涨" : "下跌", Math.abs(pct));
    }

    /** 把估价结果存到记录上（fields 为 记录字段, 结果字段 成对），并记一条系统询价流水 */
    private void save(Map<String, Object> a, String area, String priceFlag, Map<String, Object> p, String... fields) {
        for (int i = 0; i < fields.length; i += 2) a.put(fields[i], p.get(fields[i + 1]));
        a.put("fv_price_flag", priceFlag);
        a.put("fv_room_size", area);
        a.put("fv_building_area", area);
        a.put("fv_all_price", p.get("assessSumPrice"));
        a.put("fv_quickCash_all_price", p.get("quickCashAllPrice"));
        a.put("fv_quickCash_unit_price", p.get("quickCashUnitPrice"));
        a.put("price_time", p.get("priceTime"));
        a.put("fd_price_time", p.get("priceTime"));
        a.put("priced_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        s.log(owner(a), "1", (String) a.get("fv_property_type"), (String) a.get("fv_reg_code"), (String) a.get("fv_sys_address"));
    }

    /**
     * 税费分析 {buyYear, buyerKind("2" 单位 / "3" 个人), hasRightPrice, landGrade, landPropty, landSize, oldBuyPeice, originalProve,
     * priceInfoId, propertType, reasonable, roomSize, scityCode}：按税费规则合计 taxPrice，mortgageValue = 价值 − 税费
     */
    public Object getTaxAnalysis(Req r) {
        double value = dnum(r.p("hasRightPrice"));
        Map<String, Object> a = s.assessByTask(Store.num(r.p("priceInfoId")));
        if (value <= 0 && a != null) value = dnum(String.valueOf(a.get("fv_all_price")));
        if (value <= 0) return Req.fail("没有估价结果");
        boolean residential = r.p("propertType").equals("commApartment") || r.p("propertType").equals("villa");
        String buyer = r.p("buyerKind").isEmpty() ? "3" : r.p("buyerKind");
        double gain = Math.max(0, value - dnum(r.p("oldBuyPeice")) - dnum(r.p("reasonable"))), tax = 0;
        for (TaxRule t : d.tax) {
            if ((t.residential != null && t.residential != residential) || (t.buyer != null && !t.buyer.equals(buyer))
                    || (t.underYears > 0 && Store.num(r.p("buyYear")) >= t.underYears) || (t.land != null && !t.land.equals(r.p("landPropty")))) continue;
            double base = t.base.equals("value") ? value : t.base.equals("gain") ? gain
                    : dnum(r.p("landSize")) * (t.perSqm == null ? 0 : t.perSqm.getOrDefault(r.p("landGrade"), 0.0));
            tax += base * t.rate;
        }
        return Req.ok("taxPrice", "" + Math.round(tax), "mortgageValue", "" + Math.round(value - tax));
    }

    private static JsonArray list(Req r) {
        JsonElement l = r.param().isJsonObject() ? r.param().getAsJsonObject().get("list") : null;
        return l != null && l.isJsonArray() ? l.getAsJsonArray() : new JsonArray();
    }

    private static String owner(Map<String, Object> a) {
        return String.valueOf(a.containsKey("userId") ? a.get("userId") : a.get("fn_user_id"));
    }

    /** 年-月-日（月日可不补零），无法解析时为今天 */
    private static LocalDate date(String s) {
        String[] p = s.trim().split("\\D+");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static double dnum(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
