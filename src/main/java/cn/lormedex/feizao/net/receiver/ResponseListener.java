/*
 * Callback shape carrying a success flag, an error code and message, and the decoded data.
 */
package cn.lormedex.feizao.net.receiver;

public interface ResponseListener {
    void onCallback(boolean success, String errorCode, String errorMsg, Object data);
}
