/*
 * Holds string constants shared across the app: values in the KEY_ form, camelCase names, a few
 * relative index paths with query strings, and absolute share links. As interface fields they are
 * implicitly public, static and final, and as compile-time constants their text is copied into
 * each class that uses them, so changing a value means rebuilding those classes. Several constants
 * repeat another's value under a second name, and a few break the KEY_ naming pattern. Wherever a
 * value is compared, the exact text counts, not the constant's name.
 */
package com.ixvora.xzy.constants;

public interface ApiPathsAndKeys {



    /**
     * Brand and goods keys follow the KEY_ prefix pattern; two constants sharing a value would be
     * indistinguishable wherever they are used as keys, so a new key needs text not used here.
     */
    String BRAND_ID_KEY = "KEY_BRAND_ID";
    String BRAND_CHINA_NAME_KEY = "KEY_BRAND_CHINA_NAME";
    String BRAND_ENGLISH_NAME_KEY = "KEY_BRAND_ENGLISH_NAME";
    String BRAND_IMG_KEY = "KEY_BRAND_IMG";
    String GOOD_WENTI_KEY = "KEY_GOOD_WENTI";
    String GOOD_ZULIN_KEY = "KEY_GOOD_ZULIN";
    String ERROR_LOGS = "errorLogs";                        //用于统计错误日志
    /**
     * Lowercase register; REGISTER further down is Register, a different string under
     * case-sensitive comparison.
     */
    String REGISTER_USER = "register";                       //注册用户
    String BIND_PHONE = "bindPhone";
    String CHECK_CODE = "checkCode";
    String LOGIN = "login";                            //登录
    String LOGOUT = "logout";                           //退出登陆
    String CHANGE_PASSWORD = "changePassword";               //修改密码
    String JPUSH_ID_KEY = "KEY_JPUSH_ID";               //极光推送ID
    String ALIAS_KEY = "KEY_ALIAS";                     //别名
    String IS_LOGIN_KEY = "KEY_IS_LOGIN";               //是否登录
    String TOKEN_KEY = "KEY_TOKEN";                     //token
    String MOBILE_KEY = "KEY_MOBILE";                   //电话号码
    String SERVICE_ID_KEY = "KEY_SERVICE_ID";           //服务器上的

    String WX_KEY = "KEY_WX";                           //微信


    /**
     * Renaming one of these constants changes nothing at run time; changing its string does,
     * because only the string reaches the code that reads it.
     */
    String CIRCLE_FRIEND_NUM_KEY = "KEY_CIRCLE_FRIEND_NUM";
    String CIRCLE_GROUP_NUM_KEY = "KEY_CIRCLE_GROUP_NUM";
    String OPEN_GOOD_KEY = "KEY_OPEN_GOOD";
    String OPEN_VIDEO_KEY = "KEY_OPEN_VIDEO";
    String OPEN_WX_KEY = "KEY_OPEN_WX";

    String FIRST_INTER_KEY = "KEY_FIRST_INTER";

    String MODIFY_GROUP_NAME = "modifyGroupName";
    String MODIFY_HEAD_IMG = "modifyHeadImg";
    String DISBAND_GROUP = "disbandGroup";
    String QUERY_GROUP_USER = "queryGroupUser";
    String MOVE_USER_GROUP = "moveUserGroup";
    String ADD_USER_GROUP = "addUserGroup";
    String GROUP_NAME_KEY = "KEY_GROUP_NAME";
    String GROUP_IMG_KEY = "KEY_GROUP_IMG";
    String MINE_TYPE_KEY = "KEY_MINE_TYPE";
    String HOME_TYPE_KEY = "KEY_HOME_TYPE";
    /**
     * Its value has no KEY_ prefix, unlike its neighbours.
     */
    String SHARE_NUM = "SHARE_NUM";

