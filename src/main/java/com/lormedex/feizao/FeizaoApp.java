/*
 * Application entry point. It publishes the application context statically, installs a
 * process-wide cookie store for HTTP, and offers a small shared in-memory cache.
 */
package com.lormedex.feizao;

import android.app.Application;
import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;

public class FeizaoApp extends Application {

	/**
	 * Set only in onCreate. Static readers such as PackageUtils get null if they run before the
	 * application is created.
	 */
	public static Context mConctext;

	/** 应用内的内存缓存 */
	private static final Map<String, Object> cacheData = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		mConctext = this;
		// 登录会话是服务器设置的 cookie
		CookieHandler.setDefault(new CookieManager());
	}

	public static Object getCacheData(String key) {
		synchronized (cacheData) {
			return cacheData.get(key);
		}
	}

	public static void setCacheData(String key, Object value) {
		synchronized (cacheData) {
			// Put replaces any earlier value for the key. A null value is stored, and reads then
			// cannot tell it apart from a missing key.
			cacheData.put(key, value);
		}
	}
}
