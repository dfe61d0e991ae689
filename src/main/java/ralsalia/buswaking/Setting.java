/*
 * Builds the settings screen as a fragment. It inflates the layout, binds its rows, and wires each
 * row to a preference dialog, a snackbar or an in-app billing action. Language and alarm-distance
 * choices are stored as ints through UtilSharedPreferences and read back to set each row's label.
 * A BillingProcessor created in init drives the purchase rows: its callbacks attach the buy
 * listeners once billing is initialized, record a full-version purchase into the "inapppurchase"
 * preferences and refresh the purchase labels. Activity results are handed to the processor first,
 * and the processor is released when the fragment is destroyed.
 */
package ralsalia.buswaking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import util.CheckRoot;
import util.UtilSharedPreferences;

/**
 * Acts as its own billing handler, so the BillingProcessor built in init calls back into the
 * onBilling and onProduct methods below.
 */
public class Setting extends Fragment implements BillingProcessor.IBillingHandler {

    /**
     * Root of the inflated layout; init looks up every row and value view through it, so it must
     * be assigned before init runs.
     */
    View rv;
    TextView setting1_value,setting2_value,setting4_value,setting6_value,setting7_value;
    CheckBox setting3_value;
    RelativeLayout setting1_language,setting2_distance, setting3_gpsmode,setting5_aboutus, setting6_iap,setting7_iap2, setting8_iaprestore;

    //IAP
    BillingProcessor bp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rv = inflater.inflate(R.layout.activity_setting, container,false);

        // Runs after inflation because every findViewById in init searches rv.
        init();

