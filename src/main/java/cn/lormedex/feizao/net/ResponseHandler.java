/*
 * Callback that receives the finished request, including its result code and content.
 */
package cn.lormedex.feizao.net;

public interface ResponseHandler {
    void onResult(ApiResult result);
}
