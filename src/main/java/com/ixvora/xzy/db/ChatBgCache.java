/*
 * Stores one chat background per user in the ykchatbg table as a chat number, a background blob
 * and the user id. save replaces any rows for the user before inserting, update rewrites the
 * matching rows in place, and loadByUser reads back the first matching row. Callers share one
 * instance from getInstance; with no database, writes do nothing and the load returns null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.ChatDbBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ChatBgCache {

    /**
     * The single ? is bound to the user id passed to createQuery.
     */
    private static String selectByUserSql = "SELECT * FROM ykchatbg WHERE userid=?";

    protected volatile static ChatBgCache instance = null;

    Disposable disposable;

    public ChatBgCache() {
        db = AMTApplication.getBriteDatabase();
    }

    BriteDatabase db;

    private void releaseDisposable() {
        if (null != disposable && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static ChatBgCache getInstance() {
        if (instance == null) {
            synchronized (ChatBgCache.class) {
                if (instance == null) {
                    instance = new ChatBgCache();
                }
            }
        }
        return instance;
    }

    public void deleteByUserId(String userId) {
        if (null == db) return;
        this.db.delete("ykchatbg", "userid=?", userId);
    }

    public void save(ChatDbBean chatDbBean) {
        if (null == db) return;
        // Deleting first keeps at most one row per user id among rows written through save.
        deleteByUserId(chatDbBean.getUserId());
        ContentValues values = new ContentValues();
        values.put("chatnum", chatDbBean.getChatNum());
        values.put("chatbg", chatDbBean.getChatBg());
        values.put("userid", chatDbBean.getUserId());
        db.insert("ykchatbg", SQLiteDatabase.CONFLICT_NONE, values);
    }

    public ChatDbBean loadByUser(UserInfo userInfo) {
        if (null == db) return null;
        // blockingFirst takes the result SqlBrite emits on subscription, so the query runs on the
        // calling thread.
        return db.createQuery("ykchatbg", selectByUserSql, userInfo.getUserId())
                .map(new Function<SqlBrite.Query, ChatDbBean>() {
                    @Override
                    public ChatDbBean apply(SqlBrite.Query query) {
                        // The cursor opened here is closed before this function returns.
                        final Cursor cursor = query.run();
                        ChatDbBean bean = new ChatDbBean();
                        // With no matching row the bean comes back with the fields it had on
                        // construction, never null.
                        if (cursor != null && cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                bean.setChatNum(CursorHelper.getInt(cursor,
                                        "chatnum"));
                                bean.setChatBg(CursorHelper.getBlob(cursor,
                                        "chatbg"));
                                bean.setUserId(CursorHelper.getString(cursor,
                                        "userid"));
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        return bean;
                    }
                }).blockingFirst();
    }

    /**
     * Only rows that already hold this user id change; if none exists nothing is inserted, so a
     * first write has to go through save.
     */
    public void update(ChatDbBean chatDbBean) {
        if (null == db) return;
        ContentValues values = new ContentValues();
        values.put("chatbg", chatDbBean.getChatBg());
        values.put("chatnum", chatDbBean.getChatNum());
        values.put("userid", chatDbBean.getUserId());
        // The where argument is the same user id that is written into values, so the row keeps its
        // key.
        db.update("ykchatbg", SQLiteDatabase.CONFLICT_NONE, values, "userid=?", chatDbBean.getUserId());
    }
}
