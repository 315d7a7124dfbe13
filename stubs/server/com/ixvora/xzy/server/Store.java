/*
 * Answers the app's API calls from JSON records held in memory. The constructor reads a seed
 * document of tokens, per-kind defaults and record lists. It splits each ROUTES line into a route
 * keyed by its path, and reflects over ApiService so that paths whose declared answer has no type
 * arguments get an empty string as data. handle first checks that the caller's user id is the one
 * the token was issued to, then builds a Call, whose constructor sorts the route's remaining words
 * into keys, fixed values, flags and options. operate then dispatches on the route's operation
 * word, and matches, fields, find and show do the shared filtering, writing and per-caller
 * shaping. Records, tokens and sent codes live only in this object's maps. Each answer is an
 * envelope with code and message, plus extras and data on success; a thrown Refusal supplies the
 * code and message instead.
 */
package com.ixvora.xzy.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.ixvora.xzy.api.ApiService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The records of the server stand-in and its one table: each path of api/ApiService names a kind of
 * record, an operation and the operation's arguments. Arguments: "p" filters or finds by parameter
 * p, "p>f" by parameter p on field f, "p~f" by field f containing p; "f=v" is a fixed filter or
 * value ("@me" is the caller); "mine" limits to the caller's records; "+count", "+brand",
 * "+series" and "+shop" add the envelope keys the app reads, "+fans" the follow state of each user
 * (see rel); "wrap", "log=", "field=", "anchor=" and "only=" are explained at their operation.
 */
final class Store {

    private static final String[] ROUTES = {
            "login users login", "Register users register", "register users register", "bindPhone users register",
            "getCode users code", "checkCode users check", "changePassword users password",
            "logout users logout", "logoutUser users quit",
            "userDetails users one user_id>id", "mine users mine", "myWallet users me", "memberUpgrade users me",
            "isBindingAlipay users bound", "bindThirdPartyLogin users meset", "bindUserRegistrationId users meset",
            "bindingPay users bind", "modifyHeadImg users meset", "uploadUserPhoto users meset",
            "userPerfectData users meset", "perfectData users meset is_perfect=1",
            "inviteUser users meset user_id>invite_user_id", "settingAddFriendCheck users meset status>check_message_staut",
            "getUserList users list", "getRecommendUserList users list", "sysRecommend users list", "clickRecommend users one",
            "getMapFriend users list", "getMapCityName users list city_name", "queryGroupUser users list",
            "myVipUserList users list invite_user_id=@me",
            "getAttentionUser follows rel user_id>user_id_to users", "getFanUser follows rel user_id_to>user_id users",
            "getFan follows rel user_id_to>user_id users +fans", "attentionList follows rel user_id_to>user_id users +fans",
            "getAttentionShop follows rel user_id>user_id_to users type=2",
            "addAttention follows toggle user_id_to user_type_to>type", "attention follows toggle user_id_from_id>user_id_to type=1",
            "getMyFriend friends rel user_id_from>user_id_to users status=1",
            "getGroupFriendList friends rel user_id_from>user_id_to users status=1",
            "getNewFriend friends rel user_id_to>user_id_from users", "addFriend friends friend",
            "getMyGroupList groups list mine", "createGroup groups add", "getGroupDetails groups one group_id>id",
            "modifyGroupName groups set group_id>id", "notDisturb groups set group_id>id type>is_not_disturb",
            "disbandGroup groups del group_id>id", "addUserGroup groups ok", "moveUserGroup groups ok",
            "versionUpdate version one", "getSystemConfig system one", "getProtocolImgList protocolImgs list",
            "getArea cities list", "getCarouselMap banners list", "getTopic topics list", "openPopUps activities list",
            "appAliPayAuthorization alipay auth", "getRongYunToken rongyun one", "serviceReddot reddot one",
            "newFriendMsg newmsg one", "msg msgcount one", "errorLogs logs ok", "postTip reports add user_id>tip_user_id",
            "getLabelList labels list", "getClassList classes list label_id", "getBrandList brands list",
            "getSeriesList series list brand_id +brand", "getClassToSeriesList series list class_id",
            "getBrandSeriesHot brands hot", "getHomeGoodsList goods home",
            "getGoodsInfo goods one id log=footprints", "getGoodsInventory goods one goods_id>id field=inventory",
            "searchGoods goods list goods_name~goods_name", "shopGoods goods list user_id shop_user_id>user_id +shop",
            "getGoodsSeriesList goods list series_id +series", "getSeriesToGoodsList goods list goods_series_id>series_id +brand",
            "getSeriesByDateList goods list series_id", "getBrandToGoodsList goods list brand_id +brand",
            "getClassToGoodsList goods list class_id",
            "addFavorite favorites toggle goods_id", "wishOrder favorites rel user_id>goods_id goods",
            "footprint footprints rel user_id>goods_id goods",
            "showCart carts cart", "addCart carts add", "delCart carts del key mine",
            "getAddress addresses list mine", "addAddress addresses add only=default",
            "updateAddress addresses set id mine", "setAddressDefault addresses set id mine only=default",
            "delAddress addresses del id mine",
            "waitPay orders order", "pay orders pay", "diamondUserPay orders pay",
            "getMyOrder orders list status mine", "orderInfo orders one order_number mine",
            "cancelOrder orders set order_number mine status=8", "requestRefund orders set order_number mine status=9",
            "receipt orders set order_number mine status=4", "damagedGoods orders set order_number mine status=10",
            "returnGoods orders set order_number mine status=6", "remindShip orders set order_number mine remind_ship=1",
            "remindPayYongJin orders set order_number mine pay_remind_brokerage=1", "delOrder orders del order_number mine",
            "getDeliveryList couriers list", "logisticsDetails logistics one order_number type",
            "walletDetail wallet list type mine", "detail wallet one id mine",
            "userWithdraw wallet withdraw withdraw_model>type status=审核中", "tributeIncome incomes list type mine",
            "apprenticeList tudi list mine",
            "getChaosClass articleClasses list", "getChaosList articles list class_id",
            "getChaosSearchList articles list key~title", "getChaosSeriesList articles list series_id>goods_series_id",
            "getContentDetails articles one id",
            "getDynamic posts list goods_id user_id series_id", "getGoodsDynamicList posts list goods_id",
            "getNearbyShowList posts list", "getFindShowList posts list", "getShow posts list user_id mine",
            "showDetails posts list anchor=show_id", "getVideoList posts list type=3",
            "getVideoPayList posts list type=3 anchor=dynamic_id", "dynamicDetails posts one dynamic_id>id",
            "release posts add", "addShow posts add", "uploadVideo posts add type=3",
            "delDynamic posts del dynamic_id>id mine", "delShow posts del id mine", "shareDynamic posts ok",
            "dynamicLike likes toggle dynamic_id", "showLike likes toggle show_id>dynamic_id",
            "myReceiveLike likes list dynamic_user_id=@me", "myLike likes rel user_id>dynamic_id posts",
            "dynamicCollection collects toggle dynamic_id", "showCollection collects toggle show_id>dynamic_id",
            "getDynamicCollectionList collects rel user_id>dynamic_id posts",
            "getDynamicCommentList comments list dynamic_id parent_id=0 +count",
            "showCommentList comments list show_id>dynamic_id parent_id=0 +count",
            "dynamicCommentDetails comments list comment_id>parent_id", "showCommentDetails comments list comment_id>parent_id",
            "commentToMyDynamic comments list dynamic_user_id=@me",
            "InsertComment comments add parent_id=0", "dynamicComment comments add parent_id=0",
            "showComment comments add show_id>dynamic_id parent_id=0", "InsertCommentReply comments add",
            "dynamicCommentReply comments add comment_id>parent_id", "showCommentReply comments add comment_id>parent_id",
            "dynamicCommentLike commentLikes toggle comment_id", "showCommentLike commentLikes toggle comment_id",
            "postUserFeedback feedback add text>content", "getUserFeedbackList feedback list mine wrap",
            "getNewChatList chats list mine", "getChatContentList chatmsgs list mine", "sendContent chatmsgs add",
            "getMessageList messages list mine", "getMessageListByType messages list type mine",
    };

