/*
 * Constants for the networking layer: endpoint addresses on two hosts, plus the keys and codes
 * ResponseReceiver uses to read every response envelope. A reply is a JSON object whose errnoKey,
 * msgKey and dataKey entries carry the status, the message and the payload. successCode "0" is
 * matched both against the transport result code and against the server errno. loginExpiredCode
 * "-100" makes ResponseReceiver clear the logged flag and log out. errorNet, errorServer and
 * timeout are non-numeric error-code strings, so they never equal successCode. Some login,
 * public-key and binding endpoints use https while most use http.
 */
package cn.lormedex.feizao.net;

/**
 * Every field here is implicitly public, static and final, so the explicit final on two fields
 * changes nothing. Each literal is a compile-time constant that the compiler copies into the
 * classes that read it, so after changing a value those classes must be recompiled or they keep
 * the old one. A class can implement the interface to use the names unqualified. Some names look
 * alike but point at different paths, for example myMessagesUrl and messagesUrl, or userInfoUrl
 * and voiceUserInfoUrl.
 */
public interface ApiUrls {
    /**
     * 直播间基本信息
     */
    String roomInfoUrl = "http://app.streaming.example/room/GetInfo";
    /**
     * 房间公告
     */
    String roomAnnouncementUpdateUrl = "http://app.streaming.example/room/UpdateAnnouncement";
    /**
     * 解锁直播
     */
    String unlockLiveUrl = "http://m.streaming.example/unlockLive";
    /**
     * 获取是否可以直播
     */
    String canLiveUrl = "http://app.streaming.example/room/CanILive";

