/*
 * Wraps a per-user SQLite product table whose database and table names come from sanitized
 * "COMMON" preference values. The constructor only builds the names and the create statement. open
 * must run before insert, query or update, because it creates the ScriptDatabaseHelper and fetches
 * the writable database those methods use; close releases the database again. Each data call goes
 * through an instrumentation wrapper when the handle is a SQLiteDatabase. The stores use queryById
 * and update to rewrite a row with focus set to "false".
 */
package wa.android.product.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class ProductDatabase {
	
	/**
	 * Set by open and released by close.
	 */
	private ScriptDatabaseHelper helper;
	/**
	 * Null until open has run.
	 */
	private SQLiteDatabase database;
	private String databaseName;
	private String tableName;
	private String createSql;
	private Context context;
	
	
	public ProductDatabase(Context context) {
		
		this.context = context;
		
		SharedPreferences store = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		String groupId = sanitize(store.getString("GROUP_ID", ""));
		String userId = sanitize(store.getString("USER_ID", ""));
		String groupCode = sanitize(store.getString("GROUP_CODE", ""));
		String userName = sanitize(store.getString("USER_NAME", ""));
		// Example: values "u1", "g", "c", "n" give the database "_u1__g__c__ncrm_product_database"
		// and the table "_u1__g__c__ncrm_tb_product", so each user and group combination gets
		// separate storage.
		databaseName = userId + "_"+ groupId + "_" + groupCode + "_" + userName + "crm_product_database";
		tableName = userId + "_"+ groupId + "_" + groupCode + "_" + userName + "crm_tb_product";
		// _id is the key used by queryById and update. The other six columns are required text,
		// and focus is held as a string such as "false".
		createSql = "create table " + tableName + " (_id integer primary key autoincrement, id text not null, code text not null, " +
				"name text not null, spec text not null, unit text not null, focus text not null);";
	}
	
	
	public ProductDatabase open() throws SQLException {
		
		// The helper runs createSql only when the database file is first created, at version 1.
		helper = new ScriptDatabaseHelper(context, databaseName, createSql);
		database = helper.getWritableDatabase();
		
		return this;
	}
	
	
	public void close() {
		
		helper.close();
	}
	
	
	/**
	 * Returns the new row's _id, or -1 if SQLite reports a failed insert.
	 */
	public long insert(String id, String code, String name, String spec, String unit, String focus) {
		
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("code", code);
		values.put("name", name);
		values.put("spec", spec);
		values.put("unit", unit);
		values.put("focus", focus);
		
		Object __obj = database;
        String __table = tableName;
        ContentValues __values = values;
        if (!(__obj instanceof SQLiteDatabase))
            return database.insert(__table, null, __values);
        else
            return SQLiteInstrumentation.insert((SQLiteDatabase) __obj, __table, null, __values);
	}
	
	
	public Cursor queryAll() {
		
		// Column order places _id at 0, id at 1 and so on up to focus at 6; callers that read
		// columns by index depend on this order.
		String[] columns = new String[]{"_id", "id", "code", "name", "spec", "unit", "focus"};
		
		Object __obj = database;
        String __table = tableName;
        String[] __columns = columns;
        if (!(__obj instanceof SQLiteDatabase))
            return database.query(__table, __columns, null, null, null, null, null);
        else
            return SQLiteInstrumentation.query((SQLiteDatabase) __obj, __table, __columns, null, null, null, null, null);
	}
	
	
	public Cursor queryById(int id) throws SQLException {
		
		String[] columns = new String[]{"_id", "id", "code", "name", "spec", "unit", "focus"};
		// The where clause is built by concatenating an int, so no quoting is involved.
		String params = "_id=" + id;
		
        Object __obj = database;
        String __table = tableName;
        String[] __columns = columns;
        String __params = params;
        Cursor cursor;
        if (!(__obj instanceof SQLiteDatabase))
            cursor = database.query(true, __table, __columns, __params, null, null, null, null, null);
        else
            cursor = SQLiteInstrumentation.query((SQLiteDatabase) __obj, true, __table, __columns, __params, null, null, null, null, null);
		// Moving to the first row lets callers read columns at once; an empty result is returned
		// as null rather than as an empty cursor.
		if (cursor != null && !cursor.moveToFirst())
			cursor = null;
		
		return cursor;
	}
	
	
	/**
	 * All six columns are overwritten, so callers must pass the current values for any columns
	 * they want to keep.
	 */
	public boolean update(int rowId, String id, String code, String name, String spec, String unit, String focus) {
		
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("code", code);
		values.put("name", name);
		values.put("spec", spec);
		values.put("unit", unit);
		values.put("focus", focus);
		
        Object __obj = database;
        String __table = tableName;
        ContentValues __values = values;
        String __whereClause = "_id=" + rowId;
        int success;
        if (!(__obj instanceof SQLiteDatabase))
            success = database.update(__table, __values, __whereClause, null);
        else
            success = SQLiteInstrumentation.update((SQLiteDatabase) __obj, __table, __values, __whereClause, null);
        // Returns true when at least one row matched rowId.
        return success > 0;
	}
	
	
	/**
	 * Prefixes "_", keeps ASCII letters and digits, maps ':' to '@' to '_' and drops anything
	 * else, so "" gives "_".
	 */
	private String sanitize(String str) {
		
		StringBuilder string = new StringBuilder();
		
		int length = str.length();
		string.append("_");
		
		for (int i = 0; i < length; i++) {
			char local = str.charAt(i);
			
			if ((local >= '0' && local <= '9') || (local >= 'a' && local <= 'z') 
					|| (local >= 'A' && local <= 'Z'))
				string.append(String.valueOf(local));
			
			else if (local >= ':' && local <= '@')
				string.append('_');
		}
		
		return string.toString();
	}
}
