package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for LitePal's DataSupport: the base class of the stored models. save() inserts the
 * object as a new row, or updates the row it was read from (or saved to) before; the static
 * finders read rows back into new objects. Conditions are SQL with "?" placeholders followed by
 * their values, e.g. where("bid = ?", bid).
 */
public class DataSupport {

    /** The row this object was read from or saved to; 0 = not stored yet. */
    private transient long id;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) put(values, f.getName(), f.get(this));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePal.tableName(getClass());
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
        long row = db.insert(table, null, values);
        if (row == -1) return false;
        id = row;
        return true;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query(null, null).find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(LitePal.tableName(modelClass), clause(conditions), args(conditions));
    }

    public static Query where(String... conditions) {
        return new Query(conditions, null);
    }

    public static Query order(String column) {
        return new Query(null, column);
    }

    /** A query made by where(...) or order(...), run by find(Class). */
    public static class Query {
        private final String[] conditions;
        private final String orderBy;

        Query(String[] conditions, String orderBy) {
            this.conditions = conditions;
            this.orderBy = orderBy;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> result = new ArrayList<>();
            List<Field> fields = LitePal.columns(modelClass);
            try (Cursor c = LitePal.getDatabase().query(LitePal.tableName(modelClass), null, clause(conditions),
                    args(conditions), null, null, orderBy != null ? orderBy : "id")) {
                while (c.moveToNext()) {
                    T item = modelClass.getDeclaredConstructor().newInstance();
                    ((DataSupport) item).id = c.getLong(c.getColumnIndexOrThrow("id"));
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0 && !c.isNull(i)) f.set(item, read(c, i, f.getType()));
                    }
                    result.add(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void put(ContentValues values, String name, Object v) {
        if (v == null) values.putNull(name);
        else if (v instanceof String) values.put(name, (String) v);
        else if (v instanceof Integer) values.put(name, (Integer) v);
        else if (v instanceof Long) values.put(name, (Long) v);
        else if (v instanceof Float) values.put(name, (Float) v);
        else if (v instanceof Double) values.put(name, (Double) v);
        else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) values.put(name, ((Date) v).getTime());
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        return new Date(c.getLong(i));
    }
}
