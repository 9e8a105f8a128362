// Stands in for the app's server (which cannot be had): MessageService, the in-app mail (收件箱、发件、草稿、
// 回收站、附件、通讯录) and the notification messages (通知短信). One mail store for all users: a sent mail has
// one inbox row per recipient, which moves between inbox, recycle bin and gone as the app asks.
package server;

import com.google.gson.JsonElement;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Each public method takes a Req, reads or changes the shared Store lists, and answers with a map
 * from Req.ok or Req.fail. sendEmail and saveEmailRPS both build the mail through compose, which
 * rewrites the sender's own draft or adds a new one. sendEmail then clears the draft flag and adds
 * an Inbox row for each recipient. The read, recycle and delete calls find those rows through
 * picked, which matches the param array of ids against the Inbox ids. Notification messages live
 * in a separate Store list, sorted by daysAgo and then by descending id.
 */
class MailService {
    private final Store s;

    MailService(Store s) {
        this.s = s;
    }

    /** 收件箱 ?param=userId：未回收的收件行，最新在前 */
    public Object getReceiveEmail(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Inbox i : rows(r.q("param").trim(), false)) out.add(row(i, "" + i.id, i.mail.id));
        return Req.ok("result", out);
    }

    /** 回收站 ?param=userId：同收件箱，fn_id / fn_emial_id 为数字 */
    public Object getRecycleEmail(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Inbox i : rows(r.q("param").trim(), true)) out.add(row(i, i.id, Store.num(i.mail.id)));
        return Req.ok("result", out);
    }

    /** 未读数 ?param=userId：未读邮件（不含回收站）、未读消息，数字串 */
    public Object getUnreadCount(Req r) {
        String uid = r.q("param").trim();
        int email = 0, message = 0;
        for (Store.Inbox i : rows(uid, false)) if (!i.read) email++;
        for (Store.Message m : s.messages) if (m.to.equals(uid) && !m.read) message++;
        return Req.ok("email", "" + email, "message", "" + message, "total", "" + (email + message));
    }

    /** 邮件附件 ?param=fn_emial_id：没有附件时为空列表 */
    public Object getEmailAttachById(Req r) {
        Store.Mail m = mail(r.q("param").trim());
        if (m == null) return Req.fail("邮件不存在");
        List<Object> out = new ArrayList<>();
        for (String name : m.attach) {
            Store.FileRec f = s.files.get(name);
            Object by = f.param != null && f.param.get("userId") != null ? f.param.get("userId") : m.from;
            out.add(Req.map("fn_attach_id", f.id, "fn_email_id", m.id, "fv_attach_name", name.replaceFirst("^" + f.id + "_", ""),
                    "fv_attach_newname", r.url(name), "fv_attach_size", String.format("%.1fKB", f.data.length / 1024.0),
                    "fv_attach_type", f.type == null ? "" : f.type, "fd_upload_time", date(m), "fk_upload_per_id", "" + by));
        }
        return Req.ok("result", out);
    }

    /** 标记已读 ?param=[fn_id,…] */
    public Object signEmailReaded(Req r) {
        for (Store.Inbox i : picked(r)) i.read = true;
        return Req.ok();
    }

    /** 移入回收站 ?param=[fn_id,…] */
    public Object signEmailRecycle(Req r) {
        for (Store.Inbox i : picked(r)) i.recycled = true;
        return Req.ok();
    }

    /** 彻底删除收件行 ?param=[fn_id,…]（收件箱或回收站） */
    public Object deleteEmails(Req r) {
        s.inbox.removeAll(picked(r));
        return Req.ok();
    }

    /** 通讯录 {register_id}：本机构 → 部门 → 人员 */
    public Object getOrgTree(Req r) {
        Store.User me = s.user(r.p("register_id"));
        Store.Org org = me == null ? null : s.orgOf(me.dept);
        if (org == null) return Req.fail("用户不存在");
        List<Object> depts = new ArrayList<>();
        for (Store.Dept d : org.depts) {
            List<Object> people = new ArrayList<>();
            for (Store.User u : s.users)
                if (u.dept.equals(d.id)) people.add(Req.map("id", u.id, "name", u.name, "type", "person", "pId", d.id));
            depts.add(Req.map("id", d.id, "name", d.name, "type", "dept", "pId", org.id, "childs", people));
        }
        return Req.ok("result", Req.map("id", org.id, "name", org.name, "type", "org", "pId", "0", "childs", depts));
    }

    /** 发送 {sendId, fnAddresseeId "461,462,", fvTitle, contentData, fnEmailId, picIds}：草稿发出，或新建；每个收件人一行未读 */
    public Object sendEmail(Req r) {
        if (r.p("fnAddresseeId").replace(",", "").trim().isEmpty()) return Req.fail("请添加收件人");
        Store.Mail m = compose(r);
        if (m == null) return Req.fail("发件人或收件人不存在");
        m.draft = false;
        for (String to : m.to) {
            Store.Inbox i = new Store.Inbox();
            i.id = s.newId();
            i.mail = m;
            i.to = to;
            s.inbox.add(i);
        }
        return Req.ok("fn_emial_id", m.id);
    }

    /** 存草稿（同发送的字段）：fnEmailId 是本人的草稿时改写它，否则新建 */
    public Object saveEmailRPS(Req r) {
        Store.Mail m = compose(r);
        if (m == null) return Req.fail("发件人或收件人不存在");
        return Req.ok("fn_emial_id", m.id);
    }

    /** 已发送 ?param=userId */
    public Object getSendEmail(Req r) {
        return Req.ok("result", sent(r.q("param").trim(), false));
    }

    /** 草稿箱 ?param=userId：收件人名与 id 一一对应 */
    public Object getDraftsEmail(Req r) {
        return Req.ok("result", sent(r.q("param").trim(), true));
    }

    /** 删除草稿 ?param=[fn_emial_id,…] */
    public Object deleteDraftsEmail(Req r) {
        List<String> ids = ids(r);
        s.mails.removeIf(m -> m.draft && ids.contains(m.id));
        return Req.ok();
    }

    /** 通知短信 ?param=userId：最新在前；fv_message_status "1" 未读，"0" 已读 */
    public Object queryMessages(Req r) {
        String uid = r.q("param").trim();
        List<Store.Message> l = new ArrayList<>();
        for (Store.Message m : s.messages) if (m.to.equals(uid)) l.add(m);
        l.sort(Comparator.comparingInt((Store.Message m) -> m.daysAgo).thenComparing(m -> -Store.num(m.id)));
        List<Object> out = new ArrayList<>();
        for (Store.Message m : l) out.add(message(m));
        return Req.ok("result", out);
    }

    /** 消息详情 ?param=fn_message_id */
    public Object getMessageById(Req r) {
        for (Store.Message m : s.messages) if (m.id.equals(r.q("param").trim())) return Req.ok("result", message(m));
        return Req.fail("消息不存在");
    }

    /** 消息已读 ?param=[fn_message_id,…] */
    public Object signMessageReaded(Req r) {
        List<String> ids = ids(r);
        for (Store.Message m : s.messages) if (ids.contains(m.id)) m.read = true;
        return Req.ok();
    }

    /** 删除消息 ?param=[fn_message_id,…] */
    public Object deleteMessages(Req r) {
        List<String> ids = ids(r);
        s.messages.removeIf(m -> ids.contains(m.id));
        return Req.ok();
    }

    /** 按请求写入邮件：fnEmailId 为发件人的草稿时改写它，否则新建草稿；附件取 picIds 中的文件 id */
    private Store.Mail compose(Req r) {
        String from = r.p("sendId");
        List<String> to = new ArrayList<>();
        for (String id : r.p("fnAddresseeId").split(",")) if (!id.trim().isEmpty() && !to.contains(id.trim())) to.add(id.trim());
        if (s.user(from) == null || to.stream().anyMatch(id -> s.user(id) == null)) return null;
        Store.Mail m = mail(r.p("fnEmailId"));
        if (m == null || !m.draft || !m.from.equals(from)) {
            m = new Store.Mail();
            m.id = "" + s.newId();
            m.from = from;
            m.draft = true;
            m.read = new ArrayList<>();
            m.recycled = new ArrayList<>();
            s.mails.add(m);
        }
        m.to = to;
        m.title = r.p("fvTitle");
        m.content = r.p("contentData");
        m.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        m.attach = new ArrayList<>();
        for (String id : r.p("picIds").split(","))
            for (Store.FileRec f : s.files.values())
                if (!id.trim().isEmpty() && f.id == Store.num(id) && !m.attach.contains(f.name)) m.attach.add(f.name);
        return m;
    }

    /** 用户的收件行（回收站或收件箱），最新在前 */
    private List<Store.Inbox> rows(String uid, boolean recycled) {
        List<Store.Inbox> l = new ArrayList<>();
        for (Store.Inbox i : s.inbox) if (i.to.equals(uid) && i.recycled == recycled) l.add(i);
        l.sort(Comparator.comparing((Store.Inbox i) -> date(i.mail)).reversed().thenComparing(i -> -i.id));
        return l;
    }

    private Map<String, Object> row(Store.Inbox i, Object fnId, Object mailId) {
        Store.Mail m = i.mail;
        Store.User from = s.user(m.from), to = s.user(i.to);
        return Req.map("fn_id", fnId, "fn_emial_id", mailId, "fv_title", m.title, "fv_contentStr", m.content, "fd_send_date", date(m),
                "fv_send_id", m.from, "fv_send_name", from.name, "fv_send_email", from.email, "fv_send_status", "1",
                "fv_receive_id", i.to, "fv_receive_name", to.name, "fv_receive_email", to.email,
                "fv_read_status", i.read ? "1" : "0", "fv_remark", "");
    }

    /** 本人发出的邮件或草稿，最新在前 */
    private List<Object> sent(String uid, boolean draft) {
        List<Store.Mail> l = new ArrayList<>();
        for (Store.Mail m : s.mails) if (m.from.equals(uid) && m.draft == draft) l.add(m);
        l.sort(Comparator.comparing(MailService::date).reversed().thenComparing(m -> -Store.num(m.id)));
        List<Object> out = new ArrayList<>();
        for (Store.Mail m : l) {
            List<String> names = new ArrayList<>();
            for (String id : m.to) names.add(s.user(id).name);
            Store.User from = s.user(m.from);
            out.add(Req.map("fn_emial_id", m.id, "fv_title", m.title, "fv_contentStr", m.content, "fd_send_date", date(m),
                    "fv_receives", String.join(",", names), "fv_receives_email", String.join(",", m.to),
                    "fv_send_id", m.from, "fv_send_name", from.name, "fv_send_email", from.email,
                    "fv_send_status", draft ? "0" : "1", "fv_remark", ""));
        }
        return out;
    }

    private Map<String, Object> message(Store.Message m) {
        Store.User from = s.user(m.from), to = s.user(m.to);
        return Req.map("fn_message_id", m.id, "fv_title", m.title, "fv_content", m.content, "fd_send_time", Store.day(m.daysAgo),
                "fn_sender", m.from, "fv_sender_name", from == null ? "系统通知" : from.name, "fn_addressee", m.to,
                "fv_addressee_name", to == null ? "" : to.name, "fv_message_status", m.read ? "0" : "1",
                "fv_receive_type", "R1", "fn_modelid", "", "fv_remark", "");
    }

    private Store.Mail mail(String id) {
        for (Store.Mail m : s.mails) if (m.id.equals(id.trim())) return m;
        return null;
    }

    private static String date(Store.Mail m) {
        return m.time != null ? m.time : Store.day(m.daysAgo);
    }

    /** param 数组里的 id（字符串或数字） */
    private static List<String> ids(Req r) {
        List<String> ids = new ArrayList<>();
        if (r.param().isJsonArray()) for (JsonElement e : r.param().getAsJsonArray()) if (!e.isJsonNull()) ids.add(e.getAsString().trim());
        return ids;
    }

    private List<Store.Inbox> picked(Req r) {
        List<String> ids = ids(r);
        List<Store.Inbox> l = new ArrayList<>();
        for (Store.Inbox i : s.inbox) if (ids.contains("" + i.id)) l.add(i);
        return l;
    }
}
