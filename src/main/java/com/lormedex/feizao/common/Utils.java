/*
 * Static helpers for saving a string preference and for RSA-encrypting a string with a
 * server-supplied public key into Base64 text.
 */
package com.lormedex.feizao.common;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Utils {

	/**
	 * 保存设置
	 */
	public static void setCfg(Context ctx, String key, String value) {
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		// A failed write is not reported to the caller.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).apply();
	}

	/**
	 * RSA 加密
	 * @param publicKey Base64 的 X.509 公钥
	 * @param data
	 * @return Base64 的密文，不换行
	 */
	public static String rsaEncrypt(String publicKey, String data) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// The key text is decoded with Base64.DEFAULT, which tolerates line breaks. The result
		// must be DER X.509 SubjectPublicKeyInfo, or InvalidKeySpecException is thrown.
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
		// PKCS#1 v1.5 padding limits the plaintext to the modulus length minus 11 bytes; for a
		// 2048-bit key that is 245 UTF-8 bytes, and longer data fails. The padding is random, so
		// the same input gives a different ciphertext on each call.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// NO_WRAP keeps the Base64 output on one line, so it can be sent as a single form value.
		return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
