/* Stand-in for the outside HTTP servers the service calls (file server, cloud log insertLog, resource centre,
   central platform file-address list, home-school message service): one local HTTP server on 127.0.0.1 that keeps
   uploads and the JSON lists in the storage folder, answers from them and records every request it receives. */
package com.weltato.fileserver.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import lombok.Setter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final String INSERT_LOG = "/teaching/teachingApi/userLog/v1.0/insertLog";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"[^\"]*?((\\.[^.\"]*)?)\"");
    private static final String SUCCESS = "{\"code\":200,\"success\":true,\"msg\":\"success\"}";

    @Setter
    private int port;
    @Setter
    private String storageDir;

    private Path storage;
    private HttpServer server;
    /** 路径 -> 收到的查询串（没有查询串时为请求体） */
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public void start() throws IOException {
        storage = Paths.get(storageDir);
        Files.createDirectories(storage);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** 该路径上收到的查询串/请求体，按收到的顺序 */
    public List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        boolean post = "POST".equals(ex.getRequestMethod());
        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>())
                .add(query != null ? query : new String(body, StandardCharsets.UTF_8));
        try {
            if (path.equals("/fileserver/upload")) {
                reply(ex, 200, "application/json", upload(params(query).get("path"), ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.startsWith("/fileserver/nor/")) {
                Path file = storage.resolve(path.substring("/fileserver/nor/".length()));
                if (Files.isRegularFile(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                    reply(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                } else {
                    reply(ex, 404, "text/plain", "not found: " + path);
                }
            } else if (path.equals(INSERT_LOG) || path.equals("/homeschool")) {
                reply(ex, 200, "application/json", SUCCESS);
            } else if (path.equals("/resources") || path.equals("/central/fileaddress")) {
                Path file = storage.resolve(path.equals("/resources") ? "resources.json" : "central-fileaddress.json");
                if (post) {
                    Files.write(file, body);
                    reply(ex, 200, "application/json", SUCCESS);
                } else {
                    JSONArray stored = JSON.parseArray(Files.exists(file) ? Files.readString(file) : "[]");
                    reply(ex, 200, "application/json", path.equals("/resources") ? resources(stored, params(query).get("ids"))
                            : new JSONObject(true).fluentPut("data", stored).toJSONString());
                }
            } else {
                reply(ex, 404, "text/plain", "no such path: " + path);
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain", e.toString());
        }
    }

    /** 保存上传的文件（表单字段 base64 或 multipart 字段 file），返回 [{"save_path":目录,"save_file":文件名}] */
    private String upload(String dir, String contentType, byte[] body) throws IOException {
        byte[] data;
        String ext;
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            int part = raw.indexOf("name=\"file\"");
            int start = raw.indexOf("\r\n\r\n", part) + 4;
            Matcher name = FILE_NAME.matcher(raw.substring(part, start));
            ext = name.find() ? name.group(1) : "";
            data = Arrays.copyOfRange(body, start, raw.indexOf("\r\n" + boundary, start));
        } else {
            // data:image/png;base64,....
            String value = params(new String(body, StandardCharsets.UTF_8)).get("base64");
            ext = "." + value.substring(value.indexOf('/') + 1, value.indexOf(';'));
            data = Base64.getMimeDecoder().decode(value.substring(value.indexOf(',') + 1));
        }
        String fileName = UUID.randomUUID() + ext;
        Path target = storage.resolve(dir.replaceFirst("^/+", "")).resolve(fileName);
        Files.createDirectories(target.getParent());
        Files.write(target, data);
        return new JSONArray().fluentAdd(new JSONObject(true).fluentPut("save_path", dir).fluentPut("save_file", fileName)).toJSONString();
    }

    /** 资源中心：按 ids（逗号分隔）取出保存的资源，result 与 data 是同一批资源 */
    private String resources(JSONArray stored, String ids) {
        Set<String> wanted = ids == null ? Set.of() : Set.of(ids.split(","));
        JSONArray found = new JSONArray();
        for (int i = 0; i < stored.size(); i++) {
            if (wanted.contains(stored.getJSONObject(i).getString("id"))) {
                found.add(stored.getJSONObject(i));
            }
        }
        return JSON.toJSONString(new JSONObject(true).fluentPut("result", found).fluentPut("data", found), SerializerFeature.DisableCircularReferenceDetect);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        reply(ex, code, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
