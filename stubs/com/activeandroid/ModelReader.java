// Part of the ActiveAndroid stand-in (the ORM is served by no registry): lets the query classes
// reach a Model class's table and turn result rows into Model objects.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ModelReader {

    private ModelReader() {
    }

    public static SQLiteDatabase database(Class<? extends Model> type) {
        return ActiveAndroid.getDatabase(type);
    }

    public static String tableName(Class<? extends Model> type) {
        return ActiveAndroid.tableName(type);
    }

    /** A new object of the class filled from the cursor's current row. */
    public static Model read(Class<? extends Model> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.loadFromCursor(cursor);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
