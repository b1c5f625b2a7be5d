/*
 * Reads the release channel from the application's manifest meta-data.
 */
package com.lormedex.feizao.framework.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class ChannelUtils {

	/** 清单中渠道 meta-data 的名字 */
	private static final String CHANNEL_KEY = "CHANNEL";

	/**
	 * 清单中的发布渠道
	 */
	public static String getChannel(Context ctx) {
		// Returns null when the key is absent from the meta-data bundle, or when the package
		// lookup fails.
		try {
			return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString(CHANNEL_KEY);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
