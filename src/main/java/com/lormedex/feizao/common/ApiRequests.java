/*
 * Builds the app's backend requests and queues each one on a shared pool of four threads. Each
 * public method turns its arguments into one of two forms: a query string appended to a fixed
 * endpoint, or a parameter map copied into the ApiRequest's params. It then wraps the caller's
 * ResponseListener in a ResponseReceiver and hands the task to runRequest. runRequest wraps the
 * task in a RequestTask bound to the application context and queues it on the static executor, so
 * every method returns at once and results arrive only through the listener. login, shareReport,
 * shareInfo and reportDeviceId encrypt a value with the RSA public key held in FeizaoApp's cache
 * under public_key, so that key must be cached before they are called.
 */
package com.lormedex.feizao.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.lormedex.feizao.net.ApiRequest;
import cn.lormedex.feizao.net.ApiResult;
import cn.lormedex.feizao.net.receiver.RequestTask;
import cn.lormedex.feizao.net.receiver.RequestTaskNoContext;
import cn.lormedex.feizao.net.receiver.ResponseListener;
import cn.lormedex.feizao.net.receiver.ResponseReceiver;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.library.util.ListUtils;
import com.lormedex.feizao.library.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 对所有的请求进行封装
 */
public class ApiRequests {

	/**
	 * Tag that getExecutor passes to Logger when it builds a pool.
	 */
	private static final String TAG = "BusinessUtils";

	/**
	 * Number of worker threads. At most this many requests run at once, and the rest wait in the
	 * fixed pool's unbounded queue in the order they were submitted.
	 */
	static final int POOL_SIZE = 4;
	/**
	 * Set while the class initialises. The field is still null at that moment, so getExecutor
	 * creates the first pool and this assignment stores the same instance getExecutor already
	 * wrote.
	 */
	static ExecutorService executor = getExecutor();

