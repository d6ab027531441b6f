// Stand-in for ActiveAndroid's Model (the ORM is served by no registry): a row of the class's
// table; save() inserts or updates it by Id, delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.From;

import java.lang.reflect.Field;

public abstract class Model {

    private Long mId;

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                put(values, field.getAnnotation(Column.class).name(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase(getClass()).insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table, values, "Id=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.tableName(getClass()), "Id=?",
                    new String[]{String.valueOf(mId)});
            mId = null;
        }
    }

    /** Fills the fields from the cursor's current row. */
    final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : ActiveAndroid.columns(getClass())) {
            int i = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            // Only String, boolean, int, long, float and double fields are read back here. A field
            // of any other type, such as an enum or another Model, keeps its default value in this
            // stub, whereas ActiveAndroid also loads those types.
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(this, cursor.getString(i));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, cursor.getInt(i) != 0);
            } else if (type == int.class || type == Integer.class) {
                field.set(this, cursor.getInt(i));
            } else if (type == long.class || type == Long.class) {
                field.set(this, cursor.getLong(i));
            } else if (type == float.class || type == Float.class) {
                field.set(this, cursor.getFloat(i));
            } else if (type == double.class || type == Double.class) {
                field.set(this, cursor.getDouble(i));
            }
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        Object sql = From.sqlValue(value);
        if (sql == null) {
            values.putNull(key);
        } else if (sql instanceof Long) {
            values.put(key, (Long) sql);
        } else if (sql instanceof Double) {
            values.put(key, (Double) sql);
        } else {
            values.put(key, (String) sql);
        }
    }
}
