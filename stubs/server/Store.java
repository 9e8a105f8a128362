// Stands in for the app's server (which cannot be had): the replacement server's data, loaded from the one
// seed file /server/seed.json and kept in memory; what the app saves through later calls is kept here too.
package server;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Store {
    // 种子数据（字段名与 seed.json 相同）
    Map<String, String> types, areas;                 // 物业类型 code→名称；行政区 code→名称（省 xx0000，市 xxxx00）
    Map<String, Map<String, String>> dicts;           // 字典 dictTypeCode → (dictid → dictname)
    List<Org> orgs;
    List<User> users;
    List<Estate> estates;
    List<Block> blocks;
    List<Series> benchmarks, districts;               // 楼盘基准价 / 区县均价，按月，最后一个值为当月
    List<Notice> notices;
    List<Message> messages;
    List<Mail> mails;
    List<User> mineUsers;                             // “我的”测试专用的用户，载入时并入 users
    List<LogSeed> operateWater;                       // 过去的业务流水，载入时记入 operateLog
    PricingService.Data pricing;                      // 估价系数、附属物目录与税费规则
    List<Map<String, Object>> records, entrustments;  // 询价记录、委托（服务启动时由 InquiryRecordListService / EntrustListService 放进下面两个表）
    List<ConsultService.Template> consultTemplates;   // 咨询单模板及其模块

    // 载入时生成，或由 App 的调用写入
    transient Map<String, List<Room>> rooms;                    // 楼栋 code → 房间
    transient List<Inbox> inbox;                                // 每封已发邮件每个收件人一行
    transient Map<Integer, Map<String, Object>> assessments;    // fn_assess_id → 询价记录（CheckPriceModel 字段名）
    transient Map<Integer, Map<String, Object>> entrusts;       // fn_ope_id → 委托（SaveEntrustInfoRequst 字段名）
    transient Map<String, FileRec> files;                       // /appFile/ 下的文件名 → 文件
    transient List<Map<String, Object>> operateLog;             // 业务流水：每次询价、打印一条
    transient int lastId;

    static class Org { String id, name, code; List<Dept> depts; }
    static class Dept { String id, name, code; }
    static class User {
        String id, userName, password, name, dept, post, userType, roleId, sex, birth, phone, email, officePhone, endTime;
        String showAddr = "0", allowAss = "0", wechatId = "";
        int quota;
        LinkedHashMap<String, List<String>> areas;    // 区县 code → 可查询的物业类型
    }
    static class Estate { String code, name, alias, county, addr, year, landGrade, landUse, landRights, landEnd; List<double[]> pois; }
    static class Block {
        String code, estate, name, alias, type, struct, completion, villaType = "";
        int floors, storeys, units, perUnit, topPerUnit;  // 顶层每单元户数 topPerUnit（0 = 同 perUnit）
        List<Double> sizes;
        List<String> dirs, layouts;                       // 按单元内序号循环取用
        Map<String, String> shop;                         // 商铺默认值：type height width deep rent bottom corner decorateYear
    }
    static class Room { Block block; String no, unit, dir, layout, edge; int floor; double size; }
    static class Series { String estate, county, type; List<Integer> prices; }
    static class Notice { String id, org, title, author, content; int daysAgo; }   // org 为空 = 全部机构
    static class Message { String id, to, from, title, content; int daysAgo; boolean read; }   // from 为空 = 系统通知
    static class Mail { String id, from, title, content, time; List<String> to, read, recycled, attach; int daysAgo; boolean draft; }   // attach：files 中的文件名；time：App 发出的邮件的时间
    static class LogSeed { String user, op, type, county, addr, at; int daysAgo; }   // at：当天时刻 HH:mm:ss
    static class Inbox { int id; Mail mail; String to; boolean read, recycled; }
    static class FileRec { int id; String name, type; byte[] data; Map<String, Object> param; }   // param：上传时的 {userId, type, assessId, ...}

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.init();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void init() {
        rooms = new HashMap<>();
        inbox = new ArrayList<>();
        assessments = new LinkedHashMap<>();
        entrusts = new LinkedHashMap<>();
        files = new HashMap<>();
        operateLog = new ArrayList<>();
        users.addAll(mineUsers);
        for (LogSeed e : operateWater) {
            log(e.user, e.op, e.type, e.county, e.addr);
            operateLog.get(operateLog.size() - 1).put("time", day(e.daysAgo) + " " + e.at);
        }
        lastId = 1000;
        for (Block b : blocks) rooms.put(b.code, makeRooms(b));
        for (Mail m : mails) {
            if (m.attach == null) m.attach = new ArrayList<>();
            for (String a : m.attach) seedImage(a).id = newId();
            if (m.draft) continue;
            for (String to : m.to) {
                Inbox i = new Inbox();
                i.id = inbox.size() + 1;
                i.mail = m;
                i.to = to;
                i.read = m.read.contains(to);
                i.recycled = m.recycled.contains(to);
                inbox.add(i);
            }
        }
    }

    /** 房号 = 层 × 100 + 该层序号（按满层算），边套 = 每层首尾两户 */
    private static List<Room> makeRooms(Block b) {
        List<Room> list = new ArrayList<>();
        for (int f = 1; f <= b.floors && b.units > 0; f++) {
            int per = f == b.floors && b.topPerUnit > 0 ? b.topPerUnit : b.perUnit;
            for (int u = 1; u <= b.units; u++) {
                for (int i = 0; i < per; i++) {
                    Room r = new Room();
                    int pos = (u - 1) * per + i;
                    r.block = b;
                    r.floor = f;
                    r.unit = "" + u;
                    r.no = "" + (f * 100 + (u - 1) * b.perUnit + i + 1);
                    r.size = b.sizes.get(i % b.sizes.size());
                    r.dir = pick(b.dirs, i);
                    r.layout = pick(b.layouts, i);
                    r.edge = pos == 0 || pos == b.units * per - 1 ? "边套" : "中间套";
                    list.add(r);
                }
            }
        }
        return list;
    }

    private static String pick(List<String> l, int i) {
        return l == null || l.isEmpty() ? "" : l.get(i % l.size());
    }

    /** 记一条业务流水；opType：0 人工询价，1 系统询价，2 打印 */
    void log(String userId, String opType, String propertyType, String regCode, String address) {
        operateLog.add(Req.map("userId", userId, "opType", opType, "propertyType", propertyType, "regCode", regCode, "address", address,
                "time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
    }

    int newId() {
        return ++lastId;
    }

    String area(String code) {
        String n = areas.get(code);
        return n == null ? "" : n;
    }

    String type(String code) {
        String n = types.get(code);
        return n == null ? "" : n;
    }

    String dict(String dict, String id) {
        Map<String, String> d = dicts.get(dict);
        String n = d == null || id == null ? null : d.get(id);
        return n == null ? "" : n;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByName(String name) {
        for (User u : users) if (u.userName.equals(name)) return u;
        return null;
    }

    Dept dept(String id) {
        for (Org o : orgs) for (Dept d : o.depts) if (d.id.equals(id)) return d;
        return null;
    }

    /** 部门所属的机构（也接受机构 id 本身） */
    Org orgOf(String id) {
        for (Org o : orgs) {
            if (o.id.equals(id)) return o;
            for (Dept d : o.depts) if (d.id.equals(id)) return o;
        }
        return null;
    }

    Estate estate(String code) {
        for (Estate e : estates) if (e.code.equals(code)) return e;
        return null;
    }

    Block block(String code) {
        for (Block b : blocks) if (b.code.equals(code)) return b;
        return null;
    }

    /** 楼盘下某物业类型的楼栋（类型为空 = 全部） */
    List<Block> blocksOf(String estate, String type) {
        List<Block> l = new ArrayList<>();
        for (Block b : blocks) if (b.estate.equals(estate) && (type.isEmpty() || b.type.equals(type))) l.add(b);
        return l;
    }

    /** 按楼盘 code 或区县 code 与物业类型找价格序列 */
    static Series series(List<Series> list, String key, String type) {
        for (Series s : list) if (key.equals(s.estate != null ? s.estate : s.county) && s.type.equals(type)) return s;
        return null;
    }

    Map<String, Object> assessByTask(int taskId) {
        for (Map<String, Object> a : assessments.values()) if (Integer.valueOf(taskId).equals(a.get("fn_rps_assess_task_id"))) return a;
        return null;
    }

    /** 省/市/区县树（cityCode, cityName, cityList），leaf 可给区县节点加字段 */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> areaTree(Collection<String> counties, BiConsumer<String, Map<String, Object>> leaf) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Map<String, Object>> nodes = new HashMap<>();
        for (String c : counties) {
            List<Object> siblings = (List<Object>) (List<?>) out;
            for (String code : new String[]{c.substring(0, 2) + "0000", c.substring(0, 4) + "00"}) {
                Map<String, Object> n = nodes.get(code);
                if (n == null) {
                    nodes.put(code, n = Req.map("cityCode", code, "cityName", area(code), "cityList", new ArrayList<>()));
                    siblings.add(n);
                }
                siblings = (List<Object>) n.get("cityList");
            }
            Map<String, Object> county = Req.map("cityCode", c, "cityName", area(c));
            leaf.accept(c, county);
            siblings.add(county);
        }
        return out;
    }

    FileRec addFile(byte[] data, String name, String type) {
        FileRec f = new FileRec();
        f.id = newId();
        f.name = f.id + "_" + name;
        f.type = type;
        f.data = data;
        files.put(f.name, f);
        return f;
    }

    static String estateImg(String code) {
        return "seed/estate_" + code + ".png";
    }

    static String blockImg(String code) {
        return "seed/block_" + code + ".png";
    }

    /** 种子楼盘/楼栋的图片：按名称取一种颜色的纯色图（PNG），画过的留在 files 里 */
    FileRec seedImage(String name) {
        Matcher m = Pattern.compile("(estate|block)_(.+)\\.png").matcher(name);
        if (!m.matches() || (m.group(1).equals("estate") ? estate(m.group(2)) : block(m.group(2))) == null) return null;
        BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(name.hashCode() / 997f, 0.3f, 0.75f));
        g.fillRect(0, 0, 480, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FileRec f = new FileRec();
        f.name = name;
        f.type = "image/png";
        f.data = out.toByteArray();
        files.put(name, f);
        return f;
    }

    static String month(int monthsBack) {
        return YearMonth.now().minusMonths(monthsBack).toString();
    }

    static String day(int daysBack) {
        return LocalDate.now().minusDays(daysBack).toString();
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