    String GET_VIDEO_PAY_LIST = "getVideoPayList";
    String CREATE_UPLOAD_VIDEO = "createUploadVideo";
    String PAY = "pay";
    String GET_MESSAGE_LIST = "getMessageList";
    String UPLOAD_VIDEO = "uploadVideo";
    String DEVICE_ID_KEY = "KEY_DEVICE_ID";
    /**
     * Differs from REGISTER_USER only in the capital R; String.equals treats the two as distinct.
     */
    String REGISTER = "Register";
    String USER_PERFECT_DATA = "userPerfectData";
    String UPLOAD_USER_PHOTO = "uploadUserPhoto";
    String GET_ATTENTION_USER = "getAttentionUser";
    String GET_FAN_USER = "getFanUser";
    String MSG_NUM_KEY = "KEY_MSG_NUM";
    String IS_FROM_USERDETAIL_CHAT_KEY = "KEY_IS_FROM_USERDETAIL_CHAT";
    String IS_BINDING_ALIPAY = "isBindingAlipay";
    String BINDING_PAY = "bindingPay";
    String SETTING_SEARCH_KEY = "KEY_SETTING_SEARCH";
    String AD_SETTING_OPEN_KEY = "KEY_AD_SETTING_OPEN";
    String SETTING_BROWSE_KEY = "KEY_SETTING_BROWSE";
    String SETTING_TUIJIAN_KEY = "KEY_SETTING_TUIJIAN";
    String WALLET_DETAIL = "walletDetail";
    String USER_WITHDRAW = "userWithdraw";
    String NEW_FRIEND_MSG = "newFriendMsg";
    String NOT_DISTURB = "notDisturb";
    String SETTING_ADD_FRIEND_CHECK = "settingAddFriendCheck";
    String USER_DETAILS = "userDetails";

    String SEARCH_GOODS = "searchGoods";
    String POST_USER_FEEDBACK = "postUserFeedback";

    String ZHUXIAO_IMG_KEY = "KEY_ZHUXIAO_IMG";

    String LOCATION_SUC_KEY = "KEY_LOCATION_SUC";

    String LOCATION_CITY_NAME_KEY = "KEY_LOCATION_CITY_NAME";
    String LOCATION_ADDRESS_KEY = "KEY_LOCATION_ADDRESS";
    /**
     * LACTION_ADDRESS_KEY and LACTION_KEY hold text distinct from the LOCATION_ keys above, so the
     * two groups never match each other.
     */
    String LACTION_ADDRESS_KEY = "KEY_LACTION_ADDRESS";
    String LACTION_KEY = "KEY_LACTION";
    String LAT_KEY = "KEY_LAT";
    String LON_KEY = "KEY_LON";

    /**
     * The SEL_ and MODIF_ values put KEY_ after the prefix, as in SEL_KEY_LAT, instead of starting
     * with KEY_ as most keys here do.
     */
    String SEL_LAT_KEY = "SEL_KEY_LAT";
    String SEL_LON_KEY = "SEL_KEY_LON";
    String MODIF_LAT_KEY = "MODIF_KEY_LAT";
    String MODIF_LON_KEY = "MODIF_KEY_LON";
    String CAR_GOOD_NUM_KEY = "KEY_CAR_GOOD_NUM";
    String NUM_STR_KEY = "KEY_NUM_STR";
    String IMG_STR_KEY = "KEY_IMG_STR";
    String APPRENTICE_LIST = "apprenticeList";
    String INSERT_COMMENT_REPLY = "InsertCommentReply";
    String INSERT_COMMENT = "InsertComment";
    String RELEASE = "release";
    String APP_ALI_PAY_AUTHORIZATION = "appAliPayAuthorization";


    String GET_MY_ORDER = "getMyOrder";
    String CANCEL_ORDER = "cancelOrder";
    String PERFECT_DATA = "perfectData";
    /**
     * Same text as APPRENTICE_LIST; either name yields apprenticeList.
     */
    String APPRENTICE_LIST_2 = "apprenticeList";
    String IS_CITY_KEY = "KEY_IS_CITY";
    String CITY_NAME_KEY = "KEY_CITY_NAME";
    /**
     * The value both starts with KEY_ and ends with _KEY.
     */
    String NUM_PHOTO_KEY = "KEY_NUM_PHOTO_KEY";

    String SHARE_DYNAMIC = "shareDynamic";
    String GET_CODE = "getCode";

