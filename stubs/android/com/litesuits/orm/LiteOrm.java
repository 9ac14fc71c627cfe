/*
 * Plain stand-in for LiteOrm's com.litesuits.orm.LiteOrm (the LiteOrm library is not served by any
 * registry). It has only the members the app calls and stores objects for real in Android's SQLite
 * database of the given name: one table per class (@Table name, else the class name with dots
 * turned into underscores), one column per stored field (fields of the class and its superclasses;
 * static, final, synthetic and @Ignore fields are skipped). Strings and chars are TEXT, whole
 * numbers and booleans INTEGER, float and double REAL; any other type is kept as fastjson text.
 * Every class needs one @PrimaryKey field, as in LiteOrm; saving an object whose key exists
 * replaces the stored row.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<>();

    private final SQLiteOpenHelper helper;
    private final String dbName;
    private final Set<String> createdTables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        this.dbName = dbName;
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens (creating when needed) the database of that name in the app's database folder.
     */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        TableInfo table = tableOf(builder.getQueryClass());
        SQLiteDatabase db = openTable(table);
        ArrayList<T> list = new ArrayList<>();
        log("query " + table.name + " where " + builder.getWhere() + " order by " + builder.getOrderBy());
        Cursor cursor = db.query(quote(table.name), null, builder.getWhere(), toArgs(builder.getWhereArgs()),
                null, null, builder.getOrderBy());
        try {
            while (cursor.moveToNext()) {
                list.add(builder.getQueryClass().cast(table.read(cursor)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Inserts the object, or replaces the stored row with the same primary key.
     *
     * @return the row id, or -1 when nothing was written
     */
    public long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        TableInfo table = tableOf(entity.getClass());
        SQLiteDatabase db = openTable(table);
        ContentValues values = table.write(entity);
        log("save " + table.name + " " + values);
        long rowId = db.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && table.autoIncrement && !values.containsKey(table.primaryKey.getName())) {
            table.setAutoKey(entity, rowId);
        }
        return rowId;
    }

    /**
     * Saves every object of the collection in one transaction.
     *
     * @return the number of objects written
     */
    public <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (save(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Deletes the stored row that has the object's primary key.
     */
    public int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        TableInfo table = tableOf(entity.getClass());
        SQLiteDatabase db = openTable(table);
        Object key = table.get(table.primaryKey, entity);
        log("delete " + table.name + " " + table.primaryKey.getName() + "=" + key);
        if (key == null) {
            return 0;
        }
        return db.delete(quote(table.name), quote(table.primaryKey.getName()) + " = ?", new String[]{String.valueOf(key)});
    }

    public <T> int delete(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                count += delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Deletes every stored object of the class.
     */
    public <T> int delete(Class<T> claxx) {
        TableInfo table = tableOf(claxx);
        SQLiteDatabase db = openTable(table);
        log("delete all " + table.name);
        return db.delete(quote(table.name), "1", null);
    }

    public int delete(WhereBuilder where) {
        TableInfo table = tableOf(where.getTableClass());
        SQLiteDatabase db = openTable(table);
        log("delete " + table.name + " where " + where.getWhere());
        return db.delete(quote(table.name), where.getWhere(), toArgs(where.getWhereArgs()));
    }

    /**
     * Empties the database: drops every table in it.
     */
    public boolean deleteDatabase() {
        // This drops every table but leaves the database file in place and the helper open.
        // LiteOrm itself deletes the database file.
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                new String[]{"table", "sqlite_%", "android_metadata"});
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        log("delete database " + dbName + " " + names);
        for (String name : names) {
            db.execSQL("DROP TABLE IF EXISTS " + quote(name));
        }
        createdTables.clear();
        return true;
    }

    public void close() {
        helper.close();
    }

    private SQLiteDatabase openTable(TableInfo table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!createdTables.contains(table.name)) {
            // Only CREATE TABLE IF NOT EXISTS runs here, so a field added to a class after its
            // table already exists gets no column, and writing that field then fails. LiteOrm
            // itself checks an existing table and adds the missing columns.
            db.execSQL(table.createSql());
            createdTables.add(table.name);
        }
        return db;
    }

    private void log(String msg) {
        if (debugged) {
            Log.d(TAG, dbName + ": " + msg);
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String[] toArgs(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return result;
    }

    private static TableInfo tableOf(Class<?> claxx) {
        TableInfo table = TABLES.get(claxx);
        if (table == null) {
            table = new TableInfo(claxx);
            TABLES.put(claxx, table);
        }
        return table;
    }

    /** How one class maps onto its table. */
    private static final class TableInfo {
        final Class<?> claxx;
        final String name;
        final List<Field> fields = new ArrayList<>();
        Field primaryKey;
        boolean autoIncrement;

        TableInfo(Class<?> claxx) {
            this.claxx = claxx;
            Table tableAnnotation = claxx.getAnnotation(Table.class);
            this.name = tableAnnotation != null ? tableAnnotation.value() : claxx.getName().replace('.', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                    if (key != null && primaryKey == null) {
                        primaryKey = field;
                        autoIncrement = key.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
            if (primaryKey == null) {
                throw new RuntimeException("LiteOrm: " + claxx.getName() + " has no @PrimaryKey field");
            }
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
                if (field == primaryKey) {
                    sb.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sb.append(')').toString();
        }

        ContentValues write(Object entity) {
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                Object value = get(field, entity);
                String column = field.getName();
                if (field == primaryKey && autoIncrement && (value == null || ((Number) value).longValue() == 0)) {
                    continue; // the database assigns the key
                }
                Class<?> type = field.getType();
                if (value == null) {
                    values.putNull(column);
                } else if (type == String.class) {
                    values.put(column, (String) value);
                } else if (type == boolean.class || type == Boolean.class) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (type == char.class || type == Character.class) {
                    values.put(column, String.valueOf(value));
                } else if (isWholeNumber(type)) {
                    values.put(column, ((Number) value).longValue());
                } else if (isDecimal(type)) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, JSON.toJSONString(value));
                }
            }
            return values;
        }

        Object read(Cursor cursor) {
            Object entity = newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getLong(index) != 0;
                } else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    value = s.isEmpty() ? '\0' : s.charAt(0);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else {
                    value = JSON.parseObject(cursor.getString(index), field.getGenericType());
                }
                set(field, entity, value);
            }
            return entity;
        }

        void setAutoKey(Object entity, long rowId) {
            Class<?> type = primaryKey.getType();
            if (type == int.class || type == Integer.class) {
                set(primaryKey, entity, (int) rowId);
            } else {
                set(primaryKey, entity, rowId);
            }
        }

        Object get(Field field, Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        private void set(Field field, Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        private Object newInstance() {
            try {
                Constructor<?> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("LiteOrm: " + claxx.getName() + " needs a no-argument constructor", e);
            }
        }

        private static boolean isWholeNumber(Class<?> type) {
            return type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
        }

        private static boolean isDecimal(Class<?> type) {
            return type == float.class || type == Float.class || type == double.class || type == Double.class;
        }

        private static String sqlType(Class<?> type) {
            if (type == boolean.class || type == Boolean.class || isWholeNumber(type)) {
                return "INTEGER";
            }
            if (isDecimal(type)) {
                return "REAL";
            }
            return "TEXT";
        }
    }
}
