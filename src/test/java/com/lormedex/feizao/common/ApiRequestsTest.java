/*
 * Drives each ApiRequests call over real HTTP to a local StreamingServer, which answers with the
 * path and parameters it received, so each test can assert on them. Plain http reaches it as a
 * proxy and https through its tunnel port, with the JVM trust store set to the server's key store.
 * The proxy settings are saved before each test and restored after it. Each request gets a fresh
 * Reply from r(), and expect() waits on that Reply. Calls that need the public key run
 * fetchPublicKey() first; the last test switches to a separate JDK HttpServer to check failure
 * codes.
 */
package com.lormedex.feizao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import cn.lormedex.feizao.net.ApiUrls;

import com.lormedex.feizao.FeizaoApp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import stubs.StreamingServer;

/** Each job of ApiRequests, from the running app over HTTP to the server stand-in, then the rules beneath them. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
	/**
	 * Shared by all tests and started once per class, so sign-ins and cookies from one test can
	 * remain visible to later ones.
	 */
	private static StreamingServer server;
	/**
	 * The four fields below hold the proxy properties as they were before the test, or null when a
	 * property was unset.
	 */
	private String proxyHost;
	private String proxyPort;
	private String tunnelHost;
	private String tunnelPort;
	private Context ctx;
	private Reply reply;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server's port(), tunnelPort() and keyStore() are read by the setup below.
		server = new StreamingServer(0, 0);
		// These must be set before the first HTTPS connection, because the default SSL context
		// reads them when it is first created. That makes the server's certificate acceptable to
		// TLS handshakes through the tunnel.
		System.setProperty("javax.net.ssl.trustStore", server.keyStore());
		System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
	}

	/**
	 * Proxy system properties are read each time a connection opens, so changing them here, or in
	 * the middle of a test, affects the next request.
	 */
	@Before
	public void setUp() {
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		tunnelHost = System.getProperty("https.proxyHost");
		tunnelPort = System.getProperty("https.proxyPort");
		proxyTo(server.port());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
		// Robolectric's application instance, which the passwordSignIn test asserts is a
		// FeizaoApp.
		ctx = RuntimeEnvironment.getApplication();
	}

	@After
	public void restoreProxy() {
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
		restore("https.proxyHost", tunnelHost);
		restore("https.proxyPort", tunnelPort);
	}

	/**
	 * Clears instead of setting a null value, because System.setProperty throws
	 * NullPointerException on null.
	 */
	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	private static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/**
	 * Each call creates a new Reply and makes it current, so passing r() inline as the listener
	 * ties the following await() or expect() to the request just made.
	 */
	private Reply r() {
		return reply = new Reply();
	}

	/** Waits for the answer; checks the path and parameters the server received (a null value: not received). */
	private JSONObject expect(String path, String... keyValues) throws JSONException {
		reply.await();
		assertTrue(reply.msg, reply.success);
		JSONObject echo = (JSONObject) reply.data;
		assertEquals(path, echo.getString("path"));
		JSONObject params = echo.getJSONObject("params");
		for (int i = 0; i < keyValues.length; i += 2) {
			assertEquals(keyValues[i], keyValues[i + 1], params.has(keyValues[i]) ? params.getString(keyValues[i]) : null);
		}
		return echo;
	}

	private void fetchPublicKey() {
		ApiRequests.getPublicKey(ctx, r());
		// Caches whatever the server returned under "public_key", for the requests that need that
		// key.
		FeizaoApp.setCacheData("public_key", reply.await().data);
	}

	private String signIn(String username, String password) throws Exception {
		fetchPublicKey();
		ApiRequests.login(ctx, username, password, r());
		reply.await();
		// Returns null on failure and leaves the reply in place, so callers can still check errno
		// and msg.
		return reply.success ? ((JSONObject) reply.data).getString("uid") : null;
	}

	@Test
	public void passwordSignIn() throws Exception {
		// Confirms that FeizaoApp.onCreate ran, so the cookie store that carries the session
		// between requests is installed.
		assertTrue(ctx instanceof FeizaoApp);
		System.clearProperty("http.proxyHost");	// only https reaches the stand-in: the key and the password go over TLS
		assertEquals("10001", signIn("alice", "wonderland1"));
		// Routes plain http back through the server, so the next request goes over the proxy
		// again.
		proxyTo(server.port());
		ApiRequests.getMyInfo(ctx, r());
		// Besides the request's own fields, every request is expected to carry the common
		// parameters: versionName, platform, the manifest channel, and the Build model and
		// release.
		assertEquals("10001", expect("/user/GetMyInfo", "version", "1.0.0", "platform", "android", "packageId", "3",
				"channel", "official", "deviceName", Build.MODEL, "androidVersion", Build.VERSION.RELEASE).getString("uid"));

		// A wrong password fails. The expected errno is "1", along with the server's message.
		assertNull(signIn("alice", "wrong"));
		assertEquals("1", reply.errno);
		assertEquals("Wrong username or password", reply.msg);
	}

	@Test
	public void thirdPartySignIn() throws Exception {
		System.clearProperty("http.proxyHost");	// only https reaches the stand-in: the tokens go over TLS
		// The server's answer carries the uid. The getMyInfo call that follows must report that
		// same uid, which shows the session cookie from the https sign-in is sent on the http
		// request.
		ApiRequests.loginQQ(ctx, "qq-token", "open-1", "3600", r());
		String uid = ((JSONObject) reply.await().data).getString("uid");
		proxyTo(server.port());
		ApiRequests.getMyInfo(ctx, r());
		assertEquals(uid, expect("/user/GetMyInfo").getString("uid"));

		System.clearProperty("http.proxyHost");
		ApiRequests.loginWeibo(ctx, "wb-token", "wb-1", "3600", r());
		assertTrue(reply.await().success);
		ApiRequests.loginWeixin(ctx, "wx-token", "open-2", "refresh", "union", "3600", r());
		assertTrue(reply.await().success);
		ApiRequests.loginTwitter(ctx, "tw-token", "tw-secret", r());
		assertTrue(reply.await().success);
		ApiRequests.loginFacebook(ctx, "fb-token", r());
		assertTrue(reply.await().success);
		ApiRequests.loginInstagram(ctx, "ig-token", r());
		assertTrue(reply.await().success);
		ApiRequests.bindWeixin(ctx, "wx-token", "open-2", "refresh", "union", "3600", r());
		assertTrue(reply.await().success);
		// An empty token must come back as a failure.
		ApiRequests.loginFacebook(ctx, "", r());
		assertFalse(reply.await().success);
	}

	@Test
	public void signOutAndExpiredSession() throws Exception {
		assertEquals("10002", signIn("bob", "builder22"));
		// Logout must succeed before the next request is made.
		ApiRequests.logout(ctx, r());
		assertTrue(reply.await().success);

		ApiRequests.getMyInfo(ctx, r());
		reply.await();
		assertFalse(reply.success);
		// After logout, the server reports loginExpiredCode. The app must then mark the "logged"
		// preference as "false".
		assertEquals(ApiUrls.loginExpiredCode, reply.errno);
		assertEquals("false", PreferenceManager.getDefaultSharedPreferences(ctx).getString("logged", null));

		ApiRequests.getMyInfo(ctx, r());
		// A later call still completes, but no user is attached to it anymore.
		assertTrue(expect("/user/GetMyInfo").isNull("uid"));
	}

	@Test
	public void ownProfile() throws Exception {
		ApiRequests.getMyInfo(ctx, r());
		expect("/user/GetMyInfo");
		ApiRequests.getUserInfo(ctx, "7", r());
		expect("/user/GetUserInfo", "uid", "7");
		// The null birthday is expected to be left out of the request, while the other fields
		// arrive as given.
		ApiRequests.updateUserInfo(ctx, r(), "Nick", 1, "hello", null, "http://img/h.png");
		expect("/user/UpdateInfo", "nickname", "Nick", "sex", "1", "desc", "hello", "birthday", null, "headPic", "http://img/h.png");
		ApiRequests.reportSexInfo(ctx, r(), "2");
		expect("/app/UpdateInfoReport", "sex", "2");
		ApiRequests.uploadBgImg(ctx, r(), "bg.png");
		expect("/user/uploadBgImg", "bgImg", "bg.png");
		ApiRequests.enableLowkeyEnter(ctx, r());
		expect("/user/lowkeyEnterSwitch");
	}

	@Test
	public void roomListsAndSearch() throws Exception {
		ApiRequests.getRooms(ctx, 1, "hot", 2, 20, r());
		// The int arguments arrive as decimal strings.
		expect("/room/GetRooms", "page", "1", "status", "2", "type", "hot", "limit", "20");
		ApiRequests.getMobileRooms(ctx, 2, "9", r());
		expect("/room/getMobileRooms", "page", "2");
		ApiRequests.getRoomsByTag(ctx, 1, "t5", 0, r());
		// A limit of 0 is expected to be left out rather than sent as "0".
		expect("/room/getRoomsByTag", "page", "1", "tagId", "t5", "limit", null);
		// The space and '&' in the keyword must survive form encoding and reach the server
		// unchanged.
		ApiRequests.searchRooms(ctx, r(), 3, "猫 & cat");
		expect("/room/SearchRooms", "keyword", "猫 & cat", "page", "3");
		ApiRequests.getFocusActivity(ctx, r());
		expect("/index/focusActivity");
		ApiRequests.getWillPublishRooms(ctx, r());
		expect("/room/getWillPublishRooms");
		ApiRequests.getAttentionRecMods(ctx, r());
		expect("/room/getAttentionRecMods");
		ApiRequests.getTopics(ctx, r(), 2, 10);
		// Page and limit are carried in the path, not in the form body, so expect() is given no
		// parameters to check.
		expect("/room/GetTopics/limit/10/page/2");
		ApiRequests.getRecommendTopic(ctx, r());
		expect("/app/getRecommendTopic");
	}

	@Test
	public void roomAndBroadcasterTools() throws Exception {
		ApiRequests.getRoomInfo(ctx, r(), "r1");
		expect("/room/GetInfo", "rid", "r1");
		ApiRequests.updateAnnouncement(ctx, r(), "r1", "Live at 8", "5", "");
		// An empty location is expected to be dropped, just as a null one would be.
		expect("/room/UpdateAnnouncement", "rid", "r1", "announcement", "Live at 8", "price", "5", "location", null);
		ApiRequests.updateRoomLogo(ctx, r(), "r1", "logo.png");
		expect("/room/updateLogo", "rid", "r1", "logo", "logo.png");
		ApiRequests.canILive(ctx, r());
		expect("/room/CanILive");
		ApiRequests.signAgree(ctx, r());
		expect("/room/SignAgree");
		ApiRequests.setPlayStartTime(ctx, "2000", r());
		expect("/room/setMyPlayStartTime", "time", "2000");
		ApiRequests.removePlayStartTime(ctx, r());
		expect("/room/removeMyPlayStartTime");
		ApiRequests.getRoomAdmins(ctx, r(), "m1");
		expect("/room/GetAdmins", "mid", "m1");
		ApiRequests.setAdmin(ctx, r(), "u2");
		expect("/room/SetAdmin", "setAdminUid", "u2");
		ApiRequests.unsetAdmin(ctx, r(), "u2");
		expect("/room/UnsetAdmin", "unsetAdminUid", "u2");
		ApiRequests.getModeratorPushCheckData(ctx, r(), "r1");
		expect("/room/getModeratorPushCheckData", "rid", "r1");
	}

	@Test
	public void rankings() throws Exception {
		ApiRequests.getRank(ctx, r(), "r1");
		expect("/room/getRank", "rid", "r1");
		ApiRequests.getRankList(ctx, r());
		expect("/user/RankList");
		ApiRequests.getRoomRankList(ctx, r(), "r1", 2);
		expect("/room/GetRoomRankList", "rid", "r1", "page", "2");
	}

	@Test
	public void followingAndFans() throws Exception {
		ApiRequests.attentionUser(ctx, r(), "u1");
		expect("/user/Attention", "attentionUid", "u1");
		// attentionUsers and attentionMulti send a list as one comma-joined value; attentionUsers
		// uses the same path as the single-user call.
		ApiRequests.attentionUsers(ctx, r(), Arrays.asList("u1", "u2"));
		expect("/user/Attention", "attentionUids", "u1,u2");
		ApiRequests.attentionMulti(ctx, Arrays.asList("u3", "u4"), r());
		expect("/user/attentionMulti", "attentionUids", "u3,u4");
		ApiRequests.removeAttention(ctx, r(), "u1");
		expect("/user/RemoveAttention", "removeAttentionUid", "u1");
		ApiRequests.getUserAttentions(ctx, r(), 1, "u5");
		expect("/user/GetUserAttentions", "page", "1", "uid", "u5");
		ApiRequests.getUserFans(ctx, r(), 2, "u5");
		expect("/user/GetUserFans", "page", "2", "uid", "u5");
		ApiRequests.getModeratorAttentions(ctx, r(), 3);
		expect("/user/getMyAttentionModerators", "page", "3");
	}

	@Test
	public void reportUserOrRoom() throws Exception {
		ApiRequests.userReport(ctx, r(), "room", "r1", 4);
		expect("/App/UserReport", "type", "room", "id", "r1", "reason", "4");
	}

	@Test
	public void forumPosts() throws Exception {
		ApiRequests.getAllForum(ctx, r());
		expect("/BBS/getAllForum");
		ApiRequests.getPosts(ctx, 1, r());
		expect("/BBS/getPost", "page", "1");
		ApiRequests.getForumPosts(ctx, 2, "f1", r());
		expect("/BBS/getPost", "forum", "f1", "page", "2");
		ApiRequests.getHotPosts(ctx, 1, "f1", r());
		expect("/BBS/getHotPost", "forum", "f1", "page", "1");
		ApiRequests.getPostDetail(ctx, "p1", "fr1", r());
		expect("/BBS/getPostDetail", "pid", "p1", "fReplyId", "fr1");
		ApiRequests.getPostReplies(ctx, 1, 20, r(), 5);
		expect("/BBS/getPostReply", "pid", "5", "page", "1", "limit", "20");
		ApiRequests.addPost(ctx, r(), "f1", "Title", "Body", new ArrayList<String>(Arrays.asList("a.png", "b.png")));
		// Pictures are expected to be numbered from pic_0, and picNum to give their count.
		expect("/BBS/addPost", "forumId", "f1", "title", "Title", "content", "Body", "picNum", "2", "pic_0", "a.png", "pic_1", "b.png");
		ApiRequests.postReply(ctx, r(), "p1", "Nice");
		expect("/BBS/postReply", "pid", "p1", "content", "Nice");
		// Null reply and user ids are not sent; only the floor-reply id and the content are.
		ApiRequests.postLzlReply(ctx, r(), "fr1", null, null, "Me too");
		expect("/BBS/postLZLReply", "toFReplyId", "fr1", "toReplyId", null, "toUid", null, "content", "Me too");
		ApiRequests.postSupport(ctx, r(), 5);
		expect("/BBS/postSupport", "pid", "5");
		ApiRequests.postBookmark(ctx, r(), "p1");
		expect("/BBS/postBookmark", "pid", "p1");
		ApiRequests.postUnbookmark(ctx, r(), "p1");
		expect("/BBS/postUnbookmark", "pid", "p1");
		ApiRequests.deletePostReply(ctx, "fr1", r());
		expect("/BBS/deletePostReply", "replyId", "fr1");
		ApiRequests.deletePostLzlReply(ctx, "l1", r());
		expect("/BBS/deletePostLzlReply", "lzlReplyId", "l1");
		ApiRequests.getMyPosts(ctx, 1, r());
		expect("/BBS/getMyPost", "page", "1");
		ApiRequests.getMyBookmarks(ctx, 1, r());
		expect("/groupPost/getMyPostBookmarks", "page", "1");
		ApiRequests.getMyReplies(ctx, 1, r());
		expect("/groupPost/getMyReplys", "page", "1");
		ApiRequests.getUserPosts(ctx, 1, "u1", r());
		expect("/groupPost/getUserPosts", "page", "1", "uid", "u1");
		ApiRequests.getMyMessages(ctx, 1, r());
		expect("/BBS/getMyMessage", "page", "1");
		ApiRequests.getOutPosts(ctx, 1, r());
		expect("/BBS/getGroupPostOut", "page", "1");
		ApiRequests.getNicePosts(ctx, 1, r());
		expect("/groupPost/getNiceposts", "page", "1", "limit", "40");
		ApiRequests.getMyCreateNumLeft(ctx, r());
		expect("/BBS/getMyCreateNumLeft");
	}

	@Test
	public void groups() throws Exception {
		ApiRequests.getRecommendGroups(ctx, r());
		expect("/group/getRecommendGroups");
		ApiRequests.getMyGroups(ctx, 1, "2", r());
		expect("/group/getMyGroups", "page", "1", "status", "2");
		ApiRequests.getGroups(ctx, 1, "3", r());
		expect("/group/getGroups", "page", "1", "status", "3");
		ApiRequests.searchGroups(ctx, 1, "rock & roll", r());
		expect("/group/searchGroups", "keyword", "rock & roll", "page", "1");
		ApiRequests.getGroupDetail(ctx, "g1", r());
		expect("/group/getGroupDetail", "groupId", "g1");
		ApiRequests.joinGroup(ctx, "g1", r());
		expect("/group/join", "groupId", "g1");
		ApiRequests.exitGroup(ctx, "g1", r());
		expect("/group/exit", "groupId", "g1");
		ApiRequests.createGroup(ctx, "Fans", "All fans", "", "m1", r());
		// An empty logo is dropped, like a null value.
		expect("/group/create", "name", "Fans", "detail", "All fans", "logo", null, "mid", "m1");
		ApiRequests.editGroup(ctx, "Fans", "New", "bg.png", "logo.png", "g1", r());
		expect("/group/edit", "name", "Fans", "detail", "New", "background", "bg.png", "logo", "logo.png", "groupId", "g1");
		ApiRequests.getGroupAdmins(ctx, "g1", r());
		expect("/group/getAdmins", "groupId", "g1");
		// A null nickname selects getMembers. A non-null nickname switches to searchMembers and
		// adds the nickname parameter.
		ApiRequests.getGroupMembers(ctx, "g1", null, 1, r());
		expect("/group/getMembers", "groupId", "g1", "page", "1");
		ApiRequests.getGroupMembers(ctx, "g1", "bo & co", 1, r());
		expect("/group/searchMembers", "groupId", "g1", "nickname", "bo & co", "page", "1");
		// The boolean selects the path. True adds and false removes, and the ban removal does not
		// send the time length.
		ApiRequests.setGroupAdmin(ctx, "g1", "u1", true, r());
		expect("/group/addAdmin", "groupId", "g1", "uid", "u1");
		ApiRequests.setGroupAdmin(ctx, "g1", "u1", false, r());
		expect("/group/removeAdmin", "groupId", "g1", "uid", "u1");
		ApiRequests.setUserBan(ctx, "g1", "u1", "60", true, r());
		expect("/Group/userBan", "groupId", "g1", "uid", "u1", "timeLen", "60");
		ApiRequests.setUserBan(ctx, "g1", "u1", "60", false, r());
		expect("/Group/userBanRemove", "groupId", "g1", "uid", "u1", "timeLen", null);
		ApiRequests.getGroupAdminLogs(ctx, "g1", 2, r());
		expect("/Group/getGroupAdminLogs", "groupId", "g1", "page", "2");
	}

	@Test
	public void groupPosts() throws Exception {
		ApiRequests.getGroupPosts(ctx, "g1", 1, "new", r());
		// A limit of 20 is expected even though the caller passes none.
		expect("/groupPost/getPosts", "page", "1", "sort", "new", "limit", "20", "groupId", "g1");
		ApiRequests.getGroupPostDetail(ctx, "p1", null, r());
		expect("/groupPost/getPostDetail", "postId", "p1", "fReplyId", null);
		ApiRequests.postGroupPost(ctx, r(), "g1", "Hi", new ArrayList<String>(Arrays.asList("a.png", "b.png")));
		// Of the two pictures given, the check expects pic to hold the first.
		expect("/groupPost/post", "groupId", "g1", "content", "Hi", "pic", "a.png");
		ApiRequests.postGroupReply(ctx, r(), "p1", "Yes", "c.png");
		expect("/groupPost/postReply", "postId", "p1", "content", "Yes", "pic", "c.png");
		ApiRequests.postGroupLzlReply(ctx, r(), "l1", "fr1", "u1", "Ok");
		expect("/groupPost/postLzlReply", "lzlReplyId", "l1", "fReplyId", "fr1", "content", "Ok");
		ApiRequests.getGroupPostReplies(ctx, 1, 20, r(), 5);
		expect("/groupPost/getPostReplys", "postId", "5", "page", "1", "limit", "20");
		ApiRequests.supportGroupPost(ctx, r(), 5);
		expect("/groupPost/postSupport", "postId", "5");
		ApiRequests.bookmarkGroupPost(ctx, r(), "p1");
		expect("/groupPost/postBookmark", "postId", "p1");
		ApiRequests.unbookmarkGroupPost(ctx, r(), "p1");
		expect("/groupPost/postUnbookmark", "postId", "p1");
		ApiRequests.removeGroupPost(ctx, "p1", r());
		expect("/groupPost/removePost", "postId", "p1");
		ApiRequests.removePostFloorReply(ctx, "fr1", r());
		expect("/groupPost/removePostFloorReply", "fReplyId", "fr1");
		ApiRequests.setPostNice(ctx, "p1", true, r());
		expect("/groupPost/postNice", "postId", "p1");
		ApiRequests.setPostNice(ctx, "p1", false, r());
		expect("/groupPost/removePostNice", "postId", "p1");
		ApiRequests.setPostTop(ctx, "p1", true, r());
		expect("/groupPost/postTop", "postId", "p1");
		ApiRequests.setPostTop(ctx, "p1", false, r());
		expect("/groupPost/removePostTop", "postId", "p1");
	}

	@Test
	public void userPosts() throws Exception {
		ApiRequests.addUserPost(ctx, "Sunny day", "s.png", "1", r());
		expect("/userPost/add", "content", "Sunny day", "pic", "s.png");
		ApiRequests.getUserPostsByUid(ctx, 1, "u1", r());
		expect("/userPost/getUserPosts", "uid", "u1", "page", "1");
		ApiRequests.postLike(ctx, "up1", r());
		expect("/userPost/Postlike", "postId", "up1");
		ApiRequests.postUnlike(ctx, "up1", r());
		expect("/userPost/PostUnlike", "postId", "up1");
		ApiRequests.removePost(ctx, "up1", r());
		expect("/userPost/Remove", "postId", "up1");
	}

	@Test
	public void messages() throws Exception {
		ApiRequests.getMessages(ctx, r(), "system", 1);
		expect("/message/getMessages", "page", "1", "type", "system");
		ApiRequests.getMessageList(ctx, r());
		expect("/IM/getMessageList");
		ApiRequests.getUnreadMessageInfo(ctx, r());
		expect("/message/getUnreadMessageNumInfo");
		ApiRequests.sendPrivateMsg(ctx, "text", "u2", "Hello", null, r());
		expect("/IM/SendPrivateMsg", "type", "text", "toUid", "u2", "message", "Hello", "pic", null);
		ApiRequests.getMessageUserInfo(ctx, Arrays.asList("u2", "u3"), r());
		expect("/IM/getMessageUserInfo", "fromUids", "u2,u3");
		ApiRequests.getMyBlackList(ctx, r());
		expect("/IM/getMyBlackList");
		ApiRequests.getBlackListPage(ctx, r(), 2);
		expect("/IM/getMyBlackList/page/2");
	}

	@Test
	public void payments() throws Exception {
		ApiRequests.wxPay(ctx, r(), "o1");
		expect("/recharge/wxpay", "onumber", "o1");
		ApiRequests.alipayApp(ctx, r(), "o2");
		// The pay id and platform are carried in the path.
		expect("/recharge/alipayApp/payId/o2/platform/android");
		ApiRequests.cancelPay(ctx, "6", 1, "changed mind & price", r());
		expect("/recharge/PayCancel", "money", "6", "ptype", "1", "content", "changed mind & price");
		// Neither payment confirmation is expected to succeed; the second also checks the server's
		// refusal message.
		ApiRequests.paypalPaySuccess(ctx, r(), "pay-1");
		assertFalse(reply.await().success);
		ApiRequests.googlePaySuccess(ctx, "receipt", r());
		assertFalse(reply.await().success);
		assertEquals("Payment not received", reply.msg);
	}

	@Test
	public void signInMissionsSharing() throws Exception {
		ApiRequests.getSignStatus(ctx, r());
		expect("/user/getsignstatus");
		ApiRequests.signArrive(ctx, r());
		expect("/user/signarrive");
		ApiRequests.getMissions(ctx, r());
		expect("/user/getmissions");
		// shareReport and shareInfo run after the key is cached. Their answer data must equal the
		// device id that was sent.
		fetchPublicKey();
		ApiRequests.shareReport(ctx, "device-42", r());
		assertEquals("device-42", reply.await().data);
		ApiRequests.shareInfo(ctx, "device-42", r());
		assertEquals("device-42", reply.await().data);
		ApiRequests.getAffiliateInfo(ctx, r());
		expect("/User/affliateInfo");
		ApiRequests.addReferrer(ctx, "u9", r());
		expect("/User/addReferrer", "referrer", "u9");
		ApiRequests.getPackageInfo(ctx, r());
		expect("/userPackage/getPackageInfo");
	}

	@Test
	public void appConfigAndDeviceReports() throws Exception {
		ApiRequests.getConfig(ctx, r());
		expect("/app/GetConfig");
		ApiRequests.getLevelConfig(ctx, r());
		expect("/app/GetLevelConfig");
		ApiRequests.getMedalsConfig(ctx, r());
		expect("/app/getMedalsConfig");
		ApiRequests.getAppList(ctx, r());
		expect("/app/applist");
		ApiRequests.getLatestVersion(ctx, r());
		expect("/app/GetLastestVersion/platform/android");
		ApiRequests.reportJPushId(ctx, r(), "reg-1");
		expect("/app/ReportJPushRegisterationId", "registerationId", "reg-1");

		fetchPublicKey();
		// This call takes no listener, so the test cannot await a Reply. It waits up to 20000 ms
		// for work to be posted to the main looper, then runs it, and checks the server's own
		// record of what it answered.
		ApiRequests.reportDeviceId(ctx, "device-7");
		ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
		main.poll(20000);
		main.idle();
		assertEquals("{\"errno\":0,\"msg\":\"ok\",\"data\":\"device-7\"}", server.lastAnswer("/app/ReportDeviceId"));
	}

	@Test
	public void voiceRooms() throws Exception {
		ApiRequests.getRoomIdByTopic(ctx, "t1", r());
		expect("/voiceTalk/GetRoomIdByTopic", "tid", "t1");
		ApiRequests.joinVoiceRoom(ctx, "v1", r());
		expect("/voiceTalk/JoinRoom", "rid", "v1");
		ApiRequests.getVoiceRoomInfo(ctx, "v1", r());
		expect("/voiceTalk/GetRoomInfo", "rid", "v1");
		ApiRequests.leaveVoiceRoom(ctx, "v1", r());
		expect("/voiceTalk/LeaveRoom", "rid", "v1");
		ApiRequests.getVoiceUserInfo(ctx, "u1", r());
		expect("/voiceTalk/GetUserInfo", "uid", "u1");
	}

	@Test
	public void broadcasterApplication() throws Exception {
		ApiRequests.getMyApplyInfo(ctx, r());
		expect("/moderatorApply/getMyApplyInfo");
		// The spaces in the mobile number are expected to be stripped. The empty qq and the null
		// video are not sent.
		ApiRequests.saveModeratorApply(ctx, "138 0000 1111", "", "I sing", null, r());
		expect("/moderatorApply/save", "mobile", "13800001111", "qq", null, "note", "I sing", "video", null);
	}

	/** A non-200 status gives ERROR_SERVER, an answer that isn't JSON "Network unavailable", nothing listening ERROR_NET. */
	@Test
	public void unreadableAnswers() throws Exception {
		// Port 0 picks a free port. Plain http is later routed to this server in place of
		// StreamingServer.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Reads the whole request body before answering. A length of -1 below means the
				// 500 reply has no body.
				exchange.getRequestBody().readAllBytes();
				if (exchange.getRequestURI().getPath().equals("/app/GetConfig")) {
					exchange.sendResponseHeaders(500, -1);
				} else {
					byte[] page = "<html>busy</html>".getBytes("UTF-8");
					exchange.sendResponseHeaders(200, page.length);
					exchange.getResponseBody().write(page);
				}
				exchange.close();
			}
		});
		other.start();
		proxyTo(other.getAddress().getPort());
		ApiRequests.getConfig(ctx, r());
		reply.await();
		assertFalse(reply.success);
		// A non-200 status gives errorServer. The listener still receives the fixed message
		// "Network unavailable".
		assertEquals(ApiUrls.errorServer, reply.errno);
		assertEquals("Network unavailable", reply.msg);

		ApiRequests.getLevelConfig(ctx, r());
		reply.await();
		assertFalse(reply.success);
		// A 200 reply that cannot be parsed keeps the success code as errno, yet the call still
		// fails.
		assertEquals(ApiUrls.successCode, reply.errno);
		assertEquals("Network unavailable", reply.msg);

		// With the server stopped, the proxy port refuses connections, so the IOException path
		// gives errorNet.
		other.stop(0);
		ApiRequests.getConfig(ctx, r());
		reply.await();
		assertFalse(reply.success);
		assertEquals(ApiUrls.errorNet, reply.errno);
	}
}