    /** Fields a user's own calls never change: grade and money only change through payment; type is user or shop. */
    private static final Set<String> KEPT = new HashSet<>(java.util.Arrays.asList("id", "phone", "type", "grade", "balance",
            "brokerage", "token", "password", "diamond_vip_start_time", "diamond_vip_end_time"));

    final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<ObjectNode>> kinds = new LinkedHashMap<>();
    private final Map<String, ObjectNode> defaults = new HashMap<>();
    private final String base;
    private final Map<String, String[]> routes = new HashMap<>();
    private final Set<String> untyped = new HashSet<>();
    private final ObjectMapper mapper = new ObjectMapper();
    private final Random random = new Random();
    private int nextId = 10001;

    Store(String seed, String base) throws IOException {
        this.base = base;
        JsonNode root = mapper.readTree(seed);
        for (Iterator<Map.Entry<String, JsonNode>> it = root.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().equals("tokens")) {
                for (Iterator<String> t = e.getValue().fieldNames(); t.hasNext(); ) {
                    String token = t.next();
                    tokens.put(token, e.getValue().get(token).asText());
                }
            } else if (e.getKey().equals("defaults")) {
                for (Iterator<String> t = e.getValue().fieldNames(); t.hasNext(); ) {
                    String kind = t.next();
                    defaults.put(kind, (ObjectNode) e.getValue().get(kind));
                }
            } else {
                for (JsonNode r : e.getValue()) {
                    kind(e.getKey()).add((ObjectNode) r);
                }
            }
        }
        for (String line : ROUTES) {
            String[] words = line.split(" ");
            routes.put(words[0], words);
        }
        Set<String> typed = new HashSet<>();
        for (Method m : ApiService.class.getMethods()) {
            String path = m.getAnnotation(GET.class) != null ? m.getAnnotation(GET.class).value() : m.getAnnotation(POST.class).value();
            Type answer = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
            (answer instanceof ParameterizedType ? typed : untyped).add(path);
            if (!routes.containsKey(path)) {
                System.out.println("[server] no route for " + path);
            }
        }
        untyped.removeAll(typed);
    }

    List<ObjectNode> kind(String name) {
        List<ObjectNode> list = kinds.get(name);
        if (list == null) {
            kinds.put(name, list = new ArrayList<>());
        }
        return list;
    }

    /** Answers one call with the envelope {"code","message",(extras),"data"} that the app reads. */
    String handle(String path, Map<String, String> params, List<String> files, String userId, String token) {
        ObjectNode envelope = mapper.createObjectNode();
        String[] route = routes.get(path);
        if (userId != null && !userId.isEmpty() && !userId.equals(tokens.get(token))) {
            return envelope.put("code", "-2").put("message", "登录已失效，请重新登录").toString();
        }
        try {
            if (route == null) {
                throw new Refusal("404", "没有这个接口：" + path);
            }
            Call c = new Call(route, params, files, userId == null || userId.isEmpty() ? null : userId, token);
            JsonNode data = operate(c);
            envelope.put("code", "1").put("message", "成功").setAll(c.extras);
            envelope.set("data", untyped.contains(path) ? TextNode.valueOf("") : data);
        } catch (Refusal r) {
            envelope.put("code", r.code).put("message", r.getMessage());
        }
        return envelope.toString();
    }

    private JsonNode operate(Call c) {
        if (c.me == null && (c.op.equals("toggle") || c.op.equals("add"))) {
            // a guest's like, bookmark, follow, comment or post: no session, which the app answers by sending them to log in
            throw new Refusal("-2", "请先登录");
        }
        switch (c.op) {
            case "list": return list(c);
            case "one": return one(c);
            case "add": return add(c);
            case "set": return set(c);
            case "del": return del(c);
            case "toggle": return toggle(c);
            case "rel": return rel(c);
            case "me": return show(c, user(c));
            case "meset": return meset(c);
            case "bind": checkCode(c); return meset(c);
            case "bound": return bound(c);
            case "code": return code(c);
            case "check": checkCode(c); return TextNode.valueOf("");
            case "login": return login(c);
            case "register": return register(c);
            case "password": return password(c);
            case "logout": tokens.remove(c.token); return TextNode.valueOf("");
            case "quit": kind("users").remove(user(c)); tokens.values().removeIf(c.me::equals); return TextNode.valueOf("");
            case "order": return order(c);
            case "pay": return pay(c);
            case "home": return home(c);
            case "hot": return hot(c);
            case "cart": return cart(c);
            case "mine": return mine(c);
            case "friend": return friend(c);
            case "withdraw": return withdraw(c);
            case "auth": return auth(c);
            default: return TextNode.valueOf("");
        }
    }

    /** Records matching the filters, paged by page/size; "anchor=p" starts at the record p names. */
    private JsonNode list(Call c) {
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode r : c.records()) {
            if (c.matches(r, true)) {
                rows.add(r);
            }
        }
        String anchor = c.param(c.options.get("anchor"));
        for (int i = 0; anchor != null && i < rows.size(); i++) {
            if (text(rows.get(i), "id").equals(anchor)) {
                rows = rows.subList("1".equals(c.param("is_more")) ? i + 1 : i, rows.size());
                break;
            }
        }
        extras(c, rows.size());
        ArrayNode out = mapper.createArrayNode();
        for (ObjectNode r : page(c, rows)) {
            out.add(show(c, r));
        }
        if (c.flags.contains("wrap")) {
            ObjectNode wrapped = mapper.createObjectNode().put("total_count", rows.size());
            return wrapped.set("list", out);
        }
        return out;
    }

    /** One record by its key (else the first); "log=k" notes the caller's visit in k, "field=f" answers field f (see stock). */
    private JsonNode one(Call c) {
        if (c.records().isEmpty() && c.keys.isEmpty()) {
            return mapper.createObjectNode();
        }
        ObjectNode r = find(c);
        if (c.options.containsKey("log") && c.me != null) {
            List<ObjectNode> log = kind(c.options.get("log"));
            log.removeIf(v -> text(v, "user_id").equals(c.me) && text(v, "goods_id").equals(text(r, "id")));
            log.add(0, stamp(c, mapper.createObjectNode().put("goods_id", text(r, "id"))));
        }
        return c.options.containsKey("field") ? stock(c, r.get(c.options.get("field")).deepCopy()) : show(c, r);
    }

    /** getGoodsInventory: the goods' specs, and of its stock the entries of the specs chosen (attr1=value...). */
    private JsonNode stock(Call c, JsonNode inventory) {
        if (inventory.has("goods")) {
            for (Iterator<JsonNode> it = inventory.get("goods").iterator(); it.hasNext(); ) {
                JsonNode entry = it.next();
                for (Map.Entry<String, String> p : c.params.entrySet()) {
                    if (p.getKey().matches("attr\\d") && !p.getValue().isEmpty() && !text(entry, p.getKey() + "_value").equals(p.getValue())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        return inventory;
    }

    /**
     * A new record of the kind's defaults ("@id" is its id, "@me" the caller, "@now" the time), the
     * parameters, the caller and the fixed values; "only=f" keeps f "1" on one of the caller's records.
     */
    private JsonNode add(Call c) {
        String id = String.valueOf(nextId++);
        ObjectNode r = defaults.containsKey(c.kind) ? defaults.get(c.kind).deepCopy() : mapper.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = r.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            String v = e.getValue().asText();
            if (v.startsWith("@")) {
                e.setValue(TextNode.valueOf(v.equals("@id") ? id : v.equals("@now") ? now() : c.needMe()));
            }
        }
        stamp(c, c.fields(r, false)).put("id", id);
        if (!c.files.isEmpty()) {
            String photos = c.photos();
            r.put("photo", photos);
            r.put(c.kind.equals("comments") ? "annex" : "cover_img", photos.split("\\|")[0]);
            r.put("cover", photos.split("\\|")[0]);
        }
        link(c, r);
        c.records().add(0, r);
        only(c, r);
        return show(c, r);
    }

    private JsonNode set(Call c) {
        ObjectNode r = c.fields(find(c), false);
        only(c, r);
        return show(c, r);
    }

    private void only(Call c, ObjectNode r) {
        String field = c.options.get("only");
        if (field != null && "1".equals(text(r, field))) {
            for (ObjectNode other : c.records()) {
                if (other != r && text(other, "user_id").equals(c.me)) {
                    other.put(field, "0");
                }
            }
        }
    }

    /** Deletes the record the key names; a key sent as several values ("801,802": ticked basket items) deletes each. */
    private JsonNode del(Call c) {
        String key = c.keys.get(0)[0];
        for (String one : (c.param(key) == null ? "" : c.param(key)).split(",")) {
            c.params.put(key, one);
            c.records().remove(find(c));
        }
        return TextNode.valueOf("");
    }

    /** Like, bookmark, follow: the caller's relation record is added, or taken back if it exists. */
    private JsonNode toggle(Call c) {
        ObjectNode wanted = c.fields(mapper.createObjectNode().put("user_id", c.needMe()), true);
        for (ObjectNode r : c.records()) {
            if (contains(r, wanted)) {
                c.records().remove(r);
                count(c, r, -1);
                return mapper.createObjectNode().put("status", 0);
            }
        }
        ObjectNode r = stamp(c, wanted);
        link(c, r);
        c.records().add(0, r);
        count(c, r, 1);
        return mapper.createObjectNode().put("status", 1);
    }

    /**
     * "rel k from>to target": the target records that the relations k of a user (user_id, else the
     * caller) point to; "+fans" answers, in place of is_attention, whether the caller follows each
     * user as my_fan_count: 2 both follow each other, 1 only the caller follows, 0 the caller does not.
     */
    private JsonNode rel(Call c) {
        String[] ends = c.route[3].split(">");
        String subject = c.param("user_id") != null ? c.param("user_id") : c.needMe();
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode r : c.records()) {
            if (text(r, ends[0]).equals(subject) && c.matches(r, false)) {
                ObjectNode target = byId(c.route[4], text(r, ends[1]));
                if (target != null && c.route[4].equals("users")) {
                    // the relation's fields over the user's, but the user's own name and head (a relation carries its maker's)
                    rows.add(target.deepCopy().<ObjectNode>setAll(r).put("user_id", text(target, "id"))
                            .put("nickname", text(target, "nickname")).put("head_img", text(target, "head_img")));
                } else if (target != null) {
                    rows.add(r.deepCopy().<ObjectNode>setAll(target));
                }
            }
        }
        ArrayNode out = mapper.createArrayNode();
        for (ObjectNode r : page(c, rows)) {
            ObjectNode o = show(c, r);
            if (c.flags.contains("+fans")) {
                o.remove("is_attention");
                o.put("my_fan_count", !followed(c.me, text(o, "user_id")) ? 0 : followed(text(o, "user_id"), c.me) ? 2 : 1);
            }
            out.add(o);
        }
        return out;
    }

    private JsonNode meset(Call c) {
        ObjectNode user = user(c);
        for (Map.Entry<String, JsonNode> e : c.fields(mapper.createObjectNode(), false).properties()) {
            if (!KEPT.contains(e.getKey())) {
                user.set(e.getKey(), e.getValue());
            }
        }
        if (!c.files.isEmpty()) {
            user.put("head_img", c.photos().split("\\|")[0]);
        }
        return show(c, user);
    }

    /** isBindingAlipay: whether the caller has bound an Alipay account (status 1), and which. */
    private JsonNode bound(Call c) {
        ObjectNode user = user(c);
        return mapper.createObjectNode().put("status", text(user, "zfb_account").isEmpty() ? 0 : 1)
                .put("zfb_account", text(user, "zfb_account")).put("zfb_real_name", text(user, "zfb_real_name"));
    }

    /** userWithdraw: the money leaves the part withdraw_model names ("1" brokerage, "2" balance), never more than it holds. */
    private JsonNode withdraw(Call c) {
        ObjectNode user = user(c);
        String wallet = "1".equals(c.param("withdraw_model")) ? "brokerage" : "balance";
        double money = Double.parseDouble(c.param("money") == null ? "0" : c.param("money"));
        if (money > user.path(wallet).asDouble()) {
            throw new Refusal("0", "提现金额超过可提现余额");
        }
        user.put(wallet, String.format(Locale.US, "%.2f", user.path(wallet).asDouble() - money));
        c.params.put("amount", String.format(Locale.US, "-%.2f", money));
        return add(c);
    }

    /** appAliPayAuthorization: the seeded auth string, the caller its target ("@me"): each user's Alipay binding is their own. */
    private JsonNode auth(Call c) {
        // The auth string is copied from the first seeded alipay record, not made per call, with
        // "@me" replaced by the caller's id. With no seeded alipay record, get(0) throws rather
        // than refusing.
        ObjectNode r = c.records().get(0).deepCopy();
        return r.put("authStr", text(r, "authStr").replace("@me", c.needMe()));
    }

    /** Sends a code to the phone: here it is printed, and kept for login, checkCode and the rest. */
    private JsonNode code(Call c) {
        String phone = c.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("0", "请输入正确的手机号");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        // The code reaches no phone: it only goes to standard output and into codes, where
        // checkCode later compares it with the code parameter.
        System.out.println("[server] 短信验证码 " + phone + ": " + code);
        return TextNode.valueOf("");
    }

    private void checkCode(Call c) {
        String sent = codes.get(c.param("phone"));
        if (sent == null || !sent.equals(c.param("code"))) {
            throw new Refusal("0", "验证码错误");
        }
    }

    /** type 1 phone and code, 2 phone and password, 3 WeChat openid; 3000 and 3001 send the app to register or bind. */
    private JsonNode login(Call c) {
        String type = c.param("type") == null ? "1" : c.param("type");
        ObjectNode user = type.equals("3") ? by("users", "openid", c.param("openid")) : by("users", "phone", c.param("phone"));
        if (type.equals("1")) {
            checkCode(c);
        }
        if (user == null) {
            throw type.equals("3") ? new Refusal("3001", "请先绑定手机号") : new Refusal("3000", "该手机号未注册，请完善资料");
        }
        if (type.equals("2") && !text(user, "password").equals(c.param("password"))) {
            throw new Refusal("0", "账号或密码错误");
        }
        return signIn(c, user);
    }

    /**
     * Register, or bind a WeChat login to a phone: answers the user of the phone, made of the
     * parameters if new; a phone already registered needs its code.
     */
    private JsonNode register(Call c) {
        if (c.param("code") != null) {
            checkCode(c);
        }
        if (c.param("phone") == null) {
            throw new Refusal("0", "请输入手机号");
        }
        ObjectNode user = by("users", "phone", c.param("phone"));
        if (user != null && c.param("code") == null) {
            throw new Refusal("0", "该手机号已注册，请直接登录");
        }
        if (user != null) {
            if (c.param("openid") != null) {
                user.put("openid", c.param("openid"));
            }
            return signIn(c, user);
        }
        user = mapper.createObjectNode().put("id", String.valueOf(nextId++)).put("type", "1").put("grade", 1)
                .put("is_perfect", 0).put("balance", "0.00").put("brokerage", "0.00").put("status", 1).put("head_img", "")
                .put("sign", "").put("reg_time", now());
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (!e.getKey().equals("code")) {
                user.put(e.getKey(), e.getValue());
            }
        }
        if (!c.files.isEmpty()) {
            user.put("head_img", c.photos().split("\\|")[0]);
        }
        kind("users").add(user);
        return signIn(c, user);
    }

    private ObjectNode signIn(Call c, ObjectNode user) {
        String token = "tk" + Long.toHexString(random.nextLong());
        tokens.put(token, text(user, "id"));
        user.put("login_time", now());
        return show(c, user).put("token", token);
    }

    private JsonNode password(Call c) {
        if (c.param("code") != null) {
            checkCode(c);
        }
        ObjectNode user = c.param("phone") != null ? by("users", "phone", c.param("phone")) : user(c);
        if (user == null) {
            throw new Refusal("0", "该手机号未注册");
        }
        user.put("password", c.param("password"));
        return TextNode.valueOf("");
    }

    /**
     * waitPay: an order awaiting payment (status 0) for the goods, sent to the address chosen, with the shop's phone as its
     * service phone; answers its number.
     */
    private JsonNode order(Call c) {
        ObjectNode goods = byId("goods", c.param("goods_id"));
        if (goods == null) {
            throw new Refusal("0", "商品不存在");
        }
        int number = c.param("number") == null ? 1 : Integer.parseInt(c.param("number"));
        double freight = c.param("freight") == null ? 0 : Double.parseDouble(c.param("freight"));
        ObjectNode o = stamp(c, mapper.createObjectNode());
        o.put("id", String.valueOf(nextId)).put("order_number", "XZY" + System.currentTimeMillis() + (nextId++)).put("status", 0)
                .put("goods_status", 0).put("user_id_to", text(goods, "user_id")).put("service_id", text(goods, "user_id"))
                .put("goods_id", text(goods, "id")).put("goods_name", text(goods, "goods_name")).put("cover_img", text(goods, "cover_img"))
                .put("photo", text(goods, "cover_img")).put("price", goods.get("price").asDouble()).put("number", number)
                .put("amount", goods.get("price").asDouble() * number + freight).put("freight", String.valueOf(freight))
                .put("company", text(goods, "company")).put("shop_img", text(goods, "shop_img")).put("note", c.param("note"))
                .put("goods_attr_id", c.param("goods_attr_id")).put("buyer_name", c.param("real_name"))
                .put("buyer_phone", c.param("phone")).put("buyer_address", c.param("address"))
                .put("phone", text(byId("users", text(goods, "user_id")), "phone"));
        ObjectNode address = by("addresses", "id", c.param("address_id"));
        if (address != null && text(address, "user_id").equals(c.me)) {
            o.put("buyer_name", text(address, "real_name")).put("buyer_phone", text(address, "phone")).put("buyer_address", text(address, "address"));
        }
        kind("orders").add(0, o);
        return mapper.createObjectNode().put("data", text(o, "order_number"));
    }

    /** pay and diamondUserPay: what the pay client needs for the order; paying itself happens there. */
    private JsonNode pay(Call c) {
        c.needMe();
        String number = c.param("order_number");
        if (number == null) {
            number = "VIP" + System.currentTimeMillis() + (nextId++);
            kind("vipOrders").add(stamp(c, mapper.createObjectNode().put("order_number", number).put("amount", 299).put("status", 0)));
        } else {
            ObjectNode o = by("orders", "order_number", number);
            if (o == null || !text(o, "user_id").equals(c.me)) {
                throw new Refusal("0", "订单不存在");
            }
            if (o.get("status").asInt() != 0) {
                throw new Refusal("0", "订单状态已变更，无需支付");
            }
        }
        // Nothing here moves the order out of status 0 or touches the buyer's grade or money. The
        // pay_info is only the order number and pay type. PayService's alipay and wechatPay ignore
        // their argument, so paying never succeeds unless a test sets the answer.
        return mapper.createObjectNode().put("order_id", number).put("order_number", number)
                .put("pay_info", "order_number=" + number + "&pay_type=" + c.param("pay_type"));
    }

    /** getHomeGoodsList: the classes of one goods class (label) with their goods, as ShopGoodsContainer. */
    private JsonNode home(Call c) {
        List<ObjectNode> classes = new ArrayList<>();
        for (ObjectNode k : kind("classes")) {
            if (c.param("goods_class_id") == null || text(k, "label_id").equals(c.param("goods_class_id"))) {
                classes.add(k);
            }
        }
        ArrayNode out = mapper.createArrayNode();
        for (ObjectNode k : page(c, classes)) {
            ArrayNode goods = mapper.createArrayNode();
            for (ObjectNode g : kind("goods")) {
                if (text(g, "class_id").equals(text(k, "id"))) {
                    goods.add(show(c, g));
                }
            }
            out.addObject().put("class_id", text(k, "id")).put("title", text(k, "class_name")).set("data", goods);
        }
        return out;
    }

    /** getBrandSeriesHot: the brands, and the series of each brand. */
    private JsonNode hot(Call c) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode brands = out.putArray("brand");
        ArrayNode series = out.putArray("series");
        for (ObjectNode b : kind("brands")) {
            brands.add(b.deepCopy().put("brand_name", text(b, "china_name")));
            ArrayNode group = series.addArray();
            for (ObjectNode s : kind("series")) {
                if (text(s, "brand_id").equals(text(b, "id"))) {
                    group.add(s.deepCopy().put("series_name", text(s, "china_name")));
                }
            }
        }
        return out;
    }

    /** showCart: the caller's basket grouped by shop. */
    private JsonNode cart(Call c) {
        ObjectNode out = mapper.createObjectNode();
        for (ObjectNode r : c.records()) {
            if (text(r, "user_id").equals(c.needMe())) {
                (out.has(text(r, "company")) ? (ArrayNode) out.get(text(r, "company")) : out.putArray(text(r, "company"))).add(r);
            }
        }
        return out;
    }

    /** mine: the counts on the user's own page. */
    private JsonNode mine(Call c) {
        String me = c.needMe();
        return mapper.createObjectNode().put("wish_count", count("favorites", "user_id", me))
                .put("history_count", count("footprints", "user_id", me)).put("show_count", count("posts", "user_id", me))
                .put("dynamic_count", count("posts", "user_id", me)).put("fan_count", count("follows", "user_id_to", me))
                .put("attention_count", count("follows", "user_id", me)).put("attention_company_count", shopsFollowed(me));
    }

    /** addFriend: accepts the other user's request, else sends one (status 0) with its message. */
    private JsonNode friend(Call c) {
        String me = c.needMe();
        String other = c.param("friend_id");
        for (ObjectNode r : c.records()) {
            if (text(r, "user_id_from").equals(other) && text(r, "user_id_to").equals(me)) {
                r.put("status", 1).put("status_str", 1);
                if (contains(c.records(), me, other)) {
                    return TextNode.valueOf("");
                }
                c.records().add(0, mapper.createObjectNode().put("user_id_from", me).put("user_id_to", other).put("status", 1)
                        .put("status_str", 1).put("check_message", "").put("generate_time", now()));
                return TextNode.valueOf("");
            }
        }
        if (!contains(c.records(), me, other)) {
            c.records().add(0, mapper.createObjectNode().put("user_id_from", me).put("user_id_to", other).put("status", 0)
                    .put("status_str", 3).put("check_message", c.param("check_message")).put("generate_time", now()));
        }
        return TextNode.valueOf("");
    }

    private boolean contains(List<ObjectNode> friends, String from, String to) {
        for (ObjectNode r : friends) {
            if (text(r, "user_id_from").equals(from) && text(r, "user_id_to").equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** Envelope keys the app reads into its settings (series and brand pages, comment counts, shop pages). */
    private void extras(Call c, int total) {
        if (c.flags.contains("+count")) {
            c.extras.put("count", total);
        }
        if (c.flags.contains("+series") && byId("series", c.param("series_id")) != null) {
            c.extras.put("series", text(byId("series", c.param("series_id")), "china_name"));
        }
        ObjectNode series = byId("series", c.param("goods_series_id"));
        ObjectNode brand = byId("brands", series != null ? text(series, "brand_id") : c.param("brand_id"));
        if (c.flags.contains("+brand") && brand != null) {
            c.extras.put("brand_id", text(brand, "id")).put("brand_name", text(brand, "china_name"))
                    .put("brand_china_name", text(brand, "china_name")).put("brand_english_name", text(brand, "english_name"))
                    .put("thumb_img", text(brand, "thumb")).put("series_num", String.valueOf(count("series", "brand_id", text(brand, "id"))));
        }
        String shopId = c.param("user_id") != null ? c.param("user_id") : c.param("shop_user_id");
        ObjectNode shop = byId("users", shopId);
        if (c.flags.contains("+shop") && shop != null) {
            c.extras.putObject("company").put("company", text(shop, "company")).put("shop_img", text(shop, "shop_img"))
                    .put("total_prop", String.valueOf(count("goods", "user_id", shopId))).put("service_id", shopId)
                    .put("is_attention", c.me != null && followed(c.me, shopId) ? 1 : 0);
        }
    }

    /** A record as the caller sees it: the caller's likes, bookmarks, wishes and follows filled in. */
    private ObjectNode show(Call c, ObjectNode r) {
        ObjectNode o = r.deepCopy();
        o.remove("password");
        String id = text(o, "id");
        flag(o, "is_my_like", c.me, "likes", "dynamic_id", id);
        flag(o, "is_like", c.me, "likes", "dynamic_id", id);
        flag(o, "is_collect", c.me, "collects", "dynamic_id", id);
        flag(o, "is_favorite", c.me, "favorites", "goods_id", id);
        flag(o, "favorite_status", c.me, "favorites", "goods_id", id);
        flag(o, "is_comment_like_count", c.me, "commentLikes", "comment_id", id);
        flag(o, "is_attention", c.me, "follows", "user_id_to", o.has("user_id") ? text(o, "user_id") : id);
        return o;
    }

    private void flag(ObjectNode o, String field, String me, String kind, String key, String value) {
        if (o.has(field)) {
            boolean on = false;
            for (ObjectNode r : kind(kind)) {
                on |= text(r, "user_id").equals(me) && text(r, key).equals(value);
            }
            o.put(field, on ? 1 : 0);
        }
    }

    /** A reply takes its comment's dynamic; a record naming a dynamic takes its owner and cover. */
    private void link(Call c, ObjectNode r) {
        ObjectNode parent = r.has("parent_id") ? byId("comments", text(r, "parent_id")) : null;
        if (parent != null && !r.has("dynamic_id")) {
            r.put("dynamic_id", text(parent, "dynamic_id"));
        }
        ObjectNode post = byId("posts", text(r, "dynamic_id"));
        if (post != null) {
            r.put("dynamic_user_id", text(post, "user_id"));
            if (!r.has("cover_img")) {
                r.put("cover_img", text(post, "cover_img"));
            }
        }
        if (c.kind.equals("comments")) {
            bump(parent != null ? parent : post, parent != null ? "reply_count" : "comment_count", 1);
        }
    }

    private void count(Call c, ObjectNode r, int by) {
        if (c.kind.equals("likes")) {
            bump(byId("posts", text(r, "dynamic_id")), "like_count", by);
        }
    }

    private void bump(ObjectNode r, String field, int by) {
        if (r != null) {
            r.put(field, r.path(field).asInt() + by);
        }
    }

    private ObjectNode stamp(Call c, ObjectNode r) {
        ObjectNode me = byId("users", c.needMe());
        r.put("user_id", c.me);
        if (!r.has("nickname") && me != null) {
            r.put("nickname", text(me, "nickname")).put("head_img", text(me, "head_img"));
        }
        return r.put("add_time", now()).put("generate_time", now()).put("time_tran", "刚刚");
    }

    /** The first record that the call's keys (one of them must be sent) and "mine" allow. */
    private ObjectNode find(Call c) {
        boolean keyed = c.keys.isEmpty();
        for (String[] k : c.keys) {
            keyed |= c.param(k[0]) != null;
        }
        for (ObjectNode r : c.records()) {
            if (keyed && c.matches(r, false) && (!c.flags.contains("mine") || text(r, "user_id").equals(c.needMe()))) {
                return r;
            }
        }
        throw new Refusal("0", "内容不存在或已删除");
    }

    private ObjectNode user(Call c) {
        ObjectNode user = byId("users", c.needMe());
        if (user == null) {
            throw new Refusal("-2", "账号已注销");
        }
        return user;
    }

    private List<ObjectNode> page(Call c, List<ObjectNode> rows) {
        if (c.param("size") == null) {
            return rows;
        }
        int size = Integer.parseInt(c.param("size"));
        int from = (c.param("page") == null ? 0 : Integer.parseInt(c.param("page")) - 1) * size;
        return rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from, 0) + size, rows.size()));
    }

    private ObjectNode byId(String kind, String id) {
        return by(kind, kind.equals("cities") ? "areaid" : "id", id);
    }

    private ObjectNode by(String kind, String field, String value) {
        for (ObjectNode r : kind(kind)) {
            if (value != null && text(r, field).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private int count(String kind, String field, String value) {
        int n = 0;
        for (ObjectNode r : kind(kind)) {
            n += text(r, field).equals(value) ? 1 : 0;
        }
        return n;
    }

    private int shopsFollowed(String me) {
        int n = 0;
        for (ObjectNode r : kind("follows")) {
            n += text(r, "user_id").equals(me) && text(r, "type").equals("2") ? 1 : 0;
        }
        return n;
    }

    private boolean followed(String me, String other) {
        for (ObjectNode r : kind("follows")) {
            if (text(r, "user_id").equals(me) && text(r, "user_id_to").equals(other)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(ObjectNode r, ObjectNode wanted) {
        for (Iterator<String> it = wanted.fieldNames(); it.hasNext(); ) {
            String f = it.next();
            if (!text(r, f).equals(text(wanted, f))) {
                return false;
            }
        }
        return true;
    }

    static String text(JsonNode r, String field) {
        JsonNode v = r.get(field);
        return v == null || v.isNull() ? "" : v.asText();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** One call: its route split into operation, keys, fixed values, flags and options. */
    private final class Call {
        final String[] route;
        final String kind;
        final String op;
        final Map<String, String> params;
        final List<String> files;
        final String me;
        final String token;
        final List<String[]> keys = new ArrayList<>();
        final Map<String, String> fixed = new LinkedHashMap<>();
        final Map<String, String> options = new HashMap<>();
        final Set<String> flags = new HashSet<>();
        final ObjectNode extras = mapper.createObjectNode();

        Call(String[] route, Map<String, String> params, List<String> files, String me, String token) {
            this.route = route;
            this.kind = route[1];
            this.op = route[2];
            this.params = params;
            this.files = files;
            this.me = me;
            this.token = token;
            for (int i = op.equals("rel") ? 5 : 3; i < route.length; i++) {
                String a = route[i];
                int eq = a.indexOf('=');
                if (eq > 0 && "log field anchor only".contains(a.substring(0, eq))) {
                    options.put(a.substring(0, eq), a.substring(eq + 1));
                } else if (eq > 0) {
                    fixed.put(a.substring(0, eq), a.substring(eq + 1));
                } else if (a.startsWith("+") || a.equals("mine") || a.equals("wrap")) {
                    flags.add(a);
                } else {
                    String[] k = a.split("[>~]");
                    keys.add(new String[]{k[0], k.length > 1 ? k[1] : k[0], a.contains("~") ? "~" : "="});
                }
            }
        }

        List<ObjectNode> records() {
            return kind(kind);
        }

        String param(String name) {
            String v = name == null ? null : params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String needMe() {
            if (me == null) {
                throw new Refusal("0", "请先登录");
            }
            return me;
        }

        String value(String v) {
            return v.equals("@me") ? needMe() : v;
        }

        /** The keys whose parameter was sent ("-1" means all), the fixed values (what "set" sets) and, for lists, "mine". */
        boolean matches(ObjectNode r, boolean list) {
            for (String[] k : keys) {
                String p = param(k[0]);
                if (p != null && !p.equals("-1") && (r.has(k[1]) || !list)
                        && !(k[2].equals("~") ? text(r, k[1]).contains(p) : text(r, k[1]).equals(p))) {
                    return false;
                }
            }
            for (Map.Entry<String, String> f : fixed.entrySet()) {
                if (!op.equals("set") && !text(r, f.getKey()).equals(value(f.getValue()))) {
                    return false;
                }
            }
            return !list || !flags.contains("mine") || text(r, "user_id").equals(needMe());
        }

        /** Copies the parameters (renamed by the keys) and the fixed values into r; keysOnly for relations. */
        ObjectNode fields(ObjectNode r, boolean keysOnly) {
            Map<String, String> renamed = new HashMap<>();
            for (String[] k : keys) {
                renamed.put(k[0], k[1]);
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!keysOnly || renamed.containsKey(e.getKey())) {
                    r.put(renamed.containsKey(e.getKey()) ? renamed.get(e.getKey()) : e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, String> f : fixed.entrySet()) {
                r.put(f.getKey(), value(f.getValue()));
            }
            return r;
        }

        String photos() {
            StringBuilder s = new StringBuilder();
            for (String f : files) {
                s.append(s.length() == 0 ? "" : "|").append(base).append("img/").append(f);
            }
            return s.toString();
        }
    }

    /** A refused call: a code other than "1" and the message the app shows. */
    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
