/*
 * Drives AlarmService under Robolectric with simulated GPS fixes and checks the ringtone shadow's
 * state, the vibrator and the posted notification. Before each test, the default alarm ringtone is
 * registered as playable media, and each new player's shadow is captured into a one-slot array, so
 * tests read whichever player was created last. fixNorth advances the clock 3 s, posts a fix a
 * chosen distance north of the destination and idles briefly so the service can handle it. Tests
 * build the service from a start intent and destroy it at the end, which the checks on the END
 * state and on removed location requests rely on.
 */
package ralsalia.buswaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import Database.DBManager;

import util.Alarm;

/** AlarmService: follows the fixes, rings near the place as the alarm type says, and the notification stops it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    /**
     * The destination every test aims the alarm at.
     */
    private static final double LAT = 13.7563309, LNG = 100.5017651;
    private final Context context = TestScreens.context();
    /**
     * A one-slot holder, because the create-listener lambda cannot assign a local variable; it
     * holds the latest player's shadow.
     */
    private final ShadowMediaPlayer[] ringtone = new ShadowMediaPlayer[1];

    /** The alarm ringtone is the device's part. */
    @Before
    public void deviceRingtone() {
        // Registers the default alarm URI with a 5000 ms duration and no preparation delay, so the
        // shadow player can prepare this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtone[0] = shadow);
    }

    private LocationManager locations() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** A GPS fix the given kilometres north of the place, 3 s after the last, as the 3 s updates come. */
    private void fixNorth(double km) {
        TestScreens.idle(3000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // One degree of latitude is about 111.2 km, so 0.4 km adds about 0.0036 degrees; the
        // longitude stays fixed, so the distance runs purely north-south.
        fix.setLatitude(LAT + km / 111.2);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        // Both the wall clock and the elapsed clock are stamped from the current shadow time, so
        // the fix reads as fresh.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(fix);
        // Lets the work posted from the location callback run before the assertions.
        TestScreens.idle(100);
    }

    private static ServiceController<AlarmService> startService(Intent intent) {
        // Calling create and then startCommand with flags 0 and startId 1 follows the system's
        // start order; the controller is returned so the test can destroy the service later.
        return Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void ringsNearThePlaceAndTheCloseButtonStopsIt() {
        TestScreens.seedAlarm("Victory Monument", LAT, LNG, 2);
        MainActivity main = TestScreens.startMain(TestScreens.launchIntent());
        // Tapping the first row's alarm icon makes MainActivity start the service, and that
        // started intent is what the service is built with.
        TestScreens.click(((ListView) main.findViewById(R.id.home_listview)).getChildAt(0).findViewById(R.id.listma_settingalarmicon));
        ServiceController<AlarmService> service = startService(shadowOf(main).getNextStartedService());

        fixNorth(0.4); // the distance preference defaults to 0.3 km
        // At 0.4 km, which is outside the radius, the player is prepared but not started and no
        // notification is posted yet.
        assertEquals(State.PREPARED, ringtone[0].getState());
        assertEquals(0, shadowOf(notifications()).size());

        // 0.1 km is inside the 0.3 km radius, so the ringtone starts and notification 10000
        // carries a close action.
        fixNorth(0.1);
        assertEquals(State.STARTED, ringtone[0].getState());
        Notification.Action close = shadowOf(notifications()).getNotification(10000).actions[0];
        assertEquals(TestScreens.text(R.string.closealarm), close.title);

        // The close action opens MainActivity with ACTION_DREAMING_STOPPED; starting Main with
        // that intent must stop the service, clear the alarm's status and cancel the notification.
        Intent opened = shadowOf(close.actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_DREAMING_STOPPED, opened.getAction());
        MainActivity again = TestScreens.startMain(opened);
        assertEquals(AlarmService.class.getName(), shadowOf(again).getNextStoppedService().getComponent().getClassName());
        assertFalse(DBManager.getAlarm(again).get(0).isStatus());
        assertNull(shadowOf(notifications()).getNotification(10000));

        service.destroy(); // as the system does on stopService
        assertEquals(State.END, ringtone[0].getState()); // stopped and released
        // Destroying the service must also drop its GPS update request.
        assertTrue(shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void alarmTypeChoosesSoundVibrationEveryThreeSecondsOrBoth() {
        // Types 1 to 3 are sound only, vibration only, and both; type 2 leaves the ringtone
        // prepared but not started.
        for (int type = 1; type <= 3; type++) {
            String what = "type " + type;
            ServiceController<AlarmService> service = startService(new Intent(context, AlarmService.class)
                    .putExtra("destinationlat", LAT).putExtra("destinationlng", LNG)
                    .putExtra("alarmtype", type).putExtra("distance", 0.3));
            fixNorth(0.1);
            assertEquals(what, type == 2 ? State.PREPARED : State.STARTED, ringtone[0].getState());
            TestScreens.idle(3000);
            // Vibration is checked at 3 s and again 4.5 s later; still vibrating after a single 3
            // s buzz would have ended shows that the buzz repeats.
            assertEquals(what, type != 1, vibrating());
            TestScreens.idle(4500); // one 3 s buzz would be over by now
            assertEquals(what, type != 1, vibrating());

            service.destroy();
            // After destroy, 6 s of idle time lets any pending buzz expire before the check that
            // vibration has stopped.
            TestScreens.idle(6000);
            assertFalse(what, vibrating());
            assertEquals(what, State.END, ringtone[0].getState());
        }
    }

    @Test
    public void theDestinationOutlivesARestartAndTheTaskSwipedAway() {
        Intent start = new Intent(context, AlarmService.class).putExtra("destinationlat", LAT).putExtra("destinationlng", LNG)
                .putExtra("alarmtype", 1).putExtra("distance", 0.3);
        // Only create is run, so the test can call onStartCommand itself and read its return
        // value.
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, start).create();
        // the system then restarts a killed service with this intent, not with none
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(start, 0, 1));

        service.get().onTaskRemoved(TestScreens.launchIntent()); // the rider swipes the app away
        // A fix that arrives after onTaskRemoved still rings, so tracking survives the swipe.
        fixNorth(0.1);
        assertEquals(State.STARTED, ringtone[0].getState());
        service.destroy();
    }

    @Test
    public void aStoppedAlarmRingsAgain() {
        Alarm alarm = new Alarm(context);
        ringtone[0].setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's player
        alarm.sound(context);
        alarm.stopSound(context);
        // Sound, stop, then sound again must end in STARTED, so stopSound has to leave the player
        // able to start again under device-like state rules.
        alarm.sound(context);
        assertEquals(State.STARTED, ringtone[0].getState());
        alarm.stopSound(context);
    }
}