    String DOWNLOAD_KEY = "KEY_DOWNLOAD";
    String VERSION_UPDATE = "versionUpdate";
    String SERIES_KEY = "KEY_SERIES";
    String VERSION_KEY = "KEY_VERSION";
    String GET_GOOD_SUCCESS_KEY = "KEY_GET_GOOD_SUCCESS";
    String GET_CHAOWEN_SUCCESS_KEY = "KEY_GET_CHAOWEN_SUCCESS";
    String SERVICE_VERSION_KEY = "KEY_SERVICE_VERSION";
    String WX_SERVICE_TIME_KEY = "KEY_WX_SERVICE_TIME";
    String SERIES_NUM_KEY = "KEY_SERIES_NUM";



    //item的详情
    String DETAIL = "detail";
    String ADD_SHOW = "addShow";
    String ATTENTION = "attention";
    String ADD_ATTENTION = "addAttention";
    String ATTENTION_LIST = "attentionList";
    String IS_ATTENTION_KEY = "KEY_IS_ATTENTION";
    String LIKE_KEY = "KEY_LIKE";
    String POST_TIP = "postTip";

    //我的钱包
    String MY_WALLET = "myWallet";
    String GET_FAN = "getFan";
    String TRIBUTE_INCOME = "tributeIncome";
    //会员升级
    String MEMBER_UPGRADE = "memberUpgrade";
    String DETAIL_PATH_126 = "index/index/detail?id=126";
    String MSG = "msg";
    /**
     * Share links end in id= so the caller appends an id, e.g. PRODUCT_SHARE_URL + 42 gives
     * ...productShare?id=42; since everything after # is a fragment, that id is not part of the
     * HTTP request.
     */
    String PRODUCT_SHARE_URL = "http://app.example/share.html#/productShare?id=";
    String VIDEO_SHARE_URL = "http://app.example/share.html#/videoShare?id=";
    /**
     * Ends in dynamic_id= rather than id=, so the appended value goes under that parameter name.
     */
    String DYNAMIC_SHARE_URL = "http://app.example/share.html#/dynamicShare?dynamic_id=";
    /**
     * Ends without a parameter, unlike the three share links above, so nothing needs to be
     * appended.
     */
    String HELP_CENTER_URL = "http://app.example/share.html#/helpCenter";

    /**
     * The whole query string is part of the constant text; nothing is added to it here.
     */
    String SELECT_DETAIL_PATH = "index/index/selectdetail?tdsourcetag=s_pctim_aiomsg";
    /**
     * The DETAIL_PATH_ constants differ only in the id in the query, and the number in each name
     * matches its id.
     */
    String DETAIL_PATH_123 = "index/index/detail?id=123";
    String DETAIL_PATH_131 = "index/index/detail?id=131";

    String DETAIL_PATH_163 = "index/index/detail?id=163";

    String DETAIL_PATH_143 = "index/index/detail?id=143";

    String DETAIL_PATH_144 = "index/index/detail?id=144";

    String DETAIL_PATH_203 = "index/index/detail?id=203";
    String DETAIL_PATH_220 = "index/index/detail?id=220";
    String DETAIL_PATH_226 = "index/index/detail?id=226";
    String DETAIL_PATH_227 = "index/index/detail?id=227";
    String DETAIL_PATH_228 = "index/index/detail?id=228";
    String DETAIL_PATH_219 = "index/index/detail?id=219";

    /**
     * 获取品牌列表
     */
    String GET_BRAND_LIST = "getBrandList";
    /**
     * 获取品牌系列
     */
    String GET_BRAND_SERIES_HOT = "getBrandSeriesHot";
    String GET_SERIES_BY_DATE_LIST = "getSeriesByDateList";
    /**
     * 添加收藏
     */
    String ADD_FAVORITE = "addFavorite";
    /**
     * 添加好友
     */
    String ADD_FRIEND = "addFriend";
    String GET_SERIES_TO_GOODS_LIST = "getSeriesToGoodsList";
    String GET_SERIES_LIST = "getSeriesList";
    String GET_CLASS_LIST = "getClassList";
    /**
     * 帮助中心
     */
    String HELP_CENTER_URL_2 = "http://app.example/share.html#/helpCenter";
    String GET_MY_FRIEND = "getMyFriend";
    String GET_BRAND_TO_GOODS_LIST = "getBrandToGoodsList";
    String GET_CLASS_TO_GOODS_LIST = "getClassToGoodsList";
    /**
     * 提醒发货
     */
    String REMIND_SHIP = "remindShip";

