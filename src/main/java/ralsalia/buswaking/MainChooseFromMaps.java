/*
 * Lets the user manage saved places on a Google map and pick one as the wake-up alarm.
 * Long-pressing the map opens the top panel for a new place: the title is checked, CustomChoosePin
 * offers a pin type, and onChooseType stores the marker through DBManager. Tapping a marker fills
 * the same panel with that place, and confirming stores it as an alarm; DBManager's completion
 * callback then finishes the activity with RESULT_OK. Location fixes update c_lat and c_lng, which
 * feed the distance text and the FAB, and each camera move redraws every marker from the database
 * with an icon sized by zoom. A static flag, read once from preferences, decides whether the
 * tour-guide tips appear at each step.
 */
package ralsalia.buswaking;

import CustomView.CustomChoosePin;

import Database.DBManager;

import Model.MarkerModel;
import Model.MyAlarmModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melnykov.fab.FloatingActionButton;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.util.ArrayList;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

import util.Anim;
import util.CalculateGPS;
import util.Keyboard;
import util.MarkerType;
import util.UtilModel;
import util.UtilSharedPreferences;

/**
 * The activity is itself the map, location, pin-chooser, alarm-completion and focus listener, so
 * every callback below works on the same fields and panel views.
 */
public class MainChooseFromMaps extends BusWakingActivity implements OnMapReadyCallback, OnLocationUpdatedListener, CustomChoosePin.onChooseType, CustomChoosePin.onCloseCustomChoosePin, DBManager.onSetAlarmCompleted, View.OnFocusChangeListener {
    GoogleMap mMap;
    MapFragment mapFragment;
    CalculateGPS calGPS;
    MarkerType mType;
    Context context;
    /**
     * Last location fix from onLocationUpdated; both stay 0 until the first fix arrives, so
     * distances and the FAB target use 0,0 until then.
     */
    double c_lat, c_lng = 0;
    private ImageView addnewplace_imgclose, search_close, addnewplace_imgplaceholderlocation;
    private TextView addnewplace_txtplacelocation, addnewplace_txtconfirm, addnewplace_txtdistancebetween;
    private EditText addnewplace_edtplacename, addnewplace_edtplacedesc;
    private RelativeLayout addnewplace_newplace;
    private FloatingActionButton fab;
    /**
     * Points at UtilModel.markermodel from init and is pointed at it again on each marker click,
     * so index lookups match that shared list.
     */
    private ArrayList<MarkerModel> markerlist;
    /**
     * Makes sure only one fix moves the camera; see onLocationUpdated.
     */
    boolean isMovedtoCurrentLocation = false;
    boolean isCurrentLocationZoom = false;
    /**
     * Last camera position seen by onCameraChange; onChooseType redraws markers with it after a
     * new place is saved.
     */
    private CameraPosition currentCameraZoom;
    /**
     * Holds the marker added most recently by addAllMarker or reMarker; reMarker removes it after
     * clearing the map.
     */
    Marker pMarker; //for tempory picking location
    /**
     * Index into UtilModel.markermodel of the tapped marker whose details fill the panel; the
     * confirm button reads the name at this index when setting an alarm.
     */
    private int thisMarkerid;
    /**
     * True after a long press (new place) and false after a marker tap (existing place); the
     * confirm button branches on it.
     */
    protected boolean isNewLocation;
    /**
     * Time in milliseconds of the back press that showed the "press again" snackbar; 0 until the
     * first press.
     */
    protected long lastPress;
    CustomChoosePin customChoosePin;
    private LinearLayout addnewplace_top;
    private AutoCompleteTextView searchtextview;
    /**
     * dialogWait is shown from init until the first location fix; dialogW is built once and shown
     * again for each save by customDialogWait.
     */
    private MaterialDialog dialogW, dialogWait;
    /**
     * Runs dismissDialogW for customDialogWait, and the same handler is used to cancel that
     * pending dismiss once a save finishes early or is refused.
     */
    Handler h1;
    DBManager dbManager;
    private final int DURATION_DIALOG_WAIT = 1000; //Duration for Loading dialog
    private final int DURATION_FINISH_WAIT = 1000; //Duration for Finish Dialog
    /**
     * Builder, request and view for the bottom banner; manageAds fills them once the map is ready.
     */
    protected AdRequest.Builder adBuilder;
    protected AdRequest adRequest;
    protected AdView adView;
    /**
     * Replaced by each tourGuide call and null before the first one; callers call cleanUp on the
     * previous guide before starting the next tip.
     */
    protected TourGuide tourGuideMaps;
    /**
     * True hides the tour guide. Because it is static, the value outlives this activity instance
     * for as long as the process lives.
     */
    private static boolean isTourGuideMapsHidden = false;
    /**
     * Views used only as anchors for tips that do not point at a real control.
     */
    private ImageView temp_tourguide, temp_tourguide2;//div ใส่ TourGuide


