/*
 * Base activity that, on creation, loads the saved markers and alarms from the database into
 * shared static lists in UtilModel. It then applies default settings for language and alarm
 * distance.
 */
package ralsalia.buswaking;

import Database.DBAdapter;
import Database.DBManager;

import android.os.Bundle;

import com.akexorcist.localizationactivity.LocalizationActivity;

import java.sql.SQLException;

import util.UtilModel;
import util.UtilSharedPreferences;

public class BusWakingActivity extends LocalizationActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If SQLException is thrown, the stack trace is printed and neither close nor setDefault runs.
    try {
      DBAdapter db = new DBAdapter(BusWakingActivity.this);
      db.open();

      UtilModel.markermodel = DBManager.getMarker(BusWakingActivity.this);
      UtilModel.myalarmlist = DBManager.getAlarm(BusWakingActivity.this);
      db.close();

      setDefault();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  protected void setDefault() {
    // A stored language value of 1 selects Thai; 2, the default 0 and any other value select
    // English.
    if (UtilSharedPreferences.getSharedPreferencesInt(BusWakingActivity.this,
        "Language",
        0,
        "lang") == 1) {
      setLanguage("th");
    } else if (UtilSharedPreferences.getSharedPreferencesInt(BusWakingActivity.this,
        "Language",
        0,
        "lang")
        == 2) {
      setLanguage("en");
    } else {
      setLanguage("en");
    }

    // A distance value of 0, which is also the default when unset, is replaced by 3, so any
    // nonzero value already stored is kept.
    if (UtilSharedPreferences.getSharedPreferencesInt(BusWakingActivity.this,
        "Distance",
        0,
        "val")
        == 0) {
      UtilSharedPreferences.setSharedPreferencesInt(BusWakingActivity.this,
          "Distance",
          0,
          "val",
          3);
    }
  }
}
