package ralsalia.buswaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app in its host here: opens MainActivity from the launcher intent, and the QuickTour
 * that it asks for on a first run, as the system would, then prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Built from the launcher intent, as a tap on the app icon would start it.
        Activity screen = Robolectric.buildActivity(MainActivity.class, TestScreens.launchIntent()).setup().get();
        TestScreens.idle(100);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // Null when MainActivity asks for no tour; then the main screen's texts are printed
        // instead.
        if (next != null) {
            screen = Robolectric.buildActivity(QuickTour.class, next.intent).setup().get();
            TestScreens.idle(100);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : TestScreens.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
