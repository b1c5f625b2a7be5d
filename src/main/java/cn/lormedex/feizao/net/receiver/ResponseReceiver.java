/*
 * Turns a raw ApiResult into one call on the ResponseListener with a success flag, code, message
 * and payload. Only a transport code of "0" with content is parsed as JSON. A transport failure or
 * a parse failure ends in the same "Network unavailable" callback carrying the transport code.
 */
package cn.lormedex.feizao.net.receiver;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.framework.helper.SessionManager;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.library.util.LogUtils;

import cn.lormedex.feizao.net.ApiResult;
import cn.lormedex.feizao.net.ApiUrls;
import cn.lormedex.feizao.net.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseReceiver implements ResponseHandler {
    private static final String TAG = "IReceiverImpl";
    private ResponseListener callback;

    private String errorCode;
    private String errorMessage;

    public ResponseReceiver(ResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResult result) {
        LogUtils.d(TAG, TAG + " result:" + result.content);
        if (ApiUrls.successCode.equals(result.resultCode) && result.content != null) {//可以解析json
            try {
                JSONObject json = new JSONObject(result.content);
                // getString throws when errno or msg is absent, which sends control to the catch
                // and then to the fallback below. These fields keep the last reply's values
                // between calls.
                errorCode = json.getString(ApiUrls.errnoKey);
                errorMessage = json.getString(ApiUrls.msgKey);
                if (ApiUrls.successCode.equals(errorCode)) {
                    // opt returns null when data is absent, so a success can carry a null payload.
                    Object data = json.opt(ApiUrls.dataKey);
                    if (callback != null) {
                        callback.onCallback(true, ApiUrls.successCode, errorMessage, data);
                    }
                    return;
                } else if (ApiUrls.loginExpiredCode.equals(errorCode)) {
                    Utils.setCfg(FeizaoApp.mConctext, "logged", String.valueOf(false));
                    SessionManager.logout(FeizaoApp.mConctext);
                }
                if (callback != null) {
                    callback.onCallback(false, errorCode, errorMessage, null);
                }
                return;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (callback != null) {
            callback.onCallback(false, result.resultCode, "Network unavailable", null);
        }
    }
}
