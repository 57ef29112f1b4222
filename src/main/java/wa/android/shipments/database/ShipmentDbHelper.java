/*
 * SQLiteOpenHelper that runs a supplied create statement when the database is first made, at
 * schema version 1.
 */
package wa.android.shipments.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShipmentDbHelper extends SQLiteOpenHelper {
    private String createSql;

    public ShipmentDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    public ShipmentDbHelper(Context context, String deptName, int version){
        this(context,deptName,null,version);
    }

    /**
     * This constructor fixes the version at 1 and keeps the create statement for onCreate; the
     * other two constructors leave createSql unset, and onUpgrade has an empty body.
     */
    public ShipmentDbHelper(Context context, String deptName, String createSql){
        this(context,deptName,1);
        this.createSql = createSql;
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        sqliteDatabase.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion,
                          int newVersion) {
    }

}
