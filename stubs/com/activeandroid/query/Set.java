// Stand-in for ActiveAndroid's Set (the ORM is served by no registry): an UPDATE on a Model's
// table; the values of the SET and WHERE parts go to SQLite as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ModelReader;

import java.util.ArrayList;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String assignments;
    private String where;
    private final List<Object> args = new ArrayList<>();

    Set(Class<? extends Model> type, String assignments, Object[] values) {
        this.type = type;
        this.assignments = assignments;
        for (Object value : values) {
            args.add(From.sqlValue(value));
        }
    }

    public Set where(String clause, Object... values) {
        where = clause;
        for (Object value : values) {
            args.add(From.sqlValue(value));
        }
        return this;
    }

    public void execute() {
        ModelReader.database(type).execSQL("UPDATE " + ModelReader.tableName(type) + " SET " + assignments
                + (where != null ? " WHERE " + where : ""), args.toArray());
    }
}
