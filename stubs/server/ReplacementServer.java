// Stands in for the app's server, which cannot be had: a small HTTP server (the JDK's httpserver + Gson)
// answering GET (and form POST) /wsService/<Service>/<method>?... as the app's api/** interfaces send them, from the data
// in seed.json (Store), and serving files under /appFile/... . Tests start it in their JVM with start(0);
// the start command runs main as its own process.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store = Store.load();
    /** 服务名 → 服务对象（可多个）；接口方法是其 public Object xxx(Req) 方法 */
    private final Map<String, List<Object>> services = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;

    private ReplacementServer(int port) throws IOException {
        register("SystemInquiryService", new SystemInquiryService(store));
        register("SystemInquiryService", new PricingService(store));
        register("MessageService", new MessageService(store));
        register("SystemInquiryService", new UserService(store));
        register("SystemInquiryService", new OperateWaterService(store));
        register("MessageService", new MailService(store));
        ManualInquiryService manual = new ManualInquiryService(store);
        EntrustInquiryService entrust = new EntrustInquiryService(store);
        register("ManualInquiryService", manual);
        register("EntrustInquiryService", entrust);
        register("InquiryRecordService", manual);
        register("InquiryRecordService", entrust);
        register("InquiryRecordService", new InquiryRecordListService(store));
        register("EntrustInquiryService", new EntrustListService(store));
        register("SystemInquiryService", new ConsultService(store));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/wsService/", this::api);
        http.createContext("/appFile/", this::file);
        http.setExecutor(pool);
        http.start();
    }

    private void register(String name, Object service) {
        services.computeIfAbsent(name, k -> new ArrayList<>()).add(service);
    }

    /** 启动（port 为 0 时取空闲端口），每次启动都从种子数据重新开始 */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 17480);
        System.out.println("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.port() + "/wsService/");
    }

    private void api(HttpExchange ex) throws IOException {
        // 路径为 <Service>/<method>
        String[] path = ex.getRequestURI().getPath().substring("/wsService/".length()).split("/");
        Object service = null;
        Method method = null;
        for (Object s : path.length == 2 ? services.getOrDefault(path[0], List.of()) : List.of()) {
            try {
                method = s.getClass().getMethod(path[1], Req.class);
                service = s;
            } catch (NoSuchMethodException ignored) {
            }
        }
        Object out;
        int status = 200;
        if (method == null) {
            status = 404;
            out = Req.fail("没有这个接口: " + ex.getRequestURI().getPath());
        } else {
            try {
                Req req = new Req(ex);
                synchronized (store) {
                    out = method.invoke(service, req);
                }
            } catch (Req.Bad e) {
                out = Req.fail(e.getMessage());
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (!(c instanceof Req.Bad)) c.printStackTrace();
                out = Req.fail(c instanceof Req.Bad ? c.getMessage() : "服务器处理失败: " + c);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** /appFile/... 按最后一段文件名取上传的文件或种子图片；POST /appFile/fileUpload 上传一个文件 */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        if (ex.getRequestMethod().equals("POST") && name.equals("fileUpload")) {
            upload(ex);
            return;
        }
        Store.FileRec f;
        synchronized (store) {
            f = store.files.containsKey(name) ? store.files.get(name) : store.seedImage(name);
        }
        if (f == null) {
            send(ex, 404, "text/plain;charset=UTF-8", ("没有这个文件: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = f.type != null ? f.type : URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type != null ? type : "application/octet-stream", f.data);
        }
    }

    /** multipart：uploadifyFile 为文件（filename 取自其头部），param 为 JSON {userId, type, ...}；回 PhotoModel */
    private void upload(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        byte[] data = null;
        String fileName = "file", param = "{}";
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf(boundary, at + boundary.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = text.substring(at, head);
            byte[] part = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
            if (headers.contains("name=\"uploadifyFile\"")) {
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (m.find()) fileName = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                data = part;
            } else if (headers.contains("name=\"param\"")) {
                param = new String(part, StandardCharsets.UTF_8);
            }
            at = next;
        }
        Object out;
        synchronized (store) {
            if (data == null) {
                out = Req.map("flag", "1", "msg", "没有上传文件");
            } else {
                Store.FileRec f = store.addFile(data, fileName, URLConnection.guessContentTypeFromName(fileName));
                f.param = GSON.fromJson(param, Map.class);
                String host = ex.getRequestHeaders().getFirst("Host");
                out = Req.map("flag", "0", "fileId", "" + f.id, "file", "http://" + host + "/appFile/" + f.name);
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
