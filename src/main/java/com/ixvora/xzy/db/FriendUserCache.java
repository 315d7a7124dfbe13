/*
 * Caches the friend list in the ykfrienduserinfo table, keeping each UserInfo's nickname, head
 * image, user id and attention flag. saveAll swaps the whole table for a new list inside one
 * transaction, loadAll returns every row, and searchByName returns the rows whose nickname
 * contains a keyword. Reads run synchronously through blockingFirst and rebuild UserInfo objects
 * with only those four fields set. Instances come from getInstance; without a database, saves do
 * nothing and reads return null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.functions.Function;

import java.util.List;

public class FriendUserCache {

    String selectByNameSql = "SELECT * FROM ykfrienduserinfo WHERE friendusername=?";

    String selectAllSql = "SELECT * FROM ykfrienduserinfo";

    /**
     * Volatile so the double-checked locking in getInstance publishes a complete instance.
     */
    protected volatile static FriendUserCache instance = null;

    public FriendUserCache() {
        db = AMTApplication.getBriteDatabase();
    }

    BriteDatabase db;

    private void clear() {
        if (null == db) return;
        this.db.delete("ykfrienduserinfo", null);
    }

    public static FriendUserCache getInstance() {
        if (instance == null) {
            synchronized (FriendUserCache.class) {
                if (instance == null) {
                    instance = new FriendUserCache();
                }
            }
        }
        return instance;
    }

    public void saveAll(List<UserInfo> itemList) {
        // A null or empty list leaves the existing rows untouched rather than clearing them.
        if (null == db || null == itemList || itemList.size() == 0)
            return;
        // The delete happens before the transaction begins, so it stays applied if an insert later
        // throws.
        clear();
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            for (UserInfo user : itemList) {
                ContentValues values = new ContentValues();
                // The nickname goes into friendusername, the column searchByName matches against.
                values.put("friendusername", user.getNickName());
                values.put("frienduserhead", user.getHeadImg());
                values.put("frienduserid", user.getUserId());
                values.put("frienduserattention", user.getIsAttention());
                db.insert("ykfrienduserinfo", SQLiteDatabase.CONFLICT_NONE, values);
            }
            // Marking success lets end commit the inserts; an exception skips this, and end then
            // rolls them back.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public List<UserInfo> loadAll() {
        if (null == db) return null;
        // SqlBrite emits the current rows on subscription, so blockingFirst returns them at once,
        // as an empty list when the table is empty.
        return db.createQuery("ykfrienduserinfo", selectAllSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, UserInfo>() {
                    @Override
                    public UserInfo apply(Cursor cursor) {
                        UserInfo user = new UserInfo();
                        user.setNickName(CursorHelper.getString(cursor, "friendusername"));
                        user.setHeadImg(CursorHelper.getString(cursor, "frienduserhead"));
                        user.setIsAttention(CursorHelper.getInt(cursor, "frienduserattention"));
                        user.setUserId(CursorHelper.getString(cursor, "frienduserid"));
                        return user;
                    }
                }))
                .map(new Function<List<UserInfo>, List<UserInfo>>() {
                    @Override
                    public List<UserInfo> apply(List<UserInfo> userInfos) {
                        return userInfos;
                    }
                }).blockingFirst();
    }

    public List<UserInfo> searchByName(String keyName) {
        if (null == db) return null;
        String sql = "select * from ykfrienduserinfo where friendusername like ?";
        // The keyword is wrapped in % for a substring match, so "ab" finds both "abc" and "xAbx"
        // under SQLite's case-insensitive ASCII LIKE; a null keyName becomes the text "null".
        return db.createQuery("ykfrienduserinfo", sql, "%" + keyName + "%")
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, UserInfo>() {
                    @Override
                    public UserInfo apply(Cursor cursor) {
                        UserInfo user = new UserInfo();
                        user.setNickName(CursorHelper.getString(cursor, "friendusername"));
                        user.setHeadImg(CursorHelper.getString(cursor, "frienduserhead"));
                        user.setUserId(CursorHelper.getString(cursor, "frienduserid"));
                        user.setIsAttention(CursorHelper.getInt(cursor, "frienduserattention"));
                        return user;
                    }
                }))
                .map(new Function<List<UserInfo>, List<UserInfo>>() {
                    @Override
                    public List<UserInfo> apply(List<UserInfo> cities) {
                        return cities;
                    }
                }).blockingFirst();
    }

}
