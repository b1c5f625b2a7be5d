/*
 * Runs the request exactly as RequestTaskNoContext does, but re-posts the final delivery to the
 * context's main looper. The HTTP work stays on the calling thread, while handler callbacks run on
 * the main thread.
 */
package cn.lormedex.feizao.net.receiver;

import android.content.Context;
import android.os.Handler;

import cn.lormedex.feizao.net.ApiResult;

/**
 * 在当前线程 POST 请求，在应用主线程把结果交给请求的 ResponseHandler
 */
public class RequestTask extends RequestTaskNoContext {
    private final Context context;

    public RequestTask(Context context, ApiResult task) {
        super(task);
        this.context = context;
    }

    @Override
    protected void deliver() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base deliver(). An unqualified deliver()
                // here would resolve to this override and post again without end.
                RequestTask.super.deliver();
            }
        });
    }
}
