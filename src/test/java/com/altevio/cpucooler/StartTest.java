/*
 * Boots the app in Robolectric through the manifest's launcher entry and provides the launch, open
 * and next helpers that the other test classes import statically. launch resolves the launcher
 * activity, and open takes any activity through its lifecycle to visible and then runs the main
 * looper's due tasks. next starts the last intent an activity started, so tests can walk from
 * screen to screen as the app routes them. The one test prints the first screen's visible texts
 * and checks that the Application loaded its typefaces.
 */
package com.altevio.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a device's launcher does and prints the screen it shows
 * (`mvn test -Dtest=StartTest`); its helpers open the app's screens for the other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Resolves the manifest's MAIN/LAUNCHER activity and starts it. */
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; with no launcher entry in the manifest, the empty list
        // throws IndexOutOfBoundsException.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo;
        // setClassName adds the component that open needs, while the action and category stay on
        // the intent for the activity to see.
        return open(intent.setClassName(launcher.packageName, launcher.name));
    }

    /** Starts the activity that intent names and lets the main looper run what is due. */
    static Activity open(Intent intent) throws Exception {
        // The intent must name a component, since its class name is read here; an intent with only
        // an action fails at this point.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible in that order.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the tasks already due on the main looper, such as posted ad loads, without moving
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the activity that from started last. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes and returns the latest start; if from started nothing it
        // returns null, and open then fails.
        return open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void launcherOpensMainActivityWithTheTypefacesLoaded() throws Exception {
        Activity activity = launch();
        System.out.println("On screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());

        assertEquals(MainActivity.class, activity.getClass());
        assertNotNull(AppAnaylatics.RobotoLight);
        assertNotNull(AppAnaylatics.RobotoRegular);
        assertNotNull(AppAnaylatics.RobotoBold);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
