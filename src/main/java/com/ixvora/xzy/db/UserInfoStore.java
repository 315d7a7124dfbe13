/*
 * Keeps one user's profile in the ykuserinfo table, using the BriteDatabase held by the
 * application. save clears the table and then inserts, load reads the first row synchronously, and
 * update rewrites the rows whose userid matches. Empty text fields are left out of each write,
 * while age, grade and sex are always written. Every method does nothing, or returns null from
 * load, when the database reference is null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_NONE;

public class UserInfoStore {
    /**
     * load observes this table by name, so any write to ykuserinfo would re-run this query for a
     * live subscriber.
     */
    String userInfoQuery = "SELECT * FROM ykuserinfo";
    Disposable subscription;
    /**
     * This is read once, when the singleton is built; if it was null then, every method stays a
     * no-op for the life of the instance.
     */
    BriteDatabase database = AMTApplication.getBriteDatabase();

    private void releaseSubscription() {
        if (subscription != null && subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    protected static volatile UserInfoStore instance;

    public static UserInfoStore getInstance() {
        if (instance == null) {
            synchronized (UserInfoStore.class) {
                if (instance == null) instance = new UserInfoStore();
            }
        }
        return instance;
    }


    public void deleteAll() {
        if (database == null) {
            return;
        }
        // A null where-clause deletes every row.
        database.delete("ykuserinfo", null);
    }

    //新增
    public void save(UserInfo userInfo) {
        if (database == null) {
            return;
        }
        // Clearing the table first means this call leaves exactly the one row inserted below.
        deleteAll();// 每次修改前先删除记录
        ContentValues contentValues = new ContentValues();
        // Text fields that are null or empty are left out, so those columns take the table's
        // defaults in the new row.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            contentValues.put("token", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            contentValues.put("mobile", userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getPassword())) {
            contentValues.put("password", userInfo.getPassword());
        }
        // Numeric fields are always written, including 0.
        contentValues.put("age", userInfo.getAge());
        contentValues.put("grade", userInfo.getGrade());
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            contentValues.put("headimg", userInfo.getHeadImg());
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            contentValues.put("nickName", userInfo.getNickName());
        }
        contentValues.put("sex", userInfo.getSex());
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            contentValues.put("userid", userInfo.getUserId());
        }
        if (!TextUtils.isEmpty(userInfo.getDate_birth())) {
            contentValues.put("datebirth", userInfo.getDate_birth());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            contentValues.put("email", userInfo.getEmail());
        }


        // CONFLICT_NONE adds no conflict clause, so this is a plain INSERT.
        database.insert("ykuserinfo", CONFLICT_NONE, contentValues);
    }

    //查询
    public UserInfo load() {
        if (database == null) {
            return null;
        }
        // createQuery emits the current result as soon as it is subscribed; blockingFirst takes
        // that first emission and then disposes, so the query runs synchronously on the calling
        // thread.
        Observable<UserInfo> observable = database.createQuery("ykuserinfo", userInfoQuery)
                .map(new Function<SqlBrite.Query, UserInfo>() {
                    @Override
                    public UserInfo apply(SqlBrite.Query query) {
                        Cursor cursor = query.run();
                        try {
                            UserInfo userInfo = new UserInfo();
                            // When the table has no row, an empty UserInfo is returned rather than
                            // null.
                            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                userInfo.setUserId(CursorHelper.getString(cursor, "userid"));
                                userInfo.setToken(CursorHelper.getString(cursor, "token"));
                                userInfo.setMobile(CursorHelper.getString(cursor, "mobile"));
                                userInfo.setPassword(CursorHelper.getString(cursor, "password"));
                                userInfo.setHeadImg(CursorHelper.getString(cursor, "headimg"));
                                userInfo.setAge(CursorHelper.getInt(cursor, "age"));
                                userInfo.setNickName(CursorHelper.getString(cursor, "nickName"));
                                userInfo.setEmail(CursorHelper.getString(cursor, "email"));
                                userInfo.setSex(CursorHelper.getInt(cursor, "sex"));
                                userInfo.setDate_birth(CursorHelper.getString(cursor, "datebirth"));
                                userInfo.setGrade(CursorHelper.getInt(cursor, "grade"));
                            }
                            return userInfo;
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                });
        return observable.blockingFirst();
        
    }

    //修改
    public void update(UserInfo userInfo) {
        if (database == null) {
            return;
        }

        // Unlike save, nothing is deleted first; columns left out of contentValues keep their
        // stored values.
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            contentValues.put("token", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            contentValues.put("mobile", userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getPassword())) {
            contentValues.put("password", userInfo.getPassword());
        }
        contentValues.put("age", userInfo.getAge());
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            contentValues.put("headimg", userInfo.getHeadImg());
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            contentValues.put("nickName", userInfo.getNickName());
        }
        contentValues.put("sex", userInfo.getSex());
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            contentValues.put("userid", userInfo.getUserId());
        }
        if (!TextUtils.isEmpty(userInfo.getDate_birth())) {
            contentValues.put("datebirth", userInfo.getDate_birth());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            contentValues.put("email", userInfo.getEmail());
        }
        contentValues.put("grade", userInfo.getGrade());


        // Only rows whose userid equals this user's userId change; if none match, nothing is
        // written and no row is inserted.
        database.update("ykuserinfo", CONFLICT_NONE, contentValues, "userid=?", userInfo.getUserId());
    }

}