    /**
     * Screen Process
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before setFragment, because the map callback that setFragment starts uses
        // the views, dialogs and handler that init sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewplace);
        init(); //init main component
        setFragment(); //fragment manager

    }

    private void init() {
        // Status bar colouring needs API 21 (Lollipop) or later; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.material_splashscreen));
        }

        // Used by SmartLocation calls and by the search adapter in manageSearch.
        context = getBaseContext();
        searchtextview = (AutoCompleteTextView) findViewById(R.id.searchtextview);
        addnewplace_newplace = (RelativeLayout) findViewById(R.id.addnewplace_newplace);
        addnewplace_edtplacename = (EditText) findViewById(R.id.addnewplace_edtplacename);
        addnewplace_edtplacedesc = (EditText) findViewById(R.id.addnewplace_edtplacedesc);
        addnewplace_txtplacelocation = (TextView) findViewById(R.id.addnewplace_txtplacelocation);
        addnewplace_imgclose = (ImageView) findViewById(R.id.addnewplace_imgclose);
        addnewplace_txtconfirm = (TextView) findViewById(R.id.addnewplace_txtconfirm);
        addnewplace_txtdistancebetween = (TextView) findViewById(R.id.addnewplace_txtdistancebetween);
        addnewplace_top = (LinearLayout) findViewById(R.id.addnewplace_top);
        temp_tourguide = (ImageView) findViewById(R.id.temp_tourguide); //for tourguide
        search_close = (ImageView) findViewById(R.id.search_close);
        temp_tourguide2 = (ImageView) findViewById(R.id.temp_tourguide2);
        fab = (FloatingActionButton) findViewById(R.id.fab); //use view in FloatingActionButton
        customChoosePin = (CustomChoosePin) findViewById(R.id.customchoosepin); //customchoosepin element
        addnewplace_imgplaceholderlocation = (ImageView) findViewById(R.id.addnewplace_imgplaceholderlocation); //icon of the chosen place
        adView = (AdView) findViewById(R.id.adView); //Show ads at bottom.
        // Shares the list object held in UtilModel rather than loading markers here.
        markerlist = UtilModel.markermodel;
        calGPS = new CalculateGPS();
        mType = new MarkerType();
        h1 = new Handler();
        customChoosePin.setOnChooseType(this);
        customChoosePin.setOnCloseCustomChoosePin(this);
        // Registered on the DBManager class, so onSetAlarmCompleted on this instance runs after
        // DBManager.setAlarm completes.
        DBManager.setOnSetAlarmCompleted(this);
        addnewplace_edtplacename.setOnFocusChangeListener(this);
        // The pin-type chooser stays hidden until a new place's title passes the checks in the
        // confirm handler.
        customChoosePin.setVisibility(View.GONE);

        // Shown at once and closed by onLocationUpdated, so the user waits for the first fix
        // before using the map.
        dialogWait = new MaterialDialog.Builder(this)
                .content(R.string.pleasewait)
                .cancelable(false)
                .progress(true, 0)
                .show();

        // Built but not shown; customDialogWait shows it and schedules its dismissal.
        dialogW = new MaterialDialog.Builder(this)
                .content(R.string.pleasewait)
                .cancelable(false)
                .progress(true, 0)
                .build();

        //check if this is first time
        if (UtilSharedPreferences.getSharedPreferencesInt(this, "firsttime", 0, "tourguide") == 0) {
            // Is First This Screen.
            isTourGuideMapsHidden = false; //Show Tourguide
        } else {
            // Not First Time Screen.
            isTourGuideMapsHidden = true; //Hide Tourguide
        }

    }


    /**
     * Set Fragment Manager for Maps.
     */
    private void setFragment() {
        // The map is loaded only when location services are on; otherwise a non-cancelable dialog
        // is the only way out of the screen.
        if (SmartLocation.with(context).location().state().locationServicesEnabled()) {
            // Google Map
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            // onMapReady runs once the map is available.
            mapFragment.getMapAsync(this); //call onMapReady() as requirement of GoogleMaps.
        } else {
            // With location services off, the only action returns to the caller with an error
            // flag.
            new MaterialDialog.Builder(this)
                    .title("Location Service Unavailable")
                    .positiveText("Dismiss")
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // The "error" extra lets the caller tell this exit from the one in
                            // onSetAlarmCompleted, which also sends RESULT_OK but without the
                            // extra.
                            Intent i = new Intent();
                            i.putExtra("error", true);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Declared by OnMapReadyCallback; called when the map is ready.
     *
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // First tip of the tour, anchored on a placeholder view; every later tip cleans this guide
        // up before it starts.
        if (!isTourGuideMapsHidden) {
            //Tips-1
            tourGuide(1, getString(R.string.tourguide3_title), getString(R.string.tourguide3_desc), temp_tourguide, 3);
        }


        // Starts continuous fixes with this activity as listener; onResume starts them again after
        // each pause.
        SmartLocation.with(context).location()
                .config(LocationParams.NAVIGATION)
                .start(this);

        mMap = googleMap;//initialize GoogleMaps
        mMap.setMyLocationEnabled(true); //start GPS (maps built-in)
        mMap.getUiSettings().setMyLocationButtonEnabled(false); //current location button
        mMap.getUiSettings().setMapToolbarEnabled(false); //hide map toolbar
        mMap.getUiSettings().setZoomControlsEnabled(false); //hide zoomcontrol
        // Starting camera target used until the first location fix moves the camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.7472856, 100.5471137)));
        // The map listeners in mapAddPlace are set only after the first tip above, so
        // tourGuideMaps is set whenever they call cleanUp while tips are shown.
        manageAds();
        mapAddPlace();
        // Draws markers with the default icon; the first camera change replaces them with type
        // icons through reMarker.
        addAllMarker();

        // Starts with the place panel hidden and the ad and FAB visible.
        mapDescriptionShow(false);

        manageFab();

        manageSearch();

    }


    /**
     * Method for fetch Current Location.
     *
     * @param location
     */
    @Override
    public void onLocationUpdated(Location location) {
        // Closes the start-up wait dialog; on later fixes it is already closed and the call has no
        // effect.
        dialogWait.dismiss();
        // Lowered on each fix and raised again 500 ms later by the posted runnable below.
        allowNewPlaceMenuHide = false;
        c_lat = location.getLatitude();
        c_lng = location.getLongitude();
        LatLng currentLocation = new LatLng(c_lat, c_lng);
        // Only the first fix moves the camera, so the user can pan freely afterwards. Later fixes
        // only refresh c_lat and c_lng, which feed distance and the FAB. A fix before the map is
        // ready leaves the move to the first fix after it.
        if (!isMovedtoCurrentLocation && mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 10));//Set current location camera
            isCurrentLocationZoom = true;
            isMovedtoCurrentLocation = true;
        }