	/**
	 * Returns the shared pool, creating a new one when none exists or the current one has been
	 * shut down. runRequest reads the field directly and skips this check, so code that shuts the
	 * pool down must call this method before the next request is queued.
	 */
	public static ExecutorService getExecutor() {
		// A shut-down pool rejects new work, so it is replaced rather than reused. The old
		// instance is no longer referenced by the field.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(POOL_SIZE);
			Logger.log(TAG, "MultiThreadExecutor created with " + POOL_SIZE + " threads");
		}
		return executor;
	}
	
	/**
	 * 用户登录
	 * @param ctx
	 * @param username
	 * @param password
	 * @param onResponseListener
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 */
	public static void login(Context ctx, final String username, String password, final ResponseListener onResponseListener) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		// Sends the username, a fixed remember flag and the encrypted password as request
		// parameters rather than in the URL. Any encryption failure is thrown to the caller before
		// a task exists, so nothing is queued in that case.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("username", username);
		paramMap.put("remember", "true");
		// The key must already be in the cache under public_key. This method never fetches it, and
		// getPublicKey only requests it without storing it.
		paramMap.put("password", Utils.rsaEncrypt((String) FeizaoApp.getCacheData("public_key"), password));
		// The ApiRequest is typed as ApiResult so its params map can be filled here. The
		// parameters must be in place before runRequest, because after that the task is read on a
		// pool thread.
		ApiResult task = new ApiRequest(new ResponseReceiver(onResponseListener), "https://app.service.example/user/login");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

    /**
     * QQ登录
     *
     * @param ctx
     * @param accessToken
     * @param openId
     * @param onResponseListener
     */
    public static void loginQQ(Context ctx, String accessToken, String openId, String expiredIn, final ResponseListener onResponseListener) {
        // The access token, open id and expiry string are sent as parameters exactly as the caller
        // supplies them.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("openId", openId);
        paramMap.put("expiredIn", expiredIn);
        ApiResult task = new ApiRequest(new ResponseReceiver(onResponseListener), "https://app.service.example/user/QQLogin");
        task.params.putAll(paramMap);
        runRequest(ctx, task);
    }

	/**
	 * 微博登录
	 * @param accessToken
	 * @param uid
	 * @param onResponseListener
	 */
	public static void loginWeibo(Context ctx, String accessToken, String uid, String expiredIn, final ResponseListener onResponseListener) {
		// Same shape as loginQQ, but the user is identified by uid instead of openId.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("accessToken", accessToken);
		paramMap.put("uid", uid);
		paramMap.put("expiredIn", expiredIn);
		ApiResult task = new ApiRequest(new ResponseReceiver(onResponseListener), "https://app.service.example/user/weiboLogin");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * twitter 登录
	 * @param ctx
	 * @param oauthToken
	 * @param oauthTokenSecret
	 * @param onResponseListener
	 */
	public static void loginTwitter(Context ctx, String oauthToken, String oauthTokenSecret, final ResponseListener onResponseListener) {
		// Unlike the QQ and Weibo logins, both values travel in the query string. For example,
		// tokens a and b give TwitterLogin?oauthToken=a&oauthTokenSecret=b, with both values
		// appended without encoding.
		StringBuilder sb = new StringBuilder();
		sb.append("https://app.service.example/user/TwitterLogin");
		sb.append("?");
		sb.append("oauthToken=");          sb.append(oauthToken);
		sb.append("&");
		sb.append("oauthTokenSecret=");    sb.append(oauthTokenSecret);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * facebook 登录
	 * @param ctx
	 * @param accessToken
	 * @param onResponseListener
	 */
	public static void loginFacebook(Context ctx, String accessToken, final ResponseListener onResponseListener) {
		// The single token is appended to the query string as given. The Instagram login sends the
		// same kind of token in the params map instead.
		StringBuilder sb = new StringBuilder();
		sb.append("https://app.service.example/user/FaceBookLogin");
		sb.append("?");
		sb.append("accessToken=");    sb.append(accessToken);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}
	
	/**
	 * Instagram 登录
	 * @param ctx
	 * @param accessToken
	 * @param onResponseListener
	 */
	public static void loginInstagram(Context ctx, String accessToken, final ResponseListener onResponseListener) {
		// Instagram login puts its token in the params map, unlike loginFacebook, which places it
		// in the URL.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("accessToken", accessToken);
		ApiResult task = new ApiRequest(new ResponseReceiver(onResponseListener), "https://app.service.example/user/InstagramLogin");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 根据主播标签获取相关主播列表
	 * @param ctx
	 * @param tagId
	 * @param onResponseListener
	 */
	public static void getRoomsByTag(Context ctx, int page, String tagId, int status, final ResponseListener onResponseListener) {
		// The status argument is sent under the key limit, and only when it is positive. For
		// example, page 1, tagId 7 and status 20 give ?page=1&tagId=7&limit=20, while status 0
		// gives ?page=1&tagId=7.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/getRoomsByTag");
		sb.append("?");
		sb.append("page=");   sb.append(page);
		sb.append("&");
		sb.append("tagId=");  sb.append(tagId);
		if(status > 0) {
			sb.append("&");
			sb.append("limit="); sb.append(status);
		}
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 微信登录
	 * @param ctx
	 * @param accessToken
	 * @param openId
	 * @param refreshToken
	 * @param unionid
	 * @param expiredIn
	 * @param onResponseListener
	 */
	public static void loginWeixin(Context ctx, String accessToken, String openId,
	                               String refreshToken, String unionid,
	                               String expiredIn,
	                               ResponseListener onResponseListener) {

		// Sends all five token fields as parameters. bindWeixin sends the identical set, under the
		// same keys, to a binding endpoint.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("accessToken", accessToken);
		paramMap.put("refreshToken", refreshToken);
		paramMap.put("openId", openId);
		paramMap.put("unionid", unionid);
		paramMap.put("expiredIn", expiredIn);
		ApiResult task = new ApiRequest(new ResponseReceiver(onResponseListener), "https://app.service.example/user/WxLogin");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 获取个人信息
	 * @param ctx
	 * @param onResponseListener
	 */
	public static void getMyInfo(Context ctx, final ResponseListener onResponseListener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/GetMyInfo"); 
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * Requests the RSA public key that login, shareReport, shareInfo and reportDeviceId later read
	 * from the cache under public_key. This class never writes that cache entry itself.
	 */
	public static void getPublicKey(Context ctx, final ResponseListener onResponseListener) {
		StringBuilder sb = new StringBuilder();
		sb.append("https://app.service.example/user/getPublicKey");
		ApiResult task = new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString());
		runRequest(ctx, task);
	}
	
	/**
	 * 上报性别信息
	 * @param ctx
	 */
	public static void reportSexInfo(Context ctx, final ResponseListener onResponseListener, String content) {
		// content is appended unencoded as the sex value, so it must already be safe to place in a
		// query string.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/app/UpdateInfoReport");
		sb.append("?");
		sb.append("sex="); sb.append(content);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 删除帖子
	 * @param ctx
	 * @param onResponseListener
	 */
	public static void removePost(Context ctx, String pid, final ResponseListener onResponseListener) {
		// The post id is sent under the key postId. userPost endpoints use postId while the BBS
		// endpoints use pid.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/userPost/Remove");
		sb.append("?");
		sb.append("postId="); sb.append(pid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 获取首页广告图
	 * @param ctx
	 * @param onResponseListener
	 */
	public static void getFocusActivity(Context ctx, final ResponseListener onResponseListener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/index/focusActivity");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 开播列表及开播状态
	 * @param ctx
	 * @param page
	 * @param type
	 * @param status
	 * @param limit
	 * @param onResponseListener
	 */
	public static void getRooms(Context ctx, int page, String type, int status, int limit, final ResponseListener onResponseListener) {
		// page and status are always sent; type is added only when non-empty, and limit only when
		// positive. For example, page 2, empty type, status 1 and limit 0 give ?page=2&status=1,
		// while type hot with limit 10 gives ?page=2&status=1&type=hot&limit=10.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/GetRooms");
		sb.append("?");
		sb.append("page=");   sb.append(page);
		sb.append("&");
		sb.append("status="); sb.append(status);
		if (!TextUtils.isEmpty(type)) {
			sb.append("&");
			sb.append("type=");   sb.append(type);
		}
		if(limit > 0) {
			sb.append("&");
			sb.append("limit="); sb.append(limit);
		}
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}
	
	/**
	 * 获取手机直播房间列表
	 * @param ctx
	 * @param page
	 * @param rid
	 * @param onResponseListener
	 */
	public static void getMobileRooms(Context ctx, int page, String rid, final ResponseListener onResponseListener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/getMobileRooms");
		sb.append("?");
		sb.append("page=");   sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 取消支付
	 * @param ctx
	 * @param money
	 * @param ptype
	 * @param content
	 * @param onResponseListener
	 */
	public static void cancelPay(Context ctx, String money, int ptype, String content, final ResponseListener onResponseListener) {
		// Only content goes through Uri.encode, because it is free text; money and ptype are
		// appended as given. For example, money 6, ptype 2 and content "user cancelled" give
		// ?money=6&ptype=2&content=user%20cancelled.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/recharge/PayCancel");
		sb.append("?");
		sb.append("money="); sb.append(money);
		sb.append("&");
		sb.append("ptype="); sb.append(ptype);
		sb.append("&");
		sb.append("content="); sb.append(Uri.encode(content));
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 获取最新版本信息
	 * @param ctx
	 * @param onResponseListener
	 */
	public static void getLatestVersion(Context ctx, ResponseListener onResponseListener) {
		// The platform is a fixed path segment rather than a query parameter, so this request
		// always names android.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/app/GetLastestVersion");
		sb.append("/platform/android");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 用户登出
	 * @param ctx
	 */
	public static void logout(Context ctx, ResponseListener onResponseListener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/Logout");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(onResponseListener), sb.toString()));
	}

	/**
	 * 设置/修改userinfo
	 * @param ctx
	 * @param listener
	 * @param nickname
	 * @param desc
	 * @param sex
	 * @param birthday
	 */
	public static void updateUserInfo(Context ctx, ResponseListener listener, String nickname, int sex, String desc, String birthday, String headPic) {
		// nickname, sex and desc are always sent, with sex converted to its decimal string.
		// birthday is left out only when null, so an empty birthday is still sent, whereas headPic
		// is left out when null or empty.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("nickname", nickname);
		paramMap.put("sex", String.valueOf(sex));
		if (birthday != null) {
			paramMap.put("birthday", birthday);
		}
		paramMap.put("desc", desc);
		if(!TextUtils.isEmpty(headPic)) {
			paramMap.put("headPic", headPic);
		}

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/user/UpdateInfo");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 获取房间信息
	 * @param ctx
	 * @param listener
	 */
	public static void getRoomInfo(Context ctx, ResponseListener listener, String rid) {
		// rid is appended unencoded as the only query value. getRank uses the same ?rid= form on a
		// different endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/GetInfo");
		sb.append("?");
		sb.append("rid="); sb.append(rid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 关注主播
	 * @param ctx
	 * @param listener
	 * @param anchor
	 */
	public static void attentionUser(Context ctx, ResponseListener listener, String anchor) {
		// A single id goes under attentionUid. attentionUsers uses the plural key attentionUids on
		// the same endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/Attention");
		sb.append("?");
		sb.append("attentionUid="); sb.append(anchor);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 关注多个用户
	 * @param ctx
	 * @param listener
	 * @param anchors
	 */
	public static void attentionUsers(Context ctx, ResponseListener listener, List<String> anchors) {
		// The ids are merged into one attentionUids value by ListUtils.join, on the same endpoint
		// attentionUser uses for a single id.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/Attention");
		sb.append("?");
		sb.append("attentionUids=");
		sb.append(ListUtils.join(anchors));
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 取关主播
	 * @param ctx
	 * @param listener
	 * @param anchor
	 */
	public static void removeAttention(Context ctx, ResponseListener listener, String anchor) {
		// The id is sent under removeAttentionUid, the counterpart of attentionUid in
		// attentionUser.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/RemoveAttention");
		sb.append("?");
		sb.append("removeAttentionUid="); sb.append(anchor);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 举报用户或房间
	 * @param ctx
	 * @param type
	 * @param id
	 * @param reason
	 */
	public static void userReport(Context ctx, ResponseListener listener, String type, String id, int reason) {
		// reason is sent as its decimal string; type and id are passed through unchanged.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("type", type);
		paramMap.put("id", id);
		paramMap.put("reason", String.valueOf(reason));
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/App/UserReport");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 获取房间排名
	 * @param ctx
	 * @param listener
	 * @param rid
	 */
	public static void getRank(Context ctx, ResponseListener listener, String rid) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/getRank");
		sb.append("?");
		sb.append("rid="); sb.append(rid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取排行榜
	 * @param ctx
	 * @param listener
	 */
	public static void getRankList(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/RankList");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 支持帖子
	 * @param ctx
	 * @param listener
	 * @param pid
	 */
	public static void postSupport(Context ctx, ResponseListener listener, int pid) {
		// pid is an int here and is appended in decimal, while the bookmark methods take it as a
		// String.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/postSupport");
		sb.append("?");
		sb.append("pid="); sb.append(pid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取帖子一楼的评论信息
	 * @param ctx
	 * @param listener
	 * @param pid
	 */
	public static void getPostReplies(Context ctx, int page, int limit, ResponseListener listener, int pid) {
		// All three numbers go into the query. For example, pid 5, page 1 and limit 20 give
		// ?pid=5&page=1&limit=20.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getPostReply");
		sb.append("?");
		sb.append("pid="); sb.append(pid);
		sb.append("&");
		sb.append("page="); sb.append(page);
		sb.append("&");
		sb.append("limit="); sb.append(limit);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 发主楼层回复
	 * @param ctx
	 * @param listener
	 * @param fReplyId required
	 * @param lzlReplyId optional
	 * @param toUid optional
	 * @param content optional
	 */
	public static void postLzlReply(Context ctx, ResponseListener listener, String fReplyId, String lzlReplyId, String toUid, String content) {
		// Every field, the optional ones included, is put into the HashMap even when null. The
		// keys toFReplyId and toReplyId differ from the argument names fReplyId and lzlReplyId.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("toFReplyId", fReplyId);
		paramMap.put("toReplyId", lzlReplyId);
		paramMap.put("toUid", toUid);
		paramMap.put("content", content);
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/BBS/postLZLReply");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 发帖子的回复
	 * @param ctx
	 * @param listener
	 * @param pid
	 * @param content optional
	 */
	public static void postReply(Context ctx, ResponseListener listener, String pid, String content) {
		// pid and content are both always put into the map; content is not checked for emptiness
		// here.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("pid", pid);
		paramMap.put("content", content);
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/BBS/postReply");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 收藏帖子
	 * @param ctx
	 * @param listener
	 * @param pid required
	 */
	public static void postBookmark(Context ctx, ResponseListener listener, String pid) {
		// postBookmark and postUnbookmark take the same pid and differ only in their endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/postBookmark");
		sb.append("?");
		sb.append("pid="); sb.append(pid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 取消收藏帖子
	 * @param ctx
	 * @param listener
	 * @param pid
	 */
	public static void postUnbookmark(Context ctx, ResponseListener listener, String pid) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/postUnbookmark");
		sb.append("?");
		sb.append("pid="); sb.append(pid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取帖子列表
	 * @param ctx
	 * @param listener
	 */
	public static void getPosts(Context ctx, int page, ResponseListener listener) {
		// Unfiltered post list. getForumPosts calls the same endpoint and adds a forum value.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getPost");
		sb.append("?");
		sb.append("page="); sb.append(page);

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取帖子列表
	 * @param ctx
	 * @param listener
	 * @param forum optional
	 */
	public static void getForumPosts(Context ctx, int page, String forum, ResponseListener listener) {

		// forum is appended as given. A null forum becomes the text null through
		// StringBuilder.append, and an empty one leaves forum= with no value.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getPost");
		sb.append("?");
		sb.append("forum="); sb.append(forum);
		sb.append("&");
		sb.append("page="); sb.append(page);

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取热门帖子
	 * @param ctx
	 * @param listener
	 * @param forum
	 */
	public static void getHotPosts(Context ctx, int page, String forum, ResponseListener listener) {

		// Same query shape as getForumPosts, ?forum=F&page=N, but sent to the hot-post endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getHotPost");
		sb.append("?");
		sb.append("forum="); sb.append(forum);
		sb.append("&");
		sb.append("page="); sb.append(page);

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * Bookmarks are read from the groupPost endpoints, while getMyPosts reads from BBS.
	 */
	public static void getMyBookmarks(Context ctx, int page, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/getMyPostBookmarks");
		sb.append("?");
		sb.append("page="); sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * Lists another user's group posts as ?page=N&uid=U. getUserPostsByUid is the userPost
	 * counterpart and puts uid first.
	 */
	public static void getUserPosts(Context ctx, int page, String uid, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/getUserPosts");
		sb.append("?");
		sb.append("page="); sb.append(page);
		sb.append("&");
		sb.append("uid="); sb.append(uid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	public static void getMyPosts(Context ctx, int page, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getMyPost");
		sb.append("?");
		sb.append("page="); sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * Replies come from the groupPost endpoint, paged by page only.
	 */
	public static void getMyReplies(Context ctx, int page, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/getMyReplys");
		sb.append("?");
		sb.append("page="); sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取帖子详情信息
	 * @param ctx
	 * @param listener
	 * @param fReplyId optional
	 */
	public static void getPostDetail(Context ctx, String pid, String fReplyId, ResponseListener listener) {

		// The optional reply id only extends the query. An empty or null fReplyId gives ?pid=P;
		// any other value gives ?pid=P&fReplyId=R.
		StringBuilder sb = new StringBuilder();
		if (TextUtils.isEmpty(fReplyId)) {
			sb.append("http://app.service.example/BBS/getPostDetail");
			sb.append("?");
			sb.append("pid="); sb.append(pid);
		} else {
			sb.append("http://app.service.example/BBS/getPostDetail");
			sb.append("?");
			sb.append("pid="); sb.append(pid);
			sb.append("&");
			sb.append("fReplyId="); sb.append(fReplyId);
		}

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取用户所关注的人
	 * @param ctx
	 * @param listener
	 * @param uid
	 */
	public static void getUserAttentions(Context ctx, ResponseListener listener, int page, String uid) {
		// Attentions and fans share the query ?page=N&uid=U and differ only in their endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/GetUserAttentions");
		sb.append("?");
		sb.append("page="); sb.append(page);
		sb.append("&");
		sb.append("uid="); sb.append(uid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取用户粉丝
	 * @param ctx
	 * @param listener
	 * @param uid
	 */
	public static void getUserFans(Context ctx, ResponseListener listener, int page, String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/GetUserFans");
		sb.append("?");
		sb.append("page="); sb.append(page);
		sb.append("&");
		sb.append("uid="); sb.append(uid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取消息列表
	 * @param ctx
	 * @param listener
	 * @param page
	 */
	public static void getMyMessages(Context ctx, int page, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getMyMessage");
		sb.append("?");
		sb.append("page="); sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 删除主楼层回复
	 * @param ctx
	 * @param rid
	 * @param listener
	 * */
	public static void deletePostReply(Context ctx, String rid, ResponseListener listener) {
		// The floor reply id is sent under the key replyId.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/deletePostReply");
		sb.append("?");
		sb.append("replyId="); sb.append(rid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 删除楼中楼回复
	 * @param ctx
	 * @param lid
	 * @param listener
	 * */
	public static void deletePostLzlReply(Context ctx, String lid, ResponseListener listener) {
		// lid is sent under the key lzlReplyId.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/deletePostLzlReply");
		sb.append("?");
		sb.append("lzlReplyId="); sb.append(lid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取贴吧分类列表
	 * @param ctx
	 * @param callback
	 */
	public static void getAllForum(Context ctx, ResponseListener callback) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getAllForum");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(callback), sb.toString()));
	}

	/**
	 * 发送帖子
	 * @param ctx
	 * @param listener
	 * @param forumId
	 * @param title
	 * @param content
	 * @param pics
	 */
	public static void addPost(Context ctx, ResponseListener listener, String forumId, String title, String content, ArrayList<String> pics) {
		// forumId, title and content are always sent. picNum counts the pictures, and each picture
		// is keyed by its index. For example, three URLs give picNum 3 and the keys pic_0, pic_1
		// and pic_2, while a null list gives picNum 0 and no pic keys.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("forumId", forumId);
		paramMap.put("title", title);
		paramMap.put("content", content);
		paramMap.put("picNum", String.valueOf(pics == null ? 0 : pics.size()));

		// The null check sits in the loop condition, so a null list skips the loop instead of
		// throwing.
		for (int i = 0; pics != null && i < pics.size(); i++) {
			paramMap.put("pic_" + i, pics.get(i));
		}

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/BBS/addPost");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 检查是否显示小喇叭
	 * @param ctx
	 * @param listener
	 * @param rid
	 */
	public static void getModeratorPushCheckData(Context ctx, ResponseListener listener, String rid) {
		// The room id is appended unencoded as rid.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/getModeratorPushCheckData");
		sb.append("?");
		sb.append("rid=");
		sb.append(rid);

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 微信支付
	 * @param ctx
	 * @param listener
	 * @param onumber
	 */
	public static void wxPay(Context ctx, ResponseListener listener, String onumber) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/recharge/wxpay");
		sb.append("?");
		sb.append("onumber=");
		sb.append(onumber);

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * PayPal支付成功
	 * @param ctx
	 * @param listener
	 * @param paymentId
	 */
	public static void paypalPaySuccess(Context ctx, ResponseListener listener, String paymentId) {
		// The payment id is sent in the params map rather than in the URL.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("paymentId", paymentId);

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/recharge/paypalPaySuccess");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 获取签到信息
	 * @param ctx
	 * @param listener
	 */
	public static void getSignStatus(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/getsignstatus");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 请求支付宝支付数据
	 * @param ctx
	 * @param listener
	 */
	public static void alipayApp(Context ctx, ResponseListener listener, String onumber) {
		// The order id and the platform are path segments. For example, onumber 123 gives
		// alipayApp/payId/123/platform/android.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/recharge/alipayApp");
		sb.append("/payId/");
		sb.append(onumber);
		sb.append("/platform/");
		sb.append("android");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 签到
	 * @param ctx
	 * @param listener
	 */
	public static void signArrive(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/signarrive");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取任务列表
	 * @param ctx
	 * @param listener
	 */
	public static void getMissions(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/getmissions");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 分享成功上报服务器
	 * @param ctx
	 * @param listener
	 */
	public static void shareReport(Context ctx, String deviceId, ResponseListener listener) {
		// The device id is encrypted with the cached public key and sent as a parameter. Unlike
		// reportDeviceId, no URL encoding is applied because the value does not go into the query
		// string.
		try {
			String publicKey = (String) FeizaoApp.getCacheData("public_key");
			String encryptedDeviceId = Utils.rsaEncrypt(publicKey, deviceId);
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("deviceId", encryptedDeviceId);
			ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/app/shareReport");
			task.params.putAll(paramMap);
			runRequest(ctx, task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询分享信息
	 * @param ctx
	 * @param listener
	 */
	public static void shareInfo(Context ctx, String deviceId, ResponseListener listener) {
		// Same encryption and failure handling as shareReport, sent to the share-info endpoint.
		try {
			String publicKey = (String) FeizaoApp.getCacheData("public_key");
			String encryptedDeviceId = Utils.rsaEncrypt(publicKey, deviceId);
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("deviceId", encryptedDeviceId);
			ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/app/shareInfo");
			task.params.putAll(paramMap);
			runRequest(ctx, task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取获取配置
	 * @param ctx
	 * @param listener
	 */
	public static void getConfig(Context ctx, ResponseListener listener) {
		// Config, level config, medals config and the app list are fetched with no parameters;
		// each one differs only in its endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/app/GetConfig");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 获取等级配置 
	 * @param ctx
	 * @param listener
	 */
	public static void getLevelConfig(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/app/GetLevelConfig");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取勋章配置文件
	 * @param ctx
	 * @param listener
	 */
	public static void getMedalsConfig(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/app/getMedalsConfig");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取app列表
	 * @param ctx
	 * @param listener
	 */
	public static void getAppList(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/app/applist");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 搜索主播接口
	 * @param ctx
	 * @param listener
	 * @param keyword
	 */
	public static void searchRooms(Context ctx, ResponseListener listener, int page, String keyword) {
		// keyword goes through Uri.encode so spaces and non-ASCII text arrive as one query value.
		// For example, keyword "a b" with page 1 gives ?keyword=a%20b&page=1.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/SearchRooms");
		sb.append("?");
		sb.append("keyword=");
		sb.append(Uri.encode(keyword));
		sb.append("&");
		sb.append("page=");
		sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取私信/公告信息
	 * @param ctx
	 * @param listener
	 * @param page
	 */
	public static void getMessages(Context ctx, ResponseListener listener, String type, int page) {
		// type is appended unencoded after page, giving ?page=N&type=T.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/message/getMessages");
		sb.append("?");
		sb.append("page=");
		sb.append(page);
		sb.append("&");
		sb.append("type=");
		sb.append(type);
		
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取最近联系人
	 * @param ctx
	 * @param listener
	 */
	public static void getMessageList(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/IM/getMessageList");
				
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 发送私信
	 * @param ctx
	 * @param type
	 * @param toUid
	 * @param message
	 * @param pic
	 * @param listener
	 */
	public static void sendPrivateMsg(Context ctx, String type, String toUid, String message, String pic, ResponseListener listener) {
		// type and toUid are always sent; message and pic are sent only when non-empty. A
		// text-only message therefore has no pic key, and a picture-only one has no message key.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("type", type);
		paramMap.put("toUid", toUid);
		if (!TextUtils.isEmpty(message)) {
			paramMap.put("message", message);
		}
		
		if (!TextUtils.isEmpty(pic)) {
			paramMap.put("pic", pic);
		}

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/IM/SendPrivateMsg");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	public static void getUnreadMessageInfo(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/message/getUnreadMessageNumInfo");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	public static void getRecommendGroups(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/getRecommendGroups");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * status is added only when non-empty. For example, page 2 with no status gives ?page=2.
	 */
	public static void getMyGroups(Context ctx, int page, String status, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/getMyGroups");
		sb.append("?");
		sb.append("page=");
		sb.append(page);
		if (!TextUtils.isEmpty(status)) {
			sb.append("&");
			sb.append("status=");
			sb.append(status);
		}
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	public static void getGroups(Context ctx, int status, String limit, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/getGroups");
		sb.append("?");
		sb.append("status=");
		sb.append(limit);
		sb.append("&");
		sb.append("page=");
		sb.append(status);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * The group id is appended unencoded; exitGroup uses the same ?groupId= form.
	 */
	public static void joinGroup(Context ctx, String groupId, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/join");
		sb.append("?");
		sb.append("groupId=");
		sb.append(groupId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 搜索贴吧
	 * @param ctx
	 * @param page
	 * @param keyword
	 * @param listener
	 */
	public static void searchGroups(Context ctx, int page, String keyword, ResponseListener listener) {
		// Same encoding as searchRooms: the keyword is passed through Uri.encode and the page
		// follows it.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/searchGroups");
		sb.append("?");
		sb.append("keyword=");
		sb.append(Uri.encode(keyword));
		sb.append("&");
		sb.append("page=");
		sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取贴吧信息
	 * @param ctx
	 * @param groupId
	 * @param listener
	 */
	public static void getGroupDetail(Context ctx, String groupId, ResponseListener listener) {
		// getGroupDetail and getGroupAdmins send the same ?groupId=G query to different endpoints.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/getGroupDetail");
		sb.append("?");
		sb.append("groupId=");
		sb.append(groupId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 贴吧管理员
	 * @param ctx
	 * @param groupId
	 * @param listener
	 */
	public static void getGroupAdmins(Context ctx, String groupId, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/getAdmins");
		sb.append("?");
		sb.append("groupId=");
		sb.append(groupId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 贴吧所有帖子
	 * @param ctx
	 * @param groupId
	 * @param page
	 * @param sort
	 * @param listener
	 */
	public static void getGroupPosts(Context ctx, String groupId, int page, String sort, ResponseListener listener) {
		// The page size is fixed at 20, and sort is appended unencoded. An empty groupId leaves
		// that key out altogether. For example, page 1, sort new and no group give
		// ?page=1&sort=new&limit=20.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/getPosts");
		sb.append("?");
		sb.append("page=");
		sb.append(page);
		sb.append("&");
		sb.append("sort=");
		sb.append(sort);
		sb.append("&");
		sb.append("limit=20");
		if(!TextUtils.isEmpty(groupId)) {
			sb.append("&");
			sb.append("groupId=");
			sb.append(groupId);
		}
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取贴吧成员列表
	 * @param ctx
	 * @param groupId
	 * @param listener
	 */
	public static void getGroupMembers(Context ctx, String groupId, String nickname, int page, ResponseListener listener) {
		// An empty nickname selects the plain member list. Any other value switches to the search
		// endpoint and adds the Uri-encoded nickname. For example, groupId 9, nickname li and page
		// 1 give searchMembers?groupId=9&nickname=li&page=1.
		StringBuilder sb = new StringBuilder();
		if(TextUtils.isEmpty(nickname)) {
			sb.append("http://app.service.example/group/getMembers");
			sb.append("?");
			sb.append("groupId=");
			sb.append(groupId);
			sb.append("&");
			sb.append("page=");
			sb.append(page);
		} else {
			sb.append("http://app.service.example/group/searchMembers");
			sb.append("?");
			sb.append("groupId=");
			sb.append(groupId);
			sb.append("&");
			sb.append("nickname=");
			sb.append(Uri.encode(nickname));
			sb.append("&");
			sb.append("page=");
			sb.append(page);
		}
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * isSet chooses between the add and remove endpoints. The query ?groupId=G&uid=U is identical
	 * for both.
	 */
	public static void setGroupAdmin(Context ctx, String groupId, String uid, boolean isSet, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		if(isSet) {
			sb.append("http://app.service.example/group/addAdmin");
		} else {
			sb.append("http://app.service.example/group/removeAdmin");
		}
		
		sb.append("?");
		sb.append("groupId=");
		sb.append(groupId);
		sb.append("&");
		sb.append("uid=");
		sb.append(uid);
		
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	public static void exitGroup(Context ctx, String groupId,  ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/group/exit");
		sb.append("?");
		sb.append("groupId=");
		sb.append(groupId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * isNice chooses between marking and unmarking the post; both send ?postId=P.
	 */
	public static void setPostNice(Context ctx, String postId, boolean isNice, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		if(isNice) {
			sb.append("http://app.service.example/groupPost/postNice");
		} else {
			sb.append("http://app.service.example/groupPost/removePostNice");
		}
		sb.append("?");
		sb.append("postId=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * isTop chooses between pinning and unpinning the post, with the same ?postId=P query as
	 * setPostNice.
	 */
	public static void setPostTop(Context ctx, String postId, boolean isTop, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		if(isTop) {
			sb.append("http://app.service.example/groupPost/postTop");
		} else {
			sb.append("http://app.service.example/groupPost/removePostTop");
		}
		sb.append("?");
		sb.append("postId=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * name and detail are always sent; logo and mid are sent only when non-empty.
	 */
	public static void createGroup(Context ctx, String name, String detail, String logo, String mid, ResponseListener listener) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("name", name);
		paramMap.put("detail", detail);
		
		if (!TextUtils.isEmpty(logo)) {
			paramMap.put("logo", logo);
		}
		
		if (!TextUtils.isEmpty(mid)) {
			paramMap.put("mid", mid);
		}

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/group/create");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * name and detail are always sent; background, logo and groupId are each left out when null or
	 * empty.
	 */
	public static void editGroup(Context ctx, String name, String detail, String background, String logo, String groupId, ResponseListener listener) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("name", name);
		paramMap.put("detail", detail);
		
		if (!TextUtils.isEmpty(background)) {
			paramMap.put("background", background);
		}
		
		if (!TextUtils.isEmpty(logo)) {
			paramMap.put("logo", logo);
		}
		
		if (!TextUtils.isEmpty(groupId)) {
			paramMap.put("groupId", groupId);
		}
		
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/group/edit");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 获取推广信息
	 * @param ctx
	 * @param listener
	 */
	public static void getAffiliateInfo(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/User/affliateInfo");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 添加推荐人
	 * @param ctx
	 * @param referrer
	 * @param listener
	 */
	public static void addReferrer(Context ctx, String referrer, ResponseListener listener) {
		// The referrer value is appended unencoded as the only query parameter.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/User/addReferrer");
		sb.append("?");
		sb.append("referrer=");
		sb.append(referrer);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取贴吧帖子详情
	 * @param ctx
	 * @param listener
	 * @param fReplyId optional
	 */
	public static void getGroupPostDetail(Context ctx, String postId, String fReplyId, ResponseListener listener) {

		// Same branching as getPostDetail, keyed by postId. fReplyId is appended only when
		// non-empty.
		StringBuilder sb = new StringBuilder();
		if (TextUtils.isEmpty(fReplyId)) {
			sb.append("http://app.service.example/groupPost/getPostDetail");
			sb.append("?");
			sb.append("postId=");
			sb.append(postId);
		} else {
			sb.append("http://app.service.example/groupPost/getPostDetail");
			sb.append("?");
			sb.append("postId=");
			sb.append(postId);
			sb.append("&");
			sb.append("fReplyId=");
			sb.append(fReplyId);
		}

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 发帖子的回复
	 * @param ctx
	 * @param listener
	 * @param postId
	 * @param content optional
	 * @param picUrl optional
	 */
	public static void postGroupReply(Context ctx, ResponseListener listener, String postId, String content, String picUrl) {
		// The picture goes under the key pic, and only for a non-empty picUrl; postId and content
		// are always put into the map.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("postId", postId);
		paramMap.put("content", content);
		
		if (!TextUtils.isEmpty(picUrl)) {
			paramMap.put("pic", picUrl);
		}
		
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/groupPost/postReply");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 发主楼层回复
	 * @param ctx
	 * @param listener
	 * @param lzlReplyId
	 * @param fReplyId
	 * @param toUid
	 * @param content
	 */
	public static void postGroupLzlReply(Context ctx, ResponseListener listener, String lzlReplyId, String fReplyId, String toUid, String content) {
		// Unlike postLzlReply, the map keys here match the argument names lzlReplyId and fReplyId,
		// and all four values are put into the map even when null.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("lzlReplyId", lzlReplyId);
		paramMap.put("fReplyId", fReplyId);
		paramMap.put("toUid", toUid);
		paramMap.put("content", content);
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/groupPost/postLzlReply");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 收藏贴吧帖子
	 * @param ctx
	 * @param listener
	 * @param postId required
	 */
	public static void bookmarkGroupPost(Context ctx, ResponseListener listener, String postId) {
		// bookmarkGroupPost and unbookmarkGroupPost take the same postId and differ only in their
		// endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/postBookmark");
		sb.append("?");
		sb.append("postId=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 取消收藏贴吧帖子
	 * @param ctx
	 * @param listener
	 * @param postId
	 */
	public static void unbookmarkGroupPost(Context ctx, ResponseListener listener, String postId) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/postUnbookmark");
		sb.append("?");
		sb.append("postId=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 皇冠请求
	 * @param ctx
	 * @param listener
	 * @param postId
	 */
	public static void supportGroupPost(Context ctx, ResponseListener listener, int postId) {
		// postId is an int and is appended in decimal.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/postSupport");
		sb.append("?");
		sb.append("postId=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 贴吧帖子回复列表
	 * @param ctx
	 * @param listener
	 * @param postId
	 */
	public static void getGroupPostReplies(Context ctx, int page, int limit, ResponseListener listener, int postId) {
		// For example, postId 5, page 2 and limit 20 give ?postId=5&page=2&limit=20.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/getPostReplys");
		sb.append("?");
		sb.append("postId=");
		sb.append(postId);
		sb.append("&");
		sb.append("page=");
		sb.append(page);
		sb.append("&");
		sb.append("limit=");
		sb.append(limit);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 删除回复
	 * @param ctx
	 * @param fReplyId
	 * @param listener
	 */
	public static void removePostFloorReply(Context ctx, String fReplyId, ResponseListener listener) {
		// The reply id is sent under fReplyId.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/removePostFloorReply");
		sb.append("?");
		sb.append("fReplyId=");
		sb.append(fReplyId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 删除帖子
	 * @param ctx
	 * @param postId
	 * @param listener
	 */
	public static void removeGroupPost(Context ctx, String postId, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/removePost");
		sb.append("?");
		sb.append("postId=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 发送贴吧帖子
	 * @param ctx
	 * @param listener
	 * @param groupId
	 * @param content
	 * @param pics
	 */
	public static void postGroupPost(Context ctx, ResponseListener listener, String groupId, String content, ArrayList<String> pics) {
		// Only the first picture is used: a list of three URLs still sends a single pic, and an
		// empty list sends none. pics must be non-null, because size() is called on it.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("groupId", groupId);
		paramMap.put("content", content);
		
		// 最多支持一张图
		for (int i = 0; i < pics.size(); i++) {
			// The index check stops later pictures from overwriting the first one under the same
			// key.
			if (i < 1) {
				paramMap.put("pic", pics.get(i));
			}
		}

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/groupPost/post");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 动态列表
	 * @param ctx
	 * @param page
	 * @param listener
	 */
	public static void getOutPosts(Context ctx, int page, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getGroupPostOut");
		sb.append("?");
		sb.append("page=");
		sb.append(page);

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取某个用户剩余的贴吧数和帖子数
	 * @param ctx
	 * @param listener
	 */
	public static void getMyCreateNumLeft(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/BBS/getMyCreateNumLeft");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取我关注的主播列表
	 * @param ctx
	 * @param listener
	 * @param page
	 */
	public static void getModeratorAttentions(Context ctx, ResponseListener listener, int page) {
		// Paged by page only; the user is not passed as an argument.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/getMyAttentionModerators");
		sb.append("?");
		sb.append("page=");
		sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取直播预告
	 * @param ctx
	 * @param listener
	 */
	public static void getWillPublishRooms(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/getWillPublishRooms");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取最新精华帖
	 * @param ctx
	 * @param page
	 * @param listener
	 */
	public static void getNicePosts(Context ctx, int page, ResponseListener listener) {
		// The page size is fixed at 40. For example, page 3 gives ?page=3&limit=40.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/groupPost/getNiceposts");
		sb.append("?");
		sb.append("page=");
		sb.append(page);
		sb.append("&");
		sb.append("limit=40");

		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取用户信息
	 * @param ctx
	 * @param uid
	 * @param listener
	 */
	public static void getUserInfo(Context ctx, String uid, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/GetUserInfo");
		sb.append("?");
		sb.append("uid=");
		sb.append(uid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 设置开播时间
	 * @param ctx
	 * @param time
	 * @param listener
	 */
	public static void setPlayStartTime(Context ctx, String time, ResponseListener listener) {
		// time is appended unencoded, so it must already be safe to place in a query string.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/setMyPlayStartTime");
		sb.append("?");
		sb.append("time=");
		sb.append(time);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 取消开播标志
	 * @param ctx
	 * @param listener
	 */
	public static void removePlayStartTime(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/removeMyPlayStartTime");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 禁言用户<br>
	 * groupId : 贴吧id<br>
	 * uid     : 被禁言id<br>
	 * timeLen : 禁言时间<br>
	 * isBan   : 是否禁言 对禁言发送 true 取消禁言发送 false
	 * @param ctx
	 * @param groupId
	 * @param uid
	 * @param timeLen
	 * @param listener
	 */
	public static void setUserBan(Context ctx, String groupId, String uid, String timeLen, boolean isBan, ResponseListener listener) {
		// Banning and lifting a ban use different endpoints. timeLen is sent only for a ban and is
		// ignored on removal, while groupId and uid go into both requests.
		String url;
		Map<String, String> paramMap = new HashMap<String, String>();
		
		if (isBan) {
			url = "http://app.service.example/Group/userBan";
			paramMap.put("timeLen", timeLen);
		} else {
			url = "http://app.service.example/Group/userBanRemove";
		}
		
		paramMap.put("groupId", groupId);
		paramMap.put("uid", uid);

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), url);
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * 贴吧中管理员操作
	 * @param ctx
	 * @param groupId
	 * @param page
	 * @param listener
	 */
	public static void getGroupAdminLogs(Context ctx, String groupId, int page, ResponseListener listener) {
		// The separator and the page key are appended together, giving ?groupId=G&page=N.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/Group/getGroupAdminLogs");
		sb.append("?");
		sb.append("groupId=");
		sb.append(groupId);
		sb.append("&page=");
		sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取我的主播申请信息
	 * @param ctx
	 * @param listener
	 */
	public static void getMyApplyInfo(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/moderatorApply/getMyApplyInfo");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 保存主播申请
	 * @param ctx
	 * @param mobile
	 * @param qq
	 * @param note
	 * @param listener
	 */
	public static void saveModeratorApply(Context ctx, String mobile, String qq, String note, String video, ResponseListener listener) {
		// Spaces in the phone number are removed by splitting on single spaces and joining the
		// pieces; for example, "12 34 56" becomes "123456". mobile must be non-null, because split
		// is called on it. An empty or all-space number leaves the mobile key out; qq and video
		// are also optional, while note is always sent.
		Map<String, String> paramMap = new HashMap<String, String>();
		String mbStr[] = mobile.split(" ");
		StringBuffer sb = new StringBuffer();
		for(String mb: mbStr) {
			sb.append(mb);
		}
		
		// TextUtils.isEmpty accepts the StringBuffer directly as a CharSequence, so no toString
		// call is needed for the check.
		if (!TextUtils.isEmpty(sb)) {
			paramMap.put("mobile", sb.toString());
		}
		
		if (!TextUtils.isEmpty(qq)) {
			paramMap.put("qq", qq);
		}
		
		if (!TextUtils.isEmpty(video)) {
			paramMap.put("video", video);
		}
		
		paramMap.put("note", note);

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/moderatorApply/save");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 绑定微信
	 * @param ctx
	 * @param accessToken
	 * @param openId
	 * @param refreshToken
	 * @param unionid
	 * @param expiredIn
	 * @param listener
	 */
	public static void bindWeixin(Context ctx, String accessToken, String openId,
	                               String refreshToken, String unionid,
	                               String expiredIn,
	                               ResponseListener listener) {

		// Same five fields and keys as loginWeixin, sent to the binding endpoint.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("accessToken", accessToken);
		paramMap.put("refreshToken", refreshToken);
		paramMap.put("openId", openId);
		paramMap.put("unionid", unionid);
		paramMap.put("expiredIn", expiredIn);
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "https://app.service.example/User/wxBind");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 上传直播间图片
	 * @param ctx
	 * @param listener
	 * @param rid
	 * @param logo
	 */
	public static void updateRoomLogo(Context ctx, ResponseListener listener, String rid, String logo) {
		// rid and logo are always put into the map, even when empty.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("rid", rid);
		paramMap.put("logo", logo);

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/room/updateLogo");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 更新直播公告
	 * @param ctx
	 * @param listener
	 * @param rid
	 * @param notice
	 * @param price
	 * @param location
	 */
	public static void updateAnnouncement(Context ctx, ResponseListener listener, String rid, String notice, String price, String location) {
		// notice is sent under the key announcement and price is always sent; location is sent
		// only when non-empty.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("rid", rid);
		paramMap.put("announcement", notice);
		paramMap.put("price", price);
		if(!TextUtils.isEmpty(location)) {
			paramMap.put("location", location);
		}
		
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/room/UpdateAnnouncement");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 直播间排行榜
	 * @param ctx
	 * @param listener
	 */
	public static void getRoomRankList(Context ctx, ResponseListener listener, String rid, int page) {
		// The query is ?rid=R&page=N.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/GetRoomRankList");
		
		sb.append("?");
		sb.append("rid=");
		sb.append(rid);
		
		sb.append("&");
		sb.append("page=");
		sb.append(page);
		
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 直播开关
	 * @param ctx
	 * @param listener
	 */
	public static void canILive(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/CanILive");
		
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 用户上传背景图
	 * @param ctx
	 * @param listener
	 * @param bgImg
	 */
	public static void uploadBgImg(Context ctx, ResponseListener listener, String bgImg) {
		// An empty bgImg leaves the map empty, but the request is still queued with no parameters.
		Map<String, String> paramMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(bgImg)) {
			paramMap.put("bgImg", bgImg);
		}
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/user/uploadBgImg");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 获取话题列表
	 * @param ctx
	 * @param listener
	 * @param page
	 * @param limit
	 */
	public static void getTopics(Context ctx, ResponseListener listener, int page, int limit) {
		// limit and page are written as alternating path segments. For example, limit 10 and page
		// 2 give GetTopics/limit/10/page/2.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/GetTopics");
		sb.append("/");
		sb.append("limit");
		sb.append("/");
		sb.append(limit);
		sb.append("/");
		sb.append("page");
		sb.append("/");
		sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 主播签署协议
	 * @param ctx
	 * @param listener
	 */
	public static void signAgree(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/SignAgree");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取黑名单
	 * @param ctx
	 * @param listener
	 */
	public static void getMyBlackList(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/IM/getMyBlackList");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * content is sent only when non-empty, while pic is always put into the map, even when null.
	 */
	public static void addUserPost(Context ctx, String content, String pic, String type, ResponseListener listener) {
		Map<String, String> paramMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(content)) {
			paramMap.put("content", content);
		}
		paramMap.put("pic", pic);

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/userPost/add");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}

	/**
	 * The sender ids are merged by ListUtils.join into a single fromUids parameter.
	 */
	public static void getMessageUserInfo(Context ctx, List<String> ids, ResponseListener listener) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("fromUids", ListUtils.join(ids));	

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/IM/getMessageUserInfo");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 谷歌支付成功
	 */
	public static void googlePaySuccess(Context ctx, String verifyData, ResponseListener listener) {
		// verifyData is passed through unchanged as a parameter.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("verifyData", verifyData);

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/recharge/googlePaysuccess");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * Reports the encrypted device id with no listener attached. Each checked exception from
	 * encryption or encoding is caught and printed, and in each of those cases no request is
	 * queued; unchecked exceptions still reach the caller.
	 */
	public static void reportDeviceId(Context ctx, String deviceId) {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("http://app.service.example/app/ReportDeviceId");
			sb.append("?");
			sb.append("deviceId=");
			String publicKey = (String) FeizaoApp.getCacheData("public_key");
			String encryptedDeviceId = Utils.rsaEncrypt(publicKey, deviceId);
			// The ciphertext goes into the query string, so it is URL-encoded as UTF-8 to arrive
			// as one intact value. shareReport skips this step because it uses the params map.
			encryptedDeviceId = URLEncoder.encode(encryptedDeviceId, "UTF-8");
			sb.append(encryptedDeviceId);
			// ResponseReceiver gets a null listener, so no caller callback is attached to this
			// report.
			runRequest(ctx, new ApiRequest(new ResponseReceiver(null), sb.toString()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Paged form of getMyBlackList, with the page as a path segment. For example, page 2 gives
	 * getMyBlackList/page/2.
	 */
	public static void getBlackListPage(Context ctx, ResponseListener listener, int page) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/IM/getMyBlackList");
		sb.append("/page/");
		sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * JPush ID上报
	 * @param ctx
	 * @param listener
	 */
	public static void reportJPushId(Context ctx, ResponseListener listener, String regId) {
		// regId is sent under the key registerationId, spelled exactly as written.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("registerationId", regId);
		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/app/ReportJPushRegisterationId");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 直播后台-管理员列表
	 * @param ctx
	 * @param listener
	 */
	public static void getRoomAdmins(Context ctx, ResponseListener listener, String mid) {
		// The key, the equals sign and the value are appended separately, producing the same
		// ?mid=M form as the other query builders.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/GetAdmins");
		sb.append("?");
		sb.append("mid");
		sb.append("=");
		sb.append(mid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 直播后台-撤销管理员
	 * @param ctx
	 * @param listener
	 * @param uid
	 */
	public static void unsetAdmin(Context ctx, ResponseListener listener, String uid) {
		// unsetAdmin and setAdmin differ only in their endpoint and key name; the uid is appended
		// unencoded in both.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/UnsetAdmin");
		sb.append("?");
		sb.append("unsetAdminUid");
		sb.append("=");
		sb.append(uid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 直播后台-设置管理员
	 * @param ctx
	 * @param listener
	 * @param uid
	 */
	public static void setAdmin(Context ctx, ResponseListener listener, String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/SetAdmin");
		sb.append("?");
		sb.append("setAdminUid");
		sb.append("=");
		sb.append(uid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 直播后台-关注的主播列表
	 * @param ctx
	 * @param listener
	 */
	public static void getAttentionRecMods(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/room/getAttentionRecMods");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取用户动态
	 * @param ctx
	 * @param uid
	 * @param listener
	 */
	public static void getUserPostsByUid(Context ctx, int page, String uid, ResponseListener listener) {
		// The query is ?uid=U&page=N, with uid before page, unlike getUserPosts.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/userPost/getUserPosts");
		sb.append("?");
		sb.append("uid");
		sb.append("=");
		sb.append(uid);
		sb.append("&");
		sb.append("page");
		sb.append("=");
		sb.append(page);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 关注多个用户
	 * @param ctx
	 * @param uidList
	 * @param listener
	 */
	public static void attentionMulti(Context ctx, List<String> uidList, ResponseListener listener) {
		// Unlike attentionUsers, the joined ids are sent as the attentionUids parameter of a
		// separate endpoint instead of in the URL.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("attentionUids", ListUtils.join(uidList));

		ApiResult task = new ApiRequest(new ResponseReceiver(listener), "http://app.service.example/user/attentionMulti");
		task.params.putAll(paramMap);
		runRequest(ctx, task);
	}
	
	/**
	 * 获取礼包信息
	 * @param ctx
	 * @param listener
	 */
	public static void getPackageInfo(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/userPackage/getPackageInfo");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}

	/**
	 * 点赞某条动态
	 * @param ctx
	 * @param postId
	 * @param listener
	 */
	public static void postLike(Context ctx, String postId, ResponseListener listener) {
		// postLike and postUnlike share the ?postId=P query and differ only in their endpoint.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/userPost/Postlike");
		sb.append("?");
		sb.append("postId");
		sb.append("=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 取消点赞某条动态
	 * @param ctx
	 * @param postId
	 * @param listener
	 */
	public static void postUnlike(Context ctx, String postId, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/userPost/PostUnlike");
		sb.append("?");
		sb.append("postId");
		sb.append("=");
		sb.append(postId);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取获取连麦房间ID
	 * @param ctx
	 * @param tid
	 * @param listener
	 */
	public static void getRoomIdByTopic(Context ctx, String tid, ResponseListener listener) {
		// The topic id is sent under tid.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/voiceTalk/GetRoomIdByTopic");
		sb.append("?");
		sb.append("tid");
		sb.append("=");
		sb.append(tid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 申请加入房间
	 * @param ctx
	 * @param rid
	 * @param listener
	 */
	public static void joinVoiceRoom(Context ctx, String rid, ResponseListener listener) {
		// Joining, reading and leaving a voice room all send the same ?rid=R query to different
		// voiceTalk endpoints.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/voiceTalk/JoinRoom");
		sb.append("?");
		sb.append("rid");
		sb.append("=");
		sb.append(rid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取房间信息
	 * @param ctx
	 * @param rid
	 * @param listener
	 */
	public static void getVoiceRoomInfo(Context ctx, String rid, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/voiceTalk/GetRoomInfo");
		sb.append("?");
		sb.append("rid");
		sb.append("=");
		sb.append(rid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 离开房间
	 * @param ctx
	 * @param rid
	 * @param listener
	 */
	public static void leaveVoiceRoom(Context ctx, String rid, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/voiceTalk/LeaveRoom");
		sb.append("?");
		sb.append("rid");
		sb.append("=");
		sb.append(rid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取用户信息
	 * @param ctx
	 * @param uid
	 * @param listener
	 */
	public static void getVoiceUserInfo(Context ctx, String uid, ResponseListener listener) {
		// Unlike getUserInfo, this reads from the voiceTalk endpoint while using the same ?uid=U
		// form.
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/voiceTalk/GetUserInfo");
		sb.append("?");
		sb.append("uid");
		sb.append("=");
		sb.append(uid);
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 获取推荐话题
	 * @param ctx
	 * @param listener
	 */
	public static void getRecommendTopic(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/app/getRecommendTopic");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	/**
	 * 低调入场
	 * @param ctx
	 * @param listener
	 */
	public static void enableLowkeyEnter(Context ctx, ResponseListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://app.service.example/user/lowkeyEnterSwitch");
		runRequest(ctx, new ApiRequest(new ResponseReceiver(listener), sb.toString()));
	}
	
	// 在线程池中执行请求
	private static void runRequest(Context ctx, ApiResult task){
		// The RequestTask is built on the caller's thread around the application context, so the
		// queued work does not hold a short-lived caller context while it waits. ctx must be
		// non-null.
		final RequestTask requestTask = new RequestTask(ctx.getApplicationContext(), task);
		// The task is queued on the shared pool, so this method returns at once. It runs when one
		// of the POOL_SIZE threads is free, so requests may finish in a different order from the
		// one in which they were queued.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				requestTask.execute();
			}
		});
	}

	/**
	 * Queues the task on the same pool as runRequest but wraps it in a RequestTaskNoContext, so no
	 * Context is needed.
	 */
	private static void runRequestNoContext(ApiResult task){
		final RequestTaskNoContext requestTask = new RequestTaskNoContext(task);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				requestTask.execute();
			}
		});
	}
}
