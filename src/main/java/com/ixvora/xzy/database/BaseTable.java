/*
 * Each table's schema is a static map from column name to SQL column definition, and
 * buildCreateSql turns such a map into a CREATE TABLE IF NOT EXISTS statement. getTables lists
 * every registered table class, and DatabaseCallback instantiates each one when the database is
 * first created. Subclasses only supply a table name and a column map.
 */
package com.ixvora.xzy.database;

import android.provider.BaseColumns;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

abstract class BaseTable implements BaseColumns {

    /**
     * Registry of table classes created on a fresh install; a new table must be listed here to
     * exist on new databases.
     */
    public static final Class[] TABLES = {
            TagTable.class,
            CityTable.class,
            ConfigTable.class,
            ChatBgTable.class,
            UserInfoTable.class,
            GoodsTable.class,
            SearchTable.class,
            FriendUserTable.class,
            SearchToolTable.class,
            IndustryTable.class,
            ChaowenSearchTable.class,
            ChaowenTable.class
    };

    /**
     * Each entry is looked up again by name, which runs its static block that fills the column
     * map. A lookup that throws is printed and skipped, so the result keeps the order of TABLES
     * but can be shorter.
     */
    public static final Class<BaseTable>[] getTables() {
        List<Class> classes = new ArrayList<>();
        for (Class clazz : TABLES) {
            try {
                classes.add(Class.forName(clazz.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return classes.toArray(new Class[0]);
    }

    public abstract String getTableName();

    protected abstract ArrayMap<String, String> getColumns();

    public String getCreateSql() {
        return buildCreateSql(getTableName(), getColumns());
    }

    /**
     * Columns follow the map's iteration order, which need not be insertion order. For example,
     * "ykfrist" with _id and tag gives "CREATE TABLE IF NOT EXISTS ykfrist( _id INTEGER PRIMARY
     * KEY AUTOINCREMENT,tag INTEGER NOT NULL DEFAULT 0)".
     */
    public static String buildCreateSql(String tableName, ArrayMap<String, String> columns) {
        String[] names = columns.keySet().toArray(new String[0]);
        final StringBuilder query = new StringBuilder();
        query.append("CREATE ")
                .append("TABLE IF NOT EXISTS ")
                .append(tableName)
                .append("( ");
        final int size = names.length;
        for (int i = 0; i < size; i++) {
            String name = names[i];
            String defineColumn = columns.get(name);
            query.append(name).append(" ").append(defineColumn);
            // A comma goes between definitions but not after the last one.
            if (i < size - 1) {
                query.append(",");
            }
        }
        query.append(")");
        return query.toString();
    }
}
