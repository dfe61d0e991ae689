/*
 * Defines the schema of the app's SQLite database: a marker table of named points with latitude,
 * longitude and type, a markertype lookup table, and a myalarm table whose rows refer to a marker
 * by its id.
 */
package Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
        super(context, name, factory, version);
    }

    /**
     * SQLiteOpenHelper runs this only when the database file is first created, so edits to these
     * statements never reach a file that already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_MARKER_TABLE = "CREATE TABLE marker (" +
                "marker_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "marker_name VARCHAR(50) NOT NULL, " +
                "marker_desc TEXT, " +
                "marker_lat DOUBLE, " +
                "marker_lng DOUBLE, " +
                "marker_type INTEGER, " +
                "marker_mtype INTEGER" +
                ")";

        String CREATE_MARKERTYPE_TABLE = "CREATE TABLE markertype (" +
                "markertype_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "markertype_name VARCHAR(50) NOT NULL" +
                ")";

        // myalarm_status is declared BLOB, but SQLite keeps the booleans DBManager writes as the
        // integers 0 or 1, and getAlarm reads them back with getInt.
        String CREATE_MYALARM_TABLE    = "CREATE TABLE myalarm (" +
                "myalarm_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "myalarm_markerid INTEGER NOT NULL, " +
                "myalarm_type INTEGER NOT NULL, " +
                "myalarm_status BLOB NOT NULL" +
                ")";

        db.execSQL(CREATE_MARKER_TABLE);
        db.execSQL(CREATE_MARKERTYPE_TABLE);
        db.execSQL(CREATE_MYALARM_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
