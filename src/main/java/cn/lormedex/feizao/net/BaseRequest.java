/*
 * Gives every request the same lifecycle. prepare() runs the subclass hook before sending.
 * deliver() copies resultCode into the error code, runs onFinish(), notifies the handler if one
 * was given, and then releases. Release always runs last, after the handler has read the result.
 */
package cn.lormedex.feizao.net;

/**
 * 请求基类：任务执行器在请求前调用 prepare()，请求后调用 deliver()
 */
public abstract class BaseRequest extends ApiResult {
    private ResponseHandler handler;
    protected String errorCode;

    public BaseRequest(ResponseHandler handler) {
        this.handler = handler;
    }

    protected abstract void onPrepare();

    public abstract void onFinish();

    public abstract void setErrorCode(String code);

    protected abstract void onRelease();

    public void prepare() {
        onPrepare();
    }

    /**
     * 记录结果，交给 ResponseHandler，再释放
     */
    public void deliver() {
        setErrorCode(resultCode);
        onFinish();
        if (handler != null) {
            handler.onResult(this);
        }
        onRelease();
    }
}