    String GET_CHAOS_CLASS = "getChaosClass";
    /**
     * 获取我的收藏列表
     */
    String SHOW_COLLECTION = "showCollection";
    /**
     * 商品库存
     */
    String GET_GOODS_INVENTORY = "getGoodsInventory";
    /**
     * 加入购物车
     */
    String ADD_CART = "addCart";
    /**
     * 删除购物车
     */
    String DEL_CART = "delCart";
    /**
     * 购物车列表
     */
    String SHOW_CART = "showCart";
    String ORDER_INFO = "orderInfo";


    String DYNAMIC_DETAILS = "dynamicDetails";
    String DYNAMIC_LIKE = "dynamicLike";
    String DYNAMIC_COMMENT = "dynamicComment";
    String GET_DYNAMIC_COMMENT_LIST = "getDynamicCommentList";

    String DYNAMIC_COMMENT_DETAILS = "dynamicCommentDetails";
    String DYNAMIC_COMMENT_REPLY = "dynamicCommentReply";
    /**
     * Same text as GET_MY_FRIEND.
     */
    String GET_MY_FRIEND_2 = "getMyFriend";
    String GET_MESSAGE_LIST_BY_TYPE = "getMessageListByType";
    /**
     * Same text as WALLET_DETAIL.
     */
    String WALLET_DETAIL_2 = "walletDetail";
    String GET_AREA = "getArea";
    String GET_ADDRESS = "getAddress";
    String DEL_ADDRESS = "delAddress";
    String SET_ADDRESS_DEFAULT = "setAddressDefault";
    String UPDATE_ADDRESS = "updateAddress";
    String ADD_ADDRESS = "addAddress";
    /**
     * Same text as WALLET_DETAIL and WALLET_DETAIL_2.
     */
    String WALLET_DETAIL_3 = "walletDetail";
    String SHOW_COMMENT = "showComment";

    String FOOTPRINT = "footprint";
    String SHOW_COMMENT_DETAILS = "showCommentDetails";
    String DYNAMIC_COMMENT_LIKE = "dynamicCommentLike";
    String SHOW_COMMENT_LIST = "showCommentList";
    String SHOW_COMMENT_LIKE = "showCommentLike";
    String GET_FIND_SHOW_LIST = "getFindShowList";
    String SHOW_LIKE = "showLike";
    String MY_LIKE = "myLike";
    String GET_SHOW = "getShow";
    String SHOW_COMMENT_REPLY = "showCommentReply";
    String DEL_SHOW = "delShow";
    String WAIT_PAY = "waitPay";
    String GET_VIDEO_LIST = "getVideoList";
    String SYS_RECOMMEND = "sysRecommend";
    String GET_USER_LIST = "getUserList";
    String CLICK_RECOMMEND = "clickRecommend";
    String GET_NEARBY_SHOW_LIST = "getNearbyShowList";
    String REQUEST_REFUND = "requestRefund";
    String WISH_ORDER = "wishOrder";
    String REMIND_PAY_YONG_JIN = "remindPayYongJin";
    String RECEIPT = "receipt";
    String RETURN_GOODS = "returnGoods";
    String LOGISTICS_DETAILS = "logisticsDetails";
    String DEL_ORDER = "delOrder";
    String GET_RECOMMEND_USER_LIST = "getRecommendUserList";
    String DEL_DYNAMIC = "delDynamic";
    String LOGOUT_USER = "logoutUser";
    /**
     * Same text as DYNAMIC_LIKE.
     */
    String DYNAMIC_LIKE_2 = "dynamicLike";
    /**
     * Same text as DYNAMIC_COMMENT_LIKE.
     */
    String DYNAMIC_COMMENT_LIKE_2 = "dynamicCommentLike";

    String SERVICE_REDDOT = "serviceReddot";

    //通讯录
    String GET_MY_GROUP_LIST = "getMyGroupList";
    /**
     * 创建群
     */

