/*
 * Robolectric tests of how the app starts. On a first run MainActivity asks QuickTour for a result
 * before it fills its tabs. The test builds QuickTour from that request, picks a language, pages
 * through the tour and confirms it, then hands the result back with receiveResult because nothing
 * else delivers it. Later starts, marked by startMain, skip the tour and use the stored language
 * and distance. The last test checks the two-press exit.
 */
package ralsalia.buswaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughTheQuickTourToTheTabs() {
        ActivityController<MainActivity> mainController =
                Robolectric.buildActivity(MainActivity.class, TestScreens.launchIntent()).setup();
        MainActivity main = mainController.get();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        // With no adapter yet, the pager shows no tabs until the tour's result comes back.
        assertNull(tabs.getAdapter());
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QuickTour.class.getName(), asked.intent.getComponent().getClassName());

        ActivityController<QuickTour> tourController = Robolectric.buildActivity(QuickTour.class, asked.intent).setup();
        // Choosing English stores language code 2, as the settings list does.
        TestScreens.clickText(tourController.get(), TestScreens.text(R.string.english));
        assertEquals(2, TestScreens.pref("Language", "lang"));
        QuickTour tour = tourController.get();
        TestScreens.click(tour.findViewById(R.id.language_continue));
        ViewPager pages = (ViewPager) tour.findViewById(R.id.quicktour_viewpager);
        assertEquals(6, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, tour.findViewById(R.id.quicktour_indicator).getVisibility());
        View confirm = tour.findViewById(R.id.quicktour_confirmbtn);
        // The confirm button stays invisible until the last of the six pages, index 5, is shown.
        assertEquals(View.INVISIBLE, confirm.getVisibility());
        pages.setCurrentItem(5);
        TestScreens.idle(100);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        TestScreens.click(confirm);
        assertTrue(tour.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tour).getResultCode());
        assertEquals(1, TestScreens.pref("firsttime", "quicktour"));

        // This is the result the system would deliver to MainActivity once the tour has finished
        // with RESULT_OK.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(tour).getResultIntent());
        TestScreens.idle(100);
        assertEquals(3, tabs.getAdapter().getCount());
        ViewGroup strip = (ViewGroup) ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getChildAt(0);
        // The tab strip holds one child per page, and each child needs an icon drawable.
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) strip.getChildAt(i).findViewById(R.id.tabicon)).getDrawable());
        }
        View window = main.getWindow().getDecorView();
        // Home shows the first tour-guide tip once the tabs are up.
        assertTrue(TestScreens.visibleTexts(window).contains(TestScreens.text(R.string.tourguide1_title)));
        tabs.setCurrentItem(1); // Home's tip on its FAB goes when the rider leaves Home
        TestScreens.idle(100);
        assertFalse(TestScreens.visibleTexts(window).contains(TestScreens.text(R.string.tourguide1_title)));
    }

    @Test
    public void choosingThaiOnTheFirstRunSwitchesTheTour() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestScreens.launchIntent()).setup().get();
        ActivityController<QuickTour> tourController =
                Robolectric.buildActivity(QuickTour.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
        TestScreens.clickText(tourController.get(), TestScreens.text(R.string.thai));
        assertEquals(1, TestScreens.pref("Language", "lang"));
        QuickTour tour = tourController.get();
        assertEquals("th", tour.getLanguage());
        TestScreens.clickText(tour, tour.getString(R.string.next));
        ViewPager pages = (ViewPager) tour.findViewById(R.id.quicktour_viewpager);
        // This reads page 0's image as child 0 of the pager, which holds here because the first
        // page is the one created first.
        ImageView first = (ImageView) pages.getChildAt(0);
        // After Thai is picked, the tour pages use the Thai image set.
        assertEquals(R.drawable.quicktour1_th, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void laterStartOpensTheTabsInTheStoredLanguageWithDefaultDistance() {
        // Language code 1 is Thai, written before the start so MainActivity reads it in onCreate.
        TestScreens.context().getSharedPreferences("Language", 0).edit().putInt("lang", 1).commit();
        MainActivity main = TestScreens.startMain(TestScreens.launchIntent());
        // startMain has marked the tour as done, so no tour is requested.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("th", main.getLanguage());
        assertTrue(TestScreens.visibleTexts(main.getWindow().getDecorView()).contains("เลือกจากแผนที่"));
        // With no distance stored (pref reads 0), the start writes the default 3, which is normal.
        assertEquals(3, TestScreens.pref("Distance", "val"));
    }

    @Test
    public void storedDistanceIsKeptAndUnsetLanguageIsEnglish() {
        // A stored distance of 5 must survive the start's default.
        TestScreens.context().getSharedPreferences("Distance", 0).edit().putInt("val", 5).commit();
        MainActivity main = TestScreens.startMain(TestScreens.launchIntent());
        assertEquals(5, TestScreens.pref("Distance", "val"));
        // With no language code stored, the screen comes up in English.
        assertEquals("en", main.getLanguage());
    }

    @Test
    public void backTwiceWithinFiveSecondsLeaves() {
        MainActivity main = TestScreens.startMain(TestScreens.launchIntent());
        // The first press only warns. The second comes after about 100 ms, the idle inside
        // snackbar(), well within five seconds, so it finishes.
        main.onBackPressed();
        assertEquals(TestScreens.text(R.string.pressagaintoexitapp), TestScreens.snackbar());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
