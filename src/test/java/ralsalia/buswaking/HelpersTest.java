/*
 * Checks two helpers: DBManager exporting the database file to external storage, and ManageNum's
 * thousands grouping, baht suffix and parse-back under a German default locale.
 */
package ralsalia.buswaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import Database.DBManager;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.ManageNum;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void exportCopiesTheDatabaseWithItsMarkersToExternalStorage() {
        TestScreens.seedPlace("Victory Monument", 13.7649147, 100.5382919, 2);
        Activity activity = TestScreens.seeder();

        // Export returns true and writes a copy, named after the source file, at the root of
        // external storage; the copy is opened read-only and must hold the seeded marker row.
        assertTrue(new DBManager().exportDatabaseFile(activity, "buswaking.db"));
        File copy = new File(Environment.getExternalStorageDirectory(), "buswaking.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cs = db.rawQuery("select marker_name from marker", null);
        assertTrue(cs.moveToFirst());
        assertEquals("Victory Monument", cs.getString(0));
        cs.close();
        db.close();

        // A database name that does not exist makes export return false.
        assertFalse(new DBManager().exportDatabaseFile(activity, "missing.db"));
    }

    @Test
    public void numbersAreFormattedWithCommasAndReadBackInAnyLocale() {
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a dot between thousands, a comma for decimals
        try {
            ManageNum num = new ManageNum();
            // 1234567.8 is rounded to 1234568 and grouped with commas despite the German locale,
            // then followed by a space and the baht sign.
            assertEquals("1,234,568 ฿", num.setNumComma("1234567.8"));
            assertEquals("1,234,567", num.setNumCommaWithNoBath("1234567"));
            // getNumComma strips the grouping and the suffix back to plain digits, and a lone baht
            // sign gives N/A.
            assertEquals("1234568", num.getNumComma(num.setNumComma("1234567.8")));
            assertEquals("500", num.getNumComma(num.setNumComma("500")));
            assertEquals("N/A", num.getNumComma("฿"));
        } finally {
            // Restores the locale so later tests are unaffected.
            Locale.setDefault(given);
        }
    }
}
