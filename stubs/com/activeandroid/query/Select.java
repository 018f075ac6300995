// Stand-in for ActiveAndroid's Select query, which no registry here serves: builds a SELECT from
// the given clauses and binds their values as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public final class Select {

    private final String columns;
    private Class<? extends Model> type;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;

    public Select() {
        this("*");
    }

    /**
     * Reads only the named columns, so the models come back with just those fields set.
     */
    public Select(String... columns) {
        this.columns = TextUtils.join(", ", columns);
    }

    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String clause) {
        clauses.add(clause);
        return this;
    }

    public Select where(String clause, Object... args) {
        clauses.add(clause);
        for (Object arg : args) {
            // Every argument binds as its String.valueOf text in this stub, so a Boolean becomes
            // true or false. ActiveAndroid turns booleans into 1 or 0 first, which matches how
            // they are stored.
            arguments.add(String.valueOf(arg));
        }
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = query(columns, null)) {
            while (cursor.moveToNext()) {
                models.add((T) Model.fromCursor(type, cursor));
            }
        }
        return models;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        try (Cursor cursor = query(columns, "1")) {
            return cursor.moveToFirst() ? (T) Model.fromCursor(type, cursor) : null;
        }
    }

    public int count() {
        try (Cursor cursor = query("COUNT(*)", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private Cursor query(String select, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(select).append(" FROM ")
                .append(type.getAnnotation(Table.class).name());
        if (!clauses.isEmpty()) {
            sql.append(" WHERE (").append(TextUtils.join(") AND (", clauses)).append(')');
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return ActiveAndroid.getDatabase().rawQuery(sql.toString(), arguments.toArray(new String[0]));
    }
}
