/*
 * Hosts the app's three tabs (Home, NewLocation, Setting) in a ViewPager with a SmartTabLayout
 * strip, after first sending new users through QuickTour. init sets up Parse and the status bar
 * color, then either builds the tabs or starts QuickTour for a result and builds them when it
 * returns RESULT_OK. Fragments register themselves through the public listener fields and setters;
 * Home reads quickTourCompleted to decide whether to show its follow-up tooltip. Page changes are
 * forwarded to every fragment that implements OnSmartTabLayoutChangePageListener. Back must be
 * pressed twice within five seconds to leave.
 */
package ralsalia.buswaking;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.parse.Parse;
import com.parse.ParseInstallation;

import util.UtilSharedPreferences;

/**
 * <p/>
 * Main activity
 * -Use Pager Adapter as ui controller
 * -Use slidingpagetab library
 * -Create 3 fragments to be controlled by adapter
 * Tab 1 home : show myalarmlist
 * Tab 2 new location : setting location for alarm
 * Tab 3 setting : app settings
 * <p/>
 * Call Back
 * -allow Fragments send value back using OnTaskFinishedListener
 */
public class MainActivity extends BusWakingActivity {
    /*************************************************************

     Variables

     **************************************************************/
    FragmentPagerItemAdapter adapter;
    ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    protected long lastPress;
    FragmentPagerItems pages;
    public final int REQUEST_CODE_QUICKTOUR = 1003;
    /**
     * Set only when QuickTour returns RESULT_OK; Home reads it and clears it after showing its
     * tooltip.
     */
    public boolean quickTourCompleted = false;
    /**********************************************************

     Interface

     *********************************************************/
    public interface OnTaskFinishedListener {
        void onSometaskFinished();
    }

    /**
     * Assigned directly by Home.init, so it points at the Home instance most recently created.
     */
    public OnTaskFinishedListener onTaskFinishedListener;

    /*************************************************************

     SmartTabLayout OnChangePageListener

     **************************************************************/
    public interface OnSmartTabLayoutChangePageListener {
        void onSmartTabChangePage(int position);
    }

    /**
     * Set through the setter below; page changes themselves are sent to all tab fragments that
     * listen, not through this field.
     */
    public OnSmartTabLayoutChangePageListener onSmartTabLayoutChangePageListener;

    public void setOnSmartTabLayoutChangePageListener(OnSmartTabLayoutChangePageListener onSmartTabLayoutChangePageListener) {
        this.onSmartTabLayoutChangePageListener = onSmartTabLayoutChangePageListener;
    }
    /*************************************************************

     TourGuide Interface Home User Click

     **************************************************************/
    public interface onTourGuideHomeClick {
        void onTourguideHomeClick();
    }

    /**
     * Set by Home.init; nothing in this class calls it.
     */
    public onTourGuideHomeClick onTourGuideHomeClick;

    public void setOnTourGuideHomeClick(onTourGuideHomeClick tourguidehomeclick) {
        onTourGuideHomeClick = tourguidehomeclick;
    }

    /*************************************************************

     On Create

     **************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set main content view
        setContentView(R.layout.activity_main);
        init();
    }

    /*************************************************************

     Custom Method

     **************************************************************/
    private void init() {
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        try {
            // Failures are caught and printed so a Parse setup error does not stop the activity
            // from starting.
            // The library takes the local datastore only before initialize.
            Parse.enableLocalDatastore(this);
            // Must follow enableLocalDatastore and precede the installation save, which needs an
            // initialized client.
            Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
            ParseInstallation.getCurrentInstallation().saveInBackground();
        } catch (Exception e) {
            e.printStackTrace();


        }


        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status must be cleared, because the color set next has no effect while
            // that flag is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.material_splashscreen));
        }

        // 0 is both the default and the value for "not yet done", so a fresh install starts
        // QuickTour.
        int quickTourDone = UtilSharedPreferences.getSharedPreferencesInt(this, "firsttime", 0, "quicktour");
        if (quickTourDone == 0) {
            Intent i = new Intent(this, QuickTour.class);
            // Tabs are not built here; onActivityResult builds them only on RESULT_OK.
            startActivityForResult(i, REQUEST_CODE_QUICKTOUR);
        } else {
            createTab();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_QUICKTOUR) {
            if (resultCode == Activity.RESULT_OK) {

                quickTourCompleted = true;
                // Built after the flag is set, so Home's first refresh can already see
                // quickTourCompleted.
                createTab();

            }
        }
    }

    /*************************************************************

     UI Control

     **************************************************************/
    private void createTab() {

        // Page order sets the tab indices used elsewhere: 0 Home, 1 NewLocation (setSmartTab(1)
        // from Home's FAB) and 2 Setting.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("Home", Home.class));
        pages.add(FragmentPagerItem.of("NewLocation", NewLocation.class));
        pages.add(FragmentPagerItem.of("Setting", Setting.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        final Resources res = viewPagerTab.getContext().getResources();
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
                LinearLayout tablayout = (LinearLayout) inflater.inflate(R.layout.custom_tab_icon1, viewGroup, false);
                ImageView icon = (ImageView) tablayout.findViewById(R.id.tabicon);
                // Picks the icon by tab index; any index without a case throws
                // IllegalStateException.
                switch (i) {
                    case 0:
                        icon.setImageDrawable(res.getDrawable(R.drawable.icn_tab1));
                        break;
                    case 1:
                        icon.setImageDrawable(res.getDrawable(R.drawable.icn_tab2));
                        break;
                    case 2:
                        icon.setImageDrawable(res.getDrawable(R.drawable.icn_tab3));
                        break;
                    case 3:
                        icon.setImageDrawable(res.getDrawable(R.drawable.icn_button_more_up));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + i);
                }
                return tablayout;
            }
        });

        // Must follow setCustomTabView, because setViewPager creates the tab views through the
        // provider.
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Home and NewLocation both listen, but the one field keeps only the last to
                // register, so the change goes to every tab fragment that listens.
                for (android.support.v4.app.Fragment f : getSupportFragmentManager().getFragments())
                    if (f instanceof OnSmartTabLayoutChangePageListener)
                        ((OnSmartTabLayoutChangePageListener) f).onSmartTabChangePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Switches the pager to the given page index; for example, 1 shows NewLocation.
     */
    public void setSmartTab(int tab) {
        viewPager.setCurrentItem(tab);
    }

    @Override
    public void onBackPressed() {
        long savePress = System.currentTimeMillis();

        // For example, a press at t = 3000 ms after one at t = 0 falls inside the 5000 ms window
        // and exits; a press at t = 6000 ms only shows the hint again.
        if (savePress - lastPress > 5000) {
            lastPress = savePress;
            SnackbarManager.show(
                    Snackbar.with(this) // context
                            .text(R.string.pressagaintoexitapp) // text to display
            );

        } else {
            // Runs the default back handling, which leaves the activity.
            super.onBackPressed();
        }
    }

    /*************************************************************

     Language

     **************************************************************/

    public String setAppLanguage(String string) {
        // Delegates to setLanguage and returns its input unchanged, so callers can chain the
        // value.
        setLanguage(string);

        return string;
    }

    /*************************************************************

     LifeCycle

     **************************************************************/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


}
