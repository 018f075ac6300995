// Stand-in for ActiveAndroid's Model, which no registry here serves: saves, deletes and reads back
// the @Column fields of its subclasses in the table that their @Table names.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class Model {

    /**
     * One instance per row, so every query for a row hands out the object already in use.
     */
    private static final Map<String, WeakReference<Model>> cache = new HashMap<>();

    private Long id;

    public final Long getId() {
        return id;
    }

    /**
     * Inserts a new row, or updates the row of this id once the model has one.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        for (Field field : columnFields(getClass())) {
            String name = field.getAnnotation(Column.class).name();
            Object value = read(field, this);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Model) {
                values.put(name, ((Model) value).getId());
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        }
        Table table = getClass().getAnnotation(Table.class);
        // Neither branch announces the write in this stub, unlike ActiveAndroid, which after a
        // save notifies the content resolver of the model's ContentProvider URI.
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(table.name(), null, values);
            synchronized (cache) {
                cache.put(table.name() + id, new WeakReference<>(this));
            }
        } else {
            ActiveAndroid.getDatabase().update(table.name(), values, table.id() + " = ?", new String[]{id.toString()});
        }
    }

    public final void delete() {
        Table table = getClass().getAnnotation(Table.class);
        // No change notification follows the delete in this stub, whereas ActiveAndroid notifies
        // the model's ContentProvider URI here as well.
        ActiveAndroid.getDatabase().delete(table.name(), table.id() + " = ?", new String[]{String.valueOf(id)});
        synchronized (cache) {
            cache.remove(table.name() + id);
        }
    }

    static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Fills the row's model, the one in use or a new one, from the cursor's current row; only the
     * columns the row holds are set, and a column of a model type reads back the model of the
     * stored id.
     */
    public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        Map<String, Integer> indexes = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            indexes.put(cursor.getColumnName(i).toLowerCase(Locale.ROOT), i);
        }
        try {
            Table table = type.getAnnotation(Table.class);
            Integer idIndex = indexes.get(table.id().toLowerCase(Locale.ROOT));
            T model = null;
            if (idIndex != null) {
                synchronized (cache) {
                    WeakReference<Model> cached = cache.get(table.name() + cursor.getLong(idIndex));
                    model = cached == null ? null : type.cast(cached.get());
                    if (model == null) {
                        model = type.getDeclaredConstructor().newInstance();
                        ((Model) model).id = cursor.getLong(idIndex);
                        cache.put(table.name() + model.getId(), new WeakReference<Model>(model));
                    }
                }
            } else {
                model = type.getDeclaredConstructor().newInstance();
            }
            for (Field field : columnFields(type)) {
                Integer index = indexes.get(field.getAnnotation(Column.class).name().toLowerCase(Locale.ROOT));
                if (index == null || cursor.isNull(index)) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                Object value;
                if (fieldType == String.class) {
                    value = cursor.getString(index);
                } else if (fieldType == Date.class) {
                    value = new Date(cursor.getLong(index));
                } else if (fieldType == Boolean.class || fieldType == boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (fieldType == Float.class || fieldType == float.class) {
                    value = cursor.getFloat(index);
                } else if (fieldType == Double.class || fieldType == double.class) {
                    value = cursor.getDouble(index);
                } else if (fieldType == Integer.class || fieldType == int.class) {
                    value = cursor.getInt(index);
                } else if (fieldType == Long.class || fieldType == long.class) {
                    value = cursor.getLong(index);
                } else {
                    value = new Select().from(fieldType.asSubclass(Model.class))
                            .where(fieldType.getAnnotation(Table.class).id() + " = ?", cursor.getLong(index)).executeSingle();
                }
                field.set(model, value);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
