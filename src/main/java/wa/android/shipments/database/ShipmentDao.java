/*
 * Stores dispatch rows, each with id, code, amount, customer, date and a focus flag as text, in a
 * SQLite table whose database and table names are derived from user and group values in the COMMON
 * shared preferences. The constructor builds those names and the create statement. open must be
 * called before insert, queryAll, queryById or update, since they use the database it obtains, and
 * close releases it through the helper.
 */
package wa.android.shipments.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import wa.android.common.util.CodecUtils;

public class ShipmentDao {

    /**
     * Base names; the constructor prefixes both with the same user-derived string.
     */
    private String dbName = "shipment_database";
    private String tableName = "tb_shipment";
    private String createTableSql;
    private Context context;
    private ShipmentDbHelper dbHelper;
    private SQLiteDatabase database;

    public ShipmentDao(Context context){
        this.context = context;
        // Each of the four values defaults to an empty string and is sanitized before the parts
        // are joined with underscores.
        SharedPreferences usrgrpdata = context
                .getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        String groupid = usrgrpdata.getString("GROUP_ID", "");
        groupid = sanitizeName(groupid);
        String userid = usrgrpdata.getString("USER_ID", "");
        userid = sanitizeName(userid);
        String groupcode = usrgrpdata.getString("GROUP_CODE", "");
        groupcode = sanitizeName(groupcode);
        String usercode = usrgrpdata.getString("USER_NAME", "");
        usercode = sanitizeName(usercode);
        // database and table names are unique per user and group
        String tmpname = userid + "_" + groupid + "_" + groupcode + "_" + usercode;
        try {
            // The joined string goes through CodecUtils.md5, dashes become 'a' and a leading 'a'
            // is added so the name starts with a letter; if this throws, the sanitized joined
            // string is used unchanged.
            tmpname = "a"+CodecUtils.md5(tmpname).replaceAll("-", "a");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        dbName = tmpname + dbName;
        tableName = tmpname + tableName;
        // _id is the autoincrement key that queryById and update select on; the other six columns
        // reject null, so callers pass empty strings instead.
        createTableSql = "create table " + tableName + " ("
                + "_id integer primary key autoincrement, "
                + "id text not null, " + "code text not null, "
                + "amount text not null, " + "customer text not null, "
                + "date text not null, " + "focus text not null);";
    }

    /**
     * Each call makes a new helper, which runs createSql when the database file is first created.
     */
    public ShipmentDao open() throws SQLException {

        dbHelper = new ShipmentDbHelper(context, dbName, createTableSql);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Exceptions while closing are printed and not passed to the caller.
     */
    public void close() {
        try {
            dbHelper.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入一组值; 返回一个RowID
     *
     * @param id
     * @param code
     * @param amount
     * @param customer
     * @param date
     * @param focus
     * @return
     */
    public long insert(String id, String code, String amount, String customer,
                       String date, String focus) {

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("code", code);
        values.put("amount", amount);
        values.put("customer", customer);
        values.put("date", date);
        values.put("focus", focus);
        // Returns the new row's _id, or -1 as SQLiteDatabase.insert reports on failure.
        return database.insert(tableName, null, values);
    }

    /**
     * 查询全部记录
     *
     * @return
     */
    public Cursor queryAll() {
        String[] str = { "_id", "id", "code", "amount", "customer", "date", "focus" };
        Cursor cursor = database.query(tableName, str, null, null, null, null,
                null);
        return cursor;
    }

    /**
     * 查询指定记录
     *
     * @param rowId
     * @return the cursor on the matching row, or null when no row matches
     * @throws SQLException
     */
    public Cursor queryById(int rowId) throws SQLException {
        String[] str = { "_id", "id", "code", "amount", "customer", "date", "focus" };
        // The first argument asks for distinct rows; the int row id is joined straight into the
        // selection string.
        Cursor mCursor = database.query(true, tableName, str, "_id=" + rowId,
                null, null, null, null, null);
        // moveToFirst leaves the returned cursor on the matching row, so callers read columns
        // without moving it first.
        if (mCursor != null && !mCursor.moveToFirst()) {
            return null;
        }
        return mCursor;
    }

    /**
     * 更新
     *
     * @param rowId
     * @param id
     * @param code
     * @param amount
     * @param customer
     * @param date
     * @param focus
     * @return
     */
    public boolean update(int rowId, String id, String code, String amount,
                          String customer, String date, String focus) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("code", code);
        values.put("amount", amount);
        values.put("customer", customer);
        values.put("date", date);
        values.put("focus", focus);

        // True when at least one row with that _id was changed.
        return database.update(tableName, values, "_id=" + rowId, null) > 0;
    }

    // keeps ASCII letters and digits, turns ':' to '@' into '_' and drops everything else
    private String sanitizeName(String name){
        StringBuilder sb = new StringBuilder();
        int length = name.length();
        sb.append("_");
        for(int i=0;i<length;i++){
            char ch = name.charAt(i);
            if(ch <= '9' && ch >= '0'){
                sb.append(String.valueOf(ch));
                continue;
            }else if(ch <= 'z' && ch >= 'a'){
                sb.append(String.valueOf(ch));
                continue;
            }else if(ch <= 'Z' && ch >= 'A'){
                sb.append(String.valueOf(ch));
                continue;
            }else if(ch <= '@' && ch >= ':'){
                sb.append('_');
                continue;
            }else {
                continue;
            }
        }
        return sb.toString();
    }

}
