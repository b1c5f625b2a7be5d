/*
 * Reports the device model and the Android release string from Build.
 */
package com.lormedex.feizao.library.util;

import android.os.Build;

public class DeviceUtils {

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}
}
