// Stand-in for ActiveAndroid's Select (the ORM is served by no registry): new Select().from(C) starts a query.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
