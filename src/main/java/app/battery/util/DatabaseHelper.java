/*
 * Reflection-driven storage for annotated classes in one SQLite database, opened for writing when
 * the helper is built. Every public call first goes through createTableIfNotExist, which reads
 * @Table, issues CREATE TABLE IF NOT EXISTS from the @Column fields, and records the name so later
 * calls skip that step. save, findAll and delete then map fields to ContentValues or cursor
 * columns through putValue and readField. Any SQL or reflection failure surfaces as DbException.
 */
package app.battery.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brivanix.kuaiya.battermanager.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.Column;
import app.util.PrimaryKey;
import app.util.Table;

/**
 * Small ORM over one SQLite database. A class marked with @Table is a table, each field marked
 * with @Column is a column, and the @PrimaryKey field is the row id that save assigns. Tables are
 * created on first use; values always travel as bound parameters.
 */
public class DatabaseHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * Opened once in the constructor and kept open for the helper's lifetime; every method shares
     * this one connection.
     */
    private final SQLiteDatabase database;
    /**
     * Per-instance record of tables already created; it only skips the CREATE statement, so a
     * second helper on the same file just reissues a harmless IF NOT EXISTS.
     */
    private final Set<String> createdTables = new HashSet<String>();
    private boolean debug = false;

    /**
     * Defaults to app.db and version 1; setters must run before create, because the constructor
     * reads the values once.
     */
    public static class Config {
        private final Context context;
        private String dbName = "app.db";
        private int dbVersion = 1;

        public Config(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    private DatabaseHelper(Config config) {
        // getWritableDatabase runs onCreate or onUpgrade when needed and throws if the file cannot
        // be opened, so create can fail with an SQLiteException.
        database = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made on first use, from the annotations of the class stored there.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Existing tables keep their rows; missing ones are made on first use.
            }
        }.getWritableDatabase();
    }

    public static DatabaseHelper create(Config config) {
        return new DatabaseHelper(config);
    }

    /**
     * When true, every statement is logged.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public long count(Class<?> entityType) throws DbException {
        // Creating the table first means counting a class with no rows yet returns 0 instead of
        // failing on a missing table.
        String table = createTableIfNotExist(entityType);
        try {
            return DatabaseUtils.queryNumEntries(database, table);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Every row of the class's table, in the order of their row ids. Never null.
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        String table = createTableIfNotExist(entityType);
        Field key = primaryKey(entityType);
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // Rows are sorted by the primary key column when there is one, otherwise they come in
            // SQLite's own order; the null projection selects every column.
            cursor = database.query(quote(table), null, null, null, null, null,
                    key == null ? null : quote(columnName(key)));
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; without one the call throws, and
                // the error is wrapped in DbException.
                T entity = entityType.newInstance();
                for (Field field : columns(entityType)) {
                    readField(cursor, field, entity);
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Inserts the entity as a new row, whatever id it carries, and sets its primary key to the
     * new row id.
     */
    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        String table = createTableIfNotExist(type);
        Field key = primaryKey(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                // The key is left out so AUTOINCREMENT picks the id: saving an entity that carries
                // id 7 into a table whose highest id ever used is 3 still inserts row 4 and sets
                // the field to 4.
                if (!field.equals(key)) {
                    putValue(values, columnName(field), field.get(entity));
                }
            }
            long id = database.insertOrThrow(quote(table), null, values);
            if (debug) {
                Log.d(TAG, "insert into " + table + ": " + values + " -> " + id);
            }
            if (key != null) {
                // The long row id is narrowed to int for an int key, and stored unchanged for a
                // long or Long key.
                key.set(entity, key.getType() == long.class || key.getType() == Long.class ? (Object) id : (Object) (int) id);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes the row whose primary key equals the entity's.
     */
    public void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        String table = createTableIfNotExist(type);
        Field key = primaryKey(type);
        // Without a key column there is nothing to match rows on, so delete refuses instead of
        // touching the table.
        if (key == null) {
            throw new DbException(type.getName() + " has no @PrimaryKey field");
        }
        try {
            String where = quote(columnName(key)) + "=?";
            // The key is bound as a string, and the INTEGER column's affinity turns "4" back into
            // 4 for the comparison; a null key becomes the string "null" and matches no row.
            String[] args = new String[]{String.valueOf(key.get(entity))};
            if (debug) {
                Log.d(TAG, "delete from " + table + " where " + where + " " + args[0]);
            }
            database.delete(quote(table), where, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private String createTableIfNotExist(Class<?> type) throws DbException {
        Table tableInfo = type.getAnnotation(Table.class);
        if (tableInfo == null) {
            throw new DbException(type.getName() + " has no @Table annotation");
        }
        String table = tableInfo.name();
        if (createdTables.contains(table)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            // E.g. @PrimaryKey @Column(name="id") int id plus @Column(name="title") String title
            // gives CREATE TABLE IF NOT EXISTS "t" ("id" INTEGER PRIMARY KEY AUTOINCREMENT,
            // "title" TEXT).
            sql.append(i == 0 ? "" : ", ").append(quote(columnName(field))).append(' ').append(sqlType(field));
            // AUTOINCREMENT is only valid on an INTEGER key, so a String @PrimaryKey field makes
            // the statement fail.
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        sql.append(")");
        if (debug) {
            Log.d(TAG, sql.toString());
        }
        try {
            database.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        // Recorded only after execSQL succeeded, so a failed creation is tried again on the next
        // call.
        createdTables.add(table);
        return table;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    /**
     * Wraps the name in double quotes and doubles any inner ones, so my"tab becomes "my""tab" and
     * reserved words such as order work as identifiers.
     */
    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static boolean isBoolean(Class<?> type) {
        return type == boolean.class || type == Boolean.class;
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * Only boolean, int, long, their wrapper types and String are accepted; any other field type
     * makes table creation fail with DbException.
     */
    private static String sqlType(Field field) throws DbException {
        Class<?> type = field.getType();
        if (isBoolean(type) || isInteger(type)) {
            return "INTEGER";
        }
        if (type == String.class) {
            return "TEXT";
        }
        throw new DbException("unsupported column type " + type.getName() + " of " + field.getName());
    }

    /**
     * Booleans become 1 or 0 and every Number is widened to long to match the INTEGER columns;
     * anything else is stored as its toString text.
     */
    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static void readField(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
        int index = cursor.getColumnIndex(columnName(field));
        Class<?> type = field.getType();
        // A missing column or SQL NULL sets a wrapper or String field to null, but leaves a
        // primitive at the value its constructor gave it, since null cannot be assigned to a
        // primitive.
        if (index < 0 || cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (isBoolean(type)) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else {
            field.set(entity, cursor.getString(index));
        }
    }
}
