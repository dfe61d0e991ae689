/*
 * Shows the add-location tab inside MainActivity and routes the user toward picking a place on a
 * map. On creation it inflates its layout and registers itself as the activity's tab-change
 * listener. Unless a stored full-version flag says otherwise, it loads a banner ad. Tapping the
 * map option launches MainChooseFromMaps for a result, but only when location services are on and
 * no alarm is already set. A successful result reloads the alarm list, closes out the first-run
 * tour and sends the user back to tab 0. When tab 1 is shown while Home's tour flag is still
 * false, a tooltip tour is played over the map option.
 */
package ralsalia.buswaking;

import Database.DBManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import io.nlopez.smartlocation.SmartLocation;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

import util.Anim;
import util.UtilModel;
import util.UtilSharedPreferences;

/*
 * Another part to new alarm -> add location.
 */
public class NewLocation extends Fragment implements MainActivity.OnSmartTabLayoutChangePageListener
{
    /**
     * Passed to startActivityForResult and matched in onActivityResult, so only the map picker's
     * result triggers the reload.
     */
    public final int REQUEST_CODE_ADDNEWPLACE = 1000;

    private TextView txt_choosefrommap,txt_choosefromlist;

    /**
     * Root of the inflated layout; init looks up every child view through it, so it must be set
     * first.
     */
    private View rv;

    protected Button button_createnewplace;

    protected AdView adView;
    protected AdRequest adRequest;
    protected AdRequest.Builder adBuilder;

    protected static boolean isShowTourGuideNewLocation = false;
    /**
     * Assigned only in the tab-change layout callback, so it stays null until tab 1 has been shown
     * with the Home tour still pending.
     */
    protected TourGuide tourGuideNewLocation;

    protected RelativeLayout relative_mainbtn;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because onCreateView returns the view and the fragment
        // manager attaches it.
        rv = inflater.inflate(R.layout.activity_newlocation, container, false);

        init();

