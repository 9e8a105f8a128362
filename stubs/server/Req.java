// Stands in for the app's server (which cannot be had): one request to the replacement server, i.e. its
// query fields, the JSON the app sends in param / checkParam / priceParam, its base URL, and reply helpers.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Req {
    /** 请求无法解析：回非 0 的 flag */
    static class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    final Map<String, String> query = new HashMap<>();
    final String base;      // http://主机:端口，取自请求的 Host
    private JsonElement param;

    Req(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        // POST 的表单字段（登录、改密码）与查询字段一样读
        String form = ex.getRequestMethod().equals("POST") ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
        try {
            for (String part : new String[]{raw, form}) if (part != null && !part.isEmpty()) for (String kv : part.split("&")) {
                int i = kv.indexOf('=');
                query.putIfAbsent(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        } catch (IllegalArgumentException e) {
            throw new Bad("请求参数无法解析");
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort());
    }

    /** 服务器自己发起的调用（载入种子记录时）：只有 param，没有 Host（url() 给出 /appFile/ 下的相对地址） */
    Req(String param) {
        query.put("param", param);
        base = "";
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** 查询字段，没有时为 "" */
    String q(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    /** param（或 checkParam / priceParam）里的 JSON，宽松解析；也可以是数组或裸的 id */
    JsonElement param() {
        if (param == null) {
            String s = !q("param").isEmpty() ? q("param") : !q("checkParam").isEmpty() ? q("checkParam") : q("priceParam");
            try {
                param = s.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(s);
            } catch (RuntimeException e) {
                throw new Bad("请求参数无法解析");
            }
        }
        return param;
    }

    /** param 对象的字段（没有时取同名查询字段），没有时为 "" */
    String p(String name) {
        JsonElement e = param().isJsonObject() ? param().getAsJsonObject().get(name) : null;
        if (e == null || e.isJsonNull()) return q(name);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    int pInt(String name, int def) {
        String v = p(name).trim();
        return v.matches("-?\\d+") ? Integer.parseInt(v) : def;
    }

    /** /appFile/ 下文件的绝对地址 */
    String url(String path) {
        return base + "/appFile/" + path;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("flag", 0);
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return map("flag", 1, "msg", msg);
    }

    /** 第 page 页（从 1 起），每页 size 条 */
    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(l.size(), Math.max(0, page - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }
}
