/*
 * Runs as a started Android service that watches the device position and raises an alarm once it
 * comes within a set distance of a destination. onStartCommand stores the destination, alarm type
 * and trigger distance, builds the Alarm, Handler and notification intent, and starts location
 * updates. Each update reaches onLocationUpdated, which measures the distance with CalculateGPS
 * and, on the first in-range fix, rings through ringAlarm and posts a notification. onDestroy
 * stops the updates, pending vibration and sound.
 */
package ralsalia.buswaking;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;

import br.com.goncalves.pugnotification.notification.PugNotification;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import util.Alarm;
import util.AppConfig;
import util.CalculateGPS;

public class AlarmService extends Service implements OnLocationUpdatedListener {

    /**
     * Static, so the destination outlives a service instance and is reused when onStartCommand
     * gets a null intent.
     */
    public static double des_lat,des_lng;
    /**
     * Held as a double though it is read with getIntExtra; ringAlarm compares it to 1.0, 2.0 and
     * 3.0.
     */
    public static double alarmtype;

    /**
     * Latch that lets the alarm fire only once: set true on arrival and reset to false only in
     * onCreate.
     */
    public static boolean arriveDestination = false;

    public CalculateGPS calGPS;

    Context context;
    Handler h;
    Alarm alarm;

    double distance;
    protected double distancebeforealarm = 0.0;

    LocationParams params;
    private PendingIntent pendingIntent;
    private Intent closeAlarmIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start request with this action stops the service instead of arming it; it is the same
        // action set on closeAlarmIntent.
        if(intent != null && intent.getAction() != null
                && Intent.ACTION_DREAMING_STOPPED.equals(intent.getAction())) {
            stopSelf();
        }else {
            // A null intent keeps the previous static destination, but distancebeforealarm is an
            // instance field and stays 0.0; START_REDELIVER_INTENT below makes a restart after the
            // process was killed bring the last intent back instead.
            if(intent != null) {
                des_lat = intent.getDoubleExtra("destinationlat", 0);
                des_lng = intent.getDoubleExtra("destinationlng", 0);
                alarmtype = intent.getIntExtra("alarmtype", 0);
                // Defaults to ALARM_DISTANCE_PRETTYFAR when the sender gives no distance, in the
                // same unit calculateDistance returns.
                distancebeforealarm = intent.getDoubleExtra("distance",AppConfig.ALARM_DISTANCE_PRETTYFAR);
            }

            context = this;

            alarm = new Alarm(context);

            h = new Handler();

            params = new LocationParams.Builder()
                    .setAccuracy(LocationAccuracy.HIGH)
                    .setInterval(AppConfig.GETCURRENT_LOCATION_DELAY)
                    .build();

            // Registers this service as the listener, so each update at the configured interval
            // arrives in onLocationUpdated.
            SmartLocation.with(this)
                    .location()
                    .config(params)
                    .start(this);

            // main activity opens when the user taps the close-alarm button of the notification
            closeAlarmIntent = new Intent(this, MainActivity.class);
            closeAlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            closeAlarmIntent.setAction(Intent.ACTION_DREAMING_STOPPED);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addNextIntent(closeAlarmIntent);

            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);

        // rootIntent is dereferenced without a null check, unlike in onStartCommand. It is the
        // task's launch intent, which lacks these extras, so the current values are the defaults.
        des_lat = rootIntent.getDoubleExtra("destinationlat", des_lat);
        des_lng = rootIntent.getDoubleExtra("destinationlng", des_lng);
        alarmtype = rootIntent.getIntExtra("alarmtype", (int) alarmtype);
        distancebeforealarm = rootIntent.getDoubleExtra("distance",distancebeforealarm);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        calGPS = new CalculateGPS();

        arriveDestination = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SmartLocation.with(this)
                .location()
                .stop();
        // h and alarm stay null if the service was only ever started with the stop action, because
        // that branch never assigns them; hence the checks.
        if(h != null) {
            h.removeCallbacks(rRingAlarm);
        }
        if(alarm != null) {
            alarm.stopSound(context);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start requests.
        return null;
    }

    @Override
    public void onLocationUpdated(Location location) {
        double current_lat = location.getLatitude();
        double current_lng = location.getLongitude();

        // Once arriveDestination is set, later updates are ignored, so the alarm and notification
        // are not repeated.
        if(!arriveDestination){
            distance = calGPS.calculateDistance(current_lat,current_lng
                    ,des_lat,des_lng);

            // Example: with distancebeforealarm 0.5 and a computed distance of 0.4, the check
            // passes and the alarm fires; at 0.6 it waits for the next update.
            if(distance <= distancebeforealarm) {
                arriveDestination = true;
                ringAlarm();
                pushNotification();
            }

        }
    }

    private void ringAlarm() {
        // Type 1 plays sound only, type 2 vibrates only and type 3 does both; any other value does
        // nothing.
        if(alarmtype==1.0){
            alarm.sound(context);
        }else if(alarmtype==2.0){
            // The first vibration starts after one DURATION_VIBRATE delay, not at once.
            h.postDelayed(rRingAlarm,AppConfig.DURATION_VIBRATE);
        }else if(alarmtype==3.0){
            alarm.sound(context);
            h.postDelayed(rRingAlarm,AppConfig.DURATION_VIBRATE);
        }
    }

    /**
     * Reposts itself after each vibration, so vibration repeats every DURATION_VIBRATE until
     * onDestroy removes the callback.
     */
    Runnable rRingAlarm = new Runnable() {
        @Override
        public void run() {
            alarm.vibrate(context,AppConfig.DURATION_VIBRATE);
            h.postDelayed(rRingAlarm,AppConfig.DURATION_VIBRATE);
        }
    };

    private void pushNotification() {
        // The notification does not auto-cancel, and its close-alarm button fires pendingIntent
        // built in onStartCommand.
        PugNotification.with(this)
                .load()
                .title(R.string.app_name)
                .message(R.string.taptodisablealarm)
                .smallIcon(R.drawable.ic_launcher)
                .largeIcon(R.drawable.ic_launcher)
                .autoCancel(false)
                .flags(-2)
                .priority(Notification.PRIORITY_MAX)
                .color(R.color.material_keycolor)
                .lights(R.color.material_keycolor, 2000, 1000)
                .button(0, getString(R.string.closealarm), pendingIntent)
                .identifier(AppConfig.NOTIFICATION_ID)
                .simple()
                .build();
    }
}