        // A new Handler per fix, so each fix schedules its own reset.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                allowNewPlaceMenuHide = true;
            }
        }, 500);
    }


    /**
     * Map and panel listeners for adding, choosing and removing places.
     */
    private void mapAddPlace() {
        // A plain tap only closes the current tip; places are added by long press.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (!isTourGuideMapsHidden) {
                    tourGuideMaps.cleanUp();
                }
            }
        });

        // Dragging is used as the gesture to delete a place, not to move it.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDragStart(final Marker marker) {
                // The removal question is asked as soon as a drag starts, before the marker is
                // dropped.
                new MaterialDialog.Builder(MainChooseFromMaps.this)
                        .title(R.string.removelocation_title)
                        .content(R.string.removelocation_desc)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.yes)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // A place is matched to an alarm by name, so a marker whose title
                                // equals any alarm's name cannot be removed.
                                boolean isMarkerisAlarm = false;
                                for (int i = 0; i < UtilModel.myalarmlist.size(); i++) {
                                    if (marker.getTitle().equals(UtilModel.myalarmlist.get(i).getName())) {
                                        isMarkerisAlarm = true;
                                    }
                                }
                                if (isMarkerisAlarm) {
                                    SnackbarManager.show(
                                            Snackbar.with(MainChooseFromMaps.this)
                                                    .text(R.string.thismarkerhavealarm)
                                                    .actionLabel(R.string.dismiss)
                                                    .actionColorResource(R.color.material_splashscreen)
                                    );
                                    // Redrawing puts the dragged marker back at its stored
                                    // position (when zoom is not exactly 12).
                                    reMarker(mMap.getCameraPosition());
                                } else {
                                    // Deletes by title; titles are unique because the confirm
                                    // handler refuses a new place whose name is already used.
                                    DBManager.deleteMarker(MainChooseFromMaps.this, marker.getTitle());
                                    reMarker(mMap.getCameraPosition());
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            // Redraws on each drag step and at the end, so a dragged marker keeps snapping back to
            // its stored position from the database.
            @Override
            public void onMarkerDrag(Marker marker) {
                reMarker(mMap.getCameraPosition());
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                reMarker(mMap.getCameraPosition());
            }
        });


        //Add Marker when long click only!
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng latLng) {
                // Moves the tour on to the tip about the details panel.
                if (!isTourGuideMapsHidden) {
                    tourGuideMaps.cleanUp();
                    tourGuide(2,
                            getString(R.string.tourguide4_title),
                            getString(R.string.tourguide4_desc),
                            addnewplace_newplace,
                            3);
                }

                // Hides the FAB and the pin chooser whichever branch follows.
                fab.hide();
                customChoosePin.setVisibility(View.GONE);
                // Only one panel at a time: if it is already open it stays open with its contents,
                // and the user is told to close it first.
                if (addnewplace_newplace.getVisibility() == View.VISIBLE) {
                    mapDescriptionShow(true);
                    SnackbarManager.show(
                            Snackbar.with(MainChooseFromMaps.this)
                                    .text(R.string.closeoldbefore)
                                    .actionLabel(R.string.dismiss)
                                    .actionColorResource(R.color.material_splashscreen)
                    );
                } else {
                    // Fills the panel for a new place: confirm label, distance from the last fix,
                    // the pressed position, and empty, editable name and description fields.
                    addnewplace_txtconfirm.setText(R.string.addnewplace);
                    // Distance from the last fix (0,0 before any fix) to the pressed point, shown
                    // as the raw double from String.valueOf.
                    double distance = calGPS.calculateDistance(c_lat, c_lng, latLng.latitude, latLng.longitude);
                    addnewplace_txtdistancebetween.setText(String.valueOf(distance));
                    // Written as "lat , lng"; the confirm handler and onChooseType later split
                    // this text at the first comma to read the position back.
                    addnewplace_txtplacelocation.setText(latLng.latitude + " , " + latLng.longitude);
                    addnewplace_edtplacename.setText("");
                    addnewplace_edtplacedesc.setText("");
                    addnewplace_edtplacename.setEnabled(true);
                    addnewplace_edtplacedesc.setEnabled(true);
                    // The keyboard is opened and the name field focused 500 ms later, after the
                    // panel below has been made visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Show Keyboard.
                            Keyboard k = new Keyboard();
                            k.showKeyboard(MainChooseFromMaps.this);
                            addnewplace_edtplacename.requestFocus();
                        }
                    }, 500);
                    mapDescriptionShow(true);
                    // Sends the next confirm press down the new-place branch.
                    isNewLocation = true;
                }


            }

        });

        //Method when map is moving.
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Any pan or zoom hides the keyboard so it does not cover the map.
                Keyboard.hideKeyboard(MainChooseFromMaps.this, addnewplace_newplace); //hide keyboard
                // Every camera move rebuilds all markers from the database so their icon size
                // follows the zoom.
                reMarker(cameraPosition);
                currentCameraZoom = cameraPosition;
            }
        });


        //Method when click Marker.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // markerid starts at 10000 as a marker for "not found"; temp holds the match index
                // while scanning.
                int markerid = 10000, temp = 0;
                boolean lock = false;


                // While the panel is open, tapping another marker is refused so the panel's
                // contents are not replaced.
                if (addnewplace_newplace.getVisibility() == View.VISIBLE) {
                    mapDescriptionShow(true);

                    //Show Dialog Mark!, Please Cancel Old Update Before
                    SnackbarManager.show(
                            Snackbar.with(MainChooseFromMaps.this)
                                    .text(R.string.closeoldbefore)
                                    .actionLabel(R.string.dismiss)
                                    .actionColorResource(R.color.material_splashscreen)
                    );
                    // Returning true consumes the tap, so the map neither centres on the marker
                    // nor opens its info window.
                    return true;
                }

                //Tips-5
                if (!isTourGuideMapsHidden) {
                    tourGuideMaps.cleanUp();
                    tourGuide(3,
                            getString(R.string.tourguide6_title),
                            getString(R.string.tourguide6_desc),
                            addnewplace_txtconfirm,
                            3);
                }

                customChoosePin.setVisibility(View.GONE); //On Update Marker just=> full Edittext / gone Customchoosepin
                // Reload the shared list reference so the index found below matches
                // UtilModel.markermodel, which the confirm handler reads.
                markerlist = UtilModel.markermodel; //load markermodel from sharedMemory
                addnewplace_newplace.setVisibility(View.VISIBLE); //Panel Show
                adView.setVisibility(View.INVISIBLE);
                fab.hide();
                addnewplace_txtconfirm.setText(R.string.chooseplace);
                // Same flag as in onLocationUpdated, lowered while the panel is shown for a
                // marker.
                allowNewPlaceMenuHide = false;

                // Finds the list index whose name equals the marker title; if several match, the
                // last one wins. Example: names [Home1, Station, Office1] and title Station give
                // temp 1, so markerid 1. With no match, lock stays false and the panel is not
                // filled.
                if (markerlist.size() > 0) {
                    for (int i = 0; i < markerlist.size(); i++) {
                        if (markerlist.get(i).getName().equals(marker.getTitle())) {
                            lock = true;
                            temp = i;
                        }
                    }
                    markerid = temp;
                    temp = 0;
                }
                // lock is true only when a name matched, which also means markerid was set from
                // temp.
                if (lock && markerid != 10000) {
                    addnewplace_edtplacename.setText(markerlist.get(markerid).getName());
                    addnewplace_edtplacedesc.setText(markerlist.get(markerid).getDesc());
                    addnewplace_txtplacelocation.setText(markerlist.get(markerid).getLat() + " , " + markerlist.get(markerid).getLng());
                    // Circle icon for the stored marker type.
                    addnewplace_imgplaceholderlocation.setImageResource(new MarkerType().markerTypeResourceCircle(markerlist.get(markerid).getMarkertype()));
                    thisMarkerid = markerid;

                    double distance = calGPS.calculateDistance(c_lat, c_lng, markerlist.get(markerid).getLat(), markerlist.get(markerid).getLng());
                    addnewplace_txtdistancebetween.setText(String.valueOf(distance));
                    // Existing places are shown read-only; confirming them sets an alarm instead
                    // of editing.
                    addnewplace_edtplacename.setEnabled(false);
                    addnewplace_edtplacedesc.setEnabled(false);
                    mapDescriptionShow(true);
                    isNewLocation = false;
                }


                // Returning false keeps the map's default tap behaviour of centring on the marker
                // and showing its title.
                return false;
            }
        });


        //Panel New Marker Transcation
        addnewplace_imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel keeps whatever it held; a later long press or marker tap
                // overwrites the fields.
                addnewplace_newplace.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                fab.show();

                if (!isTourGuideMapsHidden) {
                    tourGuideMaps.cleanUp();
                }
            }
        });


        //Button Confirm Transaction
        addnewplace_txtconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNewLocation, set by the last long press or marker tap, chooses between adding
                // a place and setting an alarm.
                if (isNewLocation) {

                    // Text written by the long-press handler as "lat , lng".
                    String latLngText = addnewplace_txtplacelocation.getText().toString();
                    final String mTitle = addnewplace_edtplacename.getText().toString();
                    final String mDesc = addnewplace_edtplacedesc.getText().toString();
                    // Parsed only to validate the location text.
                    double mLat = Double.parseDouble(latLngText.substring(0, latLngText.indexOf(",")).trim());
                    double mLng = Double.parseDouble(latLngText.substring(latLngText.indexOf(",") + 1, latLngText.length()).trim());
                    boolean checkTitleAlreadyUsed = false;
                    // Scans every stored name; any exact match blocks the title.
                    for (int i = 0; i < UtilModel.markermodel.size(); i++) {
                        if (UtilModel.markermodel.get(i).getName().equals(mTitle)) {
                            checkTitleAlreadyUsed = true;
                        }
                    }


                    // Checks run in order: length, then empty, then duplicate. Example: "Home" (4
                    // characters) is refused as short, while "Station1" (8) passes on to the
                    // duplicate check.
                    if (mTitle.length() <= 6) {
                        //Snack Bar Show => Your title is too short.
                        materialDialogValidate(ERROR.TITLE_SHORT_LENGHT);
                    } else if (mTitle.isEmpty() || mTitle == null) {
                        //Snack Bar Show => Please Input Title
                        materialDialogValidate(ERROR.TITLE_NO_TEXT);
                    } else if (checkTitleAlreadyUsed) {
                        //Snack Bar Show => Title Already Used. Please Change Title!
                        SnackbarManager.show(
                                Snackbar.with(MainChooseFromMaps.this)
                                        .text(R.string.locationalreadyused)
                                        .actionColorResource(R.color.material_splashscreen)
                                        .actionLabel(R.string.dismiss)
                        );
                    } else {
                        // The place is not stored yet; the pin chooser calls onChooseType with the
                        // picked type, and that method saves it.
                        customChoosePin.setVisibility(View.VISIBLE); //Show Customchoosepin View
                        addnewplace_newplace.setVisibility(View.GONE); //Hide Panel From Top
                        adView.setVisibility(View.VISIBLE); //Show AdView at Bottom.

                        //Tips-3
                        if (!isTourGuideMapsHidden) {
                            tourGuideMaps.cleanUp();
                            tourGuide(2,
                                    getString(R.string.tourguide5_title),
                                    getString(R.string.tourguide5_desc),
                                    temp_tourguide2,
                                    3);
                        }
                    }
                } else {

                    // Only one alarm model at a time: if one is set already, nothing is saved.
                    if (!UtilModel.isAlarmAlreadySetModel()) {
                        // Shows dialogW and schedules its dismissal; the branches below cancel
                        // that dismissal or leave it to onSetAlarmCompleted.
                        customDialogWait();
                        String mTitle, mDesc;
                        double mLat, mLng;
                        String latLngText = addnewplace_txtplacelocation.getText().toString();
                        // The name comes from the model at thisMarkerid rather than from the
                        // disabled name field.
                        mTitle = UtilModel.markermodel.get(thisMarkerid).getName();
                        mDesc = addnewplace_edtplacedesc.getText().toString();
                        mLat = Double.parseDouble(latLngText.substring(0, latLngText.indexOf(",")).trim());
                        mLng = Double.parseDouble(latLngText.substring(latLngText.indexOf(",") + 1, latLngText.length()).trim());

                        //Check if you have same alarm from your DBManager
                        boolean isAddAlready = false;
                        // Reads stored alarms again from the database to refuse a second alarm
                        // with the same name.
                        ArrayList<MyAlarmModel> myalarmlist = DBManager.getAlarm(MainChooseFromMaps.this);
                        if (myalarmlist.size() > 0 && myalarmlist != null) {
                            try {
                                for (int i = 0; i < myalarmlist.size(); i++) {
                                    if (myalarmlist.get(i).getName().equals(mTitle)) {
                                        isAddAlready = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            isAddAlready = false;
                        }


                        // The save runs after DURATION_DIALOG_WAIT so the wait dialog is seen
                        // first.
                        if (!isAddAlready) {
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    // The alarm is stored as a MarkerModel with type 0, whatever
                                    // type the marker had.
                                    final MarkerModel markerreturn = new MarkerModel(mTitle, mDesc, mLat, mLng, 0);

                                    // When the "fullversion" preference is 0, at most 3 alarms can
                                    // be stored: with 3 stored, a 4th is refused with the trial
                                    // dialog.
                                    if (UtilSharedPreferences.getSharedPreferencesInt(MainChooseFromMaps.this, "inapppurchase", 0, "fullversion") == 0 && DBManager.getAlarm(MainChooseFromMaps.this).size() >= 3) {
                                        new MaterialDialog.Builder(MainChooseFromMaps.this)
                                                .title(R.string.trialversion)
                                                .content(R.string.ontrialversion_alarmmodel)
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
                                        // The refused path closes the wait dialog here; the
                                        // scheduled dismiss in h1 still runs later.
                                        dialogW.dismiss();
                                    } else {
                                        // On success DBManager calls onSetAlarmCompleted, which
                                        // closes this screen.
                                        DBManager.setAlarm(MainChooseFromMaps.this, markerreturn);
                                    }
                                }
                            }, DURATION_DIALOG_WAIT);


                        } else {
                            SnackbarManager.show(
                                    Snackbar.with(MainChooseFromMaps.this)
                                            .text(R.string.your_location_already_add)
                                            .actionLabel(R.string.dismiss)
                                            .actionColorResource(R.color.material_splashscreen)
                            );
                            // Cancels the dismissal scheduled by customDialogWait before closing
                            // the dialog now.
                            h1.removeCallbacks(dismissDialogW); //cancel dissmis dialog.
                            dialogW.dismiss();
                        }

                    } else {
                        SnackbarManager.show(
                                Snackbar.with(MainChooseFromMaps.this)
                                        .text(R.string.youhavealarmalready)
                                        .actionLabel(R.string.dismiss)
                                        .actionColorResource(R.color.material_splashscreen)
                        );
                        // Same early close as for a duplicate alarm.
                        h1.removeCallbacks(dismissDialogW);
                        dialogW.dismiss();
                    }
                }

            }
        });

    }


    /**
     * Description display
     *
     * @param show true = open / false = close
     */
    private void mapDescriptionShow(boolean show) {
        // Panel and ad share the bottom area: opening the panel hides the ad and FAB, and closing
        // does the reverse.
        if (show) {
            addnewplace_newplace.setVisibility(View.VISIBLE);
            adView.setVisibility(View.INVISIBLE);
            fab.hide();

        } else {

            addnewplace_newplace.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            fab.show();
        }
    }

    /**
     * Initial drawing from the list held at init, with default icons and dragging enabled so each
     * marker can start the remove dialog.
     */
    private void addAllMarker() {
        if (markerlist.size() > 0) {
            for (int i = 0; i < markerlist.size(); i++) {
                // After the loop pMarker refers to the last marker added.
                pMarker = mMap.addMarker(new MarkerOptions()
                        .draggable(true)
                        .title(markerlist.get(i).getName())
                        .position(new LatLng(markerlist.get(i).getLat(), markerlist.get(i).getLng())));
            }
        }
    }

    /**
     * Turns an ERROR key into a snackbar message.
     */
    private void materialDialogValidate(String error) {
        String title = "";
        if (error.equals(ERROR.TITLE_SHORT_LENGHT)) {
            title = "Your Title is short";
        } else if (error.equals(ERROR.TITLE_NO_TEXT)) {
            title = "Your Should Input Title";
        } else if (error.equals(ERROR.DESC_SHORT_LENGHT)) {
            title = "Your Description Is Short";
        } else if (error.equals(ERROR.DESC_NO_TEXT)) {
            title = "Your Should Input Description";
        }

        // An unknown key leaves the title empty, and then no snackbar is shown.
        if (!title.isEmpty()) {
            SnackbarManager.show(
                    Snackbar.with(this)
                            .text(title)
                            .actionLabel(R.string.dismiss)
                            .actionColorResource(R.color.material_splashscreen)
            );
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates when the activity goes away; onPause does the same, and onResume
        // starts them again.
        SmartLocation.with(context).location().stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartLocation.with(context).location().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As in setFragment: with location services off there is no provider to ask, and the
        // dialog from setFragment is shown instead.
        if (SmartLocation.with(context).location().state().locationServicesEnabled()) {
            SmartLocation.with(context).location()
                    .config(LocationParams.NAVIGATION)
                    .start(this);
        }
    }


    @Override
    public void onBackPressed() {
        // Back needs two presses within 5 seconds. Since lastPress starts at 0, the first press
        // always shows the snackbar.
        long currentTime = System.currentTimeMillis();
        // Example: a press at t = 10 000 ms sets lastPress; a press at 13 000 ms (3 000 ms later)
        // leaves, while one at 16 000 ms only shows the snackbar again.
        if (currentTime - lastPress > 5000) {
            lastPress = currentTime;
            SnackbarManager.show(
                    Snackbar.with(this)
                            .text(R.string.pressagaintoback)
                            .actionLabel(R.string.dismiss)
                            .actionColorResource(R.color.material_splashscreen)
            );
        } else {
            super.onBackPressed();
        }
    }


    protected void manageFab() {
        // The FAB animates back to the last fix at zoom 14; before any fix that is 0,0.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(c_lat, c_lng), 14));//Set current location camera
            }
        });
    }


    protected void customDialogWait() {

        // Shows the shared wait dialog and schedules dismissDialogW as a fallback close.
        dialogW.show();
        // Delay grows by 500 ms per stored marker on top of DURATION_DIALOG_WAIT. Example: 4
        // markers give 4 × 500 + 1000 = 3000 ms.
        h1.postDelayed(dismissDialogW, (UtilModel.markermodel.size() * 500) + DURATION_DIALOG_WAIT); //setDelay Delay (dialog, time)
    }

    /**
     * Hide Dialog Thread Runnable
     */
    Runnable dismissDialogW = new Runnable() {
        // Kept as a field so h1.removeCallbacks can cancel this exact runnable.
        public void run() {
            dialogW.dismiss();
        }
    };

    /**
     * Redraws every stored place from the database, with small icons below zoom 12 and full icons
     * above it; at exactly 12, or when UtilModel.markermodel is empty, the map is left as it is.
     */
    protected void reMarker(CameraPosition cameraPosition) {
        if (UtilModel.markermodel.size() > 0) {
            // Example: zoom 11.5 takes this branch with small icons; zoom 13 takes the next branch
            // with full icons.
            if (cameraPosition.zoom < 12) {
                mMap.clear();
                if (pMarker != null) pMarker.remove();
                // Positions and names come from the database, not from the in-memory list, so
                // deletions and drags show the stored state.
                ArrayList<MarkerModel> markerlistzoom = DBManager.getMarker(this);
                for (int i = 0; i < markerlistzoom.size(); i++) {
                    int pic = mType.markerTypeResourceSmall(markerlistzoom.get(i).getMarkertype());//new MarkerType
                    pMarker = mMap.addMarker(new MarkerOptions()
                            .draggable(true)
                            .title(markerlistzoom.get(i).getName())
                            .icon(BitmapDescriptorFactory.fromResource(pic))
                            .position(new LatLng(markerlistzoom.get(i).getLat(), markerlistzoom.get(i).getLng())));
                }

            }


            if (cameraPosition.zoom > 12) {
                mMap.clear();
                if (pMarker != null) pMarker.remove();
                ArrayList<MarkerModel> markerlistzoom = DBManager.getMarker(this);
                for (int i = 0; i < markerlistzoom.size(); i++) {
                    int pic = mType.markerTypeResource(markerlistzoom.get(i).getMarkertype());
                    pMarker = mMap.addMarker(new MarkerOptions()
                            .draggable(true)
                            .title(markerlistzoom.get(i).getName())
                            .icon(BitmapDescriptorFactory.fromResource(pic))
                            .position(new LatLng(markerlistzoom.get(i).getLat(), markerlistzoom.get(i).getLng())));
                }
            }
        }

    }

    /**
     * Callback from  implements CustomChoosePin.onChooseType in Customchoosepin.java
     */
    @Override
    public void onChooseType(final int type) {
        // Reads the panel fields, which stay filled even though the panel was hidden before the
        // pin chooser appeared; the position text is split at its first comma.
        final String latLngText = addnewplace_txtplacelocation.getText().toString();
        final String mTitle = addnewplace_edtplacename.getText().toString();
        final String mDesc = addnewplace_edtplacedesc.getText().toString();
        final double mLat = Double.parseDouble(latLngText.substring(0, latLngText.indexOf(",")).trim());
        final double mLng = Double.parseDouble(latLngText.substring(latLngText.indexOf(",") + 1, latLngText.length()).trim());

        // Nothing is stored unless the user confirms; "no" only closes this dialog and leaves the
        // pin chooser open.
        new MaterialDialog.Builder(MainChooseFromMaps.this)
                .title(R.string.confirmplace)
                .content(R.string.confirmplacedesc)
                .cancelable(false)
                .negativeText(R.string.no)
                .positiveText(R.string.yes)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        // Starts the wait dialog before the delayed save below.
                        customDialogWait(); //call wait dialog
                        Handler handler = new Handler();
                        // The save runs after DURATION_DIALOG_WAIT, while the panel and pin
                        // chooser are hidden at once by the code after this call.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // type is the pin type passed in by CustomChoosePin.
                                MarkerModel newMarker = new MarkerModel(mTitle, mDesc, mLat, mLng, type);


                                //Check inappPurchase
                                if (UtilSharedPreferences.getSharedPreferencesInt(MainChooseFromMaps.this, "inapppurchase", 0, "fullversion") == 0 && DBManager.getMarker(MainChooseFromMaps.this).size() >= 10) {
                                    new MaterialDialog.Builder(MainChooseFromMaps.this)
                                            .title(R.string.trialversion)
                                            .content(R.string.ontrialversion_markermodel)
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
                                    dialogW.dismiss();
                                } else {
                                    // After saving, the in-memory list is reloaded from the
                                    // database, then search suggestions and map markers are
                                    // rebuilt from it.
                                    DBManager.setMarker(MainChooseFromMaps.this, newMarker);
                                    UtilModel.markermodel.clear(); //Delete all from model.
                                    UtilModel.markermodel = DBManager.getMarker(MainChooseFromMaps.this); //reload from database
                                    manageSearch(); //refresh
                                    reMarker(currentCameraZoom);
                                    h1.removeCallbacks(dismissDialogW); //cancel dissmis dialog.
                                    dialogW.dismiss();

                                    //Tips-2
                                    if (!isTourGuideMapsHidden) {
                                        tourGuideMaps.cleanUp();
                                        tourGuide(1, getString(R.string.tourguide6_title), getString(R.string.tourguide6_desc), temp_tourguide, 2);
                                    }
                                }

                            }
                        }, DURATION_DIALOG_WAIT);
                        // These run at once when "yes" is pressed, so the map is clear while the
                        // save waits.
                        mapDescriptionShow(false);
                        addnewplace_newplace.setVisibility(View.GONE);
                        adView.setVisibility(View.VISIBLE);
                        customChoosePin.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Implement from CustomChoosePin.onCloseCustomChoosePin; hidden CustomChoose Pin on Button Cancel Click
     */
    @Override
    public void onCloseCustomChoosePin() {
        // Cancelling the chooser only hides it; the hidden panel keeps its fields.
        customChoosePin.setVisibility(View.GONE);
    }

    @Override
    public void onSetAlarmCompleted() {
        // Waits DURATION_FINISH_WAIT so the wait dialog stays up a moment, then closes it and
        // returns to the caller.
        Handler h2 = new Handler();
        h2.postDelayed(new Runnable() {
            @Override
            public void run() {
                h1.removeCallbacks(dismissDialogW); //cancel dissmis dialog.
                dialogW.dismiss();
                if (!isTourGuideMapsHidden) {
                    tourGuideMaps.cleanUp();
                }
                // RESULT_OK without the "error" extra marks a stored alarm, in contrast to the
                // error exit in setFragment.
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        }, DURATION_FINISH_WAIT);
    }

    /**
     * Autocomplete Marker List
     */
    protected void manageSearch() {
        // Rebuilds the search box from UtilModel.markermodel; it runs when the map is ready and
        // again after each new place, replacing the earlier listeners.
        searchtextview.setEnabled(true);
        ArrayList<String> autolist = new ArrayList<String>();


        // Losing focus also hides the keyboard.
        searchtextview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Keyboard.hideKeyboard(MainChooseFromMaps.this, v);
                    searchtextview.clearFocus();
                }
            }
        });
        // With places stored, search is active and suggests their names; otherwise it is dimmed,
        // cannot take focus and a tap only shows "no data".
        if (UtilModel.markermodel.size() > 0) {
            searchtextview.setFocusable(true);
            searchtextview.setFocusableInTouchMode(true); // setFocusable(false) below cleared it too
            searchtextview.setOnClickListener(null); // drop the "no data" tap set while there were none
            // Full opacity restores the top bar after the 0.3 dimming used when there are no
            // places.
            addnewplace_top.setAlpha(1);
            // Attaching the adapter to the AutoCompleteTextView
            for (int i = 0; i < UtilModel.markermodel.size(); i++) {
                autolist.add(UtilModel.markermodel.get(i).getName());
            }
            // One suggestion per stored name, in list order.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.custom_autocompletelayout, autolist);
            searchtextview.setAdapter(adapter);
            searchtextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // After a suggestion is picked the box holds that name, which is looked up by
                    // exact match.
                    String name = searchtextview.getText().toString();

                    for (int i = 0; i < UtilModel.markermodel.size(); i++) {
                        if (name.equals(UtilModel.markermodel.get(i).getName())) {
                            // Jumps without animation to the matching place at zoom 14, then
                            // clears the box; with duplicate names each match moves the camera in
                            // turn and the last one stays.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(UtilModel.markermodel.get(i).getLat(), UtilModel.markermodel.get(i).getLng()), 14));
                            searchtextview.clearFocus();
                            searchtextview.setText("");
                        }
                    }
                }
            });
            // The clear button only empties the text; the text watcher below then hides it.
            search_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchtextview.setText("");
                }
            });

            searchtextview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Done on the keyboard drops focus, and the focus listener then hides the
                    // keyboard.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {

                            searchtextview.clearFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returns false so the keyboard action is also handled by default.
                    return handled;
                }
            });


            searchtextview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The clear button is shown only while the box has text.
                    if (searchtextview.length() > 0) {
                        search_close.setVisibility(View.VISIBLE);
                    }else{
                        search_close.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            // Without focus the box cannot take input, so the click listener below is what answers
            // a tap.
            searchtextview.setFocusable(false);
            addnewplace_top.setAlpha(0.3f);
            searchtextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SnackbarManager.show(
                            Snackbar.with(MainChooseFromMaps.this)
                                    .text(R.string.nodatafound)
                    );
                }
            });
        }

    }


    /**
     * The ad request lists the emulator as a test device; the banner is loaded only when the
     * "fullversion" preference is 0.
     */
    protected void manageAds() {
        adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR); //EMULATOR
        adRequest = adBuilder.build();
        if (UtilSharedPreferences.getSharedPreferencesInt(this, "inapppurchase", 0, "fullversion") == 0) {
            adView.loadAd(adRequest); //LoadAds!
        }
    }

    /**
     * Shows one tip; num picks the layout and style the overlay. Example: tourGuide(2, title,
     * desc, panel, 3) plays a tip on the panel under a rectangle overlay that blocks clicks.
     */
    protected void tourGuide(int num, String title, String desc, View v, int style) {
        Overlay overlay = null;
        // Style 1 and any unknown style give a circle, 2 a rectangle, 3 a rectangle with clicks
        // disabled.
        if (style == 1) {
            overlay = new Overlay()
                    .setStyle(Overlay.Style.Circle);
        } else if (style == 2) {
            overlay = new Overlay()
                    .setStyle(Overlay.Style.Rectangle);
        } else if (style == 3) {
            overlay = new Overlay()
                    .disableClick(true)
                    .setStyle(Overlay.Style.Rectangle);
        } else {
            overlay = new Overlay()
                    .setStyle(Overlay.Style.Circle);
        }

        // num 1 uses the library's default overlay and ignores the one built above; num 2 and 3
        // apply it, and num 3 also places the tooltip at top-left. Other values show nothing.
        if (num == 1) {
            if (!isTourGuideMapsHidden) {
                // initialize tourGuideMaps
                tourGuideMaps = TourGuide.init(this).with(TourGuide.Technique.Click);
                tourGuideMaps.setToolTip(new ToolTip()
                        .setTitle(title)
                        .setDescription(desc)
                        .setTextColor(Color.parseColor("#bdc3c7"))
                        .setBackgroundColor(getResources().getColor(R.color.material_splashscreen))
                        .setShadow(true)
                        .setEnterAnimation(Anim.interpolatorAnim())
                        .setGravity(Gravity.TOP));

                // Each call replaces tourGuideMaps, so the previous guide must be cleaned up by
                // the caller first.
                tourGuideMaps.playOn(v);
            }
        } else if (num == 2) {
            if (!isTourGuideMapsHidden) {
                tourGuideMaps = TourGuide.init(this).with(TourGuide.Technique.Click).setOverlay(overlay);
                tourGuideMaps.setToolTip(new ToolTip()
                        .setTitle(title)
                        .setDescription(desc)
                        .setTextColor(Color.parseColor("#bdc3c7"))
                        .setBackgroundColor(getResources().getColor(R.color.material_splashscreen))
                        .setShadow(true)
                        .setEnterAnimation(Anim.interpolatorAnim())
                        .setGravity(Gravity.TOP));

                tourGuideMaps.playOn(v);
            }
        } else if (num == 3) {
            if (!isTourGuideMapsHidden) {
                tourGuideMaps = TourGuide.init(this).with(TourGuide.Technique.Click).setOverlay(overlay);
                tourGuideMaps.setToolTip(new ToolTip()
                        .setTitle(title)
                        .setDescription(desc)
                        .setTextColor(Color.parseColor("#bdc3c7"))
                        .setBackgroundColor(getResources().getColor(R.color.material_splashscreen))
                        .setShadow(true)
                        .setEnterAnimation(Anim.interpolatorAnim())
                        .setGravity(Gravity.TOP | Gravity.LEFT));

                tourGuideMaps.playOn(v);
            }
        }

    }


    /**
     * Lowered on each location fix and on each marker tap; raised again 500 ms after a fix.
     */
    private boolean allowNewPlaceMenuHide = true;


    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (!hasFocus) {
            if (v == addnewplace_edtplacename) {
                if (addnewplace_edtplacename.getText().length() > 6) {
                }
            }
        }

    }


    /**
     * Keys passed to materialDialogValidate, which maps each one to a snackbar message.
     */
    static class ERROR {
        public static final String TITLE_NO_TEXT = "TITLE_NO_TEXT";
        public static final String TITLE_SHORT_LENGHT = "TITLE_SHORT_LENGHT";
        public static final String DESC_NO_TEXT = "DESC_NO_TEXT";
        public static final String DESC_SHORT_LENGHT = "DESC_SHORT_LENGHT";
    }
}