    /**
     * 关注接口地址
     */
    String attentionUrl = "http://app.streaming.example/user/Attention";
    /**
     * 取消关注接口地址
     */
    String removeAttentionUrl = "http://app.streaming.example/user/RemoveAttention";
    /**
     * 举报接口地址
     */
    String userReportUrl = "http://app.streaming.example/App/UserReport";
    /**
     * 用户与主播的贡献排行榜
     */
    String roomRankUrl = "http://app.streaming.example/room/getRank";
    /**
     * 用户排行数据
     */
    String userRankListUrl = "http://app.streaming.example/user/RankList";
    /**
     * 获取帖子
     */
    String postUrl = "http://app.streaming.example/BBS/getPost";
    /**
     * 获取热门帖子
     */
    String hotPostsUrl = "http://app.streaming.example/BBS/getHotPost";
    /**
     * 帖子赞操作
     */
    String postSupportUrl = "http://app.streaming.example/BBS/postSupport";
    /**
     * 获取帖子回帖列表
     */
    String postRepliesUrl = "http://app.streaming.example/BBS/getPostReply";
    /**
     * 楼中楼回帖
     */
    String postLzlReplyUrl = "http://app.streaming.example/BBS/postLZLReply";
    /**
     * 帖子回帖
     */
    String postReplyUrl = "http://app.streaming.example/BBS/postReply";
    /**
     * 添加书签
     */
    String postBookmarkUrl = "http://app.streaming.example/BBS/postBookmark";
    /**
     * 取消书签
     */
    String postUnbookmarkUrl = "http://app.streaming.example/BBS/postUnbookmark";
    /**
     * 我的帖子书签
     */
    String myPostBookmarksUrl = "http://app.streaming.example/groupPost/getMyPostBookmarks";
    /**
     * 个人帖子
     */
    String userPostsUrl = "http://app.streaming.example/groupPost/getUserPosts";
    /**
     * 我的帖子
     */
    String myPostUrl = "http://app.streaming.example/BBS/getMyPost";
    /**
     * 我的回复
     */
    String myRepliesUrl = "http://app.streaming.example/groupPost/getMyReplys";
    /**
     * 充值接口地址
     */
    String rechargeUrl = "http://m.streaming.example/recharge";
    /**
     * 充值历史
     */
    String rechargeHistoryUrl = "http://m.streaming.example/recharge/history";
    /**
     * 现金兑换历史
     */
    String cashExchangeHistoryUrl = "http://m.streaming.example/income/exchangeCashHistory";
    /**
     * 论坛帖子
     */
    String postDetailUrl = "http://app.streaming.example/BBS/getPostDetail";
    /**
     * 关注列表
     */
    String userAttentionsUrl = "http://app.streaming.example/user/GetUserAttentions";
    /**
     * 等待状态
     */
    String waitStatus = "WAIT";
    /**
     * 群组列表
     */
    String groupsUrl = "http://app.streaming.example/group/getGroups";
    /**
     * 搜索群组列表
     */
    String searchGroupsUrl = "http://app.streaming.example/group/searchGroups";
    /**
     * 加入群组
     */
    String joinGroupUrl = "http://app.streaming.example/group/join";
    /**
     * 获取群组详情
     */
    String groupDetailUrl = "http://app.streaming.example/group/getGroupDetail";
    /**
     * 获取群组管理员列表
     */
    String groupAdminsUrl = "http://app.streaming.example/group/getAdmins";
    /**
     * 获取群组帖子列表
     */
    String groupPostsUrl = "http://app.streaming.example/groupPost/getPosts";
    /**
     * 搜索群成员
     */
    String searchMembersUrl = "http://app.streaming.example/group/searchMembers";
    /**
     * 获取群组成员列表
     */
    String groupMembersUrl = "http://app.streaming.example/group/getMembers";
    /**
     * 添加管理员
     */
    String addAdminUrl = "http://app.streaming.example/group/addAdmin";
    /**
     * 取消管理员
     */
    String removeAdminUrl = "http://app.streaming.example/group/removeAdmin";
    /**
     * 退出群组
     */
    String exitGroupUrl = "http://app.streaming.example/group/exit";
    /**
     * 加精
     */
    String postNiceUrl = "http://app.streaming.example/groupPost/postNice";
    /**
     * 取消加精
     */
    String removePostNiceUrl = "http://app.streaming.example/groupPost/removePostNice";
    /**
     * 置顶
     */
    String postTopUrl = "http://app.streaming.example/groupPost/postTop";
    /**
     * 取消置顶
     */
    String removePostTopUrl = "http://app.streaming.example/groupPost/removePostTop";
    /**
     * 创建群组
     */
    String createGroupUrl = "http://app.streaming.example/group/create";
    /**
     * 编辑群
     */
    String editGroupUrl = "http://app.streaming.example/group/edit";
    /**
     * 分享推荐有礼
     */
    String affiliateInfoUrl = "http://app.streaming.example/User/affliateInfo";
    /**
     * 录入推荐码
     */
    String addReferrerUrl = "http://app.streaming.example/User/addReferrer";
    /**
     * 帖子详情
     */
    String groupPostDetailUrl = "http://app.streaming.example/groupPost/getPostDetail";
    /**
     * 帖子回复
     */
    String groupPostReplyUrl = "http://app.streaming.example/groupPost/postReply";
    /**
     * 楼中楼回复
     */
    String groupPostLzlReplyUrl = "http://app.streaming.example/groupPost/postLzlReply";
    /**
     * 帖子书签
     */
    String groupPostBookmarkUrl = "http://app.streaming.example/groupPost/postBookmark";
    /**
     * 取消书签
     */
    String groupPostUnbookmarkUrl = "http://app.streaming.example/groupPost/postUnbookmark";
    /**
     * 回复列表
     */
    String groupPostRepliesUrl = "http://app.streaming.example/groupPost/getPostReplys";
    /**
     * 点赞
     */
    String groupPostSupportUrl = "http://app.streaming.example/groupPost/postSupport";

