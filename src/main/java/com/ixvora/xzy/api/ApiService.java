/*
 * Declares the app's HTTP contract with its backend: Retrofit turns each method into one GET or
 * POST against a relative path resolved against the base URL. Arguments go into the query string,
 * a form-encoded body, or a RequestBody the caller has already built. Every method returns an
 * RxJava Observable of HttpResponse. The response is typed with a bean when a payload is read, and
 * left raw when only the status matters. The interface holds no state: callers build the parameter
 * maps, subscribe, and read the bean. Several paths are declared more than once so one server
 * reply can be parsed into different bean types.
 */
package com.ixvora.xzy.api;

import com.ixvora.xzy.bean.ActivityBean;
import com.ixvora.xzy.bean.AddressBean;
import com.ixvora.xzy.bean.AliBean;
import com.ixvora.xzy.bean.AttentionBean;
import com.ixvora.xzy.bean.AttentionShopBean;
import com.ixvora.xzy.bean.BannerBean;
import com.ixvora.xzy.bean.BiJiDetail;
import com.ixvora.xzy.bean.Brand;
import com.ixvora.xzy.bean.CarBean;
import com.ixvora.xzy.bean.ChaoWen;
import com.ixvora.xzy.bean.ChaoWenClass;
import com.ixvora.xzy.bean.ChaoWenDetail;
import com.ixvora.xzy.bean.ChatBean;
import com.ixvora.xzy.bean.ChatList;
import com.ixvora.xzy.bean.ChatMsg;
import com.ixvora.xzy.bean.ChatRed;
import com.ixvora.xzy.bean.CheckZfbBean;
import com.ixvora.xzy.bean.City;
import com.ixvora.xzy.bean.CommentMeBean;
import com.ixvora.xzy.bean.FansBean;
import com.ixvora.xzy.bean.Friend;
import com.ixvora.xzy.bean.GoodDetailImg;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.bean.GoodsDetail;
import com.ixvora.xzy.bean.GoodsInventory;
import com.ixvora.xzy.bean.GroupBean;
import com.ixvora.xzy.bean.HeadBean;
import com.ixvora.xzy.bean.HotBean;
import com.ixvora.xzy.bean.HttpResponse;
import com.ixvora.xzy.bean.Income;
import com.ixvora.xzy.bean.IndexImg;
import com.ixvora.xzy.bean.LikeMeBean;
import com.ixvora.xzy.bean.MarkerItem;
import com.ixvora.xzy.bean.Message;
import com.ixvora.xzy.bean.MineBean;
import com.ixvora.xzy.bean.MsgBean;
import com.ixvora.xzy.bean.MyFeedBack;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.bean.MyTudi;
import com.ixvora.xzy.bean.NewMsg;
import com.ixvora.xzy.bean.PayInfo;
import com.ixvora.xzy.bean.SecondGoods;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.bean.ShopGoodsContainer;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.bean.ShowComment;
import com.ixvora.xzy.bean.TopicBean;
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.bean.TrendComment;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.bean.VersionInfo;
import com.ixvora.xzy.bean.VideoBean;
import com.ixvora.xzy.bean.WaitBean;
import com.ixvora.xzy.bean.Wallet;
import com.ixvora.xzy.bean.WalletBean;
import com.ixvora.xzy.bean.WalletDetail;
import com.ixvora.xzy.bean.WuLiuBean;
import com.ixvora.xzy.bean.WuLiuInfo;
import com.ixvora.xzy.bean.XiLie;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each returned Observable is cold: no request is sent until subscription, and each new
 * subscription sends the request again, so subscribing twice to the same Observable repeats
 * side-effecting POSTs such as pay or addCart.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    public Observable<HttpResponse<UserInfo>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bindThirdPartyLogin")
    Observable<HttpResponse> bindThirdPartyLogin(@Field("openid") String openid,@Field("type") String type);

    /**
     * The Java name and the server path differ, so a search for bindJpush finds only this method,
     * while the request itself goes to bindUserRegistrationId.
     */
    @FormUrlEncoded
    @POST("bindUserRegistrationId")
    Observable<HttpResponse> bindJpush(@FieldMap Map<String, String> params);

    @GET("getCode")
    Observable<HttpResponse> getCode(@QueryMap Map<String, String> params);

    @GET("userDetails")
    Observable<HttpResponse<UserInfo>> getUserDetail(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkCode")
    Observable<HttpResponse> checkCode(@FieldMap Map<String, String> params);

    /**
     * HTTP paths are case-sensitive, so Register here and register in registerNew are two separate
     * endpoints. This one sends URL-encoded fields taken from the map.
     */
    @FormUrlEncoded
    @POST("Register")
    Observable<HttpResponse<UserInfo>> register(@FieldMap Map<String, String> params);

    /**
     * The body is sent exactly as the caller built it, and its content type comes from that
     * RequestBody rather than from this declaration.
     */
    @POST("register")
    Observable<HttpResponse<UserInfo>> registerNew(@Body RequestBody body);//新的注册接口

    /**
     * A POST with no parameters; Retrofit still sends it with an empty request body.
     */
    @POST("logout")
    Observable<HttpResponse> loginOut();

    @GET("versionUpdate")
    Observable<HttpResponse<VersionInfo>> versionUpdate(@Query("cur_version") String curVersion, @Query("platform") String platform);

    /**
     * Takes no parameters and is named after goods classes, although the request goes to
     * getLabelList.
     */
    @GET("getLabelList")
    Observable<HttpResponse<List<Goods>>> getGoodsClass();

    /**
     * This and the goods-list queries that follow accept their filters only through the map. The
     * key names the server expects therefore live in the calling code, not here.
     */
    @GET("getBrandList")
    Observable<HttpResponse<List<Brand>>> getBrandList(@QueryMap Map<String, String> params);

    @GET("getSeriesList")
    Observable<HttpResponse<List<XiLie>>> getSeriesList(@QueryMap Map<String, String> params);

    @GET("shopGoods")
    Observable<HttpResponse<List<ShopGoods>>> shopGoods(@QueryMap Map<String, String> params);

    @GET("getGoodsSeriesList")
    Observable<HttpResponse<List<ShopGoods>>> getGoodsSeriesList(@QueryMap Map<String, String> params);

    @GET("searchGoods")
    Observable<HttpResponse<List<ShopGoods>>> searchGoods(@QueryMap Map<String, String> params);


    /**
     * A single query value: a null id is dropped, which leaves a bare getGoodsInfo request. The
     * reply is read as one GoodsDetail object, not a list.
     */
    @GET("getGoodsInfo")
    Observable<HttpResponse<GoodsDetail>> getGoodsInfo(@Query("id") String id);

    /**
     * Only goods_id goes into the form, and the reply carries no typed data.
     */
    @FormUrlEncoded
    @POST("addFavorite")
    Observable<HttpResponse> addFavorite(@Field("goods_id") String id);//收藏

    /**
     * Posts to attention with the user_id_from_id field. It is a different endpoint from
     * addAttention further down, which sends user_id_to and user_type_to.
     */
    @FormUrlEncoded
    @POST("attention")
    Observable<HttpResponse> subFav(@Field("user_id_from_id") String userIdFromId);//关注

    @FormUrlEncoded
    @POST("addCart")
    Observable<HttpResponse> addCart(@FieldMap Map<String, String> params);


    @GET("getGroupFriendList")
    Observable<HttpResponse<List<UserInfo>>> getGroupFriendList(@QueryMap Map<String, String> params);

    /**
     * The reply data is read as a JSON object, not an array. Each string key maps to its own list
     * of CarBean, so callers have to walk the map entries to reach the items.
     */
    @GET("showCart")
    Observable<HttpResponse<Map<String, List<CarBean>>>> showCart(@Query("userid") String userid, @Query("username") String username);

    /**
     * Both userid and key are form fields. A null key is simply omitted from the form, not sent
     * empty.
     */
    @FormUrlEncoded
    @POST("delCart")
    Observable<HttpResponse> delCart(@Field("userid") String userid, @Field("key") String key);

    @GET("getSeriesByDateList")
    Observable<HttpResponse<List<ShopGoods>>> getSeriesByDateListGood(@QueryMap Map<String, String> params);

    @GET("getAddress")
    Observable<HttpResponse<List<AddressBean>>> getAddress();

    /**
     * Unlike the other address calls, this one reads back the stored address as an AddressBean.
     */
    @FormUrlEncoded
    @POST("addAddress")
    Observable<HttpResponse<AddressBean>> addAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delAddress")
    Observable<HttpResponse> delAddress(@FieldMap Map<String, String> params);

    @GET("getDeliveryList")
    Observable<HttpResponse<List<WuLiuBean>>> getDeliveryList();

    @FormUrlEncoded
    @POST("setAddressDefault")
    Observable<HttpResponse> setAddressDefault(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateAddress")
    Observable<HttpResponse> updateAddress(@FieldMap Map<String, String> params);

    /**
     * Three named fields with no map. The reply is read as PayInfo, and pay_type is sent as a
     * plain string with no checks on this side.
     */
    @FormUrlEncoded
    @POST("pay")
    Observable<HttpResponse<PayInfo>> pay(@Field("order_number") String order_number, @Field("goods_name") String goods_name, @Field("pay_type") String pay_type);

    @GET("appAliPayAuthorization")
    Observable<HttpResponse<AliBean>> appAliPayAuthorization();

    /**
     * The caller's RequestBody goes out unchanged, so encoding and content type are decided
     * wherever that body is built.
     */
    @POST("postUserFeedback")
    Observable<HttpResponse> feedBack(@Body RequestBody body);

    @GET("getUserFeedbackList")
    Observable<HttpResponse<MyFeedBack>> getFeedBackList(@QueryMap Map<String, String> params);

    @GET("mine")
    Observable<HttpResponse<MineBean>> mine(@Query("username") String username);

    @GET("orderInfo")
    Observable<HttpResponse<MyOrder>> orderInfo(@Query("order_number") String order_number);

    @GET("msg")
    Observable<HttpResponse<MsgBean>> msg();

    @FormUrlEncoded
    @POST("bindingPay")
    Observable<HttpResponse> bindZFB(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("modifyGroupName")
    Observable<HttpResponse> modifyGroupName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("changePassword")
    Observable<HttpResponse> modifPassword(@FieldMap Map<String, String> params);

    /**
     * Sends the caller's body and reads back a HeadBean. All image encoding happens in the caller.
     */
    @POST("modifyHeadImg")
    Observable<HttpResponse<HeadBean>> modifUserHeadImg(@Body RequestBody body);

    @GET("getAttentionUser")
    Observable<HttpResponse<List<UserInfo>>> getAttentionUser(@QueryMap Map<String, String> params);

    @GET("getFanUser")
    Observable<HttpResponse<List<UserInfo>>> getFanUser(@QueryMap Map<String, String> params);

    @GET("getMessageList")
    Observable<HttpResponse<List<Message>>> getMessageList(@QueryMap Map<String, String> params);

    @GET("getRongYunToken")
    Observable<HttpResponse<ChatBean>> getRongYunToken();

    @GET("getNewChatList")
    Observable<HttpResponse<List<ChatList>>> getNewChatList(@QueryMap Map<String, String> params);

    @GET("getChatContentList")
    Observable<HttpResponse<List<ChatMsg>>> getChatContentList(@QueryMap Map<String, String> params);

    @GET("serviceReddot")
    Observable<HttpResponse<ChatRed>> serviceReddot();

    @GET("getNewFriend")
    Observable<HttpResponse<List<UserInfo>>> getNewFriend(@QueryMap Map<String, String> params);

    /**
     * Same path as getFriendList below. The two send the same query and differ only in the element
     * type the reply list is parsed into, UserInfo here and Friend there.
     */
    @GET("getMyFriend")
    Observable<HttpResponse<List<UserInfo>>> getMyFriend(@QueryMap Map<String, String> params);

    @GET("getMyFriend")
    Observable<HttpResponse<List<Friend>>> getFriendList(@QueryMap Map<String, String> params);

    @GET("getContentDetails")
    Observable<HttpResponse<ChaoWenDetail>> getContentDetails(@QueryMap Map<String, String> params);

    /**
     * Three named fields, and any that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("addFriend")
    Observable<HttpResponse> addFriend(@Field("friend_id") String friendId,@Field("status") String status,@Field("check_message") String checkMessage);

    /**
     * Path and method name differ: the request goes to getCarouselMap, and its items are read as
     * BannerBean.
     */
    @GET("getCarouselMap")
    Observable<HttpResponse<List<BannerBean>>> getBanner(@QueryMap Map<String, String> params);

    @GET("getArea")
    Observable<HttpResponse<List<City>>> getCityList();

    @GET("getSystemConfig")
    Observable<HttpResponse<IndexImg>> getIndexImg();

    @GET("getChaosList")
    Observable<HttpResponse<List<ChaoWen>>> getChaoWen(@QueryMap Map<String, String> params);

    @GET("getChaosSearchList")
    Observable<HttpResponse<List<ChaoWen>>> searchChaoWen(@QueryMap Map<String, String> params);

    @GET("getChaosClass")
    Observable<HttpResponse<List<ChaoWenClass>>> getChaoWenClass();

    @GET("getChaosSeriesList")
    Observable<HttpResponse<List<ChaoWen>>> getChaosSeriesList(@QueryMap Map<String, String> params);

    /**
     * Each list item is a ShopGoodsContainer, not a ShopGoods, so the home request yields one more
     * level of nesting than the other goods lists.
     */
    @GET("getHomeGoodsList")
    Observable<HttpResponse<List<ShopGoodsContainer>>> getHome(@QueryMap Map<String, String> params);

    @GET("getVideoList")
    Observable<HttpResponse<List<VideoBean>>> getVideoList(@QueryMap Map<String, String> params);

    @GET("getVideoPayList")
    Observable<HttpResponse<List<VideoBean>>> getVideoPayList(@QueryMap Map<String, String> params);

    @GET("getProtocolImgList")
    Observable<HttpResponse<List<GoodDetailImg>>> getProtocolImgList();

    @GET("getSeriesToGoodsList")
    Observable<HttpResponse<List<ShopGoods>>> getSeriesToGoodsList(@QueryMap Map<String, String> params);

    /**
     * Unlike most list calls, this one takes a single label_id rather than a map.
     */
    @GET("getClassList")
    Observable<HttpResponse<List<SecondGoods>>> getClassList(@Query("label_id") String label_id);

    @GET("getBrandSeriesHot")
    Observable<HttpResponse<HotBean>> getBrandSeriesHot(@QueryMap Map<String, String> params);

    @GET("getBrandToGoodsList")
    Observable<HttpResponse<List<ShopGoods>>> getBrandToGoodsList(@QueryMap Map<String, String> params);

    @GET("getClassToGoodsList")
    Observable<HttpResponse<List<ShopGoods>>> getClassToGoodsList(@QueryMap Map<String, String> params);

    @GET("getClassToSeriesList")
    Observable<HttpResponse<List<XiLie>>> getClassToSeriesList(@QueryMap Map<String, String> params);

    @GET("getTopic")
    Observable<HttpResponse<List<TopicBean>>> getTopic();

    /**
     * Like sendContent, addShow and the comment posts that take a RequestBody, the whole payload
     * is prepared by the caller.
     */
    @POST("release")
    Observable<HttpResponse> release(@Body RequestBody body);

    @GET("getUserList")
    Observable<HttpResponse<List<UserInfo>>> getUserList(@QueryMap Map<String, String> params);

    @POST("sendContent")
    Observable<HttpResponse> sendContent(@Body RequestBody body);

    @GET("newFriendMsg")
    Observable<HttpResponse<NewMsg>> newFriendMsg();

    @GET("myWallet")
    Observable<HttpResponse<WalletBean>> myWallet();

    @GET("tributeIncome")
    Observable<HttpResponse<List<Income>>> tributeIncome(@QueryMap Map<String, String> params);

    @GET("walletDetail")
    Observable<HttpResponse<List<Wallet>>> walletDetail(@QueryMap Map<String, String> params);

    /**
     * Uses the same apprenticeList path, map and MyTudi element type as newTudi at the end of the
     * interface, so the two produce identical requests.
     */
    @GET("apprenticeList")
    Observable<HttpResponse<List<MyTudi>>> myTuDiList(@QueryMap Map<String, String> params);

    @GET("myVipUserList")
    Observable<HttpResponse<List<UserInfo>>> myVipUserList(@QueryMap Map<String, String> params);

    @GET("myLike")
    Observable<HttpResponse<List<ShowBean>>> myLike(@QueryMap Map<String, String> params);

    @GET("getDynamicCollectionList")
    Observable<HttpResponse<List<ShowBean>>> myCollect(@QueryMap Map<String, String> params);

    @GET("getMyOrder")
    Observable<HttpResponse<List<MyOrder>>> myOrder(@QueryMap Map<String, String> params);

    /**
     * perfectData reads back a UserInfo, while perfectUserInfo below posts to a different path,
     * userPerfectData, and reads only the status.
     */
    @POST("perfectData")
    Observable<HttpResponse<UserInfo>> perfectInfo(@Body RequestBody body);

    @POST("userPerfectData")
    Observable<HttpResponse> perfectUserInfo(@Body RequestBody body);

    /**
     * The method name and the footprint path differ. The items come back as ShopGoods.
     */
    @GET("footprint")
    Observable<HttpResponse<List<ShopGoods>>> zuJi(@QueryMap Map<String, String> params);

    @POST("bindPhone")
    Observable<HttpResponse<UserInfo>> wxBindPhone(@Body RequestBody body);

    @GET("getRecommendUserList")
    Observable<HttpResponse<List<UserInfo>>> getRecommendUser(@QueryMap Map<String, String> params);

    /**
     * The order calls from here to requestRefund are all keyed by order_number alone. cancelOrder
     * and requestRefund each add one reason field, cancel_reason and return_reason respectively.
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    Observable<HttpResponse> cancelOrder(@Field("order_number") String order_number, @Field("cancel_reason") String cancel_reason);

    @FormUrlEncoded
    @POST("delOrder")
    Observable<HttpResponse> delOrder(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("receipt")
    Observable<HttpResponse> receipt(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("remindShip")
    Observable<HttpResponse> remindShip(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("remindPayYongJin")
    Observable<HttpResponse> remindPayYongJin(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("requestRefund")
    Observable<HttpResponse> requestRefund(@Field("order_number") String order_number, @Field("return_reason") String return_reason);

    /**
     * A GET whose items are read as ShopGoods, although its name refers to orders.
     */
    @GET("wishOrder")
    Observable<HttpResponse<List<ShopGoods>>> wishOrder(@QueryMap Map<String, String> params);

    @GET("getNearbyShowList")
    Observable<HttpResponse<List<ShowBean>>> getNearbyShowList(@QueryMap Map<String, String> params);

    @GET("getFindShowList")
    Observable<HttpResponse<List<ShowBean>>> getFindShowList(@QueryMap Map<String, String> params);

    @GET("getShow")
    Observable<HttpResponse<List<ShowBean>>> getShow(@QueryMap Map<String, String> params);

    @POST("addShow")
    Observable<HttpResponse> addShow(@Body RequestBody body);

    @FormUrlEncoded
    @POST("delShow")
    Observable<HttpResponse> delShow(@Field("id") String id);

    @GET("showDetails")
    Observable<HttpResponse<List<BiJiDetail>>> biJiDetailList(@QueryMap Map<String, String> params);

    /**
     * Same path as getNearUsers, which reads the items as MarkerItem. Identical maps produce
     * identical requests.
     */
    @GET("getMapFriend")
    Observable<HttpResponse<List<UserInfo>>> getMapFriend(@QueryMap Map<String, String> params);

    /**
     * Items are read as ShowBean. getDynamicTrends below sends exactly the same request.
     */
    @GET("getDynamic")
    Observable<HttpResponse<List<ShowBean>>> getDynamic(@QueryMap Map<String, String> params);

    /**
     * The same "getDynamic" list read as Trend, the item of the trend feed (HomeTrendFragment).
     */
    @GET("getDynamic")
    Observable<HttpResponse<List<Trend>>> getDynamicTrends(@QueryMap Map<String, String> params);

    @GET("getGoodsDynamicList")
    Observable<HttpResponse<List<ShowBean>>> getGoodsDynamicList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dynamicCollection")
    Observable<HttpResponse> collection(@Field("dynamic_id") String dynamic_id);

    /**
     * Sends the same path and fields as postAddUserDynamicLike below, so the two calls are
     * interchangeable on the wire.
     */
    @FormUrlEncoded
    @POST("dynamicLike")
    Observable<HttpResponse> dynamicLike(@Field("dynamic_id") String dynamic_id, @Field("release_dynamic_user_id") String release_dynamic_user_id);

    @GET("getGoodsInventory")
    Observable<HttpResponse<GoodsInventory>> getGoodsInventory(@QueryMap Map<String, String> params);

    @GET("sysRecommend")
    Observable<HttpResponse<List<UserInfo>>> sysRecommend();

    @GET("clickRecommend")
    Observable<HttpResponse<UserInfo>> clickRecommend();

    /**
     * Sends both the target id and its type. A null type is dropped from the form.
     */
    @FormUrlEncoded
    @POST("addAttention")
    Observable<HttpResponse> addAttention(@Field("user_id_to") String id,@Field("user_type_to") String type);

    /**
     * Both comment list calls take their filters from the map. The TrendComment variants below
     * send the same requests.
     */
    @GET("getDynamicCommentList")
    Observable<HttpResponse<List<ShowComment>>> getDynamicCommentList(@QueryMap Map<String, String> params);

    @GET("dynamicCommentDetails")
    Observable<HttpResponse<List<ShowComment>>> dynamicCommentDetails(@QueryMap Map<String, String> params);

    /**
     * The same two comment lists read as TrendComment, the item of the trend detail screens.
     */
    @GET("getDynamicCommentList")
    Observable<HttpResponse<List<TrendComment>>> getDynamicTrendComments(@QueryMap Map<String, String> params);

    @GET("dynamicCommentDetails")
    Observable<HttpResponse<List<TrendComment>>> dynamicTrendCommentDetails(@QueryMap Map<String, String> params);

    /**
     * Posts two form fields to InsertComment. dynamicComment further down instead sends a
     * caller-built body to a different path.
     */
    @FormUrlEncoded
    @POST("InsertComment")
    Observable<HttpResponse> postAddUserDynamicComment(@Field("dynamic_id") String dynamic_id,
                                                       @Field("content") String content);

    /**
     * The reply target goes in the map, not in named fields, so the keys are chosen by the caller.
     */
    @FormUrlEncoded
    @POST("InsertCommentReply")
    Observable<HttpResponse> postAddUserDynamicCommentReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dynamicLike")
    Observable<HttpResponse> postAddUserDynamicLike(@Field("dynamic_id") String dynamic_id,
                                                    @Field("release_dynamic_user_id") String release_dynamic_user_id);

    /**
     * The two-argument form sends comment_id and comment_user_id to dynamicCommentLike.
     */
    @FormUrlEncoded
    @POST("dynamicCommentLike")
    Observable<HttpResponse> postAddUserDynamicCommentLike(@Field("comment_id") String comment_id,
                                                           @Field("comment_user_id") String comment_user_id);

    /**
     * Java chooses between the two overloads by argument count. postAddUserDynamicCommentLike("5")
     * sends only comment_id=5 to the same path, with no comment_user_id field.
     */
    @FormUrlEncoded
    @POST("dynamicCommentLike")
    Observable<HttpResponse> postAddUserDynamicCommentLike(@Field("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("delDynamic")
    Observable<HttpResponse> postDeleteUserDynamic(@Field("dynamic_id") String dynamic_id);

    /**
     * Both group_id and type are free strings. The allowed values of type are decided by the
     * server, not checked here.
     */
    @FormUrlEncoded
    @POST("notDisturb")
    Observable<HttpResponse> notDisturb(@Field("group_id") String group_id,@Field("type") String type);

    /**
     * Here user_id_arr is one string, sent as a single field exactly as given. addUserGroup and
     * moveUserGroup, by contrast, take an array.
     */
    @FormUrlEncoded
    @POST("createGroup")
    Observable<HttpResponse<GroupBean>> createGroup(@Field("group_main_id") String group_main_id,@Field("group_name") String group_name,@Field("user_id_arr") String user_id_arr);

    /**
     * The reply is read as a GroupBean, the same type createGroup returns.
     */
    @GET("getGroupDetails")
    Observable<HttpResponse<GroupBean>> getGroupDetails(@Query("group_id") String group_id);

    @GET("queryGroupUser")
    Observable<HttpResponse<List<UserInfo>>> queryGroupUser(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("disbandGroup")
    Observable<HttpResponse> disbandGroup(@FieldMap Map<String, String> params);

    @POST("uploadUserPhoto")
    Observable<HttpResponse> uploadUserPhoto(@Body RequestBody body);

    /**
     * This call is form-encoded, so every value in the map must already be a string. It carries no
     * multipart file part.
     */
    @FormUrlEncoded
    @POST("uploadVideo")
    Observable<HttpResponse> uploadVideo(@FieldMap Map<String, String> params);

    @POST("dynamicComment")
    Observable<HttpResponse> dynamicComment(@Body RequestBody body);

    @POST("dynamicCommentReply")
    Observable<HttpResponse> dynamicCommentReply(@Body RequestBody body);

    /**
     * The show like, collect and comment-like calls below each send the target id together with
     * its owner's id as two form fields.
     */
    @FormUrlEncoded
    @POST("showLike")
    Observable<HttpResponse> showLike(@Field("show_id") String show_id, @Field("release_show_user_id") String release_show_user_id);


    @FormUrlEncoded
    @POST("showCollection")
    Observable<HttpResponse> showCollect(@Field("show_id") String show_id, @Field("release_show_user_id") String release_show_user_id);


    @FormUrlEncoded
    @POST("showCommentLike")
    Observable<HttpResponse> showCommentLike(@Field("comment_id") String comment_id, @Field("comment_user_id") String comment_user_id);

    /**
     * showCommentList and showCommentDetails share the ShowComment type with the dynamic comment
     * lists, but use separate paths.
     */
    @GET("showCommentList")
    Observable<HttpResponse<List<ShowComment>>> showCommentList(@QueryMap Map<String, String> params);


    @GET("showCommentDetails")
    Observable<HttpResponse<List<ShowComment>>> showCommentDetails(@QueryMap Map<String, String> params);

    @POST("showComment")
    Observable<HttpResponse> showComment(@Body RequestBody body);

    @POST("showCommentReply")
    Observable<HttpResponse> showCommentReply(@Body RequestBody body);

    /**
     * The method name and path differ: the map is posted to inviteUser.
     */
    @FormUrlEncoded
    @POST("inviteUser")
    Observable<HttpResponse> bindVip(@FieldMap Map<String, String> params);

    /**
     * The report fields come entirely from the map and are posted to postTip.
     */
    @FormUrlEncoded
    @POST("postTip")
    Observable<HttpResponse> userReport(@FieldMap Map<String, String> params);

    @GET("attentionList")
    Observable<HttpResponse<List<AttentionBean>>> attentionList(@QueryMap Map<String, String> params);

    @GET("getAttentionShop")
    Observable<HttpResponse<List<AttentionShopBean>>> attentionShop(@QueryMap Map<String, String> params);

    /**
     * A POST that reads a typed WaitBean back, unlike most form posts here, which return only a
     * status.
     */
    @FormUrlEncoded
    @POST("waitPay")
    Observable<HttpResponse<WaitBean>> waitPay(@FieldMap Map<String, String> params);

    /**
     * The withdrawal details travel in the map and are posted to userWithdraw. Only the status is
     * read back.
     */
    @FormUrlEncoded
    @POST("userWithdraw")
    Observable<HttpResponse> withdrawal(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("damagedGoods")
    Observable<HttpResponse> baosun(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("returnGoods")
    Observable<HttpResponse> returnGoods(@FieldMap Map<String, String> params);

    /**
     * The path is detail, and the reply is read as a WalletDetail.
     */
    @GET("detail")
    Observable<HttpResponse<WalletDetail>> detail(@QueryMap Map<String, String> params);

    /**
     * Sends dynamic_id and user_id explicitly. Null values are omitted from the form.
     */
    @FormUrlEncoded
    @POST("shareDynamic")
    Observable<HttpResponse> shareDynamic(@Field("dynamic_id") String dynamic_id,@Field("user_id") String user_id);

    @GET("openPopUps")
    Observable<HttpResponse<List<ActivityBean>>> getActivityList();

    @FormUrlEncoded
    @POST("addUserGroup")
    Observable<HttpResponse> addUserGroup(@Field("group_id") String group_id, @Field("group_name") String group_name, @Field("user_id_arr[]") String[] user_id_arr);

    /**
     * Same array expansion as addUserGroup, but with no group_name field.
     */
    @FormUrlEncoded
    @POST("moveUserGroup")
    Observable<HttpResponse> moveUserGroup(@Field("group_id") String group_id, @Field("user_id_arr[]") String[] user_id_arr);

    @GET("logisticsDetails")
    Observable<HttpResponse<WuLiuInfo>> wuliuInfo(@QueryMap Map<String, String> params);

    /**
     * The reply is read as a single BiJiDetail object. getUserDynamicTrend below sends the same
     * request.
     */
    @GET("dynamicDetails")
    Observable<HttpResponse<BiJiDetail>> getUserDynamicDetail(@QueryMap Map<String, String> params);

    /**
     * The same "dynamicDetails" read as Trend, the item of the trend detail screen.
     */
    @GET("dynamicDetails")
    Observable<HttpResponse<Trend>> getUserDynamicTrend(@QueryMap Map<String, String> params);

    @GET("getMyGroupList")
    Observable<HttpResponse<List<GroupBean>>> getMyGroupList(@QueryMap Map<String, String> params);

    /**
     * Sends only status. The values it accepts are defined by the server.
     */
    @FormUrlEncoded
    @POST("settingAddFriendCheck")
    Observable<HttpResponse> settingAddFriendCheck(@Field("status") String status);

    /**
     * A body-less POST to logoutUser, which is a separate path from logout used by loginOut.
     */
    @POST("logoutUser")
    Observable<HttpResponse> logoutUser();

    /**
     * Items are read as Message, like getMessageList, but the request goes to a different path.
     */
    @GET("getMessageListByType")
    Observable<HttpResponse<List<Message>>> getMessageDetailList(@QueryMap Map<String, String> params);

    /**
     * Like pay, this call reads a PayInfo, but all its fields come from the map.
     */
    @FormUrlEncoded
    @POST("diamondUserPay")
    Observable<HttpResponse<PayInfo>> diamondUserPay(@FieldMap Map<String, String> params);

    /**
     * Reads the updated user back as UserInfo.
     */
    @FormUrlEncoded
    @POST("memberUpgrade")
    Observable<HttpResponse<UserInfo>> memberUpgrade(@FieldMap Map<String, String> params);

    /**
     * Both map queries here read their items as MarkerItem. getNearUsers shares its path with
     * getMapFriend.
     */
    @GET("getMapCityName")
    Observable<HttpResponse<List<MarkerItem>>> getMapCityName(@QueryMap Map<String, String> params);

    @GET("getMapFriend")
    Observable<HttpResponse<List<MarkerItem>>> getNearUsers(@QueryMap Map<String, String> params);

    /**
     * likeMe, commentMe and fans each page through a list of their own bean type, with all filters
     * passed in the map.
     */
    @GET("myReceiveLike")
        Observable<HttpResponse<List<LikeMeBean>>> likeMe(@QueryMap Map<String, String> params);

    @GET("commentToMyDynamic")
        Observable<HttpResponse<List<CommentMeBean>>> commentMe(@QueryMap Map<String, String> params);

    @GET("getFan")
        Observable<HttpResponse<List<FansBean>>> fans(@QueryMap Map<String, String> params);

    /**
     * Posts a single alipay_user_id field and reads a CheckZfbBean back.
     */
    @FormUrlEncoded
        @POST("isBindingAlipay")
        Observable<HttpResponse<CheckZfbBean>>checkIsBindZFB(@Field("alipay_user_id") String alipay_user_id);

    /**
     * The log text travels in the form body rather than the URL, so a long log does not lengthen
     * the request line. Its characters are URL-encoded within the field.
     */
    @FormUrlEncoded
    @POST("errorLogs")
        Observable<HttpResponse> errorLogs(@Field("errorlog") String errorlog,@Field("platform") String platform);

    /**
     * Same request as myTuDiList, covering the same path, map and MyTudi element type.
     */
    @GET("apprenticeList")
        Observable<HttpResponse<List<MyTudi>>> newTudi(@QueryMap Map<String, String> params);
}
