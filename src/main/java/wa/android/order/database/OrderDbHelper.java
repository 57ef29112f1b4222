/*
 * Opens the per-identity order database at schema version 1 and, when the file is new, runs the
 * CREATE TABLE text supplied by OrderDao. The three-argument constructor chains to the
 * version-taking ones and then stores that text. onCreate runs only later, from
 * getWritableDatabase, so the text is already set by then; onUpgrade does nothing.
 */
package wa.android.order.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class OrderDbHelper extends SQLiteOpenHelper {
	
	private String createSql;//建表语句
	
	public OrderDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public OrderDbHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	public OrderDbHelper(Context context, String name, String createSql) {
		this(context, name, 1);
		this.createSql = createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase _SQLiteDatabase) {
		if (_SQLiteDatabase instanceof SQLiteDatabase) {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) _SQLiteDatabase,
					createSql);
		} else {
			_SQLiteDatabase.execSQL(createSql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase _SQLiteDatabase, int oldVersion, int newVersion) {
		
	}

}