        return rv;
    }

    private void init(){
        setting1_language = (RelativeLayout) rv.findViewById(R.id.setting1_language);
        setting2_distance = (RelativeLayout) rv.findViewById(R.id.setting2_distance);
        setting3_gpsmode = (RelativeLayout) rv.findViewById(R.id.setting3_gpsmode);
        setting5_aboutus = (RelativeLayout) rv.findViewById(R.id.setting5_aboutus);
        setting6_iap = (RelativeLayout) rv.findViewById(R.id.setting6_iap);
        setting7_iap2 = (RelativeLayout) rv.findViewById(R.id.setting7_iap2);
        setting8_iaprestore = (RelativeLayout) rv.findViewById(R.id.setting8_iaprestore);

        setting1_value = (TextView) rv.findViewById(R.id.setting1_value);
        setting2_value = (TextView) rv.findViewById(R.id.setting2_value);
        setting3_value = (CheckBox) rv.findViewById(R.id.setting3_value);
        setting4_value = (TextView) rv.findViewById(R.id.setting4_value);
        setting6_value = (TextView) rv.findViewById(R.id.setting6_value);
        setting7_value = (TextView) rv.findViewById(R.id.setting7_value);

        //IAP
        bp = new BillingProcessor(getActivity(), "YOUR_BASE64_LICENSE_KEY", this);


        // These run after the views are bound and bp is constructed, since each of them touches
        // those fields and manageIAP queries bp straight away.
        manageLanguage();
        manageAlarmDistance();
        manageGPSMode();
        manageAboutUs();
        manageIAP();
        manageIAP2();
    }

    protected void manageLanguage(){
        // A stored value of 1 shows the Thai label; any other value returned here shows English.
        if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"Language",0,"lang") == 1){
            setting1_value.setText(R.string.thai);
        }
        else{
            setting1_value.setText(R.string.english);
        }

        setting1_language.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.chooseyourlanguage)
                        .items(R.array.languagelist)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // which is the zero-based list position: item 0 stores 1, the
                                // value manageLanguage shows as Thai, and item 1 stores 2, which
                                // shows as English.
                                if(which == 0){
                                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"Language",0,"lang",1);

                                    dialog.dismiss();
                                    // Relaunches the app's launch activity in a new task with the
                                    // old task cleared, so every screen is rebuilt after the
                                    // language change.
                                    Intent i = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);

                                }
                                else if(which == 1){
                                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"Language",0,"lang",2);

                                    dialog.dismiss();
                                    Intent i = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }
                            }
                        })
                        .show();
            }
        });

    }

    protected void manageAlarmDistance(){
        // Values 1 to 5 select one label each; any other value leaves the text as the layout set
        // it. The preference is read again for each comparison.
        if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"Distance",0,"val")==1){
            setting2_value.setText(R.string.atplace);
        }
        else if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"Distance",0,"val")==2){
            setting2_value.setText(R.string.near);
        }
        else if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"Distance",0,"val")==3){
            setting2_value.setText(R.string.normal);
        }
        else if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"Distance",0,"val")==4){
            setting2_value.setText(R.string.apart);
        }
        else if(UtilSharedPreferences.getSharedPreferencesInt(getActivity(),"Distance",0,"val")==5){
            setting2_value.setText(R.string.far);
        }

        setting2_distance.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.chooseyourdistance)
                        .items(R.array.distancelist)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The stored value is the list position plus one, e.g. position 2
                                // stores 3, which manageAlarmDistance then shows as the normal
                                // label. Calling manageAlarmDistance refreshes the label and sets
                                // this same click listener again.
                                if(which == 0){
                                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"Distance",0,"val",1);
                                    manageAlarmDistance();
                                    dialog.dismiss();
                                }
                                else if(which == 1){
                                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"Distance",0,"val",2);
                                    dialog.dismiss();
                                    manageAlarmDistance();
                                }
                                else if(which == 2){
                                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"Distance",0,"val",3);
                                    manageAlarmDistance();
                                    dialog.dismiss();
                                }
                                else if(which == 3){
                                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"Distance",0,"val",4);
                                    manageAlarmDistance();
                                    dialog.dismiss();
                                }
                                else if(which == 4){
                                    UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"Distance",0,"val",5);
                                    manageAlarmDistance();
                                    dialog.dismiss();
                                }
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * The GPS-mode row stores nothing; a tap only shows a snackbar.
     */
    protected void manageGPSMode(){
        setting3_gpsmode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SnackbarManager.show(
                        Snackbar.with(getActivity())
                                .text(R.string.avilableonversion2) // text to display
                                .actionLabel(R.string.dismiss) // action button label
                                .actionColorResource(R.color.material_splashscreen) // action button's color
                );
            }
        });
    }

    protected void manageAboutUs(){
        setting5_aboutus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.aboutdeveloper)
                        .content(R.string.aboutdeveloper_desc)
                        .negativeText(R.string.dismiss)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Reloads owned purchases before checking each product id. A purchased product shows
     * already_purchase in the key color; otherwise it shows no_purchase in the disabled-text
     * color.
     */
    protected void manageIAP(){
        bp.loadOwnedPurchasesFromGoogle();

        if (bp.isPurchased("inapp_fullversion")) {
            setting6_value.setText(R.string.already_purchase);
            setting6_value.setTextColor(getActivity().getResources().getColor(R.color.material_keycolor));
        }
        else if(!bp.isPurchased("inapp_fullversion")){
            setting6_value.setText(R.string.no_purchase);
            setting6_value.setTextColor(getActivity().getResources().getColor(R.color.medium_text_disabled));
        }

        if (bp.isPurchased("inapp_powersaving")) {
            setting7_value.setText(R.string.already_purchase);
            setting7_value.setTextColor(getActivity().getResources().getColor(R.color.material_keycolor));
        }
        else if(!bp.isPurchased("inapp_powersaving")){
            setting7_value.setText(R.string.no_purchase);
            setting7_value.setTextColor(getActivity().getResources().getColor(R.color.medium_text_disabled));
        }
    }

    /**
     * The restore row reloads owned purchases and confirms with a snackbar; the purchase labels
     * change only on the next manageIAP call.
     */
    protected void manageIAP2(){
        setting8_iaprestore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bp.loadOwnedPurchasesFromGoogle();
                SnackbarManager.show(
                        Snackbar.with(getActivity())
                                .text(R.string.reapplication_purchased) // text to display
                                .actionLabel(R.string.dismiss) // action button label
                                .actionColorResource(R.color.material_splashscreen) // action button's color
                );
            }});
    }

    /**
     * The two purchase rows get click listeners only here, and only when CheckRoot.isRooted() is
     * false. Until billing initializes, or on a rooted device, taps on them do nothing, and the
     * rooted case shows the hasroot snackbar instead.
     */
    @Override
    public void onBillingInitialized() {
        BillingProcessor.isIabServiceAvailable(getActivity());

        if(CheckRoot.isRooted() == false){
            setting6_iap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*
                    * Buy Full Version
                    * */
                    bp.purchase(getActivity(), "inapp_fullversion");
                }
            });

            // The second product row does not start a purchase; it only shows the same snackbar as
            // the GPS-mode row.
            setting7_iap2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SnackbarManager.show(
                            Snackbar.with(getActivity())
                                    .text(R.string.avilableonversion2) // text to display
                                    .actionLabel(R.string.dismiss) // action button label
                                    .actionColorResource(R.color.material_splashscreen) // action button's color
                    );
                }
            });
        }
        else{
            SnackbarManager.show(
                    Snackbar.with(getActivity())
                            .text(R.string.hasroot)
            );
        }

    }

    /**
     * Only "inapp_fullversion" writes fullversion = 1 under "inapppurchase". SettingAlarm reads
     * that flag and treats 0 as the trial, which blocks the Sound & Vibrate type. Any other
     * product id only gets the snackbar and a label refresh.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        bp.loadOwnedPurchasesFromGoogle();

        if(productId.equals("inapp_fullversion")){
           UtilSharedPreferences.setSharedPreferencesInt(getActivity(),"inapppurchase",0,"fullversion",1);

        }

        SnackbarManager.show(
                Snackbar.with(getActivity())
                        .text(R.string.youralready_purchase)
                        .actionLabel(R.string.dismiss)
                        .actionColorResource(R.color.material_splashscreen)
        );
        // Refreshes both purchase labels so the new purchase shows without reopening the screen.
        manageIAP();

    }

    /**
     * Restored history and billing errors cause no change to the screen here.
     */
    @Override
    public void onPurchaseHistoryRestored() {}
    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase flow returns through this fragment's activity result. The processor
        // consumes results it recognizes, and only the rest reach the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        // bp is assigned only in init, which runs from onCreateView, so it can still be null if
        // the fragment is destroyed before its view was created.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }


}
