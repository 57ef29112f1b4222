/*
 * Stores orders in a local SQLite table whose database and table names are built from four
 * identity values kept in the "COMMON" shared preferences, so each identity gets its own file and
 * table. The constructor derives both names and the CREATE TABLE text. open() hands them to
 * OrderDbHelper and keeps the writable database. insertOrder, queryAll, queryById and updateOrder
 * then read and write that one table through it. open() must run before any of those methods or
 * close(), because the helper and the database handle are assigned only there. Every data column
 * is stored as text.
 */
package wa.android.order.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class OrderDao {
	
	 private Context context =null;
	 /**
	  * Base names; the constructor prepends the identity prefix to each, so the final names end
	  * with these strings.
	  */
	 private String databaseName="crm_order_database";
	 private String tableName="crm_tb_order"; 
	 /**
	  * Built with the prefixed table name; OrderDbHelper runs it only when the database file is
	  * first created.
	  */
	 private String createTableSql;
	 private OrderDbHelper dbHelper;
	 private SQLiteDatabase database;
	 
	 public OrderDao (Context _Context){
		 this.context =_Context;
		 SharedPreferences orderDAOSharedPreferences = this.context.getSharedPreferences( "COMMON", 0 );   
		 String groupid = orderDAOSharedPreferences.getString( "GROUP_ID", "" );
		 String userid = orderDAOSharedPreferences.getString( "USER_ID", "" );
		 String groupcode = orderDAOSharedPreferences.getString( "GROUP_CODE", "" );
		 String username = orderDAOSharedPreferences.getString( "USER_NAME", "" );
		 // Each value becomes a leading underscore plus its letters and digits, so the names built
		 // below contain only letters, digits and underscores. A missing preference is read as ""
		 // and turns into just "_".
		 groupid = this.checkString( groupid );
		 userid = this.checkString( userid );
		 groupcode = this.checkString( groupcode );
		 username = this.checkString( username );
		 // Example: user "5", group "7", code "X" and name "bob" give
		 // "_5__7__X__bobcrm_order_database". The table name gets the same prefix.
		 this.databaseName = userid+"_"+groupid+"_"+groupcode+"_"+username+databaseName;
		 this.tableName = userid+"_"+groupid+"_"+groupcode+"_"+username+tableName;
		 this.createTableSql ="create table "+tableName+" (_id integer primary key autoincrement, " +
					"id text not null, " +
					"code text not null, " +
					"amount text not null, " +
					"customer text not null, " +
					"date text not null, " +
					"focus text not null);";
		
		
	}
	 public OrderDao open()throws SQLException{
		 // The helper fixes the version at 1, so the table is created once per database file and
		 // its schema is not changed afterwards.
		 dbHelper = new OrderDbHelper(context,databaseName,createTableSql);
		 // Opens or creates the file; on first creation this runs the helper's onCreate and so the
		 // CREATE TABLE text.
		 database = dbHelper.getWritableDatabase();
		 return this;
		 
	 }
	 public void close(){
		 // Closing the helper closes the database it opened; the database field still refers to
		 // that closed handle.
		 dbHelper.close();
		 
	 }
	 
	 /**
	  * 创建订单
	  * @param id
	  * @param code
	  * @param amount
	  * @param customer
	  * @param date
	  * @param focus
	  * @return
	  */
	 public long insertOrder(String id,String code,String amount,String customer,String date ,String focus){
		 // Every column is declared not null, so each argument needs a value for the row to be
		 // stored.
		 ContentValues cv = new ContentValues();
		 cv.put("id", id);
		 cv.put("code", code);
		 cv.put("amount", amount);
		 cv.put("customer", customer);
		 cv.put("date", date);
		 cv.put("focus", focus);
		 // Once open() has run, database is an SQLiteDatabase, so this branch runs and the insert
		 // goes through the monitoring agent's wrapper. Its return value is passed straight back
		 // to the caller.
		 if (database instanceof SQLiteDatabase) {
				return SQLiteInstrumentation.insert((SQLiteDatabase) database,
						tableName, null, cv);
		} else {
				return database.insert(tableName, null, cv);
		}
	 }
	/**
	 * 查询全部订单
	 * @return
	 */
	 public  Cursor queryAll(){
		 // This order fixes the cursor indexes callers read: 0 is _id, 1 is id and so on through
		 // 6, which is focus.
		 String columns[] = new String[]{"_id","id","code","amount","customer","date","focus"};
		 // With no selection or ordering, the cursor holds every row of the table in no guaranteed
		 // order.
		 if (database instanceof SQLiteDatabase) {
				return SQLiteInstrumentation.query((SQLiteDatabase) database,
						tableName, columns, null, null, null, null, null);
			} else {
				return database.query(tableName, columns, null, null, null, null, null);
			}
	 }
	 /**
	  * 查询单个订单
	  * @param _id
	  * @return
	  * @throws SQLException
	  */
	 public Cursor queryById(int _id)throws SQLException {
		 String columns[] = new String[]{"_id","id","code","amount","customer","date","focus"};
		 // _id is an int, so the condition is plain numeric text such as "_id=42".
		 String selection = BaseColumns._ID+"="+_id;
		 Cursor cursor =null;
		 if (database instanceof SQLiteDatabase) {
				
		     	cursor= SQLiteInstrumentation.query((SQLiteDatabase) database, true,
		     			tableName,columns, selection, null, null, null, null, null);
			} else {
				cursor= database.query(true, tableName, columns, selection, null, null, null, null, null);
			}
		 // The cursor is returned already positioned on the matching row. When no row has that
		 // _id, the method returns null instead of an empty cursor, so callers must check for
		 // null.
		 if(cursor!=null){
			 if(!cursor.moveToFirst()){
				 cursor = null; 
			 }
		 }
		 return cursor;		 
	 }
	 
	 /**
	  * 更新订单
	  * @param _id
	  * @param code
	  * @param amount
	  * @param customer
	  * @param date
	  * @param focus
	  * @return
	  */
	 public boolean updateOrder(int _id,String id,String code,String amount,String customer,String date ,String focus){
		 
		 ContentValues cv = new ContentValues();
		 cv.put("id", id);
		 cv.put("code", code);
		 cv.put("amount", amount);
		 cv.put("customer", customer);
		 cv.put("date", date);
		 cv.put("focus", focus);
		 // The same numeric _id condition as in queryById.
		 String finalWhere = BaseColumns._ID+"="+_id;
		 int _count=0;
		 if (database instanceof SQLiteDatabase) {
				_count=SQLiteInstrumentation.update((SQLiteDatabase) database, 
						tableName, cv, finalWhere, null);
			} else {
				_count=database.update(tableName, cv, finalWhere, null);
			}		 
		// _id is the primary key, so at most one row matches. true means that row existed and was
		// rewritten; false means no row had that _id.
		return _count>0;
	 
	 }
	 
	 /**
	  * Builds "_" followed by the ASCII letters and digits of _str, in order. Each of the seven
	  * characters from ':' to '@' becomes '_', and every other character is dropped. Example:
	  * "ab-1:c" gives "_ab1_c". A null _str throws on length().
	  */
	 private String checkString( String _str )
		{
			StringBuffer sb = new StringBuffer();
			int len = _str.length();
			sb.append( "_" );
			for ( int i = 0; i < len; ++i )
			{
				char c = _str.charAt( i );
				if ( (c <= '9' && c >= '0') || (c <= 'z' && c >= 'a') || (c <= 'Z' && c >= 'A') )
				{
					sb.append( String.valueOf( c ) );
				}
				else
				{
					if ( c <= '@' && c >= ':' )
					{
						sb.append( '_' );
					}
				}
			}
			return sb.toString();
		}
}
