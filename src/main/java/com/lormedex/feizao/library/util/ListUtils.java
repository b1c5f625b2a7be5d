/*
 * Joins strings with commas. For example, ["u1","u2"] gives "u1,u2", and an empty list gives "".
 */
package com.lormedex.feizao.library.util;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

	/**
	 * 以逗号连接
	 */
	public static String join(List<String> list) {
		return TextUtils.join(",", list);
	}
}
