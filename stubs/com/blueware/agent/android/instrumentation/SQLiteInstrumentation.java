// Stand-in for the APM agent's SQLiteDatabase wrapper: hands each call on to the database.
package com.blueware.agent.android.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Records nothing around the calls; each return value or exception is exactly SQLiteDatabase's,
 * with no timing added.
 */
public final class SQLiteInstrumentation {

    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    public static long insert(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
            String[] args, String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, args, groupBy, having, orderBy);
    }

    public static Cursor query(SQLiteDatabase db, boolean distinct, String table, String[] columns,
            String selection, String[] args, String groupBy, String having, String orderBy, String limit) {
        return db.query(distinct, table, columns, selection, args, groupBy, having, orderBy, limit);
    }
}
