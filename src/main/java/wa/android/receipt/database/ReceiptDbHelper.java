package wa.android.receipt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * 票据审批:数据库帮助类
 */
public class ReceiptDbHelper extends SQLiteOpenHelper {
	
	//保存创建表的SQL
	private String createSql;
	
	/**
	 * 构造数据库对象
	 * @param context
	 * @param name
	 * @param factory
	 * @param version
	 */
	public ReceiptDbHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
		super(context,name,factory,version);
	}
	
	/**
	 * 构造数据库对象
	 * @param context 应用上下文
	 * @param name 数据库名字
	 * @param version 数据库版本
	 */
	public ReceiptDbHelper(Context context,String name,int version){
		this(context,name,null,version);
	}
	
	/**
	 * 构造数据库
	 * @param context 应用上下文
	 * @param name 数据库名字
	 * @param createSql 创建表的SQL语句
	 */
	public ReceiptDbHelper(Context context,String name,String createSql){
		// The version is always 1 here, so onCreate runs only when the database file is new.
		this(context,name,1);
		this.createSql = createSql;
	}
	//创建表
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = this.createSql;
		// instanceof is false only for null, so every real database goes through the
		// instrumentation wrapper.
		if(db instanceof SQLiteDatabase==false){
			db.execSQL(sql);
		}else{
			SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}
	}
	
	//升级表
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
