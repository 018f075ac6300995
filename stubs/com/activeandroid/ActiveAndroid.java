// Stand-in for ActiveAndroid, which no registry here serves: opens the app's SQLite database,
// creates a table for each model class from its @Table and @Column annotations, and starts with
// no model instances in use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        Model.clearCache();
        // This stub opens the database directly, with no version and no migration scripts, unlike
        // ActiveAndroid, which opens it through an SQLiteOpenHelper and runs its migrations on
        // upgrade.
        database = configuration.context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        for (Class<? extends Model> type : configuration.modelClasses) {
            Table table = type.getAnnotation(Table.class);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name())
                    .append(" (").append(table.id()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : Model.columnFields(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ')
                        .append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Dates and models are stored as numbers: epoch milliseconds and the referenced row's id.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Float.class || type == float.class || type == Double.class || type == double.class) {
            return "REAL";
        }
        if (type == Date.class || Model.class.isAssignableFrom(type) || type == Long.class || type == long.class
                || type == Integer.class || type == int.class || type == Boolean.class || type == boolean.class) {
            return "INTEGER";
        }
        // Enums, byte arrays, chars and shorts are rejected in this stub, though ActiveAndroid
        // stores them too, for example enums as text and byte arrays as blobs.
        throw new IllegalArgumentException("Unsupported column type " + type);
    }
}