    /**
     * 粉丝列表
     */
    String userFansUrl = "http://app.streaming.example/user/GetUserFans";
    /**
     * 消息中心
     */
    String myMessagesUrl = "http://app.streaming.example/BBS/getMyMessage";
    /**
     * 删除回复
     */
    String deletePostReplyUrl = "http://app.streaming.example/BBS/deletePostReply";
    /**
     * 删除楼中楼
     */
    String deletePostLzlReplyUrl = "http://app.streaming.example/BBS/deletePostLzlReply";
    /**
     * 所有板块
     */
    String allForumUrl = "http://app.streaming.example/BBS/getAllForum";
    /**
     * 添加帖子
     */
    String addPostUrl = "http://app.streaming.example/BBS/addPost";
    /**
     * 推送给房管审核的查询数据
     */
    String moderatorPushCheckUrl = "http://app.streaming.example/room/getModeratorPushCheckData";
    /**
     * 微信支付接口
     */
    String wxPayUrl = "http://app.streaming.example/recharge/wxpay";
    /**
     * Paypal支付成功回调
     */
    String paypalPaySuccessUrl = "http://app.streaming.example/recharge/paypalPaySuccess";
    /**
     * 支付宝
     */
    String alipayUrl = "http://app.streaming.example/recharge/alipayApp";
    /**
     * 获取签到情况
     */
    String signStatusUrl = "http://app.streaming.example/user/getsignstatus";
    /**
     * 签到
     */
    String signArriveUrl = "http://app.streaming.example/user/signarrive";
    /**
     * 按标签获取房间
     */
    String roomsByTagUrl = "http://app.streaming.example/room/getRoomsByTag";
    /**
     * 分享上报
     */
    String shareReportUrl = "http://app.streaming.example/app/shareReport";
    /**
     * 分享文案
     */
    String shareInfoUrl = "http://app.streaming.example/app/shareInfo";
    /**
     * 成就任务
     */
    String missionsUrl = "http://app.streaming.example/user/getmissions";
    /**
     * app配置文件
     */
    String configUrl = "http://app.streaming.example/app/GetConfig";
    /**
     * 经验等级配置
     */
    String levelConfigUrl = "http://app.streaming.example/app/GetLevelConfig";
    /**
     * 勋章配置
     */
    String medalsConfigUrl = "http://app.streaming.example/app/getMedalsConfig";
    /**
     * 应用列表
     */
    String appListUrl = "http://app.streaming.example/app/applist";
    /**
     * 根据条件搜索房间
     */
    String searchRoomsUrl = "http://app.streaming.example/room/SearchRooms";
    /**
     * 消息中心
     */
    String messagesUrl = "http://app.streaming.example/message/getMessages";
    /**
     * IM列表
     */
    String imMessageListUrl = "http://app.streaming.example/IM/getMessageList";
    /**
     * 未读信息
     */
    String unreadMessageInfoUrl = "http://app.streaming.example/message/getUnreadMessageNumInfo";

    /**
     * 推荐群列表
     */
    String recommendGroupsUrl = "http://app.streaming.example/group/getRecommendGroups";
    /**
     * 我的群列表
     */
    String myGroupsUrl = "http://app.streaming.example/group/getMyGroups";
    /**
     * 成功
     */
    String successCode = "0";
    /**
     * 添加用户帖子
     */
    String userPostAddUrl = "http://app.streaming.example/userPost/add";
    /**
     * 获取房间管理员
     */
    String roomAdminsUrl = "http://app.streaming.example/room/GetAdmins";
    /**
     * 取消管理员
     */
    String unsetAdminUrl = "http://app.streaming.example/room/UnsetAdmin";
    /**
     * 设置管理员
     */
    String setAdminUrl = "http://app.streaming.example/room/SetAdmin";
    /**
     * 用户帖子列表
     */
    String userPostListUrl = "http://app.streaming.example/userPost/getUserPosts";

