/* Stand-in for the file-server client's HTTP helper: POSTs base64 data or a file to the file server, returns the reply body. */
package com.weltato.fileserver.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

public class HttpUtil {
    /** 表单字段 base64 = 图片数据（data:image/...;base64,...） */
    public static String PostBaseStringToServer(String url, String base64) {
        byte[] body = ("base64=" + URLEncoder.encode(base64, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        return post(url, "application/x-www-form-urlencoded; charset=UTF-8", body);
    }

    /** multipart/form-data，文件字段名 file */
    public static String PostFileToServer(String url, String localPath) {
        try {
            Path file = Paths.get(localPath);
            String boundary = "----" + UUID.randomUUID();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getFileName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(Files.readAllBytes(file));
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            return post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String post(String url, String contentType, byte[] body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
