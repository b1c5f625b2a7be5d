package com.lormedex.feizao.common;

import android.content.Context;

import com.lormedex.feizao.FeizaoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example, not a test: signs in and out as a screen would, against the server stand-in
 * (java stubs/StreamingServer.java 8080 8443), and prints what each ResponseListener receives.
 * mvn -B test -Dtest=SignInExample -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080 -Dhttps.proxyHost=127.0.0.1
 *     -Dhttps.proxyPort=8443 -Djavax.net.ssl.trustStore=target/stand-in-8443.p12 -Djavax.net.ssl.trustStorePassword=stand-in
 *     [-Dusername=… -Dpassword=…]
 */
@RunWith(RobolectricTestRunner.class)
public class SignInExample {

	@Test
	public void run() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Reply key = new Reply();
		ApiRequests.getPublicKey(ctx, key);
		print("getPublicKey", key.await());
		FeizaoApp.setCacheData("public_key", key.data);

		Reply login = new Reply();
		ApiRequests.login(ctx, System.getProperty("username", "alice"), System.getProperty("password", "wonderland1"), login);
		print("login", login.await());

		Reply info = new Reply();
		ApiRequests.getMyInfo(ctx, info);
		print("getMyInfo", info.await());

		Reply logout = new Reply();
		ApiRequests.logout(ctx, logout);
		print("logout", logout.await());
	}

	private static void print(String call, Reply reply) {
		System.out.println(call + ": success=" + reply.success + " errno=" + reply.errno + " msg=" + reply.msg + " data=" + reply.data);
	}
}
