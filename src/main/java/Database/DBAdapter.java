/*
 * Opens and closes a writable handle on the buswaking.db SQLite file through DBHelper, which
 * creates the tables on first use; each DBAdapter keeps one helper and the handle from its last
 * open().
 */
package Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.sql.SQLException;

public class DBAdapter {

    public static final String DATABASE_NAME = "buswaking.db";

    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_MARKER     = "marker";
    public static final String TABLE_MARKERTYPE = "markertype";
    public static final String TABLE_MYALARM    = "myalarm";

    private Context context;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx){

        dbHelper = new DBHelper(ctx,DATABASE_NAME,null,DATABASE_VERSION);
        this.context = ctx;

    }


    public SQLiteDatabase open() throws SQLException{

        Log.d("databaseerror",dbHelper+"");
        db = dbHelper.getWritableDatabase();

        return db;

    }

    /**
     * Must follow open(), since db is only assigned there.
     */
    public void close(){

        db.close();

    }

}
