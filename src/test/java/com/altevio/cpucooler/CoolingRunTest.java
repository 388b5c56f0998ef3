/*
 * Robolectric test of the main flow: the launcher screen, CoolingActivity's list, and what the
 * Cool button does. DeviceActivityManager shadows ActivityManager, so each pid gets a chosen
 * memory figure and each killBackgroundProcesses call is recorded instead of acted on; its
 * @Resetter clears that static state between tests. setUp clears the shared interstitial and posts
 * a sticky battery broadcast, and running must be called before launch so CoolingActivity sees the
 * processes. The first test goes through the ad router because MainActivity's interstitial loads
 * during launch. The second test makes a fresh interstitial just before each click, so it is still
 * loading and every screen opens directly.
 */
package com.altevio.cpucooler;

import static com.altevio.cpucooler.StartTest.launch;
import static com.altevio.cpucooler.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cool Down on the main screen, CoolingActivity, then the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CoolingRunTest.DeviceActivityManager.class)
public class CoolingRunTest {

    /** The device's part: each process's memory figures, and every app that was stopped. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        /**
         * Maps pid to PSS in kB and is filled by running. It is static because Robolectric creates
         * the shadow instances itself.
         */
        static final Map<Integer, Integer> pssByPid = new HashMap<>();
        /**
         * Names in call order, so a test can check that cool stops the apps in the sorted order.
         */
        static final List<String> stopped = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Only dalvikPss is set. getTotalPss adds the Dalvik, native and other figures, so
            // with the others left at 0 the total equals the value given.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // pid 1, this app's own process, has no entry and is never asked for, because
                // CoolingActivity skips its own process before querying memory; any other pid
                // without an entry fails when the null is unboxed.
                infos[i].dalvikPss = pssByPid.get(pids[i]);
            }
            return infos;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Records the name instead of killing, so tests see the stop order; the process list
            // stays unchanged.
            stopped.add(packageName);
        }

        @Resetter
        public static void reset() {
            // Clears the parent shadow's state along with this class's own lists.
            ShadowActivityManager.reset();
            pssByPid.clear();
            stopped.clear();
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with no shared interstitial, so MainActivity creates and loads a new
        // one during launch.
        Utills.interstitialAd = null;
        // Sticky, so CoolingActivity's registerReceiver(null, ...) returns it; 345 tenths of a
        // degree gives 34.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 345));
    }

    /** This app runs beside the other apps given, each with its total PSS in kB. */
    private void running(Object... namesAndSizes) {
        List<RunningAppProcessInfo> processes = new ArrayList<>();
        // This app's own process comes first, under pid 1, so the test proves CoolingActivity
        // leaves it out.
        processes.add(new RunningAppProcessInfo(app.getPackageName(), 1, null));
        // i steps by two over the name/size pairs, so the other apps get pids 100, 102, 104 and so
        // on.
        for (int i = 0; i < namesAndSizes.length; i += 2) {
            processes.add(new RunningAppProcessInfo((String) namesAndSizes[i], 100 + i, null));
            DeviceActivityManager.pssByPid.put(100 + i, (Integer) namesAndSizes[i + 1]);
        }
        // Replaces the shadow's process list. It must run before launch, since CoolingActivity
        // reads the list in onCreate.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /**
     * Text of the row at index; the rows are TextViews added in sorted order.
     */
    private static String row(Activity cooling, int index) {
        return ((TextView) ((LinearLayout) cooling.findViewById(R.id.appList)).getChildAt(index)).getText().toString();
    }

    @Test
    public void coolDownListsAppsLargestFirstAndCoolStoresTemperatureStopsThemAndOpensCoolingScreen() throws Exception {
        // The smaller app is given first, so rows coming out largest first prove the sort.
        running("com.small.app", 1200, "com.big.app", 5400);
        Activity main = launch();

        main.findViewById(R.id.coolDownBtn).performClick();
        // peek leaves the intent queued, so next(main) below can still start it.
        Intent toRouter = shadowOf(main).peekNextStartedActivity();
        assertEquals(InterstitialAdsActivity.class.getName(), toRouter.getComponent().getClassName());
        // 2 is the screen number MainActivity passes for CoolingActivity.
        assertEquals(2, toRouter.getIntExtra(Utills.SaveStateOfReturnActivity, 0));

        // The inner next opens the router; the outer next opens what the router started, expected
        // here to be CoolingActivity.
        Activity cooling = next(next(main));
        assertEquals(CoolingActivity.class, cooling.getClass());
        assertEquals(2, ((LinearLayout) cooling.findViewById(R.id.appList)).getChildCount());
        assertEquals("com.big.app 5400 kB", row(cooling, 0));
        assertEquals("com.small.app 1200 kB", row(cooling, 1));

        cooling.findViewById(R.id.coolBtn).performClick();
        // The expected 34.5 comes from the 345 broadcast in setUp; a delta of 0 demands an exact
        // float.
        assertEquals(34.5f, PreferenceManager.getDefaultSharedPreferences(app).getFloat(Utills.TempAfterCoolVal, 0), 0);
        // The stop order follows the sorted list, not the order given to running.
        assertEquals(Arrays.asList("com.big.app", "com.small.app"), DeviceActivityManager.stopped);
        assertEquals(CoolingScreen.class.getName(), shadowOf(cooling).getNextStartedActivity().getComponent().getClassName());
        // cool finishes the list screen after starting the next one.
        assertTrue(cooling.isFinishing());
    }

    @Test
    public void withTheInterstitialStillLoadingAndNoOtherAppTheScreensOpenDirectlyAndCoolOpensAlreadyOptimized() throws Exception {
        // Only this app runs, so the list comes out empty.
        running();
        Activity main = launch();
        // Replaces the ad loaded during launch with a new one whose load is only posted, so
        // openScreen finds it not loaded and skips the router.
        Utills.forInterstitialshow(main);

        main.findViewById(R.id.coolDownBtn).performClick();
        // A single next, because the click started CoolingActivity directly.
        Activity cooling = next(main);
        assertEquals(CoolingActivity.class, cooling.getClass());
        assertEquals(0, ((LinearLayout) cooling.findViewById(R.id.appList)).getChildCount());

        // Opening CoolingActivity idled the looper and so finished loading the previous ad. A
        // fresh, unloaded one is needed again for Cool to open its screen directly.
        Utills.forInterstitialshow(main);
        cooling.findViewById(R.id.coolBtn).performClick();
        // An empty list means no stop calls at all.
        assertTrue(DeviceActivityManager.stopped.isEmpty());
        assertEquals(AlreadyOptimized.class.getName(), shadowOf(cooling).getNextStartedActivity().getComponent().getClassName());
    }
}
