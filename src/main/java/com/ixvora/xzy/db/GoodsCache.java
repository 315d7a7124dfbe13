/*
 * Caches goods in the ykgoods table, each with a goods id, a name, a comma-separated list of zone
 * ids and a service id kept in the zonechatid column. saveAll replaces the whole table in one
 * transaction. loadAll returns every row as stored, while loadByZone loads every row and keeps, in
 * memory, those whose zone list contains the given zone id. Reads run synchronously through
 * blockingFirst; with no database they return null and saveAll does nothing.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GoodsCache {

    String selectAllSql = "SELECT * FROM ykgoods";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    protected volatile static GoodsCache instance = null;

    public GoodsCache() {
        db = AMTApplication.getBriteDatabase();
    }

    BriteDatabase db;

    private void clear() {
        if (null == db) return;
        this.db.delete("ykgoods", null);
    }

    public static GoodsCache getInstance() {
        if (instance == null) {
            synchronized (GoodsCache.class) {
                if (instance == null) {
                    instance = new GoodsCache();
                }
            }
        }
        return instance;
    }

    public void saveAll(List<Goods> goodsList) {
        if (null == db || null == goodsList || goodsList.isEmpty()) return;
        // Runs before the transaction opens, so the old rows are removed even if an insert then
        // fails.
        clear();
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            for (Goods cwc : goodsList) {
                ContentValues values = new ContentValues();
                values.put("goodsid", cwc.getGoodsId());
                values.put("goodsname", cwc.getGoodsName());
                values.put("zoneid", cwc.getZoneId());
                // The service id is stored under zonechatid and read back into service_id by both
                // loads.
                values.put("zonechatid", cwc.getService_id());
                db.insert("ykgoods", SQLiteDatabase.CONFLICT_NONE, values);
            }
            // Without this mark, end rolls back the inserts.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * The filtering happens in memory after every row is read, so its cost grows with the whole
     * table rather than with the matches.
     */
    public List<Goods> loadByZone(final String zoneId) {
        if (null == db) return null;
        return db.createQuery("ykgoods", selectAllSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, Goods>() {
                    @Override
                    public Goods apply(Cursor cursor) {
                        Goods goods = new Goods();
                        goods.setZoneId(CursorHelper.getString(cursor, "zoneid"));
                        goods.setGoodsId(CursorHelper.getString(cursor, "goodsid"));
                        goods.setGoodsName(CursorHelper.getString(cursor, "goodsname"));
                        goods.setService_id(CursorHelper.getString(cursor, "zonechatid"));
                        return goods;
                    }
                })).map(new Function<List<Goods>, List<Goods>>() {
                    @Override
                    public List<Goods> apply(List<Goods> goodsList) {
                        List<Goods> retList = new ArrayList<>();
                        if (null != goodsList && !goodsList.isEmpty()) {
                            int len = goodsList.size();
                            for (int i = 0; i < len; i++) {
                                Goods goods = goodsList.get(i);
                                // zone ids are a comma separated list; append a trailing comma and match with a leading one for whole entries
                                goods.setZoneId(goods.getZoneId() + ",");
                                // For a zone list "3,12" and zoneId "12", the test searches
                                // ",3,12," for ",12," and matches; for zoneId "1" it looks for
                                // ",1," and does not, so a partial id never matches. The zone id
                                // stored on each returned Goods keeps the added trailing comma.
                                if (("," + goods.getZoneId()).contains("," + zoneId + ",")) {
                                    retList.add(goods);
                                }
                            }
                        }
                        return retList;
                    }
                }).blockingFirst();
    }

    /**
     * Unlike loadByZone, zone ids come back exactly as stored, with no trailing comma.
     */
    public List<Goods> loadAll() {
        if (null == db) return null;
        return db.createQuery("ykgoods", selectAllSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, Goods>() {
                    @Override
                    public Goods apply(Cursor cursor) {
                        Goods goods = new Goods();
                        goods.setGoodsId(CursorHelper.getString(cursor, "goodsid"));
                        goods.setGoodsName(CursorHelper.getString(cursor, "goodsname"));
                        goods.setZoneId(CursorHelper.getString(cursor, "zoneid"));
                        goods.setService_id(CursorHelper.getString(cursor, "zonechatid"));
                        return goods;
                    }
                })).blockingFirst();
    }
}
