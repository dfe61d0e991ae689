/*
 * Drives the New location tab of MainActivity and the MainChooseFromMaps screen. chooseFromMap
 * walks from the launcher through the FAB and the choose-from-map text to the intent Main starts
 * for a result, start builds the map screen from that intent, and fix feeds simulated GPS fixes.
 * Map gestures are simulated by calling the listeners the screen registered on its mMap field.
 * Results are read back from DBManager, from the markers on the map, and from the camera,
 * snackbars and dialogs. Before each test, location services are switched on and static tour state
 * is reset.
 */
package ralsalia.buswaking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ralsalia.buswaking.TestScreens.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.nispok.snackbar.SnackbarManager;

import Database.DBManager;
import Model.MarkerModel;
import Model.MyAlarmModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The New location tab and the map screen, driven as a rider reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    /**
     * The first fix in most tests; a long press at 13.7465123, 100.5348517 lies about 1.79 km from
     * it.
     */
    private static final double HERE_LAT = 13.7563319, HERE_LNG = 100.5217651;
    private LocationManager lm;
    private MainActivity main;
    /**
     * Set by start and read by every view and marker helper, so start must run before any of them.
     */
    private MainChooseFromMaps maps;

    @Before
    public void setUp() {
        Home.isTourGuideHome = false; // a new process: statics start over
        // Clears any leftover snackbar so that snackbar checks see only this test's own.
        SnackbarManager.dismiss();
        lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        location(true);
    }

    private void location(boolean on) {
        // Location is toggled both overall and for the GPS and network providers, so checks on any
        // of them see the same state.
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Home's FAB leads to the New location tab, whose "choose from map" asks for the map screen. */
    private Intent chooseFromMap() {
        main = startMain(launchIntent());
        click(main.findViewById(R.id.fab));
        clickText(main, text(R.string.choosefrommap));
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // Null when Main refused to open the map screen, which the rule tests below assert.
        return next == null ? null : next.intent;
    }

    private MainChooseFromMaps start(Intent intent) {
        maps = Robolectric.buildActivity(MainChooseFromMaps.class, intent).setup().get();
        idle(100); // getMapAsync hands over the map
        return maps;
    }

    /** The map screen with its first fix here. */
    private void openMapsHere() {
        start(chooseFromMap());
        fix(HERE_LAT, HERE_LNG);
    }

    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // A 5 m accuracy and the current wall and elapsed clocks make the fix look fresh and
        // precise.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private void fix(double lat, double lng) {
        shadowOf(lm).simulateLocation(at(lat, lng));
        idle(1000); // past the update interval, so the next fix is delivered too
    }

    private View view(int id) {
        return maps.findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String s) {
        ((TextView) view(id)).setText(s);
    }

    /** Long press, then a name and a description, then the panel's confirm. */
    private void namePlace(double lat, double lng, String name) {
        // Calls the long-click listener the screen set on its map, as a long press would, then
        // waits 600 ms for the new-place panel.
        maps.mMap.getOnMapLongClickListener().onMapLongClick(new LatLng(lat, lng));
        idle(600);
        type(R.id.addnewplace_edtplacename, name);
        type(R.id.addnewplace_edtplacedesc, "by the river");
        click(view(R.id.addnewplace_txtconfirm));
    }

    /**
     * Taps a pin type in the chooser and answers yes in the dialog that follows.
     */
    private void pickPinAndConfirm(int pin) {
        click(view(pin));
        clickDialog(text(R.string.yes));
        idle(1100); // the wait dialog, then the save
    }

    private Marker marker(String title) {
        // Finds a map marker by its title, or returns null when none has it, which the removal
        // tests rely on.
        for (Marker m : maps.mMap.getMarkers()) if (title.equals(m.getTitle())) return m;
        return null;
    }

    private void tapAndChoose(String title) {
        // A simulated marker tap fills the panel, and its confirm button then chooses the place.
        maps.mMap.getOnMarkerClickListener().onMarkerClick(marker(title));
        idle(100);
        click(view(R.id.addnewplace_txtconfirm));
        idle(2100); // the wait, the save, the finish wait
    }

    private void drag(String title) {
        // Starting a drag opens a removal dialog whose second text is the removal description; yes
        // is clicked, and callers check the outcome.
        maps.mMap.getOnMarkerDragListener().onMarkerDragStart(marker(title));
        idle(100);
        assertEquals(text(R.string.removelocation_desc), dialogTexts().get(1));
        clickDialog(text(R.string.yes));
    }

    private List<String> names(boolean alarms) {
        List<String> names = new ArrayList<String>();
        // seeder() supplies a context for the DBManager reads, so the names reflect the database
        // rather than the screens.
        if (alarms) for (MyAlarmModel a : DBManager.getAlarm(seeder())) names.add(a.getName());
        else for (MarkerModel m : DBManager.getMarker(seeder())) names.add(m.getName());
        return names;
    }

    private void assertCamera(double lat, double lng, float zoom) {
        CameraPosition c = maps.mMap.getCameraPosition();
        // Targets are compared to within 1e-7 degrees, about 1 cm, and the zoom is compared
        // exactly.
        assertEquals(lat, c.target.latitude, 1e-7);
        assertEquals(lng, c.target.longitude, 1e-7);
        assertEquals(zoom, c.zoom, 0);
    }

    /** Latitudes with seven non-zero decimals: 13.7113456, 13.7213456, ... 13.7123456. */
    private static double stop(int i) {
        // Concatenates "13.7", then 1 + i % 9, then 1 + i / 9, then "3456"; at i = 9 the first
        // digit wraps back to 1 and the second rises to 2. Both digits stay between 1 and 9 for i
        // below 81, so each such i gives a distinct latitude.
        return Double.parseDouble("13.7" + (1 + i % 9) + (1 + i / 9) + "3456");
    }

    // ---- The New location tab ----

    @Test
    public void chooseFromMapOpensTheMapScreen() {
        assertEquals(MainChooseFromMaps.class.getName(), chooseFromMap().getComponent().getClassName());
    }

    @Test
    public void chooseFromListShowsTheVersion2Snackbar() {
        main = startMain(launchIntent());
        click(main.findViewById(R.id.fab));
        clickText(main, text(R.string.choosefromlist));
        assertEquals(text(R.string.avilableonversion2), snackbar());
    }

    @Test
    public void aSavedResultReloadsHomeAndSwitchesToIt() {
        Intent request = chooseFromMap();
        seedAlarm("Victory Monument", 13.7649184, 100.5382846, 1); // what the map screen saved
        // Plays the system's part by returning RESULT_OK for the original request; Home must then
        // reload and the pager must move to page 0.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent());
        idle(100);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Victory Monument"));
    }

    @Test
    public void aSavedResultReachesTheTabsRecreatedMeanwhile() {
        context().getSharedPreferences("firsttime", 0).edit().putInt("quicktour", 1).commit();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        click(first.get().findViewById(R.id.fab));
        clickText(first.get(), text(R.string.choosefrommap));
        // The request code is kept because the recreated Main receives the result under it.
        int request = shadowOf(first.get()).getNextStartedActivityForResult().requestCode;
        Bundle saved = new Bundle(); // the system reclaims MainActivity while the map screen is open
        first.pause().saveInstanceState(saved).stop().destroy();
        // The new Main is created and restored from the saved bundle but not yet resumed.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, launchIntent())
                .create(saved).start().restoreInstanceState(saved).postCreate(saved);
        seedAlarm("Victory Monument", 13.7649184, 100.5382846, 1); // what the map screen saved
        again.get().onActivityResult(request, Activity.RESULT_OK, new Intent()); // before resume, as the system does
        again.resume().visible();
        idle(100);
        assertEquals(0, ((ViewPager) again.get().findViewById(R.id.viewpager)).getCurrentItem());
        // pref reads an int from the named preferences file; by this point the tourguide flag is
        // 1.
        assertEquals(1, pref("firsttime", "tourguide"));
    }

    @Test
    public void theTabsTipShowsOnceHoweverOftenTheRiderComesBack() {
        main = startMain(launchIntent());
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        // Visits New location, Home, then New location again; the tip text must appear exactly
        // once among all visible texts.
        for (int tab : new int[] {1, 0, 1}) {
            tabs.setCurrentItem(tab);
            idle(100);
        }
        assertEquals(1, Collections.frequency(visibleTexts(main.getWindow().getDecorView()), text(R.string.tourguide2_desc)));
    }

    // ---- The map screen, a new place ----

    @Test
    public void theWaitDialogShowsUntilTheFirstFixWhichMovesTheCamera() {
        start(chooseFromMap());
        // Before any fix arrives, the screen shows a please-wait dialog.
        assertEquals(text(R.string.pleasewait), dialogTexts().get(0));
        fix(HERE_LAT, HERE_LNG);
        assertNull(dialog());
        // The first fix closes the dialog and centres the camera on it at zoom 10.
        assertCamera(HERE_LAT, HERE_LNG, 10);
        fix(13.7649184, 100.5382846); // later fixes leave the camera where the rider put it
        assertCamera(HERE_LAT, HERE_LNG, 10);
    }

    @Test
    public void aFixBeforeTheMapIsReadyLeavesTheMoveToTheNextFix() {
        // Runs create, start and resume but skips the idle that lets getMapAsync deliver, so mMap
        // is still null when the fix arrives.
        maps = Robolectric.buildActivity(MainChooseFromMaps.class, chooseFromMap()).create().start().resume().get();
        assertNull(maps.mMap);
        maps.onLocationUpdated(at(13.7649184, 100.5382846)); // as the location service hands it over
        idle(100); // getMapAsync hands over the map
        // The fix that came before the map did not move the camera, but the first fix after the
        // map is ready does.
        fix(HERE_LAT, HERE_LNG);
        assertCamera(HERE_LAT, HERE_LNG, 10);
    }

    @Test
    public void aLongPressANameAndAPinSaveAPlace() {
        openMapsHere();
        // A long press opens the new-place panel, showing the point's coordinates and its distance
        // from the last fix.
        maps.mMap.getOnMapLongClickListener().onMapLongClick(new LatLng(13.7465123, 100.5348517));
        idle(600);
        assertTrue(view(R.id.addnewplace_newplace).isShown());
        assertEquals("13.7465123 , 100.5348517", shown(R.id.addnewplace_txtplacelocation));
        assertEquals(1.79, Double.parseDouble(shown(R.id.addnewplace_txtdistancebetween)), 0.01); // km
        type(R.id.addnewplace_edtplacename, "Central Station");
        type(R.id.addnewplace_edtplacedesc, "by the river");
        // Confirming with a name of seven or more characters shows the pin chooser.
        click(view(R.id.addnewplace_txtconfirm));
        assertTrue(view(R.id.customchoosepin).isShown());
        pickPinAndConfirm(R.id.marker_bus);
        MarkerModel saved = DBManager.getMarker(maps).get(0);
        // The name, the description and marker type 2 (bus) are stored, and at zoom 10 the map
        // marker uses the small bus pin.
        assertEquals("Central Station by the river 2", saved.getName() + " " + saved.getDesc() + " " + saved.getMarkertype());
        assertEquals(R.drawable.pin_bus_s, marker("Central Station").getIcon().getResourceId());
        AutoCompleteTextView search = (AutoCompleteTextView) view(R.id.searchtextview);
        // The search adapter now lists the new name, and the search bar is no longer dimmed.
        assertEquals("Central Station", search.getAdapter().getItem(0));
        assertEquals(1f, view(R.id.addnewplace_top).getAlpha(), 0);
        click(search); // the first place lifts "no data"
        assertNull(snackbar());
        // A down at time 0 and an up at 10 ms on the same point make a plain tap.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(search.hasFocus()); // and a tap can focus it again
    }

    // ---- The map screen, an alarm from a place ----

    @Test
    public void tappingAPlaceAndChoosingItSavesAnAlarm() {
        // The panel is expected to show this place's name and its description "near the gate",
        // both read-only, and the confirm button reads Choose place.
        seedPlace("Grand Palace", 13.7518121, 100.4913123, 9);
        openMapsHere();
        maps.mMap.getOnMarkerClickListener().onMarkerClick(marker("Grand Palace"));
        idle(100);
        assertEquals("Grand Palace", shown(R.id.addnewplace_edtplacename));
        assertEquals("near the gate", shown(R.id.addnewplace_edtplacedesc));
        assertEquals("13.7518121 , 100.4913123", shown(R.id.addnewplace_txtplacelocation));
        assertFalse(view(R.id.addnewplace_edtplacename).isEnabled() || view(R.id.addnewplace_edtplacedesc).isEnabled());
        assertEquals(text(R.string.chooseplace), shown(R.id.addnewplace_txtconfirm));
        // Choosing saves an alarm for the place, sets RESULT_OK and finishes once the 2100 ms of
        // waits have passed.
        click(view(R.id.addnewplace_txtconfirm));
        idle(2100);
        assertEquals("[Grand Palace]", names(true).toString());
        assertEquals(Activity.RESULT_OK, shadowOf(maps).getResultCode());
        assertTrue(maps.isFinishing());
    }

    // ---- The map screen, the rest ----

    @Test
    public void draggingAPlaceAsksThenRemovesIt() {
        seedPlace("Grand Palace", 13.7518121, 100.4913123, 9);
        openMapsHere();
        // Confirming the removal deletes the place from both the database and the map.
        drag("Grand Palace");
        assertTrue(names(false).isEmpty());
        assertNull(marker("Grand Palace"));
    }

    @Test
    public void theSearchBoxMovesTheCameraToTheNamePicked() {
        seedPlace("Grand Palace", 13.7518121, 100.4913123, 9);
        seedPlace("Night Market", 13.7791234, 100.5451234, 3);
        openMapsHere();
        AutoCompleteTextView search = (AutoCompleteTextView) view(R.id.searchtextview);
        search.setText("Night Market"); // the dropdown row the rider tapped
        search.getOnItemClickListener().onItemClick(null, null, 1, 1);
        // The camera moves to the picked place at zoom 14, and the box is cleared.
        assertCamera(13.7791234, 100.5451234, 14);
        assertEquals("", search.getText().toString());
    }

    @Test
    public void withNoPlacesTheSearchBoxIsDimmedAndSaysThereIsNoData() {
        openMapsHere();
        // With no places, the search bar sits at alpha 0.3 and cannot take focus, and a tap on it
        // shows the no-data snackbar.
        assertEquals(0.3f, view(R.id.addnewplace_top).getAlpha(), 0.001);
        assertFalse(view(R.id.searchtextview).isFocusable());
        click(view(R.id.searchtextview));
        assertEquals(text(R.string.nodatafound), snackbar());
    }

    @Test
    public void theFabRecentresOnTheLastFix() {
        openMapsHere();
        // After a later fix, the FAB centres on that fix at zoom 14, unlike the zoom of 10 used
        // for the first fix.
        fix(13.7649184, 100.5382846);
        click(view(R.id.fab));
        assertCamera(13.7649184, 100.5382846, 14);
    }

    @Test
    public void backTwiceLeavesAfterAHint() {
        openMapsHere();
        // The first back press shows a hint and stays; the second one finishes the screen.
        maps.onBackPressed();
        assertEquals(text(R.string.pressagaintoback), snackbar());
        assertFalse(maps.isFinishing());
        maps.onBackPressed();
        assertTrue(maps.isFinishing());
    }

    @Test
    public void withLocationServicesOffTheMapScreenReturnsAnError() {
        location(false);
        // Started with a null intent and location off, the screen shows an unavailable dialog;
        // Dismiss returns RESULT_OK with the error extra set to true, then finishes.
        start(null);
        assertEquals("Location Service Unavailable", dialogTexts().get(0));
        clickDialog("Dismiss");
        assertEquals(Activity.RESULT_OK, shadowOf(maps).getResultCode());
        assertTrue(shadowOf(maps).getResultIntent().getBooleanExtra("error", false));
        assertTrue(maps.isFinishing());
    }

    // ---- The rules these screens rest on ----

    @Test
    public void theTabNeedsLocationServicesAndNoRunningAlarm() {
        location(false);
        // With location off, Main refuses to open the map screen and offers settings, which it
        // starts for a result.
        assertNull(chooseFromMap());
        clickDialog(text(R.string.settingnow));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        location(true);
        seedAlarm("Victory Monument", 13.7649184, 100.5382846, 1);
        // A running alarm also blocks the tab, showing the already-have-an-alarm snackbar.
        DBManager.setStatusAlarm(seeder(), "Victory Monument", true);
        assertNull(chooseFromMap());
        assertEquals(text(R.string.youhavealarmalready), snackbar());
    }

    @Test
    public void aNameNeedsSevenCharactersAndMustBeNew() {
        seedPlace("Grand Palace", 13.7518121, 100.4913123, 9);
        openMapsHere();
        // Office has six characters, so it fails, and so does an empty name. A name already used
        // is refused and keeps the chooser hidden, while Office1, with seven characters, opens it.
        namePlace(13.7465123, 100.5348517, "Office");
        assertEquals("Your Title is short", snackbar());
        type(R.id.addnewplace_edtplacename, "");
        click(view(R.id.addnewplace_txtconfirm));
        assertEquals("Your Title is short", snackbar());
        type(R.id.addnewplace_edtplacename, "Grand Palace");
        click(view(R.id.addnewplace_txtconfirm));
        assertEquals(text(R.string.locationalreadyused), snackbar());
        assertFalse(view(R.id.customchoosepin).isShown());
        type(R.id.addnewplace_edtplacename, "Office1");
        click(view(R.id.addnewplace_txtconfirm));
        assertTrue(view(R.id.customchoosepin).isShown());
    }

    @Test
    public void theTrialStopsAtTenPlaces() {
        // Ten places at distinct latitudes fill the trial allowance; an eleventh is refused with a
        // dialog and reaches neither the database nor the map.
        for (int i = 0; i < 10; i++) seedPlace("Bus stop " + i, stop(i), 100.5234567, 2);
        openMapsHere();
        namePlace(13.7465123, 100.5348517, "Central Station");
        pickPinAndConfirm(R.id.marker_bus);
        assertEquals(text(R.string.ontrialversion_markermodel), dialogTexts().get(1));
        assertEquals(10, names(false).size());
        assertNull(marker("Central Station"));
    }

    @Test
    public void theTrialStopsAtThreeAlarms() {
        // Three alarms fill the trial; choosing a fourth place shows the trial dialog, and the
        // screen stays open.
        for (int i = 0; i < 3; i++) seedAlarm("Bus stop " + i, stop(i), 100.5234567, 1);
        seedPlace("Grand Palace", 13.7518121, 100.4913123, 9);
        openMapsHere();
        tapAndChoose("Grand Palace");
        assertEquals(text(R.string.ontrialversion_alarmmodel), dialogTexts().get(1));
        assertEquals(3, names(true).size());
        assertFalse(maps.isFinishing());
    }

    @Test
    public void onePlaceHasOneAlarmAndNoneIsAddedWhileOneRuns() {
        // seedAlarm also leaves a place named Night Market, which is why it appears as a marker
        // that can be tapped and dragged.
        seedAlarm("Night Market", 13.7791234, 100.5451234, 1);
        seedPlace("Grand Palace", 13.7518121, 100.4913123, 9);
        Intent intent = chooseFromMap();
        start(intent);
        // Choosing a place that already has an alarm is refused.
        tapAndChoose("Night Market");
        assertEquals(text(R.string.your_location_already_add), snackbar());

        DBManager.setStatusAlarm(seeder(), "Night Market", true); // an alarm started meanwhile
        // The same request intent builds a fresh map screen; with an alarm now running, no new
        // alarm is added and the screen stays open.
        start(intent);
        tapAndChoose("Grand Palace");
        assertEquals(text(R.string.youhavealarmalready), snackbar());
        assertEquals("[Night Market]", names(true).toString());
        assertFalse(maps.isFinishing());
    }

    @Test
    public void inACommaLocaleAPlaceKeepsItsCoordinatesAndTakesAnAlarm() {
        Locale given = Locale.getDefault();
        // A German default locale writes decimals with a comma, yet the alarm must still store the
        // place's latitude exactly.
        Locale.setDefault(Locale.GERMANY);
        try {
            seedPlace("Grand Palace", 13.7518121, 100.4913123, 9);
            openMapsHere();
            tapAndChoose("Grand Palace");
            assertEquals("[Grand Palace]", names(true).toString());
            assertEquals(13.7518121, DBManager.getAlarm(seeder()).get(0).getLat(), 0);
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void aPlaceWithAnAlarmIsNotRemoved() {
        seedAlarm("Night Market", 13.7791234, 100.5451234, 1);
        openMapsHere();
        // The place backs an alarm, so the removal is refused with a snackbar and both the row and
        // the marker stay.
        drag("Night Market");
        assertEquals(text(R.string.thismarkerhavealarm), snackbar());
        assertEquals("[Night Market]", names(false).toString());
        assertNotNull(marker("Night Market"));
    }

    @Test
    public void pinsAreSmallBelowZoom12AndLargeAbove() {
        seedPlace("Grand Palace", 13.7518121, 100.4913123, 4);
        openMapsHere(); // zoom 10
        assertEquals(R.drawable.pin_education_s, marker("Grand Palace").getIcon().getResourceId());
        LatLng palace = new LatLng(13.7518121, 100.4913123);
        // Zooms 13 and 12 show the large pin and zoom 11 the small one, so the switch falls
        // between 11 and 12.
        maps.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(palace, 13));
        assertEquals(R.drawable.pin_education, marker("Grand Palace").getIcon().getResourceId());
        maps.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(palace, 12)); // at 12 the pins stay
        assertEquals(R.drawable.pin_education, marker("Grand Palace").getIcon().getResourceId());
        maps.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(palace, 11));
        assertEquals(R.drawable.pin_education_s, marker("Grand Palace").getIcon().getResourceId());
    }
}