    /**
     * 推送上报
     */
    String reportPushIdUrl = "http://app.streaming.example/app/ReportJPushRegisterationId";
    /**
     * 用户协议
     */
    String userProtocolUrl = "http://m.streaming.example/userProtocol";
    /**
     * 隐私协议
     */
    String privacyUrl = "http://m.streaming.example/privacy";
    /**
     * 绿色声明
     */
    String greenNoticeUrl = "http://m.streaming.example/notice/green";
    /**
     * 违规声明
     */
    String violationNoticeUrl = "http://m.streaming.example/notice/violationTem";
    /**
     * 推荐列表
     */
    String  attentionRecModsUrl = "http://app.streaming.example/room/getAttentionRecMods";
    /**
     * 多个关注
     */
    String  attentionMultiUrl = "http://app.streaming.example/user/attentionMulti";
    /**
     * 隐身进入
     */
    String lowkeyEnterSwitchUrl = "http://app.streaming.example/user/lowkeyEnterSwitch";
    /**
     * 发送私信
     */
    String sendPrivateMsgUrl = "http://app.streaming.example/IM/SendPrivateMsg";
    /**
     * 用户背包
     */
    String packageInfoUrl = "http://app.streaming.example/userPackage/getPackageInfo";
    /**
     * google支付成功回调
     */
    String googlePaySuccessUrl = "http://app.streaming.example/recharge/googlePaysuccess";
    /**
     * 支付取消回调
     */
    String payCancelUrl = "http://app.streaming.example/recharge/PayCancel";
    /**
     * 更新信息上报
     */
    String updateInfoReportUrl = "http://app.streaming.example/app/UpdateInfoReport";
    /**
     * 删除用户帖子
     */
    String removePostUrl = "http://app.streaming.example/userPost/Remove";
    /**
     * 点赞
     */
    String postLikeUrl = "http://app.streaming.example/userPost/Postlike";
    /**
     * 取消赞
     */
    String postUnlikeUrl = "http://app.streaming.example/userPost/PostUnlike";
    /**
     * 房间id（语音）
     */
    String roomIdByTopicUrl = "http://app.streaming.example/voiceTalk/GetRoomIdByTopic";
    /**
     * 申请加入语音房间
     */
    String voiceJoinRoomUrl = "http://app.streaming.example/voiceTalk/JoinRoom";
    /**
     * 退出语音房间
     */
    String voiceLeaveRoomUrl = "http://app.streaming.example/voiceTalk/LeaveRoom";
    /**
     * 用户信息（语音）
     */
    String voiceUserInfoUrl = "http://app.streaming.example/voiceTalk/GetUserInfo";
    /**
     * 房间信息（语音）
     */
    String voiceRoomInfoUrl = "http://app.streaming.example/voiceTalk/GetRoomInfo";
    /**
     * 删除楼层里的某个回复
     */
    String removeFloorReplyUrl = "http://app.streaming.example/groupPost/removePostFloorReply";
    /**
     * 删除帖子
     */
    String removeGroupPostUrl = "http://app.streaming.example/groupPost/removePost";
    /**
     * 发帖
     */
    String groupPostCreateUrl = "http://app.streaming.example/groupPost/post";

    /**
     * 首页帖子列表
     */
    String groupPostOutUrl = "http://app.streaming.example/BBS/getGroupPostOut";
    /**
     * 剩余创建次数
     */
    String myCreateNumLeftUrl = "http://app.streaming.example/BBS/getMyCreateNumLeft";

    /**
     * 我关注的主播列表
     */
    String myAttentionModeratorsUrl = "http://app.streaming.example/user/getMyAttentionModerators";

    /**
     * 我的关注里，你喜欢的主播马上会开播列表
     */
    String willPublishRoomsUrl = "http://app.streaming.example/room/getWillPublishRooms";

    /**
     * 精华帖子列表
     */
    String nicePostsUrl = "http://app.streaming.example/groupPost/getNiceposts";

    /**
     * 获取用户信息
     */
    String userInfoUrl = "http://app.streaming.example/user/GetUserInfo";

    /**
     * 设置开播时间
     */
    String setPlayStartTimeUrl = "http://app.streaming.example/room/setMyPlayStartTime";

    /**
     * 取消开播时间
     */
    String removePlayStartTimeUrl = "http://app.streaming.example/room/removeMyPlayStartTime";

    /**
     * 禁言社区用户
     */
    String userBanUrl = "http://app.streaming.example/Group/userBan";

    /**
     * 取消禁言社区用户
     */
    String userBanRemoveUrl = "http://app.streaming.example/Group/userBanRemove";

    /**
     * 获取社区管理日志
     */
    String groupAdminLogsUrl = "http://app.streaming.example/Group/getGroupAdminLogs";

    /**
     * 微信绑定
     */
    String wxBindUrl = "https://app.streaming.example/User/wxBind";

    /**
     * 更新房间logo
     */
    String updateRoomLogoUrl = "http://app.streaming.example/room/updateLogo";

