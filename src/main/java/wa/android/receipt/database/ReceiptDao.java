/*
 * Stores receipt rows in a per-user SQLite table and reads, inserts and updates them by their
 * autoincrement _id. The constructor derives a prefix from the user and group values saved in the
 * "COMMON" preferences. It puts that prefix in front of both the database name and the table name,
 * so both names depend on those stored values. open() must be called before any insert, query or
 * update, because it creates the helper and the writable database those methods use. close()
 * releases the helper.
 */
package wa.android.receipt.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

import wa.android.common.util.CodecUtils;

/**
 * 数据操作相关类
 */
public class ReceiptDao {

	/**
	 * Default base names; the constructor prefixes both with the same derived string before open()
	 * uses them.
	 */
	private String databaseName = "receipt_database";
	private String tableName = "tb_receipt";
	
	/**
	 * Built once in the constructor around the prefixed table name and handed to ReceiptDbHelper,
	 * which runs it when the database file is first created.
	 */
	private String createTableSql;

	private Context context;

	private SQLiteDatabase database;

	private ReceiptDbHelper dbHelper;

	/**
	 * 构造
	 * @param context
	 */
	public ReceiptDao(Context context){
		this.context = context;
		
		SharedPreferences commonPreferences = context.getSharedPreferences("COMMON",Context.MODE_PRIVATE);
		String groupID = commonPreferences.getString("GROUP_ID", "");
		groupID = sanitize(groupID);
		String userID = commonPreferences.getString("USER_ID", "");
		userID = sanitize(userID);
		String groupCode = commonPreferences.getString("GROUP_CODE", "");
		groupCode = sanitize(groupCode);
		String userName = commonPreferences.getString("USER_NAME", "");
		userName = sanitize(userName);
		// Each part has already been sanitized, so the key holds only ASCII letters, digits and
		// underscores; e.g. user "u1", group "g:2", code "c", name "Li" gives "_u1__g_2__c__Li".
		String key = userID+"_"+groupID+"_"+groupCode+"_"+userName;
		String encSeq = "a";
		try{
			
			// The fixed leading "a" makes the prefix start with a letter even when the hash text
			// begins with a digit, which keeps the unquoted table name in the create SQL valid;
			// any '-' in the hash text becomes 'a'.
			encSeq +=CodecUtils.md5(key).replaceAll("-", "a");
		}catch(Exception e){
			e.printStackTrace();
			// If hashing throws, the readable key itself becomes the prefix, without the "a"; it
			// still starts with the underscore added by sanitize.
			encSeq = key;
		}
		
		this.databaseName = encSeq+ this.databaseName;
		this.tableName = encSeq+ this.tableName;
		// Columns in order are _id, id, code, amount, customer, date, focus; the query methods
		// request them in this order, so index 6 is focus. Every value column is not null, so
		// callers must pass "" instead of null.
		this.createTableSql=new StringBuffer()
		.append("create table ")
		.append(this.tableName)
		.append(" (_id integer primary key autoincrement, ")
		.append("id text not null, code text not null, ")
		.append("amount text not null, customer text not null, ")
		.append("date text not null, focus text not null")
		.append(");")
		.toString();
		
	}

