/*
 * Stores return records (id, code, amount, customer, date and focus, all as text) in an SQLite
 * table whose database and table names are made specific to the signed-in user. The constructor
 * reads four values from the "COMMON" preferences and filters each through prefixLegalChars. It
 * joins and hashes them, prefixes the result to both names, and builds the create statement from
 * the table name. open() must run before any other method, because it builds the ReturnDbHelper
 * and sets database. insert, queryAll, queryById and update all address the per-user tableName,
 * and any non-null database goes through SQLiteInstrumentation.
 */
package wa.android.returns.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

import wa.android.common.util.CodecUtils;

public class ReturnDatabase {
	private Context context;
	
	private String tableName = "tb_return";
	private String databaseName="return_database";

	private SQLiteDatabase database;
	private ReturnDbHelper dbHelper;

	private String createSql;

	public ReturnDatabase(Context ctx) {	
		this.context = ctx;
		
		SharedPreferences setting = context.getSharedPreferences(
    			"COMMON", 0);
		String group = setting.getString(
				"GROUP_ID", "");
		String useId = setting.getString(
				"USER_ID", "");
		String domain = setting.getString(
				"GROUP_CODE", "");
		String loginId = setting.getString(
				"USER_NAME", "");
		
		group = prefixLegalChars(group);
		useId = prefixLegalChars(useId);
		domain = prefixLegalChars(domain);
		loginId = prefixLegalChars(loginId);
		
		
		String personDisambiguouser = useId + "_" + group + "_" + domain+"_" + loginId;
		try {
			personDisambiguouser = "a"+CodecUtils.md5(personDisambiguouser).replaceAll("-", "a");
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// The same per-user prefix goes on both names, so each user gets a separate database file
		// as well as a separate table name.
		databaseName = personDisambiguouser + databaseName;
		
		tableName = personDisambiguouser + tableName;
		
		// Every data column is text and not null, so inserting or updating with a null value
		// fails. The autoincrement _id is the key that queryById and update match on.
		createSql = "create table " + tableName
				+ " (_id integer primary key autoincrement, id text not null, "
				+ "code text not null," 
				+ " amount text not null," 
				+ " customer text not null," 
				+ " date text not null," 
				+ " focus text not null);";
		
    }
    
   
	 /**
	  * Always starts with "_", keeps ASCII digits and letters, turns ':' through '@' into '_', and
	  * drops anything else. For example, "ab-1:" becomes "_ab1_", and an empty string becomes "_".
	  */
	 private String prefixLegalChars(String origin){
			
			StringBuilder legal = new StringBuilder();
			int len = origin.length();
			char c;
			legal.append("_");
			for (int i=0; i< len; i++) {
				c = origin.charAt(i);
				
				// 0~9
				if (c <='9' && c>= '0')
					legal.append(String.valueOf(c));
				
				// A~Z
				else if (c <= 'Z' && c >= 'A')
					legal.append(String.valueOf(c));
					
				// a~z
				else if (c <= 'z' && c >= 'a')
					legal.append(String.valueOf(c));
				
				// ':' ';' '<' '=' '>' '?' '@'
				else if (c <='@' && c>=':')
					legal.append('_');
				
			}
			
			return legal.toString();
		}
    /**
     * The helper runs createSql only when the database file is first created. An existing file
     * keeps its table as it is.
     */
    public ReturnDatabase open() throws SQLException {

        dbHelper = new ReturnDbHelper(context,databaseName,createSql);
        database = dbHelper.getWritableDatabase();
        return this;

    }

    /**
     * dbHelper is only assigned in open(), so this must follow a call to open().
     */
    public void close() {
        if (database != null)
            database.close();
        dbHelper.close();
    }

   

    /**
     * Returns the new row id from the insert call, which is -1 when the insert fails, for example
     * when any of the six values is null.
     */
    public long insert(String id, String code, String amount,
			String customer, String date, String focus) {
	    ContentValues initialValues = new ContentValues();
	    initialValues.put("id", id);
	    initialValues.put("code", code);
	    initialValues.put("amount", amount);
	    initialValues.put("customer", customer);
	    initialValues.put("date", date);
	    initialValues.put("focus", focus);
	    if (database instanceof SQLiteDatabase)
			return SQLiteInstrumentation.insert((SQLiteDatabase) database, tableName, null, initialValues);
		else
			return database.insert(
        			tableName, null, initialValues);
	}
    /**
     * Returns every row with all seven columns, with no filter and no ordering.
     */
    public Cursor queryAll() {
    	
		if(database instanceof SQLiteDatabase){
			return SQLiteInstrumentation.query((SQLiteDatabase)database, tableName,
                    new String[] { "_id", "id", "code", "amount", "customer", "date", "focus"
	                    }, null, null, null, null, null);
		}
		else{
			return database.query(tableName,
						new String[] { "_id", "id", "code", "amount", "customer", "date", "focus"
		                }, 	null, null, null, null, null);
		}
	}
    
    /**
     * Uses a DISTINCT query on the autoincrement _id. It returns a cursor already moved to the
     * matching row, or null when there is none. The caller owns the returned cursor.
     */
    public Cursor queryById(int id) throws SQLException {

    	Cursor cursor=null;
		if (database instanceof SQLiteDatabase){
			cursor = SQLiteInstrumentation.query((SQLiteDatabase) database, true, tableName,
                    new String[] { "_id", "id", "code", "amount", "customer", "date", "focus"}, "_id=" + id, null,
                    null, null,null, null);
		}
		else{
	        cursor = database.query(true, tableName,
                    new String[] { "_id", "id", "code", "amount", "customer", "date", "focus"}, "_id=" + id, null,
                    null, null,null, null);
		}
		
        // no matching row yields null
        if (cursor != null && !cursor.moveToFirst()) {
            return null;
        }
        return cursor;

    }
    
    /**
     * Overwrites all six data columns of the row whose _id equals rowId. Returns true when at
     * least one row changed, and false when rowId matches nothing.
     */
    public boolean update( int rowId, String id, String code, String amount,
			String customer, String date, String focus) {

        ContentValues args = new ContentValues();

        args.put("id", id);
        args.put("code", code);
        args.put("amount", amount);
        args.put("customer", customer);
        args.put("date", date);
        args.put("focus", focus);
        

		if (database instanceof SQLiteDatabase) {
			return SQLiteInstrumentation.update((SQLiteDatabase) database, tableName, args,
					"_id" + "=" + rowId, null) > 0;
		} else {
			return database.update(tableName, args, "_id" + "=" + rowId, null) > 0;
		}

     }
    
    

}
