/*
 * Builds a request aimed at the address given to the constructor and pre-fills the parameters
 * every call shares: app version, platform, a fixed package id, channel, device name and Android
 * version. The lifecycle hooks do nothing.
 */
package cn.lormedex.feizao.net;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.library.util.PackageUtils;
import com.lormedex.feizao.library.util.DeviceUtils;
import com.lormedex.feizao.framework.helper.ChannelUtils;

public class ApiRequest extends BaseRequest{
    final String osName = "android";
    protected String appVersion = PackageUtils.getVersionName();
    protected String platformName = osName;
    /**
     * 基本的接口地址
     */
    private String baseUrl;


    public ApiRequest(ResponseHandler callback, String url) {
        super(callback);
        this.baseUrl = url;
        // Runs after baseUrl is set because fillParams copies it into url. A subclass that
        // overrides fillParams runs it before its own field initializers.
        fillParams();
    }

    @Override
    protected void onPrepare() {

    }

    /**
     * 填充必要的参数
     */
    protected void fillParams() {

        this.url = baseUrl;
        params.put("version", appVersion);
        params.put("platform", platformName);
        params.put("packageId", "3");// 平台id
        params.put("channel", ChannelUtils.getChannel(FeizaoApp.mConctext));
        params.put("deviceName", DeviceUtils.getDeviceName());
        params.put("androidVersion", DeviceUtils.getAndroidVersion());

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void setErrorCode(String code) {
        this.errorCode = code;
    }

    @Override
    protected void onRelease() {
    }
}
