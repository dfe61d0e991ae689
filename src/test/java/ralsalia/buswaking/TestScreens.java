package ralsalia.buswaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import Database.DBManager;
import Model.MarkerModel;

/** Drives the app as a user would: launcher intent, taps, dialogs and what the screen shows. */
final class TestScreens {

    static Context context() {
        // Robolectric gives each test a fresh application, so preferences and the database start
        // empty.
        return RuntimeEnvironment.getApplication();
    }

    static Intent launchIntent() {
        // Null if the package declares no launcher activity.
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    /** Runs what the main looper has due now, then what comes due within the given time. */
    static void idle(long millis) {
        // The paused main looper only runs work when told to; anything posted with a longer delay
        // than millis stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A later start: the quick tour was confirmed on an earlier run. */
    static MainActivity startMain(Intent intent) {
        // commit, not apply, so the flag is on disk before onCreate reads it.
        context().getSharedPreferences("firsttime", 0).edit().putInt("quicktour", 1).commit();
        // setup runs create, start, resume and makes the window visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        return main;
    }

    /** A throwaway activity for the app's own DBManager, which saves what the screens load. */
    static Activity seeder() {
        // Only created, never started; DBManager is given it as its Activity.
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    static void seedPlace(String name, double lat, double lng, int pin) {
        DBManager.setMarker(seeder(), new MarkerModel(name, "near the gate", lat, lng, pin));
    }

    /** Saves a place and an alarm for it (type Sound, off), as the map screen does. */
    static void seedAlarm(String name, double lat, double lng, int pin) {
        seedPlace(name, lat, lng, pin);
        DBManager.setOnSetAlarmCompleted(() -> {});
        DBManager.setAlarm(seeder(), new MarkerModel(name, "", lat, lng, 0));
    }

    static void click(View view) {
        view.performClick();
        idle(100);
    }

    static void clickText(Activity activity, String text) {
        click(findText(activity.getWindow().getDecorView(), text));
    }

    static TextView findText(View root, String text) {
        for (TextView v : textViews(root, new ArrayList<TextView>())) {
            // Only shown views with exactly this text match; where the text appears twice, the
            // first in depth-first order wins.
            if (v.isShown() && text.contentEquals(v.getText())) return v;
        }
        // The failure lists the visible texts to show what the screen had instead.
        throw new AssertionError("no visible text '" + text + "' in " + visibleTexts(root));
    }

    static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView v : textViews(root, new ArrayList<TextView>())) {
            if (v.isShown() && v.getText().length() > 0) texts.add(v.getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first, parent before children, filling and returning the same list.
     */
    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The text of the snackbar showing now, or null. */
    static String snackbar() {
        // Lets a snackbar posted by the last action get shown before reading it.
        idle(100);
        Snackbar bar = SnackbarManager.getCurrentSnackbar();
        // Also null when a bar exists but is no longer showing.
        return bar != null && bar.isShowing() ? bar.getText().toString() : null;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was opened or the latest one is closed; dialogTexts and clickDialog
        // then throw a NullPointerException.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static List<String> dialogTexts() {
        return visibleTexts(dialog().getWindow().getDecorView());
    }

    static void clickDialog(String text) {
        click(findText(dialog().getWindow().getDecorView(), text));
    }

    static String text(int res) {
        return context().getString(res);
    }

    static int pref(String file, String key) {
        // A missing key reads as 0, so 0 means the value was never stored.
        return context().getSharedPreferences(file, 0).getInt(key, 0);
    }

    private TestScreens() {}
}
