/*
 * Looks up this application's versionName through the statically held application context.
 */
package com.lormedex.feizao.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lormedex.feizao.FeizaoApp;

public class PackageUtils {

	/**
	 * 本应用的 versionName
	 */
	public static String getVersionName() {
		// Depends on FeizaoApp.onCreate having already run. Before that, mConctext is null and the
		// next line throws NullPointerException.
		Context ctx = FeizaoApp.mConctext;
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
