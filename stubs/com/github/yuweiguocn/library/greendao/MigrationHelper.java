// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (published only on JitPack, not served here).
// It really migrates: each listed DAO's table is copied to <TABLE>_TEMP, the tables are dropped
// and created again (through the listener when one is given, else each listed DAO's static
// dropTable/createTable), the columns that still exist are copied back and the copy is dropped.
// A new NOT NULL column without a default gets 0 (numbers) or '' (text) in the copied rows.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(db, null, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(tableName(daoClass));
        }
        for (String table : tables) {
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
                db.execSQL("CREATE TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
            }
        }
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        } else {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                invokeStatic(daoClass, "dropTable", db, true);
                invokeStatic(daoClass, "createTable", db, false);
            }
        }
        for (String table : tables) {
            restore(db, table);
        }
    }

    private static void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        if (!tableExists(db, temp)) {
            return;
        }
        if (tableExists(db, table)) {
            List<String> oldColumns = new ArrayList<>(columns(db, temp).keySet());
            List<String> targets = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, String[]> column : columns(db, table).entrySet()) {
                String name = column.getKey();
                String[] info = column.getValue();
                if (oldColumns.contains(name)) {
                    targets.add(quote(name));
                    values.add(quote(name));
                } else if ("1".equals(info[1]) && info[2] == null && !"1".equals(info[3])) {
                    targets.add(quote(name));
                    values.add(info[0].toUpperCase().contains("TEXT") ? "''" : "0");
                }
            }
            if (!targets.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + String.join(",", targets) + ") SELECT "
                        + String.join(",", values) + " FROM " + quote(temp));
            }
        }
        db.execSQL("DROP TABLE " + quote(temp));
    }

    /** Column name to {type, notnull, default value, pk} for the table. */
    private static Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> result = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int name = cursor.getColumnIndex("name");
            int type = cursor.getColumnIndex("type");
            int notNull = cursor.getColumnIndex("notnull");
            int dflt = cursor.getColumnIndex("dflt_value");
            int pk = cursor.getColumnIndex("pk");
            while (cursor.moveToNext()) {
                result.put(cursor.getString(name), new String[]{cursor.getString(type),
                        cursor.getString(notNull), cursor.getString(dflt), cursor.getString(pk)});
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static String tableName(Class<?> daoClass) {
        try {
            return (String) daoClass.getField("TABLENAME").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(daoClass.getName() + " has no TABLENAME", e);
        }
    }

    private static void invokeStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + "." + name + " failed", e);
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
