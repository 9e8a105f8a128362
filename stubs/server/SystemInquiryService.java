// Stands in for the app's server (which cannot be had): SystemInquiryService, i.e. login, the area tree,
// district and estate prices, the search from address or estate down to the room, and checkPrice.
package server;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class SystemInquiryService {
    private static final int PAGE = 10;
    /** CheckPriceModel 中的字符串字段，新记录先置为 ""（App 对其中一些调用 equals） */
    private static final String BLANK = "fv_sys_address fv_house_address fv_house_dirction fv_house_edge fv_at_floor fv_us_floor_start fv_us_floor_end"
            + " fv_room_size fv_building_area fv_villa_type fv_house_layout fv_house_layout_ch fv_decorate_year fv_decorate_result fv_decorate_result_ch"
            + " fv_floor_height fv_house_width fv_house_deep fv_current_annual_rent fv_shop_type fv_shop_type_ch fv_bottom_floor_condition"
            + " fv_bottom_floor_condition_ch fv_corner_affect fv_corner_affect_ch fv_land_premium fv_house_unit_price fv_house_total_price"
            + " fv_quickCash_unit_price fv_quickCash_all_price fv_before_adjust_price fv_before_adjust_total_price fv_all_price"
            + " fv_haveright_secondary_price fv_noright_secondary_price fv_haveright_annex_price fv_noright_annex_price";

    private final Store s;

    SystemInquiryService(Store s) {
        this.s = s;
    }

    /** 登录：passWord 为 Base64(MD5) */
    public Object loginApp(Req r) {
        Store.User u = s.userByName(r.q("userName").trim());
        String pw = r.q("passWord").trim().replace(' ', '+');
        if (u == null || !u.password.equals(pw)) return Req.fail("用户名或密码错误");
        return loginModel(u);
    }

    /** LoginModel：用户、机构和 areaPropertyList（省/市/区县及可查询的物业类型） */
    Map<String, Object> loginModel(Store.User u) {
        Store.Dept d = s.dept(u.dept);
        List<String> counties = new ArrayList<>(u.areas.keySet());
        return Req.ok("customerId", u.id, "userName", u.userName, "customerName", u.name, "orgId", d.id, "orgCode", d.code,
                "cusOrgId", s.orgOf(u.dept).id, "showAddr", u.showAddr, "allowAss", u.allowAss, "roleId", u.roleId,
                "userPhone", u.phone, "userState", "1", "wechatId", u.wechatId, "macBinding", "0", "bindingNumber", "0",
                "defaultArea", counties.get(0), "defaultProperty", u.areas.get(counties.get(0)).get(0), "menuList", new ArrayList<>(),
                "areaPropertyList", s.areaTree(counties, (c, county) -> {
                    List<Object> types = new ArrayList<>();
                    for (String t : u.areas.get(c)) types.add(Req.map("proTypeEN", t, "proTypeCH", s.type(t)));
                    county.put("propertyList", types);
                }));
    }

    /** 全部省/市/区县 */
    public Object getAllCities(Req r) {
        List<String> counties = new ArrayList<>();
        for (String code : s.areas.keySet()) if (!code.endsWith("00")) counties.add(code);
        return Req.map("flag", "0", "result", s.areaTree(counties, (c, county) -> { }));
    }

    /** 首页区县价格走势 {propertyType, regCode, cusOrgId} */
    public Object getHomePriceTrend(Req r) {
        String type = r.p("propertyType"), county = r.p("regCode");
        Map<String, Object> m = trend(Store.series(s.districts, county, type), "", "");
        m.put("regName", s.area(county));
        m.put("proTypeCh", s.type(type));
        return m;
    }

    /** 楼盘价格走势 {propertyType, estateCode, startTime, endTime}，无时间范围时为最近 12 个月 */
    public Object getEstatePriceTrend(Req r) {
        return trend(Store.series(s.benchmarks, r.p("estateCode"), r.p("propertyType")), r.p("startTime"), r.p("endTime"));
    }

    /** 估价任务所在楼盘的最新基准价 {propertyType, assessTaskId}（平铺对象） */
    public Object getEstatePriceInfo(Req r) {
        Map<String, Object> a = s.assessByTask(Store.num(r.p("assessTaskId")));
        String code = a == null ? "" : (String) a.get("fv_estate_code");
        String type = r.p("propertyType").isEmpty() && a != null ? (String) a.get("fv_property_type") : r.p("propertyType");
        Store.Estate e = s.estate(code);
        Store.Series ser = Store.series(s.benchmarks, code, type);
        boolean has = ser != null && !ser.prices.isEmpty();
        return Req.map("flag", a == null ? 1 : 0, "estateName", e == null ? "" : e.name, "estateCode", code, "proTypeCh", s.type(type),
                "price", has ? "" + ser.prices.get(ser.prices.size() - 1) : "", "valueTime", has ? Store.month(0) : "");
    }

    private static Map<String, Object> trend(Store.Series ser, String start, String end) {
        String from = ym(start), to = ym(end);
        List<String> times = new ArrayList<>();
        List<Integer> prices = new ArrayList<>();
        for (int i = 0; ser != null && i < ser.prices.size(); i++) {
            int back = ser.prices.size() - 1 - i;
            String month = Store.month(back);
            if (from.isEmpty() || to.isEmpty() ? back < 12 : month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
                times.add(month);
                prices.add(ser.prices.get(i));
            }
        }
        return Req.ok("timeList", times, "priceList", prices);
    }

    /** 日期（年-月-日，月日可不补零）→ yyyy-MM，无法解析时为 "" */
    private static String ym(String date) {
        String[] p = date.trim().split("\\D+");
        try {
            return YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1])).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 地址联想 {propertyType, addr, regCode, userId}：区县内该类型的房间（商铺为楼栋），最多 20 条 */
    public Object searchHouseForAPP(Req r) {
        String type = r.p("propertyType"), county = r.p("regCode"), q = r.p("addr").replaceAll("\\s", "");
        List<Object> out = new ArrayList<>();
        for (Store.Block b : s.blocks) {
            Store.Estate e = s.estate(b.estate);
            if (q.isEmpty() || !e.county.equals(county) || !b.type.equals(type)) continue;
            String where = "|" + e.addr + "|" + e.alias + "|" + b.alias;
            if (s.rooms.get(b.code).isEmpty() && (e.name + b.name + where).contains(q))
                out.add(Req.map("houseAddress", e.name + b.name, "buildingCode", b.code, "cellNo", "", "roomNo", "", "begin", "", "end", ""));
            for (Store.Room m : s.rooms.get(b.code)) {
                String addr = e.name + b.name + m.unit + "单元" + m.no + "室";
                if ((addr + where).contains(q)) out.add(Req.map("houseAddress", addr, "buildingCode", b.code, "cellNo", m.unit + "单元",
                        "roomNo", m.no + "室", "begin", "" + m.floor, "end", "" + m.floor));
            }
        }
        return Req.ok("result", out.subList(0, Math.min(20, out.size())));
    }

    /** 楼盘列表 ?city(区县)&propertyType&searchName&pageNumber，名称、别名或地址含关键字 */
    public Object getEstateListBypage(Req r) {
        String q = r.q("searchName").replaceAll("\\s", ""), type = r.q("propertyType");
        List<Object> out = new ArrayList<>();
        for (Store.Estate e : s.estates) {
            boolean match = q.isEmpty() || (e.name + "|" + e.alias + "|" + e.addr).contains(q) || q.contains(e.name);
            if (e.county.equals(r.q("city")) && match && !s.blocksOf(e.code, type).isEmpty())
                out.add(Req.map("fv_code", e.code, "fv_name", e.name, "fv_name_alias", e.alias, "pic_path", r.url(Store.estateImg(e.code)),
                        "systemAddr", s.area(e.county) + e.addr, "fd_completion_date", e.year));
        }
        return Req.ok("result", Req.page(out, Store.num(r.q("pageNumber")), PAGE));
    }

    /** 楼栋列表 ?city&propertyType&estateCode&pageNumber */
    public Object getBlockListByPage(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Block b : s.blocksOf(r.q("estateCode"), r.q("propertyType")))
            out.add(Req.map("fv_code", b.code, "fv_name", b.name, "fv_name_alias", b.alias, "fi_land_upper_count", "" + totalFloors(b),
                    "fd_completion_date", b.completion, "fv_code_estate", b.estate, "fv_area_fk", s.estate(b.estate).county));
        return Req.ok("result", Req.page(out, Store.num(r.q("pageNumber")), PAGE));
    }

    /** 楼栋的房间，按楼层从高到低分组 ?propertyType&blCode */
    public Object getRoomsList(Req r) {
        Store.Block b = s.block(r.q("blCode"));
        if (b == null) return Req.fail("楼栋不存在");
        Map<Integer, List<Object>> floors = new TreeMap<>(Comparator.reverseOrder());
        for (Store.Room m : s.rooms.get(b.code))
            floors.computeIfAbsent(m.floor, k -> new ArrayList<>()).add(Req.map("room", m.no, "unit", m.unit, "floor", "" + m.floor, "block_code", b.code, "type", b.type));
        List<Object> rooms = new ArrayList<>();
        floors.forEach((f, l) -> rooms.add(Req.map("floor", "" + f, "room", l)));
        return Req.ok("fv_name", s.estate(b.estate).name + b.name, "rooms", rooms);
    }

    /**
     * 系统询价 checkParam={propertyType, orgId, userId, houseAddress, buildingCode, cellNo, roomNo, begin, end}：
     * 按楼栋 + 单元 + 室（商铺只按楼栋）找到房产，建一条询价记录及估价任务，回 CheckPriceModel 的字段
     */
    public Object checkPrice(Req r) {
        Store.Block b = s.block(r.p("buildingCode"));
        if (b == null) return Req.fail("未找到楼栋");
        Store.Estate e = s.estate(b.estate);
        String type = r.p("propertyType").isEmpty() ? b.type : r.p("propertyType");
        Store.Room room = null;
        if (!type.equals("shopStreet") && !s.rooms.get(b.code).isEmpty()) {
            String unit = r.p("cellNo").replace("单元", "").trim(), no = r.p("roomNo").replace("室", "").trim();
            for (Store.Room m : s.rooms.get(b.code)) if (m.unit.equals(unit) && m.no.equals(no)) room = m;
            if (room == null) return Req.fail("未找到房间");
        }
        String city = e.county.substring(0, 4) + "00", region = s.area(city) + s.area(e.county), today = Store.day(0);
        Map<String, Object> a = new LinkedHashMap<>();
        int id = s.newId();
        a.put("flag", 0);
        a.put("fn_assess_id", id);
        a.put("fn_rps_assess_task_id", s.newId());
        for (String k : BLANK.split(" ")) a.put(k, "");
        a.put("fn_user_id", Store.num(r.p("userId")));
        a.put("fn_org_id", Store.num(r.p("orgId")));
        a.put("fv_assess_status", "1");
        a.put("assess_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        a.put("fv_property_type", type);
        a.put("fv_pro_code", e.county.substring(0, 2) + "0000");
        a.put("fv_city_code", city);
        a.put("fv_reg_code", e.county);
        a.put("fv_estate_code", e.code);
        a.put("fv_estate_name", e.name);
        a.put("fv_building_code", b.code);
        a.put("fv_block_name", b.name);
        a.put("fv_build_struct", s.dict("buildstruct", b.struct));
        a.put("fv_build_year", b.completion.substring(0, 4));
        a.put("fv_total_floor", "" + totalFloors(b));
        a.put("fv_property_third", third(b));
        a.put("fv_land_grade", e.landGrade);
        a.put("fv_land_use", e.landUse);
        a.put("fv_land_use_ch", s.dict("landType", e.landUse));
        a.put("fv_land_use_rights", e.landRights);
        a.put("fv_land_use_rights_ch", s.dict("landUserights", e.landRights));
        a.put("stop_time", e.landEnd);
        a.put("price_time", today);
        a.put("fd_price_time", today);
        a.put("fv_price_flag", "0");
        if (room != null) {
            String where = b.name + room.unit + "单元" + room.no + "室";
            a.put("fv_sys_address", region + e.name + where);
            a.put("fv_house_address", e.addr + where);
            a.put("fv_house_dirction", s.dict("buildingOrientation", room.dir));
            a.put("fv_house_edge", room.edge);
            a.put("fv_at_floor", "" + room.floor);
            a.put("fv_us_floor_start", "" + room.floor);
            a.put("fv_us_floor_end", "" + room.floor);
            a.put("fv_room_size", String.valueOf(room.size));
            a.put("fv_house_layout", room.layout);
            a.put("fv_house_layout_ch", s.dict("houselyout", room.layout));
            a.put("fv_villa_type", b.villaType);
        } else {
            Map<String, String> shop = b.shop == null ? new LinkedHashMap<>() : b.shop;
            a.put("fv_sys_address", region + e.addr + b.name);
            a.put("fv_house_address", e.addr + b.name);
            a.put("fv_shop_type", shop.getOrDefault("type", ""));
            a.put("fv_shop_type_ch", s.dict("shopType", shop.get("type")));
            a.put("fv_floor_height", shop.getOrDefault("height", ""));
            a.put("fv_house_width", shop.getOrDefault("width", ""));
            a.put("fv_house_deep", shop.getOrDefault("deep", ""));
            a.put("fv_current_annual_rent", shop.getOrDefault("rent", ""));
            a.put("fv_decorate_year", shop.getOrDefault("decorateYear", ""));
            a.put("fv_bottom_floor_condition", shop.getOrDefault("bottom", ""));
            a.put("fv_bottom_floor_condition_ch", s.dict("bottomFloor", shop.get("bottom")));
            a.put("fv_corner_affect", shop.getOrDefault("corner", ""));
            a.put("fv_corner_affect_ch", s.dict("cornerAffect", shop.get("corner")));
        }
        List<Object> pois = new ArrayList<>();
        for (double[] p : e.pois) pois.add(Req.map("latitude", "" + p[0], "longitude", "" + p[1]));
        a.put("fv_pois", pois);
        a.put("building_img", List.of(Req.map("filePath", r.url(Store.blockImg(b.code)))));
        a.put("estate_img", List.of(Req.map("filePath", r.url(Store.estateImg(e.code)))));
        a.put("annexList", new ArrayList<>());
        s.assessments.put(id, a);
        return a;
    }

    private static int totalFloors(Store.Block b) {
        return b.storeys > 0 ? b.storeys : b.floors;
    }

    /** 物业三级分类：别墅、商铺、写字楼，住宅按层数 */
    private static String third(Store.Block b) {
        switch (b.type) {
            case "villa": return "别墅";
            case "shopStreet": return "商铺";
            case "office": return "写字楼";
            default: return b.floors <= 3 ? "低层住宅" : b.floors <= 6 ? "多层住宅" : b.floors <= 11 ? "小高层住宅" : "高层住宅";
        }
    }
}