    String CREATE_GROUP = "createGroup";


    //个人中心的模块
    String GET_ATTENTION_SHOP = "getAttentionShop";
    String MY_RECEIVE_LIKE = "myReceiveLike";//我收到的赞
    String MY_VIP_USER_LIST = "myVipUserList";//我的vip
    String BIND_THIRD_PARTY_LOGIN = "bindThirdPartyLogin";//绑定信息

    String GET_GOODS_SERIES_LIST = "getGoodsSeriesList";
    String GET_HOME_GOODS_LIST = "getHomeGoodsList";        //商品列表
    String SEND_CONTENT = "sendContent";
    String GET_CHAT_CONTENT_LIST = "getChatContentList";
    String GET_RONGYUN_TOKEN = "getRongYunToken";           //获取融云的TOKEN
    String MAP_APPRENTICE_LIST = "mapApprenticeList";       //地图列表
    String GET_DYNAMIC_COLLECTION_LIST = "getDynamicCollectionList";    //我的收藏
    String GET_CAROUSEL_MAP = "getCarouselMap";         //获取轮播图
    String BIND_USER_REGISTRATION_ID = "bindUserRegistrationId";    //绑定推送id
    String GET_CONTENT_DETAILS = "getContentDetails";
    String DAMAGED_GOODS = "damagedGoods";
    String GET_DYNAMIC = "getDynamic";
    String GET_CHAOS_SERIES_LIST = "getChaosSeriesList";
    String GET_CHAOS_LIST = "getChaosList";
    String GET_CHAOS_SEARCH_LIST = "getChaosSearchList";
    String GET_SYSTEM_CONFIG = "getSystemConfig";                       //系统配置


    //个人中心
    String MINE = "mine";                       //用户个人信息



    String GET_CLASS_TO_SERIES_LIST = "getClassToSeriesList";

    String GET_DELIVERY_LIST = "getDeliveryList";                  //获取快递列表

    String GET_TOPIC = "getTopic";
    String BRAND_NAME_KEY = "KEY_BRAND_NAME";
    String RONGYUN_TOKEN_KEY = "KEY_RONGYUN_TOKEN";
    String RONGYUN_USER_ID_KEY = "KEY_RONGYUN_USER_ID";
    String OPEN_POP_UPS = "openPopUps";
    String DIAMOND_USER_PAY = "diamondUserPay";
    String GET_GOODS_DYNAMIC_LIST = "getGoodsDynamicList";
    String INVITE_USER = "inviteUser";
    String DYNAMIC_COLLECTION = "dynamicCollection";
    String COMPANY_NAME_KEY = "KEY_COMPANY_NAME";
    String GET_NEW_CHAT_LIST = "getNewChatList";
    String GET_LABEL_LIST = "getLabelList";
    String USERDETAIL_TYPE_KEY = "KEY_USERDETAIL_TYPE";
    String GET_MAP_CITY_NAME = "getMapCityName";
    String GET_MAP_FRIEND = "getMapFriend";
    String GET_PROTOCOL_IMG_LIST = "getProtocolImgList";
    String COMMENT_TO_MY_DYNAMIC = "commentToMyDynamic";
    String GET_NEW_FRIEND = "getNewFriend";
    String SHOW_DETAILS = "showDetails";
    String GET_GROUP_FRIEND_LIST = "getGroupFriendList";
    /**
     * SKIP_LEFT and SKIP_RIGHT hold their own names as values, without the KEY_ prefix.
     */
    String SKIP_LEFT = "SKIP_LEFT";
    String SKIP_RIGHT = "SKIP_RIGHT";
    String GET_GROUP_DETAILS = "getGroupDetails";
    String COMMENT_NUM_KEY = "KEY_COMMENT_NUM";
    String GET_GOODS_INFO = "getGoodsInfo";
    String SHOP_GOODS = "shopGoods";
    String GET_USER_FEEDBACK_LIST = "getUserFeedbackList";
    /**
     * Relative path in the same form as the detail paths, with no leading slash.
     */
    String HELP_CATALOG_HOME_PATH = "index/helpCenter/getHelpCatalogHome";
}
