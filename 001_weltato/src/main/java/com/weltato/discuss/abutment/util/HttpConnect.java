/*
 * Sends plain GET and form-encoded POST requests over HttpURLConnection, and builds an MD5 request
 * signature from a parameter map. Each request method opens a fresh connection. The POST method
 * also writes its body as UTF-8. Both then pass the connection to readBody, which reads the whole
 * reply as UTF-8 text and always disconnects. Any IOException from connecting, writing or reading
 * is rethrown through ExceptionUtil.bEx, carrying the exception's text. createSign shares no state
 * with the request methods.
 */
package com.weltato.discuss.abutment.util;

import com.we.core.common.util.ExceptionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 对接平台的http请求工具类
 */
public class HttpConnect {

    /**
     * get请求，返回响应内容
     * @param url 请求地址
     * @param query 请求参数（a=1&b=2）
     */
    public static String httpGetRequest(String url, String query) {
        try {
            // The query is appended after a literal '?' exactly as given, with no encoding, so an
            // empty query leaves the URL ending in '?'.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            connection.setRequestMethod("GET");
            return readBody(connection);
        } catch (IOException e) {
            throw ExceptionUtil.bEx("请求失败", e.toString());
        }
    }

    /**
     * post表单请求，返回响应内容
     * @param url 请求地址
     * @param formBody 表单参数（a=1&b=2）
     */
    public static String sendHttpPost(String url, String formBody) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput(true) must come before getOutputStream; otherwise HttpURLConnection
            // refuses to hand out an output stream.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // Closing the stream ends the request body before readBody calls getInputStream to
            // fetch the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
            }
            return readBody(connection);
        } catch (IOException e) {
            throw ExceptionUtil.bEx("请求失败", e.toString());
        }
    }

    /**
     * 请求签名：参数按key排序拼成 k=v& 后接appKey，取md5
     * @param params 请求参数
     * @param appKey 平台appKey
     */
    public static String createSign(Map<String, Object> params, String appKey) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural String order, so the result doesn't
        // depend on the caller's map order. For example, {b=2, a=1} with appKey k hashes
        // "a=1&b=2&k". A null value is appended as "null", and a null key makes the TreeMap
        // constructor throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        builder.append(appKey);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw ExceptionUtil.pEx("签名失败", e);
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte into 0..255, so each of the 16 digest bytes
            // prints as exactly two lowercase hex digits, giving 32 characters.
            sign.append(String.format("%02x", b & 0xff));
        }
        return sign.toString();
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        // getInputStream throws for 4xx and 5xx statuses, so an error body is never read and the
        // failure reaches the caller's IOException handler instead.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs even when reading fails, so the connection is released on every path.
            connection.disconnect();
        }
    }
}
