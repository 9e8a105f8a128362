// Stands in for the app's server (which cannot be had): MessageService, so far the notices (通知公告).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Both list calls go through visible, which filters Store.notices by orgId and sorts them by
 * daysAgo, then by descending id.
 */
class MessageService {
    private final Store s;

    MessageService(Store s) {
        this.s = s;
    }

    /** 首页最新公告 {useId, orgId}：裸数组，最新在前，最多 5 条 */
    public Object getHomeNotice(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Notice n : visible(r.p("orgId"))) if (out.size() < 5) out.add(item(n));
        return out;
    }

    /** 公告列表 {useId, orgId, pageIndex(起始条数), pageSize}：裸数组 */
    public Object queryNoticesList(Req r) {
        List<Store.Notice> l = visible(r.p("orgId"));
        int from = Math.min(l.size(), Math.max(0, r.pInt("pageIndex", 0))), size = Math.max(1, r.pInt("pageSize", 10));
        List<Object> out = new ArrayList<>();
        for (Store.Notice n : l.subList(from, Math.min(l.size(), from + size))) out.add(item(n));
        return out;
    }

    /** 公告详情 {id}：平铺对象 */
    public Object getNoticeById(Req r) {
        for (Store.Notice n : s.notices)
            if (n.id.equals(r.p("id")))
                return Req.map("id", n.id, "fv_title", n.title, "fv_content", n.content, "fd_pubDate", Store.day(n.daysAgo), "fv_author", n.author);
        return Req.fail("公告不存在");
    }

    /** 机构可见的公告（全局公告 + 本部门或本机构的），最新在前 */
    private List<Store.Notice> visible(String orgId) {
        Store.Org org = s.orgOf(orgId);
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : s.notices)
            if (n.org.isEmpty() || n.org.equals(orgId) || org != null && n.org.equals(org.id)) l.add(n);
        l.sort(Comparator.comparingInt((Store.Notice n) -> n.daysAgo).thenComparing(n -> -Store.num(n.id)));
        return l;
    }

    private static Map<String, Object> item(Store.Notice n) {
        return Req.map("id", n.id, "fv_title", n.title, "fd_pubdate", Store.day(n.daysAgo), "fv_author", n.author);
    }
}
