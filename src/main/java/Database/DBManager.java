/*
 * Performs the reads and writes on the marker and myalarm tables, all through static methods
 * except the file export. Each method opens its own handle through a new DBAdapter, stores it in
 * the shared static db field, runs its statements and closes it, so no handle is kept open between
 * calls. Alarms are tied to markers by marker_id, but callers identify them by marker name or by
 * coordinates. That is why setAlarm, deleteAlarm, updateAlarm and setStatusAlarm first look up the
 * marker row and then act on myalarm. setAlarm reports success through a static listener that the
 * host registers beforehand.
 */
package Database;

import Model.MarkerModel;
import Model.MyAlarmModel;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import ralsalia.buswaking.R;

public class DBManager {

    public static onSetAlarmCompleted onSetAlarmCompleted;

    /**
     * A single handle that every method's open() overwrites; each close() acts on whichever handle
     * was opened last.
     */
    public static SQLiteDatabase db;

    public static void setMarker(Activity activity, MarkerModel list){

        try {

            // Formats to eight decimals with a dot whatever the device locale, then the substring
            // drops the last digit, leaving seven: 13.123456789 becomes "13.12345679" and is
            // stored as "13.1234567".
            DecimalFormat precision         = new DecimalFormat("0.00000000", DecimalFormatSymbols.getInstance(Locale.US));
            db                              = new DBAdapter(activity).open();
            ContentValues Val               = new ContentValues();

            Val.put("marker_name" , list.getName());
            Val.put("marker_desc" , list.getDesc());
            Val.put("marker_lat"  , precision.format(list.getLat()).substring(0, precision.format(list.getLat()).length() - 1));
            Val.put("marker_lng"  , precision.format(list.getLng()).substring(0, precision.format(list.getLng()).length() - 1));
            // marker_mtype is always 1 for rows written here.
            Val.put("marker_mtype", 1);
            Val.put("marker_type" , list.getMarkertype());

            db.insert(DBAdapter.TABLE_MARKER, null, Val);
            db.close();

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

    }

    public static ArrayList<MarkerModel> getMarker(Activity activity){

        ArrayList<MarkerModel> returnlist = new ArrayList<MarkerModel>();
        MarkerModel markermodel;
        Cursor cs;

        try {

            db = new DBAdapter(activity).open();

            cs = db.rawQuery("select * from marker", null);

            // An empty table leaves the list empty.
            if (cs != null && cs.moveToFirst()) {

                do {

                    // Column indexes are looked up by name on every row, so the column order of
                    // select * does not matter.
                    String marker_name = cs.getString(cs.getColumnIndex("marker_name"));
                    String marker_desc = cs.getString(cs.getColumnIndex("marker_desc"));

                    double marker_lat   = cs.getDouble(cs.getColumnIndex("marker_lat"));
                    double marker_lng   = cs.getDouble(cs.getColumnIndex("marker_lng"));

                    int marker_type   = cs.getInt(cs.getColumnIndex("marker_type"));

                    markermodel = new MarkerModel(marker_name, marker_desc, marker_lat, marker_lng, marker_type);
                    returnlist.add(markermodel);

                } while (cs.moveToNext());

                db.close();

            }
            if (cs != null) cs.close();

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

        return returnlist;

    }

    public static ArrayList<MyAlarmModel> getAlarm(Activity activity){

        ArrayList<MyAlarmModel> returnlist = new ArrayList<MyAlarmModel>();
        MyAlarmModel myalarm;
        Cursor cs;

        try {

            db = new DBAdapter(activity).open();

            // The LEFT JOIN keeps alarms whose marker row no longer exists; for those rows the
            // marker columns come back NULL, so marker_name is null.
            cs = db.rawQuery("select * from myalarm LEFT JOIN marker ON myalarm.myalarm_markerid = marker.marker_id", null);

            if (cs != null && cs.moveToFirst()) {

                do {

                    String marker_name = cs.getString(cs.getColumnIndex("marker_name"));

                    double marker_lat   = cs.getDouble(cs.getColumnIndex("marker_lat"));
                    double marker_lng   = cs.getDouble(cs.getColumnIndex("marker_lng"));

                    int marker_type   = cs.getInt(cs.getColumnIndex("marker_type"));
                    int myalarm_type = cs.getInt(cs.getColumnIndex("myalarm_type"));

                    // Any nonzero stored status counts as on.
                    boolean status = cs.getInt(cs.getColumnIndex("myalarm_status")) != 0;

                    myalarm = new MyAlarmModel(marker_name, marker_lat , marker_lng, myalarm_type, status,marker_type);
                    returnlist.add(myalarm);

                } while (cs.moveToNext());

            }
            if (cs != null) cs.close();

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

        return returnlist;

    }

    public static void setAlarm(Activity activity ,MarkerModel list){

        try {

            int mId = 0;

            // Seven decimals minus the last digit leaves six, a prefix of the seven-decimal text
            // that setMarker stores: a latitude of 13.1234567 becomes "13.123456" and matches the
            // stored "13.1234567".
            DecimalFormat precision         = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
            db                              = new DBAdapter(activity).open();

            // Latitude may match anywhere in the stored text, longitude only as a prefix; when
            // several markers match, only the first row returned is used.
            Cursor cs = db.rawQuery("select * from marker WHERE marker_lat like '%" + precision.format(list.getLat()).substring(0,precision.format(list.getLat()).length()-1) +
                                                                          "%' AND marker_lng like '" + precision.format(list.getLng()).substring(0,precision.format(list.getLng()).length()-1) +
                                                                          "%' ", null);

            if (cs != null && cs.moveToFirst()) {

                mId = cs.getInt(cs.getColumnIndex("marker_id"));

                db.close();

            }
            if (cs != null) cs.close();

            // AUTOINCREMENT ids start at 1, so 0 means no marker matched the coordinates.
            if(mId!= 0){

                db                              = new DBAdapter(activity).open();
                ContentValues Val               = new ContentValues();

                Val.put("myalarm_markerid", mId);
                // A new alarm starts with type 1, which the alarm list shows as sound, and with
                // status off.
                Val.put("myalarm_type"    , 1);
                Val.put("myalarm_status"  , false);

                db.insert(DBAdapter.TABLE_MYALARM, null, Val);

                // setOnSetAlarmCompleted must have been called before this point.
                onSetAlarmCompleted.onSetAlarmCompleted();

            }else{

                Toast.makeText(activity,activity.getString(R.string.error_tryagain),Toast.LENGTH_LONG).show();
            }

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

    }

    public static void setOnSetAlarmCompleted(onSetAlarmCompleted onSetAlarmCompleteds){

        onSetAlarmCompleted = onSetAlarmCompleteds;

    }

    public interface onSetAlarmCompleted{
        public void onSetAlarmCompleted();
    }

    public static void deleteAlarm(Activity activity , String name){

        try {

            db = new DBAdapter(activity).open();

            // SQLite's LIKE ignores ASCII case and treats % and _ in name as wildcards; only the
            // alarms of the first matching marker are deleted.
            Cursor cs = db.rawQuery("select * from marker WHERE marker_name like ?", new String[]{String.valueOf(name)});

            if (cs != null) {

                if (cs.moveToFirst()) {

                    int markerid = cs.getInt(cs.getColumnIndex("marker_id"));

                    db.close();
                    db = new DBAdapter(activity).open();

                    db.execSQL("DELETE FROM myalarm WHERE myalarm_markerid = " + markerid);

                }

                cs.close();
                db.close();

            }

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

    }

    public static void deleteMarker(Activity activity , String name){

        try {

            db = new DBAdapter(activity).open();

            // Removes every marker whose name matches and leaves myalarm untouched; because
            // deleteAlarm finds its marker by name, it has to run before this call to remove that
            // marker's alarms.
            db.execSQL("DELETE FROM marker WHERE marker_name like ?", new Object[]{String.valueOf(name)});

            db.close();

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

    }

    public static void updateAlarm(Activity activity ,String name,int typealarm){

        try {

            db = new DBAdapter(activity).open();

            Cursor cs = db.rawQuery("select * from marker WHERE marker_name like ?", new String[]{String.valueOf(name)});

            if (cs != null && cs.moveToFirst()) {

                int markerid = cs.getInt(cs.getColumnIndex("marker_id"));
                db.close();

                db = new DBAdapter(activity).open();

                // typealarm uses the alarm list's codes, 1 sound, 2 vibrate and 3 both, and every
                // alarm of the first matching marker is updated.
                db.execSQL("UPDATE myalarm SET myalarm_type = " + typealarm +" WHERE myalarm_markerid = " + markerid);

            }
            if (cs != null) cs.close();

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

    }

    public static void setStatusAlarm(Activity activity ,String name ,boolean status){

        try {

            db = new DBAdapter(activity).open();

            Cursor cs = db.rawQuery("select * from marker WHERE marker_name like ?", new String[]{String.valueOf(name)});

            if (cs != null && cs.moveToFirst()) {

                int markerid = cs.getInt(cs.getColumnIndex("marker_id"));
                db.close();

                db = new DBAdapter(activity).open();
                ContentValues Val = new ContentValues();

                Val.put("myalarm_status"  , status);

                // The boolean is written as 1 or 0, and every alarm row of the first marker whose
                // name matches receives it.
                db.update(DBAdapter.TABLE_MYALARM, Val, "myalarm_markerid = " + markerid, null);

            }
            if (cs != null) cs.close();

        }catch (Exception e){
            e.printStackTrace();
            db.close();
        }

        db.close();

    }

    /**
     * Copies the database file byte for byte to the root of external storage under the same name,
     * replacing any file already there. Returns false on any IOException, such as a missing source
     * file or no write access.
     */
    public boolean exportDatabaseFile(Context context,String databasefile){

        boolean result;

        try {
            File currentDB = context.getDatabasePath(databasefile);
            File backupDB = new File(Environment.getExternalStorageDirectory() + "/" + databasefile);

            // Both streams close on success and on failure.
            try (FileInputStream inStream = new FileInputStream(currentDB);
                 FileOutputStream outStream = new FileOutputStream(backupDB)) {

                FileChannel src = inStream.getChannel();
                FileChannel dst = outStream.getChannel();

                // One transferTo call copies from position 0 through the file's current size.
                src.transferTo(0, src.size(), dst);
            }

            result = true;

        } catch (IOException e) {

            e.printStackTrace();
            result = false;

        }

        return result;
    }

}
