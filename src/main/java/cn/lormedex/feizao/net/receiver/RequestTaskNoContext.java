/*
 * Sends one request synchronously and then hands back its outcome. execute() runs prepare, then a
 * form-encoded POST, then deliver, all on the caller's thread. post() always leaves a resultCode:
 * success, server error, timeout or network error. Content is filled only on HTTP 200. Subclasses
 * change only where deliver() runs.
 */
package cn.lormedex.feizao.net.receiver;

import cn.lormedex.feizao.net.ApiResult;
import cn.lormedex.feizao.net.ApiUrls;
import cn.lormedex.feizao.net.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在当前线程 POST 请求，并在当前线程把结果交给请求的 ResponseHandler
 */
public class RequestTaskNoContext {
    /**
     * Used for both the connect timeout and the read timeout, so a slow server can hold the thread
     * about 15 s for each phase.
     */
    private static final int TIMEOUT_MS = 15000;
    private final BaseRequest request;

    public RequestTaskNoContext(ApiResult task) {
        // Any ApiResult that is not a BaseRequest fails here with ClassCastException, before
        // anything is sent.
        this.request = (BaseRequest) task;
    }

    /**
     * The order is fixed: params may still be filled in prepare(), and deliver() must see the
     * resultCode that post() set.
     */
    public void execute() {
        request.prepare();
        post();
        deliver();
    }

    /**
     * 把结果交给 ResponseHandler
     */
    protected void deliver() {
        request.deliver();
    }

    private void post() {
        HttpURLConnection conn = null;
        try {
            // The body is encoded before the connection opens. An encoding failure is an
            // IOException and so ends as errorNet, with nothing sent.
            byte[] body = formBody(request.params).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(escapeUrl(request.url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Only exactly 200 counts as success. Any other status, such as 201 or 500, gives
            // errorServer and leaves content untouched.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                request.content = read(conn.getInputStream());
                request.resultCode = ApiUrls.successCode;
            } else {
                request.resultCode = ApiUrls.errorServer;
            }
        } catch (SocketTimeoutException e) {
            request.resultCode = ApiUrls.timeout;
        } catch (IOException e) {
            request.resultCode = ApiUrls.errorNet;
        } finally {
            // Runs on every path, including failures, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 可选参数为 null 时不发送
     */
    private static String formBody(Map<String, String> params) throws IOException {
        // Example: {"page":"1","limit":null} gives "page=1". The order of pairs follows HashMap
        // iteration, not insertion order. An empty map gives an empty body.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            // URLEncoder encodes a space as '+' and '&' as %26, so "猫 & cat" is sent as
            // "%E7%8C%AB+%26+cat", and a value cannot break the pair structure.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * 像 Android 一样把 url 中的空格、控制字符和非 ASCII 字符按 UTF-8 转成 %XX，其余字符（包括已有的 %XX）不变
     */
    private static String escapeUrl(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Printable ASCII from '!' up to 0x7F passes through unchanged, including '%', '/',
            // '?' and '&'. This is why an already escaped URL is not escaped twice.
            if (c > ' ' && c < 0x80) {
                sb.append(c);
                continue;
            }
            // A high surrogate followed by another char is taken as a pair, so a supplementary
            // character becomes its four UTF-8 bytes rather than two separate halves.
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                // The mask turns the signed byte into 0–255. Without it, a byte such as 0xE7 (-25)
                // would print as FFFFFFE7. Example: a space becomes "%20".
                sb.append(String.format("%%%02X", b & 0xff));
            }
            // Steps over the second char of a consumed pair; the loop's i++ then moves past it.
            i = end - 1;
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until end of stream in chunks of up to 4096 bytes. Decoding happens once at the
        // end, so a multi-byte character split across reads is still decoded correctly.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
