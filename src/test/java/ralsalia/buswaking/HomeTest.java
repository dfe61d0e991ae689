/*
 * Exercises the Home tab of MainActivity through its list rows. Two alarms are seeded and
 * MainActivity is started from the launcher; each test then taps icons, rows, long presses and
 * dialog buttons. It checks the stored alarms read from DBManager, the row texts and icons, the
 * services started or stopped, and notification 10000. Editing goes through SettingAlarm, which is
 * built from the intent Home starts for a result; press hands that screen's result back to Home,
 * with the test playing the system's part. Rows are read by position, so row 0 is the first seeded
 * alarm and row 1 the second.
 */
package ralsalia.buswaking;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.nispok.snackbar.SnackbarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;

import Database.DBManager;
import Model.MyAlarmModel;

/** Home tab: the saved alarms listed, started and stopped, edited and deleted, as a rider does. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String VICTORY = "Victory Monument", SIAM = "Siam Paragon";
    private MainActivity main;

    /** Two saved alarms (a bus pin and a hotel pin), then MainActivity from the launcher. */
    private void start() {
        // The last argument is the pin type; 2 and 8 appear as the bus and hotel pins in the list.
        TestScreens.seedAlarm(VICTORY, 13.7563309, 100.5017651, 2);
        TestScreens.seedAlarm(SIAM, 13.7465321, 100.5348712, 8);
        main = TestScreens.startMain(TestScreens.launchIntent());
    }

    private View row(int i) {
        return ((ListView) main.findViewById(R.id.home_listview)).getChildAt(i);
    }

    private void tap(int row, int id) {
        TestScreens.click(row(row).findViewById(id));
    }

    private int icon(int row, int id) {
        // Reads the drawable resource the shadow recorded the icon was created from, so icons are
        // compared as resource ids.
        return shadowOf(((ImageView) row(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private MyAlarmModel stored(int i) {
        // Reads fresh from the database, so assertions see what Home persisted rather than what
        // the list shows.
        return DBManager.getAlarm(main).get(i);
    }

    private NotificationManager notifications() {
        return (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the row; what Home asks the system to open, if anything. */
    private IntentForResult tapRow(int row) {
        ListView list = (ListView) main.findViewById(R.id.home_listview);
        // performItemClick fires the list's item listener as a tap would; when Home refuses, no
        // activity is started and this returns null.
        list.performItemClick(row(row), row, row);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Presses a SettingAlarm button and hands its result back to Home, as the system would. */
    private void press(SettingAlarm screen, IntentForResult sent, int button) {
        TestScreens.clickText(screen, TestScreens.text(button));
        // Feeds SettingAlarm's result code and data to Home under the original request.
        shadowOf(main).receiveResult(sent.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestScreens.idle(100);
    }

    private static void chooseType(SettingAlarm screen, int item) {
        // Opens the type popup and calls its listener directly with the menu item at the given
        // index: 0 is Sound, 1 Vibrate, 2 Sound & Vibrate, as the titles checked below show.
        TestScreens.click(screen.findViewById(R.id.alarmtype));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        TestScreens.idle(100);
    }

    @Test
    public void listShowsTheSavedAlarmsAndFabOpensNewLocation() {
        start();
        // Each row shows the name, the type label, and the coordinates joined by " , ".
        assertEquals(asList(VICTORY, "Sound", "13.7563309 , 100.5017651", SIAM, "Sound", "13.7465321 , 100.5348712"),
                TestScreens.visibleTexts(main.findViewById(R.id.home_listview)));
        assertEquals(R.drawable.pin_bus_circle, icon(0, R.id.listma_alarmmarkertype));
        assertEquals(R.drawable.pin_hotel_circle, icon(1, R.id.listma_alarmmarkertype));
        assertEquals(R.drawable.icn_alarm_off, icon(0, R.id.listma_settingalarmicon));

        TestScreens.click(main.findViewById(R.id.fab));
        // The FAB switches the pager to page 1, the New location tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void alarmIconStartsTheAlarmAndTappingItAgainStopsIt() {
        start();
        // Starting row 1 persists its status and swaps the icon. It also starts AlarmService with
        // row 1's coordinates, type 1 and the default 0.3 km radius.
        tap(1, R.id.listma_settingalarmicon);
        assertTrue(stored(1).isStatus());
        assertEquals(R.drawable.icn_alarm_on, icon(1, R.id.listma_settingalarmicon));
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        assertEquals(13.7465321, service.getDoubleExtra("destinationlat", 0), 0);
        assertEquals(100.5348712, service.getDoubleExtra("destinationlng", 0), 0);
        assertEquals(1, service.getIntExtra("alarmtype", 0));
        assertEquals(0.3, service.getDoubleExtra("distance", 0), 0);

        notifications().notify(10000, new Notification()); // as the service posts it near the place
        // A second tap on a running alarm asks for confirmation first; Yes clears the status,
        // stops the service and cancels notification 10000.
        tap(1, R.id.listma_settingalarmicon);
        assertEquals(asList(TestScreens.text(R.string.disable_alarm), TestScreens.text(R.string.disable_alarm_desc), "No", "Yes"),
                TestScreens.dialogTexts());
        TestScreens.clickDialog("Yes");
        assertFalse(stored(1).isStatus());
        assertEquals(R.drawable.icn_alarm_off, icon(1, R.id.listma_settingalarmicon));
        assertEquals(AlarmService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications()).getNotification(10000));
    }

    @Test
    public void rowTapEditsTheTypeConfirmSavesAndCancelKeeps() {
        start();
        // Tapping a row starts SettingAlarm for a result; built from that intent, it shows the
        // alarm's name and type and a map marker at its coordinates.
        IntentForResult sent = tapRow(1);
        SettingAlarm screen = Robolectric.buildActivity(SettingAlarm.class, sent.intent).setup().get();
        TestScreens.idle(100);
        assertTrue(TestScreens.visibleTexts(screen.getWindow().getDecorView()).containsAll(asList(SIAM, "Sound")));
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestScreens.idle(100);
        // The only marker expected is the alarm's place, and the camera targets it.
        Marker place = map[0].getMarkers().get(0);
        assertEquals(SIAM, place.getTitle());
        assertEquals(13.7465321, place.getPosition().latitude, 0);
        assertEquals(100.5348712, map[0].getCameraPosition().target.longitude, 0);

        // Choosing item 1 (Vibrate) and then Cancel must leave the stored type at 1 and the row
        // text at Sound.
        chooseType(screen, 1);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(asList("Sound", "Vibrate", "Sound & Vibrate"), asList(menu.getMenu().getItem(0).getTitle().toString(),
                menu.getMenu().getItem(1).getTitle().toString(), menu.getMenu().getItem(2).getTitle().toString()));
        press(screen, sent, R.string.cancel);
        assertEquals(1, stored(1).getAlarmtype());
        assertTrue(TestScreens.visibleTexts(row(1)).contains("Sound"));

        // A second round ending in Confirm finishes the screen and stores type 2 for row 1 only,
        // leaving row 0 at 1, and row 1's text becomes Vibrate.
        sent = tapRow(1);
        screen = Robolectric.buildActivity(SettingAlarm.class, sent.intent).setup().get();
        chooseType(screen, 1);
        press(screen, sent, R.string.confirm);
        assertTrue(screen.isFinishing());
        assertEquals(2, stored(1).getAlarmtype());
        assertEquals(1, stored(0).getAlarmtype());
        assertTrue(TestScreens.visibleTexts(row(1)).contains("Vibrate"));
    }

    @Test
    public void longPressOrDeleteIconAsksThenDeletes() {
        start();
        // A long press opens a delete confirmation; No keeps both alarms, while Yes deletes the
        // pressed one, so the other alarm moves up to row 0.
        row(0).performLongClick();
        TestScreens.idle(100);
        assertEquals(asList(TestScreens.text(R.string.confirmdelete), TestScreens.text(R.string.delete_alarm), "No", "Yes"),
                TestScreens.dialogTexts());
        TestScreens.clickDialog("No");
        assertEquals(2, DBManager.getAlarm(main).size());
        row(0).performLongClick();
        TestScreens.idle(100);
        TestScreens.clickDialog("Yes");
        assertEquals(SIAM, stored(0).getName());
        assertEquals(asList(SIAM, "Sound", "13.7465321 , 100.5348712"), TestScreens.visibleTexts(main.findViewById(R.id.home_listview)));

        // The delete icon follows the same Yes path; with no alarms left, the list view is hidden.
        tap(0, R.id.listma_alarmdelete);
        TestScreens.clickDialog("Yes");
        assertTrue(DBManager.getAlarm(main).isEmpty());
        assertFalse(main.findViewById(R.id.home_listview).isShown());
    }

    @Test
    public void onlyOneAlarmRunsAndItBlocksEditing() {
        start();
        tap(0, R.id.listma_settingalarmicon);
        // Drains the first start from the started-service queue, so the null check below sees only
        // what the second tap started.
        shadowOf(main).getNextStartedService(); // the first alarm's service

        // While one alarm runs, starting another is refused with a snackbar and no service, and
        // tapping a row to edit is refused too.
        tap(1, R.id.listma_settingalarmicon);
        assertEquals(TestScreens.text(R.string.youhavealarmalready), TestScreens.snackbar());
        assertFalse(stored(1).isStatus());
        assertNull(shadowOf(main).getNextStartedService());

        assertNull(tapRow(1));
        assertEquals(TestScreens.text(R.string.turnoffalarmbefores), TestScreens.snackbar());
    }

    @Test
    public void runningAlarmIsKeptFromTheDeleteIconAndTheLongPress() {
        start();
        tap(0, R.id.listma_settingalarmicon);
        // A running alarm cannot be deleted by its icon or by a long press: each attempt shows a
        // snackbar and opens no dialog.
        tap(0, R.id.listma_alarmdelete);
        assertEquals(TestScreens.text(R.string.turnoffalarmbefore), TestScreens.snackbar());
        assertNull(TestScreens.dialog());
        // Dismisses the first snackbar so the next check reads the one the long press shows.
        SnackbarManager.dismiss();
        row(0).performLongClick();
        assertEquals(TestScreens.text(R.string.turnoffalarmbefore), TestScreens.snackbar());
        assertNull(TestScreens.dialog());
        assertEquals(2, DBManager.getAlarm(main).size());
    }

    @Test
    public void withLocationServicesOffTheAlarmLeadsToLocationSettings() {
        start();
        // With location off, the alarm icon shows a dialog whose Setting-now button opens the
        // system location settings; the alarm is neither marked running nor started.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        tap(0, R.id.listma_settingalarmicon);
        assertEquals(TestScreens.text(R.string.locationservice), TestScreens.dialogTexts().get(0));
        TestScreens.clickDialog(TestScreens.text(R.string.settingnow));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(stored(0).isStatus());
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void distancePreferenceMapsToKilometres() {
        start();
        // Preference values 1 to 5 map by index to these kilometres; for example, value 3 gives
        // km[2] = 0.3, the default seen in the other tests.
        double[] km = {0.05, 0.1, 0.3, 0.5, 1};
        for (int pref = 1; pref <= 5; pref++) {
            // commit writes synchronously, so the next tap reads the new value.
            main.getSharedPreferences("Distance", 0).edit().putInt("val", pref).commit();
            tap(0, R.id.listma_settingalarmicon);
            assertEquals(km[pref - 1], shadowOf(main).getNextStartedService().getDoubleExtra("distance", 0), 0);
            // Stops the alarm again, so each pass of the loop starts with nothing running.
            tap(0, R.id.listma_settingalarmicon);
            TestScreens.clickDialog("Yes");
        }
    }

    @Test
    public void soundAndVibrateInTheTrialShowsTheTrialDialog() {
        start();
        IntentForResult sent = tapRow(0);
        SettingAlarm screen = Robolectric.buildActivity(SettingAlarm.class, sent.intent).setup().get();
        // Item 2, Sound & Vibrate, is refused in the trial with a dialog; after Dismiss and
        // Confirm, the stored type stays 1, which is Sound.
        chooseType(screen, 2);
        assertEquals(asList(TestScreens.text(R.string.trialversion), TestScreens.text(R.string.ontrialversion_sound), "Dismiss"),
                TestScreens.dialogTexts());
        TestScreens.clickDialog("Dismiss");
        press(screen, sent, R.string.confirm);
        assertEquals(1, stored(0).getAlarmtype());
        assertTrue(TestScreens.visibleTexts(row(0)).contains("Sound"));
    }
}
