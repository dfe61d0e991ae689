/*
 * Home tab fragment that lists saved alarms from DBManager and lets the user edit, delete, start
 * or stop them, starting or stopping AlarmService to match. init registers the fragment with
 * MainActivity as its task-finished, page-change and tour-guide listener, then builds the list,
 * the FAB and the interstitial ad. The alarm rows live in the static UtilModel.myalarmlist, which
 * setListView and updateAlarmUtil reload from the database, and click positions index into that
 * list. onSometaskFinished is the shared refresh path after start, stop and delete. It also shows
 * a one-time tooltip when MainActivity reports that the quick tour has just finished.
 */
package ralsalia.buswaking;

import CustomListView.CustomListMyAlarmListView;

import Database.DBManager;

import android.app.Activity;
import android.app.NotificationManager;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnykov.fab.FloatingActionButton;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import io.nlopez.smartlocation.SmartLocation;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

import util.Anim;
import util.AppConfig;
import util.UtilModel;
import util.UtilSharedPreferences;

/**
 * Home screen page.
 * - show all the alarms set by user.
 * - User can set new alarm here.
 * - User can see current alarm and stop it if user want.
 */
public class Home extends Fragment implements

        MainActivity.OnTaskFinishedListener,
        CustomListMyAlarmListView.OnClickAlarm,
        CustomListMyAlarmListView.OnSetAlarm,
        MainActivity.OnSmartTabLayoutChangePageListener,
        MainActivity.onTourGuideHomeClick
{
/**Variables*/
protected  static boolean isTourGuideHome=false;
/**
 * Only adBuilder and adRequest are assigned in this class, in manageAds, where they build the
 * request for the interstitial.
 */
protected AdRequest.Builder adBuilder , adBuilder2;
protected AdRequest adRequest , adRequest2;
private FloatingActionButton fab;
/**
 * Request code for the SettingAlarm activity; onActivityResult reloads the list only when a result
 * carries this code and RESULT_OK.
 */
public final int REQUEST_CODE_SETTING_ALARM = 1002;
private ListView lv;
private  View rv;
/**
 * Adapter over UtilModel.myalarmlist; it reports taps on a row's delete and set controls back
 * through onClickalarm and onSetalarm.
 */
private CustomListMyAlarmListView customlv;
/**
 * Loaded in manageAds only for users without the full version; onSetalarm shows it only if loading
 * has finished.
 */
protected InterstitialAd intAd;
protected AdView adView2;
/**
 * Holds whichever tooltip is currently shown, either the FAB hint from tourGuide or the hint from
 * onSometaskFinished; setFab and removeTourGuide clean it up.
 */
protected TourGuide tourGuideHome;
protected ImageView temp_tourguide;
/**
 * Posts rRemoveTourGuide so the post-tour tooltip disappears on its own; onDestroy removes the
 * pending post.
 */
protected Handler h_removeTourGuide;

    /*************************************************************

     Override Method

     **************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in rv because init looks up the list, the FAB and the tooltip
        // anchor through it.
        rv = inflater.inflate(R.layout.activity_home, container, false);
        // init runs before the view is returned, so getActivity() must already be a MainActivity
        // here; the casts inside init would fail otherwise.
        init();

        return rv;


    }
    /*************************************************************

     Constructor

     **************************************************************/
    public Home() {




    }
    /*************************************************************

     Custom Method

     **************************************************************/
    private void init(){
        // temp_tourguide is used only as an anchor view for the tooltip shown in
        // onSometaskFinished.
        lv= (ListView)rv.findViewById(R.id.home_listview);
        temp_tourguide=(ImageView)rv.findViewById(R.id.temp_tourguide);
        fab=(FloatingActionButton)rv.findViewById(R.id.fab);

        ((MainActivity)getActivity()).onTaskFinishedListener = this;
        ((MainActivity)getActivity()).setOnSmartTabLayoutChangePageListener(this);
        ((MainActivity) getActivity()).setOnTourGuideHomeClick(this);
        // Created on the UI thread, so the delayed removal runs on the main looper, where the
        // tooltip views can be touched.
        h_removeTourGuide=new Handler();
        //avoid restart tour guide in Home
        if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"firsttime",0,"tourguide")>0)isTourGuideHome=true;
            // Runs on every init whatever the indentation suggests; tourGuide itself skips the
            // hint when isTourGuideHome was set from the stored "tourguide" value.
            tourGuide();
        // Must run after the listeners are set, because stopping an alarm from here calls
        // onSometaskFinished.
        notificationCallBack();
        setListView();
        setFab();
        manageAds();



    }

    public void setListView(){
        // The static list is cleared and then replaced by the object DBManager returns, so any
        // adapter that still holds the old list sees it empty.
        UtilModel.myalarmlist.clear();
        UtilModel.myalarmlist = DBManager.getAlarm(getActivity());
        // With no rows the adapter is left as it was; onSometaskFinished hides the ListView in
        // that case instead.
        if(UtilModel.myalarmlist.size()>0){

            customlv = new CustomListMyAlarmListView(UtilModel.myalarmlist,getActivity());
            customlv.setOnClickAlarmListener(this);
            customlv.setOnSetAlarmListener(this);
            lv.setAdapter(customlv);
            customlv.notifyDataSetChanged();
        }


        // Listeners are attached on every call, and each new one replaces the previous, so
        // repeated refreshes do not stack handlers.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                removeTourGuide();
                // Editing is refused while any alarm is active, not just the tapped one, so the
                // service never runs with settings changed under it.
                if(!UtilModel.isAlarmAlreadySetModel()) {

                    //if alarm status is inactive
                    Intent i = new Intent(getActivity(), SettingAlarm.class);
                    // SettingAlarm gets the row index, not the alarm name, so the list must still
                    // match the DB order when it returns.
                    i.putExtra("listposition", position);
                    startActivityForResult(i, REQUEST_CODE_SETTING_ALARM);
                }else{
                    //not allow user to do anything if there is alarm funtioning
                    SnackbarManager.show(
                            Snackbar.with(getActivity()) // context
                                    .text(R.string.turnoffalarmbefores) // text to display
                                    .actionLabel(R.string.dismiss) //action button label
                                    .actionColorResource(R.color.material_splashscreen)); // action button color
                }
            }
        });

        //ListViewItem Long Click Listener
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so onItemClick does not also fire. Goes
                // through onClickalarm, so the active alarm is refused as on the delete icon.
                onClickalarm(position);
                return true;
            }
        });

    }

    @Override
    public void onSometaskFinished() {

        // Queries the database again rather than trusting the static list, so visibility follows
        // what DBManager actually holds.
        if(DBManager.getAlarm(getActivity()).size()>0) {

            lv.setVisibility(View.VISIBLE);
            setListView();


        }else{
            lv.setVisibility(View.INVISIBLE);


        }
       // quickTourCompleted is set by MainActivity only after QuickTour returns RESULT_OK;
       // removeTourGuide resets it, so this tooltip is shown for one refresh after the tour.
       if(((MainActivity)getActivity()).quickTourCompleted) {
                tourGuideHome = TourGuide.init(getActivity()).with(TourGuide.Technique.Click)
                        .setToolTip(new ToolTip()
                                .setTitle(getString(R.string.tourguide8_title))
                                .setDescription(getString(R.string.tourguide8_desc))
                                .setTextColor(Color.parseColor("#bdc3c7"))
                                .setBackgroundColor(getResources().getColor(R.color.material_splashscreen))
                                .setShadow(true)
                                .setEnterAnimation(Anim.interpolatorAnim())
                                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                        )
                        .playOn(temp_tourguide);
               // 1000*4 = 4000 ms, after which rRemoveTourGuide cleans the tooltip up and clears
               // the flag.
               h_removeTourGuide.postDelayed(rRemoveTourGuide,1000*4);

        }


    }

    //ask to delete the alarm unless it is the active one
    @Override
    public void onClickalarm(int position) {
        // Any row interaction dismisses a pending tooltip first, so it does not linger over the
        // dialog or snackbar.
        removeTourGuide();
        // Compares against the active alarm's index; any other row, or every row when no alarm is
        // active, goes on to the delete confirmation.
        if (UtilModel.getPositionAlarmAlreadySetModel() != position){
            removeListView(position);
        }else {
            SnackbarManager.show(
                    Snackbar.with(getActivity()) // context
                            .text(R.string.turnoffalarmbefore) // text to display
                            .actionLabel(R.string.dismiss) //action button label
                            .actionColorResource(R.color.material_splashscreen) // action button color
            );
        }

    }

    //get result from user setting alarm
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTING_ALARM) {
            if (resultCode == Activity.RESULT_OK) {

                // A cancelled result leaves the list unchanged, because nothing was saved.
                setListView();


            } else if(resultCode== Activity.RESULT_CANCELED) {

            }
        }
    }

    //Set new alarm
    //listen from custom listview selected item
    @Override
    public void onSetalarm(final int position, boolean status) {



        // Re-read on each tap so the branch choice reflects the latest DB status loaded into
        // UtilModel.
        int positionSetalarm=UtilModel.getPositionAlarmAlreadySetModel();


        // The branch treats 10000 as no active alarm. For example, with no alarm running and row 2
        // tapped, the ad may show and startNewAlarm(2) runs.
        if(positionSetalarm==10000){

            //alarm is not set :SET
            if (intAd.isLoaded()) {
                intAd.show();
            }
            // Starts regardless of whether the ad was shown; the ad is only shown first if it had
            // finished loading.
            startNewAlarm(position);
        }else if(positionSetalarm==position){

            // The tapped row is the active alarm, so the tap means stop, and it asks for
            // confirmation first.
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.disable_alarm)
                    .content(R.string.disable_alarm_desc)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);



                            //alarm already set by user :STOP the existing one

                            stopCurrentAlarm(position);//Stop existing alarm
                            //Cancel notification id
                            NotificationManager notificationManager =
                                    (NotificationManager) getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
                            // The same id is cancelled in notificationCallBack; both must match
                            // the id the alarm posts.
                            notificationManager.cancel(AppConfig.NOTIFICATION_ID);



                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }else if(UtilModel.isAlarmAlreadySetModel()){

            //different alarm is setting show warning
            SnackbarManager.show(
                    Snackbar.with(getActivity()) // context
                            .text(R.string.youhavealarmalready) // text to display
                            .actionLabel(R.string.dismiss) //action button label
                            .actionColorResource(R.color.material_splashscreen) // action button color
            );
        }





    }





    /**
     * FAB that switches to the NewLocation tab; on first use it also dismisses the introductory
     * tooltip.
     */
    protected void setFab(){


       // Lets the floating action button library hide and show the FAB as the list scrolls.
       fab.attachToListView(lv);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isTourGuideHome){
                    // tourGuide created tourGuideHome exactly when isTourGuideHome was false, so
                    // this cleanUp has a tooltip to act on.
                    tourGuideHome.cleanUp();
                }
                ((MainActivity)getActivity()).setSmartTab(1);
            }
        });


    }

    /**********************

     Location Manage

     **********************/
    protected void startNewAlarm(int position){

        // The location service check comes before the DB write, so no alarm is marked active while
        // the service cannot get a position.
        if(SmartLocation.with(getActivity()).location().state().locationServicesEnabled()){


            //Update status in db to active
            DBManager.setStatusAlarm(getActivity(),UtilModel.myalarmlist.get(position).getName(), true);



            //Update latest in UtilAlarm
            updateAlarmUtil();

            //Trigger listview refresh
            onSometaskFinished();


            // The extras are read from the list after updateAlarmUtil reloaded it, so the same
            // index must still point at the alarm just marked active.
            Intent i = new Intent(getActivity(), AlarmService.class);
            i.putExtra("destinationlat", UtilModel.myalarmlist.get(position).getLat());
            i.putExtra("destinationlng", UtilModel.myalarmlist.get(position).getLng());
            i.putExtra("alarmtype", UtilModel.myalarmlist.get(position).getAlarmtype());
            // The trigger distance is read from the current preference at start time; changing the
            // setting later does not affect a running service.
            i.putExtra("distance", getDistanceSharedPref());

            getActivity().startService(i);

        }else{
            //need turn on Location Service
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.locationservice)
                    .content(R.string.pleaseturnonlocationservice)
                    .positiveText(R.string.settingnow)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                            // The user is sent to system settings and must tap the alarm again
                            // after returning; nothing retries automatically.
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                        }
                    })
                    .show();
        }
    }

    /**
     * Marks the alarm at position inactive, refreshes the list and stops AlarmService; the reverse
     * of startNewAlarm.
     */
    protected void stopCurrentAlarm(int position){

       // Any exception, such as a position outside the list, is printed, and the remaining steps
       // in the block are skipped.
       try {
           DBManager.setStatusAlarm(getActivity(), UtilModel.myalarmlist.get(position).getName(), false);
           //Update latest in UtilAlarm
           updateAlarmUtil();
           //Trigger listview refresh
           onSometaskFinished();

           Intent i = new Intent(getActivity(), AlarmService.class);

           // stopService needs only the component, so an Intent without extras is enough to stop
           // the running service.
           getActivity().stopService(i);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Reloads the static list from the DB so that UtilModel's active-alarm checks see the status
     * just written.
     */
    private void updateAlarmUtil(){
        UtilModel.myalarmlist.clear();
        UtilModel.myalarmlist= DBManager.getAlarm(getActivity());

    }

    /**********************

     Notification Call Back

     **********************/
    protected void notificationCallBack(){

        // The activity's intent action is checked by string; only this action triggers the stop
        // sequence.
        if(getActivity().getIntent()!=null&&getActivity().getIntent().getAction()!=null&&getActivity().getIntent().getAction().equals("android.intent.action.DREAMING_STOPPED")){
            //Stop service
            getActivity().stopService(new Intent(getActivity(), AlarmService.class));
            // Marks the active alarm inactive in the DB and refreshes the list; stopCurrentAlarm
            // also stops the service again, which is harmless once it has stopped.
            stopCurrentAlarm(UtilModel.getPositionAlarmAlreadySetModel());


            //Cancel notification id
            NotificationManager notificationManager =
                    (NotificationManager) getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
            notificationManager.cancel(AppConfig.NOTIFICATION_ID);

        }
        }

    @Override
    public void onSmartTabChangePage(int position) {
        // Index 0 is Home in MainActivity.createTab; leaving Home also clears the tooltip so it
        // does not float over the other tabs.
        if(position==0){
            //Home
            fab.show();
        }else{
            removeTourGuide();
            fab.hide();
        }
    }
    /**
     * Maps the stored "Distance" choice 1 to 5 onto AppConfig distances; for example, 2 gives
     * ALARM_DISTANCE_NEAR and 4 gives ALARM_DISTANCE_PRETTYFAR.
     */
    protected double getDistanceSharedPref(){
        // The default covers an unset preference (0) and any value outside 1 to 5, both of which
        // give the medium distance, the same as 3.
        double destination_dst=AppConfig.ALARM_DISTANCE_MEDIUM;
        int valPref=UtilSharedPreferences.getSharedPreferencesInt(getActivity(), "Distance", 0, "val");
        if(valPref==1){
            destination_dst=AppConfig.ALARM_DISTANCE_ATPLACE;
        }else if(valPref==2){
            destination_dst=AppConfig.ALARM_DISTANCE_NEAR;
        }else if(valPref==3){
            destination_dst=AppConfig.ALARM_DISTANCE_MEDIUM;
        }else if(valPref==4){
            destination_dst=AppConfig.ALARM_DISTANCE_PRETTYFAR;
        }else if(valPref==5){
            destination_dst=AppConfig.ALARM_DISTANCE_FAR;
        }
        return destination_dst;
    }
    /*************************************************************

     TourGuide

     **************************************************************/
    protected void tourGuide(){

        // isTourGuideHome is static, so once it is true for the process no later Home instance
        // replays the hint.
        if(!isTourGuideHome){


            // Click technique with an overlay: the tooltip points at the FAB and the rest of the
            // screen is dimmed until the tooltip is cleaned up.
            tourGuideHome = TourGuide.init(getActivity()).with(TourGuide.Technique.Click)
                    .setOverlay(new Overlay())
                    .setToolTip(new ToolTip()
                            .setTitle(getString(R.string.tourguide1_title))
                            .setDescription(getString(R.string.tourguide1_desc))
                            .setTextColor(Color.parseColor("#bdc3c7"))
                            .setBackgroundColor(getResources().getColor(R.color.material_splashscreen))
                            .setShadow(true)
                            .setEnterAnimation(Anim.interpolatorAnim())
                            .setGravity(Gravity.TOP | Gravity.LEFT)

                    )
                    .playOn(fab);


        }

    }
    /**
     * Registered with MainActivity in init but has no behaviour.
     */
    @Override
    public void onTourguideHomeClick() {
    }

    /**********************************************************

     OnLong Click Listener

     *********************************************************/


    protected void removeListView(final int position){

        // Nothing is deleted until the user confirms; a negative answer only closes the dialog.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.confirmdelete)
                .content(R.string.delete_alarm)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // Deletes by the alarm's name, not by index, so the name is what
                        // identifies a row in DBManager.
                        DBManager.deleteAlarm(getActivity(),UtilModel.myalarmlist.get(position).getName());
                        // Reloads the list and hides it when the last alarm was removed.
                        onSometaskFinished();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Guarded by quickTourCompleted because tourGuideHome here is the tooltip from
     * onSometaskFinished; clearing the flag makes repeat calls do nothing.
     */
    protected void removeTourGuide(){
        if(((MainActivity)getActivity()).quickTourCompleted){
            tourGuideHome.cleanUp();
            ((MainActivity) getActivity()).quickTourCompleted = false;
        }

    }
    /**
     * Posted by onSometaskFinished with a 4000 ms delay and removed in onDestroy.
     */
    Runnable rRemoveTourGuide=new Runnable() {
        @Override
        public void run() {
            removeTourGuide();
        }
    };

    /*************************************************************

     AD

     **************************************************************/

    protected void manageAds(){
        //Admob
        adBuilder = new AdRequest.Builder();
        // Test device IDs make AdMob serve test ads on the listed devices and the emulator.
        adBuilder.addTestDevice("23803F1F465FB66571C754E7BF35E8BC"); //test
        // This will request test ads on the emulator.
        adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adRequest = adBuilder.build();



        intAd= new InterstitialAd(getActivity());
        intAd.setAdUnitId(getString(R.string.admob_fullscreenad));
        // Loads the ad only when the "fullversion" preference is 0, which is also its default, so
        // a user who has not bought the full version sees ads.
        if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(), "inapppurchase", 0,"fullversion")==0)intAd.loadAd(adRequest);


    }
    /*************************************************************

     LifeCycle

     **************************************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending tooltip removal so it cannot run against a destroyed fragment.
        h_removeTourGuide.removeCallbacks(rRemoveTourGuide);

    }
}
