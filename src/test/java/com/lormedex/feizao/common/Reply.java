package com.lormedex.feizao.common;

import android.os.Looper;

import cn.lormedex.feizao.net.receiver.ResponseListener;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/** What a ResponseListener got; await() runs the main looper until it came. */
class Reply implements ResponseListener {
	boolean success;
	String errno;
	String msg;
	Object data;
	private boolean done;

	@Override
	public void onCallback(boolean success, String errorCode, String errorMsg, Object data) {
		this.success = success;
		this.errno = errorCode;
		this.msg = errorMsg;
		this.data = data;
		done = true;
	}

	Reply await() {
		ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 20000;
		main.idle();
		while (!done && System.currentTimeMillis() < end) {
			main.poll(Math.max(1, end - System.currentTimeMillis()));
			main.idle();
		}
		if (!done) {
			throw new AssertionError("no answer reached the listener");
		}
		return this;
	}
}
