// Stand-in for ActiveAndroid's From (the ORM is served by no registry): a SELECT on a Model's
// table; the where clause's values go to SQLite as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.ModelReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private String where;
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... values) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        args.addAll(Arrays.asList(values));
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String sql = "SELECT * FROM " + ModelReader.tableName(type)
                + (where != null ? " WHERE " + where : "") + (orderBy != null ? " ORDER BY " + orderBy : "");
        String[] params = new String[args.size()];
        for (int i = 0; i < params.length; i++) {
            Object value = sqlValue(args.get(i));
            params[i] = value == null ? null : value.toString();
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ModelReader.database(type).rawQuery(sql, params)) {
            while (cursor.moveToNext()) {
                rows.add((T) ModelReader.read(type, cursor));
            }
        }
        return rows;
    }

    /** The value as SQLite stores it: booleans as 1/0, whole numbers as Long, others as Double or text. */
    public static Object sqlValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value.toString();
    }
}
