/*
 * Holds process-wide static state: the running application, a cached user, a chat background
 * record, the SqlBrite database, a shop-entry draft and a list of PayBean entries built from cart
 * items. onCreate opens yuxia.db through SqlBrite and sets up a Logger adapter that prints
 * nothing. Cart methods build a PayBean from a CarBean, drop earlier entries with the same title
 * and spec note, append the new one and post event 49 on RxBus. The user and chat getters load
 * from their stores when nothing usable is cached.
 */
package com.ixvora.xzy.app;

import android.app.ActivityManager;
import android.app.Application;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bumptech.glide.module.AppGlideModule;
import com.ixvora.xzy.bean.CarBean;
import com.ixvora.xzy.bean.ChatDbBean;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.bean.ShopInBean;
import com.ixvora.xzy.bean.SystemConfig;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.database.DatabaseCallback;
import com.ixvora.xzy.db.ChatBgCache;
import com.ixvora.xzy.db.SystemConfigCache;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * description：项目的一些变量
 */
public class AMTApplication extends Application {

    private static volatile AMTApplication instance;
    private static volatile UserInfo userInfo;
    private static volatile ChatDbBean chatDbBean;
    private static volatile BriteDatabase briteDatabase;//数据库的缓存
    private static ShopInBean shopInBean;   //商户入驻的缓存
    /**
     * Created lazily by whichever method touches it first; when a cart item is replaced, entries
     * are matched by title plus spec note.
     */
    private static List<PayBean> payBeanList;

    public final class GlideConfigModule extends AppGlideModule {

    }

    /**
     * When isMine is true nothing happens, not even the event; otherwise the item's entry is
     * replaced with one for nummm pieces, and event 49 is posted twice, once from
     * removeFromPayList and once here.
     */
    public static void addCarItem(CarBean cb, String nummm, boolean isMine) {
        if (payBeanList == null) payBeanList = new ArrayList<>();
        if (!isMine) {
            final PayBean payBean = buildPayBean(cb, nummm);
            removeFromPayList(cb);
            payBeanList.add(payBean);
            RxBus.getDefault().post(49, "");
        }
    }

    /**
     * Throws NumberFormatException when the price or nummm is not numeric, and reads the buyer id
     * through getUserInfo, which may load the user from UserInfoStore.
     */
    public static PayBean buildPayBean(CarBean cb, String nummm) {
        final PayBean payBean = new PayBean();
        payBean.setCompany("" + cb.getCompany());
        payBean.setCompany_thumb("" + cb.getCompany_thumb());
        payBean.setBuyer(getUserInfo().getUserId());
        payBean.setSeller("" + cb.getUsername());
        payBean.setTitle("" + cb.getTitle());
        payBean.setThumb("" + cb.getThumb());
        payBean.setPrice(Double.parseDouble(cb.getPrice()));
        payBean.setFreight("" + cb.getFreight());
        payBean.setBrokerage("" + cb.getBrokerage());
        payBean.setNumber(nummm);
        // The order the confirm screen submits names the goods and its shop; a basket item carries
        // no spec id (its spec is in the note) and no extra charge.
        payBean.setGoods_id("" + cb.getItemid());
        payBean.setShop_user_id("" + cb.getUsername());
        payBean.setGoods_attr_id("");
        payBean.setExtra_money("0");
        // Example: N1 color, M1 red and an empty N2 give |color:red; with N2 size and M2 L the
        // note is |color:red size:L.
        payBean.setNote("|" + cb.getN1() + ":" + cb.getM1() +
                        (TextUtils.isEmpty(cb.getN2()) ? "" :
                                (" " + cb.getN2() + ":" + cb.getM2())));
        // Price 12.5 and nummm 3 give the text 37.5; the product is a double, so price 10 and
        // nummm 2 give 20.0.
        payBean.setAmount("" + Double.parseDouble(cb.getPrice()) * Integer.parseInt(nummm));
        return payBean;
    }

    public static void clearPayList() {
        if (payBeanList != null) {
            payBeanList.clear();
        }
        // Posted even when the list was never created.
        RxBus.getDefault().post(49, "");
    }