    /**
     * 房间贡献列表
     */
    String roomRankListUrl = "http://app.streaming.example/room/GetRoomRankList";
    /**
     * 直播协议
     */
    String liveProtocolUrl = "http://m.streaming.example/liveProtocol";

    /**
     * 直播协议签名
     */
    String signAgreeUrl = "http://app.streaming.example/room/SignAgree";

    /**
     * 等级提示
     */
    String levelUrl = "http://m.streaming.example/level";

    /**
     * 主播等级提示
     */
    String moderatorLevelUrl = "http://m.streaming.example/myLevel/moderator";

    /**
     * 上传背景图片
     */
    String uploadBgImageUrl  = "http://app.streaming.example/user/uploadBgImg";
    /**
     * 开播话题列表
     */
    String topicsUrl = "http://app.streaming.example/room/GetTopics";

    /**
     * 上传设备号
     */
    String reportDeviceIdUrl = "http://app.streaming.example/app/ReportDeviceId";

    /**
     * 我的黑名单列表
     */
    String blackListUrl = "http://app.streaming.example/IM/getMyBlackList";

    /**
     * 获取消息用户信息
     */
    String messageUserInfoUrl = "http://app.streaming.example/IM/getMessageUserInfo";

    /**
     * 服务异常状态
     */
    String errorServer = "ERROR_SERVER";
    /**
     * 推荐话题
     */
    String recommendTopicUrl = "http://app.streaming.example/app/getRecommendTopic";

    /**
     * 请求失败（网络问题）的 errorCode
     */
    String errorNet = "ERROR_NET";

    /**
     * 请求超时
     */
    String timeout = "TIMEOUT";

    /**
     * 令牌过期的错误代码
     */
    String loginExpiredCode = "-100";
    /**
     * 返回状态码
     */
    String errnoKey = "errno";
    /**
     * 返回信息
     */
    String msgKey = "msg";
    /**
     * 返回的 data key
     */
    String dataKey = "data";
    /**
     * 用户 - 登录URL
     */
    String loginUrl = "https://app.streaming.example/user/login";
    /**
     * QQ登录
     */
    String qqLoginUrl = "https://app.streaming.example/user/QQLogin";
    /**
     * 微信登录地址
     */
    String wxLoginUrl = "https://app.streaming.example/user/WxLogin";
    /**
     * 微博登录地址
     */
    String weiboLoginUrl = "https://app.streaming.example/user/weiboLogin";
    /**
     * instagram登录
     */
    String instagramLoginUrl =  "https://app.streaming.example/user/InstagramLogin";
    /**
     * twitter登录地址
     */
    String twitterLoginUrl = "https://app.streaming.example/user/TwitterLogin";
    /**
     * facebook登录地址
     */
    String facebookLoginUrl = "https://app.streaming.example/user/FaceBookLogin";
    /**
     * 获取公钥
     */
    String publicKeyUrl = "https://app.streaming.example/user/getPublicKey";
    /**
     * 焦点图
     */
    final String focusActivityUrl = "http://app.streaming.example/index/focusActivity";
    /**
     * 房间列表
     */
    final String roomsUrl = "http://app.streaming.example/room/GetRooms";

    /**
     * 我的版主相关
     */
    String myModeratorApplyUrl = "http://app.streaming.example/moderatorApply/getMyApplyInfo";

    /**
     * 版主申请保存
     */
    String saveModeratorApplyUrl = "http://app.streaming.example/moderatorApply/save";
    /**
     * 手机直播房间
     */
    String mobileRoomsUrl = "http://app.streaming.example/room/getMobileRooms";
    /**
     * 最新版本
     */
    String latestVersionUrl = "http://app.streaming.example/app/GetLastestVersion/platform/android";

    /**
     * 个人信息
     */
    String myInfoUrl = "http://app.streaming.example/user/GetMyInfo";

    /**
     * 退出登录
     */
    String logoutUrl = "http://app.streaming.example/user/Logout";

    /**
     * 用户信息更新
     */
    String updateInfoUrl = "http://app.streaming.example/user/UpdateInfo";



}
