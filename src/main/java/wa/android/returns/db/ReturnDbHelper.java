/*
 * Opens an SQLite database at version 1 and, on first creation, runs the create statement handed
 * to it. Upgrades do nothing.
 */
package wa.android.returns.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class ReturnDbHelper extends SQLiteOpenHelper {

	private String createSql;

	public ReturnDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public ReturnDbHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	/**
	 * This is the only constructor that sets createSql, and it pins the version to 1.
	 */
	public ReturnDbHelper(Context context, String name, String sql) {
		this(context, name, 1);
		createSql = sql;
	}

	/**
	 * Called by SQLiteOpenHelper only when the database file does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String newVersionTable = createSql;
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL((SQLiteDatabase) db, newVersionTable);
		else
			db.execSQL(newVersionTable);
	}

	/**
	 * With the version fixed at 1, this is never given work, and the schema is never altered.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