    public static boolean containsCompany(String company) {
        if (payBeanList == null)
            return false;

        for (int i = 0; i < payBeanList.size(); i++) {
            if (TextUtils.equals(payBeanList.get(i).getCompany(), company)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts entries, not pieces: two entries for the company with 5 pieces each give 2.
     */
    public static int countCompany(String company) {
        if (payBeanList == null)
            return 0;

        int n = 0;
        for (int i = 0; i < payBeanList.size(); i++) {
            if (TextUtils.equals(payBeanList.get(i).getCompany(), company)) {
                n++;
            }
        }
        return n;
    }

    public static ChatDbBean getChatDbBean() {
        // Loads only while the cache is null, so a null result is retried on the next call and
        // setChatDbBean(null) forces a reload.
        if (chatDbBean == null) {
            chatDbBean = ChatBgCache.getInstance().loadByUser(getUserInfo());
        }
        return chatDbBean;
    }

    public static SystemConfig getSystemConfig() {
        return SystemConfigCache.getInstance().getConfig();
    }

    /**
     * 获取当前的进程名
     */
    public static String getProcessName(Context context) {
        // Finds this process by its pid among the running app processes; returns null when none
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static BriteDatabase getBriteDatabase() {
        return briteDatabase;
    }

    /**
     * 返回当前的Application
     */
    public static AMTApplication getInstance() {
        return instance;
    }

    /**
     * Returns the live shared list, so changes made through it post no event 49.
     */
    public static List<PayBean> getPayBeanList() {
        if (payBeanList == null)
            payBeanList = new ArrayList<>();

        return payBeanList;
    }

    public static ShopInBean getShopInBean() {
        if (shopInBean == null) {
            shopInBean = new ShopInBean();
        }
        return shopInBean;
    }

    public static UserInfo getUserInfo() {
        // Reloads whenever the cached user is null or has an empty id, so the store is read on
        // every call until it yields a user with an id.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            userInfo = UserInfoStore.getInstance().load();
        }

        return userInfo;
    }

    public static void removeFromPayList(CarBean cb) {
        if (payBeanList == null)
            payBeanList = new ArrayList<>();

        // The entry built from the same cart item has the same title and spec note.
        PayBean removed = buildPayBean(cb, "0");
        // Walks backwards so removing index i does not shift entries still to be checked; the
        // probe was built with quantity 0 only because buildPayBean needs one, and it still parses
        // the price.
        for (int i = payBeanList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(payBeanList.get(i).getTitle(), removed.getTitle())
                    && TextUtils.equals(payBeanList.get(i).getNote(), removed.getNote())) {
                payBeanList.remove(i);
            }
        }
        RxBus.getDefault().post(49, "");
    }

    public static void setChatDbBean(ChatDbBean chatDbBean) {
        AMTApplication.chatDbBean = chatDbBean;
    }

    public static void setBriteDatabase(BriteDatabase briteDatabase) {
        AMTApplication.briteDatabase = briteDatabase;
    }

    public static void setShopInBean(ShopInBean shopInBean) {
        AMTApplication.shopInBean = shopInBean;
    }

    public static void setUserInfo(UserInfo userInfo) {
        AMTApplication.userInfo = userInfo;
    }

    /**
     * Same as addCarItem without the isMine check, so the entry is always replaced and event 49 is
     * posted twice.
     */
    public static void replaceCarItem(CarBean cb, String nummm) {
        if (payBeanList == null) payBeanList = new ArrayList<>();
        final PayBean payBean = buildPayBean(cb, nummm);
        removeFromPayList(cb);
        payBeanList.add(payBean);
        RxBus.getDefault().post(49, "");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs in attachBaseContext so the extra dex files can be loaded before onCreate.
        MultiDex.install(this);
    }

    /**
     * 在整个项目中，仅被初始化一次，这里主要存放一些通用信息
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object to code started later in onCreate.
        instance = this;
        SqlBrite sqlBrite = new SqlBrite.Builder().logger(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                LogUtils.logInfo("data===============" + message);
            }
        }).build();
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(this)//
                               .name("yuxia.db")//
                               .callback(new DatabaseCallback())//
                               .build();//
        SupportSQLiteOpenHelper factory = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        // SqlBrite delivers query results for yuxia.db on Schedulers.io.
        briteDatabase = sqlBrite.wrapDatabaseHelper(factory, Schedulers.io());
        //设置数据库调试的时候不启用
        briteDatabase.setLoggingEnabled(false);
        PrettyFormatStrategy configBuilder = PrettyFormatStrategy.newBuilder()//
                               .tag("ExpInquiry").build();

        // isLoggable returns false for every priority and tag, so Logger calls print nothing.
        Logger.addLogAdapter(new AndroidLogAdapter(configBuilder) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }
}
