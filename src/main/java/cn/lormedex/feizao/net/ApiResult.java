/*
 * Holds one request's URL and form parameters on the way in, and its result code and response body
 * on the way out.
 */
package cn.lormedex.feizao.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求及其结果：任务执行器按 url 和 params 发送请求，再填入 resultCode 和 content
 */
public class ApiResult {
    public String url;
    public Map<String, String> params = new HashMap<String, String>();
    public String resultCode;
    public String content;
}
