/*
 * Ends the local login session by emptying the process-wide cookie store.
 */
package com.lormedex.feizao.framework.helper;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

public class SessionManager {

	/**
	 * 结束本机的登录会话：丢掉会话 cookie，之后的请求不再带上它
	 */
	public static void logout(Context ctx) {
		CookieHandler handler = CookieHandler.getDefault();
		// Clears cookies only when the default handler is a CookieManager, which
		// FeizaoApp.onCreate installs; with any other handler this does nothing.
		if (handler instanceof CookieManager) {
			((CookieManager) handler).getCookieStore().removeAll();
		}
	}
}
