/*
 * Robolectric tests that drive the settings page, the third page of the main screen's pager, the
 * way a rider would: they tap rows, pick items in the list dialogs and read back the labels, the
 * snackbars and the stored preferences. Each test opens settings through TestScreens.startMain,
 * which marks the quick tour as done so the tabs load at once. The billing processor here reports
 * every product as unpaid unless a test marks it bought.
 */
package ralsalia.buswaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private MainActivity main;

    /**
     * The billing stub keeps bought products in a static set, so clearing it after each test stops
     * a product marked in one test from showing as bought in tests that run later.
     */
    @After
    public void unpaid() {
        BillingProcessor.clearPurchasesForTest();
    }

    /**
     * Page index 2 is the last of the three tabs, and the idle lets the pager settle before any
     * row is looked up.
     */
    private void openSettings() {
        main = TestScreens.startMain(TestScreens.launchIntent());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestScreens.idle(100);
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Opens the row's list dialog and clicks item `which`, passing it as both position and id,
     * then idles so the pick is handled before the test asserts; a row that opens no dialog makes
     * dialog() null and fails here.
     */
    private void choose(int row, int which) {
        TestScreens.click(main.findViewById(row));
        ListView list = ((MaterialDialog) TestScreens.dialog()).getListView();
        list.performItemClick(list.getChildAt(which), which, which);
        TestScreens.idle(100);
    }

    @Test
    public void languageChoiceRestartsTheAppInThatLanguage() {
        openSettings();
        assertEquals(main.getString(R.string.english), shown(R.id.setting1_value));
        // The stored code is the item index plus one: item 0 stores 1, which the restart below
        // shows as Thai, and item 1 stores 2 for English.
        choose(R.id.setting1_language, 0);
        assertEquals(1, TestScreens.pref("Language", "lang"));
        // A new language restarts MainActivity with CLEAR_TASK rather than updating the open
        // screen, so the test starts that captured intent itself.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // startMain marks the tour as done again, so the restarted screen opens straight on the
        // tabs.
        main = TestScreens.startMain(restart);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestScreens.idle(100);
        assertEquals("th", main.getLanguage());
        assertEquals("ไทย", shown(R.id.setting1_value));

        choose(R.id.setting1_language, 1);
        assertEquals(2, TestScreens.pref("Language", "lang"));
    }

    @Test
    public void eachDistanceChoiceIsStoredAndShown() {
        openSettings();
        assertEquals(main.getString(R.string.normal), shown(R.id.setting2_value));
        int[] labels = {R.string.atplace, R.string.near, R.string.normal, R.string.apart, R.string.far};
        // Each pick stores its index plus one, for example which = 4 stores 5 and shows far;
        // normal is 3.
        for (int which = 0; which < labels.length; which++) {
            choose(R.id.setting2_distance, which);
            assertEquals(which + 1, TestScreens.pref("Distance", "val"));
            assertEquals(main.getString(labels[which]), shown(R.id.setting2_value));
        }
    }

    @Test
    public void versionTwoRowsAboutAndRestoreAnswer() {
        openSettings();
        String later = main.getString(R.string.avilableonversion2);
        // GPS mode and the second purchase row both answer with the same version-two snackbar,
        // while restore answers with the repurchase message.
        TestScreens.click(main.findViewById(R.id.setting3_gpsmode));
        assertEquals(later, TestScreens.snackbar());
        TestScreens.click(main.findViewById(R.id.setting8_iaprestore));
        assertEquals(main.getString(R.string.reapplication_purchased), TestScreens.snackbar());
        TestScreens.click(main.findViewById(R.id.setting7_iap2));
        assertEquals(later, TestScreens.snackbar());
        TestScreens.click(main.findViewById(R.id.setting5_aboutus));
        assertTrue(TestScreens.dialogTexts().contains(main.getString(R.string.aboutdeveloper)));
    }

    @Test
    public void purchaseRowsShowUnpaidUntilTheProductIsBought() {
        openSettings();
        String none = main.getString(R.string.no_purchase);
        assertEquals(none, shown(R.id.setting6_value));
        assertEquals(none, shown(R.id.setting7_value));

        // The billing stub's purchase() reports a billing error, so the stored flag stays 0 and
        // the label stays unpaid.
        TestScreens.click(main.findViewById(R.id.setting6_iap));
        assertEquals(0, TestScreens.pref("inapppurchase", "fullversion"));
        assertEquals(none, shown(R.id.setting6_value));

        // The mark is made before a fresh main screen is built, so the rows are drawn after it,
        // and only the full-version row uses this product id.
        BillingProcessor.markPurchasedForTest("inapp_fullversion");
        openSettings();
        assertEquals(main.getString(R.string.already_purchase), shown(R.id.setting6_value));
        assertEquals(none, shown(R.id.setting7_value));
    }

    @Test
    public void rootedDeviceGetsTheRootSnackbarAndNoBuyButton() {
        // Build.TAGS of test-keys is what this test uses to make the app see a rooted device.
        ShadowBuild.setTags("test-keys");
        openSettings();
        assertEquals(main.getString(R.string.hasroot), TestScreens.snackbar());
        // With no click listener the buy row can't start a purchase.
        assertFalse(main.findViewById(R.id.setting6_iap).hasOnClickListeners());
    }
}
