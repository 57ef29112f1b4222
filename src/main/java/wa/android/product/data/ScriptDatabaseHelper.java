/*
 * Opens a SQLite database through SQLiteOpenHelper and runs a single SQL script, given to the
 * constructor, when the database file is first created. ProductDatabase uses the script
 * constructor, which fixes the version at 1. onUpgrade does nothing, so an existing database keeps
 * the schema it was created with.
 */
package wa.android.product.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class ScriptDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The statement that onCreate passes to execSQL.
	 */
	private String script;
	
	
	public ScriptDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		
	}
	
	
	public ScriptDatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
		
	}
	
	
	/**
	 * Fixes the version at 1, so onUpgrade is never triggered through this constructor.
	 */
	public ScriptDatabaseHelper(Context context, String name, String script) {
		this(context, name ,1);
		
		this.script = script;

	}

	
	/**
	 * Called by the framework only when the database file does not yet exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

        Object __obj = db;
        String __script = script;
        if (!(__obj instanceof SQLiteDatabase)) {
            db.execSQL(__script);
        }
        else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, __script);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
