// Stand-in for ActiveAndroid's Update (the ORM is served by no registry): new Update(C).set(..).where(..).execute().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        this.type = table;
    }

    public Set set(String assignments, Object... values) {
        return new Set(type, assignments, values);
    }
}