	/**
	 * 打开数据库
	 * @return
	 * @throws SQLException
	 */
	public ReceiptDao open() throws SQLException {
		// The helper is always built with version 1 here, and getWritableDatabase runs
		// createTableSql the first time this database file is created.
		dbHelper = new ReceiptDbHelper(context, this.databaseName, createTableSql);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		
		try {
			// If open() was never called, dbHelper is null and the resulting exception is caught
			// and printed.
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 插入记录到数据库
	 * @param id
	 * @param code
	 * @param amount
	 * @param customer
	 * @param date
	 * @param focus
	 * @return
	 */
	public long insertReceipt(String id, String code, String amount, String customer,String date, String focus) {
		// The caller passes focus as the text "true" or "false"; ReceiptListCache keeps the
		// returned value as the voucher's row _id.
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", id);	
		initialValues.put("code", code);
		initialValues.put("amount", amount);
		initialValues.put("customer", customer);
		initialValues.put("date", date);
		initialValues.put("focus", focus);
		
		if (database instanceof SQLiteDatabase == false) {
			return database.insert(tableName, null, initialValues);
		} else {
			return SQLiteInstrumentation.insert((SQLiteDatabase) database,tableName, null, initialValues);
		}
	}

	/**
	 * 查询数据库列表
	 * @return
	 */
	public Cursor queryAll() {
		
		// No selection is given, so every row is returned; the caller must close the cursor.
		if (database instanceof SQLiteDatabase == false) {
			return database.query(tableName, new String[] {
					"_id", "id", "code", "amount", "customer", "date", "focus"}, null, null,
					null, null, null);
		} else {
			return SQLiteInstrumentation.query((SQLiteDatabase) database, tableName,
					new String[] { "_id", "id", "code", "amount", "customer", "date", "focus"}, null, null,
					null, null, null);
		}

	}
	
	/**
	 * 根据_id查询数据库,没有记录时返回null
	 * @param idx
	 * @return
	 * @throws SQLException
	 */
	public Cursor queryById(int idx) throws SQLException {
		
		Cursor mCursor = null;
		
		if (database instanceof SQLiteDatabase == false) {
			mCursor = database.query(true, tableName, new String[] {
					"_id", "id", "code", "amount", "customer", "date",
					"focus"}, "_id=" + idx, null, null, null, null, null);
		} else {
			mCursor = SQLiteInstrumentation.query((SQLiteDatabase) database,true, tableName, new String[] {
					"_id", "id", "code", "amount", "customer", "date",
					"focus"}, "_id=" + idx, null, null, null, null, null);
		}
		
		// moveToFirst both checks for a row and positions the cursor, so a non-null result can be
		// read at once, e.g. getString(6) for focus; a missing row gives null.
		if (mCursor != null && !mCursor.moveToFirst()) {
			return null;
		}
		return mCursor;
	}
	
	/**
	 * 根据_id更新数据库
	 * @param idx
	 * @param id
	 * @param code
	 * @param amount
	 * @param customer
	 * @param date
	 * @param focus
	 * @return
	 */
	public boolean updateReceipt(int idx, String id, String code, String amount, String customer, String date, String focus){
        
		// All six value columns of the row whose _id equals idx are overwritten.
		ContentValues args = new ContentValues();
        args.put("id", id);
        args.put("code", code);
        args.put("amount", amount);
        args.put("customer", customer);
        args.put("date", date);
        args.put("focus", focus);
        
        int cnt = 0;
        if (database instanceof SQLiteDatabase == false) {
        	cnt = database.update(tableName, args, "_id=" + idx, null);
		} else {
			cnt = SQLiteInstrumentation.update((SQLiteDatabase) database, tableName, args, "_id=" + idx, null);
		}
        
        // True when at least one row matched idx.
        return cnt > 0;
    }
	
	/**
	 * 替换所有非法字符或特殊字符
	 * @param str
	 * @return
	 */
	private String sanitize(String str){
		// Starts the result with "_", keeps ASCII digits (48–57) and letters (65–90, 97–122),
		// turns ':' through '@' (58–64) into '_' and drops every other character; e.g. "a-b:C"
		// becomes "_ab_C" and an empty string becomes "_".
		StringBuilder sb = new StringBuilder();
		int len = str.length();
		char c;
		sb.append("_");
		for(int i=0;i<len;i++){
			c = str.charAt(i);
			if(c<=57&&c>=48 || c<=122&&c>=97 || c<=90&&c>=65){
				sb.append(String.valueOf(c));
			}else if(c<=64&&c>=58){
				sb.append('_');
			}
		}
		return sb.toString();
	}
}
