/*
 * Stores a set of configuration values, deposit amounts, hint texts, image and link strings and
 * several switch flags, in the ykconfig table and reads them back as a SystemConfig. saveConfig
 * clears the table and inserts one row, so getConfig only needs the first row of an unfiltered
 * SELECT. Reads go through SqlBrite and block on the first emission, so getConfig runs
 * synchronously on the caller's thread. Both public methods do nothing or return null when the
 * database taken in the constructor is null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.SystemConfig;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class SystemConfigCache {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    protected static volatile SystemConfigCache instance = null;
    /**
     * No WHERE clause: the table is meant to hold only the single row saveConfig writes.
     */
    String selectQuery = "SELECT * FROM ykconfig";
    Disposable disposable;

    private void disposeSubscription() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void clearAll() {
        if (database == null) {
            return;
        }
        database.delete("ykconfig", null);
    }

    BriteDatabase database;

    public static SystemConfigCache getInstance() {
        if (instance == null) {
            synchronized (SystemConfigCache.class) {
                if (instance == null) {
                    instance = new SystemConfigCache();
                }
            }
        }
        return instance;
    }

    public SystemConfigCache() {
        database = AMTApplication.getBriteDatabase();
    }

    public void saveConfig(SystemConfig config) {
        if (database == null) {
            return;
        }
        // Clearing before the insert keeps the table at one row, so a second save replaces the
        // first rather than adding to it.
        clearAll();
        ContentValues values = new ContentValues();
        // Several column names differ from their properties: toplineswitch holds UserHotSwitch,
        // indeximg holds IndexImgs, vipimg holds BuyVipImg, skipdeposit holds SkipSecurityDeposit.
        // getConfig must read each column back into the same property, so a column added here
        // needs a matching line there.
        values.put("deposit", config.getSecurityDeposit());
        values.put("refreshtime", config.getRefreshTime());
        values.put("refreshtype", config.getRefreshType());
        values.put("skipdeposit", config.getSkipSecurityDeposit());
        values.put("deposithint", config.getDepositRefundHint());
        values.put("withdrawalhint", config.getWithdrawalHint());
        values.put("splashimg", config.getSplashImg());
        values.put("indeximg", config.getIndexImgs());
        values.put("vipimg", config.getBuyVipImg());
        values.put("withdrawrate", config.getWithdrawRate());
        values.put("vipmoney", config.getVipMoney());
        values.put("interestsintr", config.getInterestsIntr());
        values.put("feedbackhint", config.getFeedBackHint());
        values.put("adimg", config.getAdImgUrl());
        values.put("adurl", config.getAdUrl());
        values.put("toplinebg", config.getTopLineBg());
        values.put("isshowtrend", config.getIsShowTrend());
        values.put("toplineswitch", config.getUserHotSwitch());
        values.put("orderbgimg", config.getOrderBgImg());
        database.insert("ykconfig", SQLiteDatabase.CONFLICT_NONE, values);
    }

    public SystemConfig getConfig() {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("ykconfig", selectQuery);
        Observable<SystemConfig> step2 = step1.map(new Function<SqlBrite.Query, SystemConfig>() {
            @Override
            public SystemConfig apply(SqlBrite.Query query) {
                // run executes the SELECT and returns a cursor positioned before the first row,
                // hence the moveToFirst below.
                Cursor cursor = query.run();
                // Created before the check, so an empty table yields a SystemConfig holding
                // whatever defaults its constructor sets rather than null; only a null database
                // makes getConfig return null.
                SystemConfig config=new SystemConfig();
                // Only the first row is read; after saveConfig's clear-then-insert there is at
                // most one.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    config.setSecurityDeposit(CursorHelper.getInt(cursor, "deposit"));
                    config.setRefreshTime(CursorHelper.getInt(cursor, "refreshtime"));
                    config.setRefreshType(CursorHelper.getInt(cursor, "refreshtype"));
                    config.setSkipSecurityDeposit(CursorHelper.getInt(cursor, "skipdeposit"));
                    config.setDepositRefundHint(CursorHelper.getString(cursor, "deposithint"));
                    config.setWithdrawalHint(CursorHelper.getString(cursor, "withdrawalhint"));
                    config.setSplashImg(CursorHelper.getString(cursor, "splashimg"));
                    config.setIndexImgs(CursorHelper.getString(cursor, "indeximg"));
                    config.setBuyVipImg(CursorHelper.getString(cursor, "vipimg"));
                    config.setWithdrawRate(CursorHelper.getInt(cursor, "withdrawrate"));
                    config.setVipMoney(CursorHelper.getInt(cursor, "vipmoney"));
                    config.setInterestsIntr(CursorHelper.getString(cursor, "interestsintr"));
                    config.setFeedBackHint(CursorHelper.getString(cursor, "feedbackhint"));
                    config.setAdImgUrl(CursorHelper.getString(cursor, "adimg"));
                    config.setAdUrl(CursorHelper.getString(cursor, "adurl"));
                    config.setTopLineBg(CursorHelper.getString(cursor, "toplinebg"));
                    config.setIsShowTrend(CursorHelper.getInt(cursor, "isshowtrend"));
                    config.setUserHotSwitch(CursorHelper.getInt(cursor, "toplineswitch"));
                    config.setOrderBgImg(CursorHelper.getString(cursor, "orderbgimg"));
                }
                // Closed once the values are copied out; the returned object keeps no reference to
                // the cursor.
                if( cursor!=null){
                    cursor.close();
                }
                return config;
            }
        });
        // Waits for SqlBrite's initial emission and then unsubscribes, so a later saveConfig does
        // not change the object returned here.
        return step2.blockingFirst();
    }

}
