/*
 * Edits one saved alarm's type. The alarm is chosen by the "listposition" index into the shared
 * UtilModel.myalarmlist, its name and type label are shown, and when location services are on a
 * map centers on it with its marker. The type picked from a popup menu is held in currentAlarmtype
 * (1 sound, 2 vibrate, 3 both) until confirm writes it through DBManager, keyed by the alarm name,
 * and returns RESULT_OK. Cancel returns RESULT_CANCELED without saving. Choosing both is refused
 * with a trial dialog while the "fullversion" purchase flag is 0.
 */
package ralsalia.buswaking;

import Database.DBManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;

import util.MarkerType;
import util.UtilModel;
import util.UtilSharedPreferences;

public class SettingAlarm extends Activity implements OnMapReadyCallback, OnLocationUpdatedListener {

    private Bundle bd;
    private Marker dMarker;
    private GoogleMap mMap;
    private MapFragment mapFragment;
    private Context context;
    /**
     * alarmPosition indexes UtilModel.myalarmlist; currentAlarmtype keeps its default 0 until
     * settingAlarm or the popup sets it to 1, 2 or 3.
     */
    private int alarmPosition, currentAlarmtype;

    private TextView btn_confirm, btn_cancle, locationname, alarmtype, performance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingalarm);

        // init sets alarmPosition and the view fields that the confirm and cancel handlers use.
        init();
        buttonEvent();
    }

    private void init() {
        /*
        * Init Variables
        * */
        context = getBaseContext();

        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        locationname = (TextView) findViewById(R.id.settinga_locationname);
        alarmtype = (TextView) findViewById(R.id.alarmtype);
        performance = (TextView) findViewById(R.id.performance);


        /*
         * Android L Queries
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the status bar is drawn by the window and colored with the
            // key color instead of staying translucent.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.material_keycolor));
        }

        /*Load the map when location services are enabled*/
        if (SmartLocation.with(context).location().state().locationServicesEnabled()) {
            // The map is requested only when location services are on; otherwise onMapReady never
            // runs, so there is no camera move, marker or location fix.
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

        /*
        * Init Variables from previous intent
        * */
        bd = getIntent().getExtras();
        // A missing "listposition" extra falls back to 0, the first alarm in the list.
        alarmPosition = bd.getInt("listposition", 0);


        settingAlarm();
    }

    /**
     * A stored type of 1, 2 or 3 sets both the label and currentAlarmtype. Any other value leaves
     * the label unchanged and currentAlarmtype at 0, and confirm would then save 0.
     */
    protected void settingAlarm() {
        /*
        * Alarm Name
        * */
        locationname.setText(UtilModel.myalarmlist.get(alarmPosition).getName());

        /*
        * Alarm Type Text view.
        * */

        if (UtilModel.myalarmlist.get(alarmPosition).getAlarmtype() == 1) {
            alarmtype.setText("Sound");
            currentAlarmtype = 1;
        } else if (UtilModel.myalarmlist.get(alarmPosition).getAlarmtype() == 2) {
            alarmtype.setText("Vibrate");
            currentAlarmtype = 2;
        } else if (UtilModel.myalarmlist.get(alarmPosition).getAlarmtype() == 3) {
            alarmtype.setText("Sound & Vibrate");
            currentAlarmtype = 3;
        }

        alarmtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(SettingAlarm.this, alarmtype);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.popupmenu_alarmtype, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu1) {
                            alarmtype.setText("Sound");
                            currentAlarmtype = 1;

                        } else if (item.getItemId() == R.id.menu2) {
                            alarmtype.setText("Vibrate");
                            currentAlarmtype = 2;
                        } else if (item.getItemId() == R.id.menu3) {
                            // A fullversion flag of 0 means no full-version purchase was recorded.
                            // The dialog is shown and currentAlarmtype keeps its previous choice.
                            if (UtilSharedPreferences.getSharedPreferencesInt(SettingAlarm.this, "inapppurchase", 0, "fullversion") == 0) {
                                new MaterialDialog.Builder(SettingAlarm.this)
                                        .title(R.string.trialversion)
                                        .content(R.string.ontrialversion_sound)
                                        .positiveText(R.string.dismiss)
                                        .cancelable(true)
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                super.onPositive(dialog);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                alarmtype.setText("Sound & Vibrate");
                                currentAlarmtype = 3;
                            }
                        }

                        // Returning false reports the click as not consumed for every item.
                        return false;
                    }
                });

                popup.show();//showing popup menu
            }
        });


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Requests a single location fix with navigation parameters; the result is delivered to
        // onLocationUpdated.
        SmartLocation.with(context).location().oneFix().config(LocationParams.NAVIGATION).start(this);

        mMap = googleMap;
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);

        // Centers the camera on the alarm's stored coordinates at zoom level 12.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(UtilModel.myalarmlist.get(alarmPosition).getLat(), UtilModel.myalarmlist.get(alarmPosition).getLng()), 12));

        // MarkerType maps the alarm's stored marker type to a drawable resource used as the marker
        // icon.
        int pic = new MarkerType().markerTypeResource(UtilModel.myalarmlist.get(alarmPosition).getMarkertype());

        dMarker = mMap.addMarker(new MarkerOptions()
                .title(UtilModel.myalarmlist.get(alarmPosition).getName())
                .icon(BitmapDescriptorFactory.fromResource(pic))
                .position(new LatLng(UtilModel.myalarmlist.get(alarmPosition).getLat(), UtilModel.myalarmlist.get(alarmPosition).getLng())));

    }

    @Override
    public void onLocationUpdated(Location location) {

    }

    /*
    * On click btn_confirm, btn_cancle
    * */
    private void buttonEvent() {

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row is updated by the alarm's name rather than by its list position, using
                // the type currently shown.
                DBManager.updateAlarm(SettingAlarm.this, UtilModel.myalarmlist.get(alarmPosition).getName(), currentAlarmtype);

                Intent i = new Intent();
                // RESULT_OK tells the calling screen the alarm type was saved; the cancel button
                // returns RESULT_CANCELED after writing nothing.
                setResult(RESULT_OK, i);
                finish();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                setResult(RESULT_CANCELED, i);
                finish();
            }
        });


    }



}