        return rv;
    }

    /**
     * Looks up the views, then takes over the host's tab-change listener slot, which assumes the
     * host is MainActivity. After that it loads ads and wires clicks.
     */
    private void init()
    {
        txt_choosefrommap = (TextView) rv.findViewById(R.id.newlocation_txtchoosefrommap);
        txt_choosefromlist = (TextView) rv.findViewById(R.id.newlocation_txtchoosefromlist);

        button_createnewplace = (Button) rv.findViewById(R.id.button_createnewplace);

        relative_mainbtn = (RelativeLayout) rv.findViewById(R.id.relative_mainbtn);

        //ads
        adView = (AdView) rv.findViewById(R.id.adView);

        ((MainActivity)getActivity()).onSmartTabLayoutChangePageListener = this;

        // Must come after adView is looked up, or loadAd would run on a null view.
        manageAds();

        buttonEvent();
    }



    private void buttonEvent()
    {
        txt_choosefrommap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Location services are checked first; when they are off, the picker is never
                // opened and a dialog offers the system settings instead.
                if(SmartLocation.with(getActivity()).location().state().locationServicesEnabled())
                {
                    // Only one alarm may exist at a time: if UtilModel reports one already set, a
                    // snackbar explains this and nothing is launched.
                    if(!UtilModel.isAlarmAlreadySetModel())
                    {
                        Intent i = new Intent(getActivity(), MainChooseFromMaps.class);
                        // Started from the fragment, not the activity, so the result is delivered
                        // to this fragment's onActivityResult.
                        startActivityForResult(i, REQUEST_CODE_ADDNEWPLACE);
                    }
                    else
                    {
                        SnackbarManager.show(
                                Snackbar.with(getActivity())
                                        .text(R.string.youhavealarmalready));
                    }
                }
                else
                {
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.locationservice)
                            .content(R.string.pleaseturnonlocationservice)
                            .positiveText(R.string.settingnow)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog)
                                {
                                    super.onPositive(dialog);

                                    dialog.dismiss();

                                    // Only opens the system location settings; on return the user
                                    // has to tap the map option again.
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                            .show();
                }
            }
        });


        txt_choosefromlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list option has no screen behind it and only shows a snackbar with a dismiss
                // action.
                SnackbarManager.show(
                        Snackbar.with(getActivity())
                                .text(R.string.avilableonversion2)
                                .actionLabel(R.string.dismiss)
                                .actionColorResource(R.color.material_splashscreen)
                );
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick (any result other than RESULT_OK) leaves the alarm list and
        // tabs as they were.
        if(requestCode == REQUEST_CODE_ADDNEWPLACE)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                // The old list object is emptied before the reference is replaced with a freshly
                // read list from the database.
                UtilModel.myalarmlist.clear();
                UtilModel.myalarmlist = DBManager.getAlarm(getActivity());

                // A stored 0 means the first alarm has not yet been added. The block marks the
                // Home and quick tours done and writes 1, so it runs only once.
                if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"firsttime",0,"tourguide") == 0)
                {
                    Home.isTourGuideHome = true;
                    ((MainActivity)getActivity()).quickTourCompleted = true;
                    // Null when tab 1 was never selected here, e.g. after the activity was recreated.
                    if(tourGuideNewLocation != null) tourGuideNewLocation.cleanUp();
                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"firsttime",0,"tourguide",1);
                }

                ((MainActivity)getActivity()).onTaskFinishedListener.onSometaskFinished();
                ((MainActivity)getActivity()).setSmartTab(0);
            }
        }

    }

    /**
     * Builds a fresh request on each call and registers test devices. The ad loads only while the
     * stored full-version value reads 0; otherwise the AdView is left empty.
     */
    protected void manageAds()
    {
        adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("23803F1F465FB66571C754E7BF35E8BC"); //MOTO
        adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR); //Emulator
        adRequest = adBuilder.build();

        if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"inapppurchase",0,"fullversion") == 0)
        {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Called by MainActivity on each tab change; only position 1 triggers the tour.
     */
    @Override
    public void onSmartTabChangePage(int position) {
        if(position == 1)
        {
            // Home.isTourGuideHome is set true after the first successful add, which stops the
            // tour from being scheduled again.
            if(!Home.isTourGuideHome)
            {
                // Waits for a layout pass so the tooltip is positioned over the measured view, not
                // a zero-sized one.
                txt_choosefrommap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The tour from an earlier visit to this tab is removed before a new one.
                        if(tourGuideNewLocation != null) tourGuideNewLocation.cleanUp();
                        tourGuideNewLocation = TourGuide.init(getActivity()).with(TourGuide.Technique.Click)
                                .setOverlay(
                                        new Overlay()
                                                .setStyle(Overlay.Style.Rectangle)
                                );
                        // Removed on the first callback so each tab selection builds exactly one
                        // tour, even though later layout passes keep firing.
                        txt_choosefrommap.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        tourGuideNewLocation.setToolTip(
                                new ToolTip()
                                        .setTitle(getString(R.string.tourguide2_title))
                                        .setDescription(getString(R.string.tourguide2_desc))
                                        .setTextColor(Color.parseColor("#bdc3c7"))
                                        .setBackgroundColor(getResources().getColor(R.color.material_splashscreen))
                                        .setShadow(true)
                                        .setEnterAnimation(Anim.interpolatorAnim())
                                        .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                        ).playOn(txt_choosefrommap);

                        // Nudge the view's height after a second to force a relayout
                        Handler h = new Handler();
                        // Reads the current params each time, so every tour run adds one more
                        // pixel, e.g. 100 then 101 then 102.
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(txt_choosefrommap.getLayoutParams().width,txt_choosefrommap.getLayoutParams().height+1);
                                txt_choosefrommap.setLayoutParams(params);
                            }
                        },1000);

                    }
                });
            }
        }
    }
}
