/*
 * Lists every running process except this app's own, each with its total PSS, sorted with
 * ItemSizeCompare and shown as one text row each. onCreate fills runningItems and activityManager,
 * and cool reuses both, so the processes stopped are exactly the ones shown rather than a fresh
 * query. cool reads the sticky battery broadcast and saves its temperature in Celsius for the
 * result screens. It then routes through Utills.openScreen to CoolingScreen or, when the list was
 * empty, AlreadyOptimized, and finishes.
 */
package com.altevio.cpucooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the running apps other than this one, largest first. Cool stores the battery temperature,
 * stops each listed app and opens the result screen.
 */
public class CoolingActivity extends Activity {

    private final List<RunningItem> runningItems = new ArrayList<>();
    private ActivityManager activityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // Skips only the process whose name equals this package, the app's own main process.
            if (!process.processName.equals(getPackageName())) {
                // One memory query per process. getTotalPss is in kB, which the row text shows: in
                // the test, com.big.app with 5400 becomes "com.big.app 5400 kB".
                int size = activityManager.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss();
                runningItems.add(new RunningItem(process.processName, size));
            }
        }
        // Sorted before the rows are built and before cool stops anything, so both follow one
        // order, largest first in the test (5400 before 1200).
        Collections.sort(runningItems, new ItemSizeCompare());

        LinearLayout appList = (LinearLayout) findViewById(R.id.appList);
        // The rows are plain TextViews added once, in list order, so the list is fixed at creation
        // and never refreshed.
        for (RunningItem item : runningItems) {
            TextView row = new TextView(this);
            row.setText(getString(R.string.app_row, item.getName(), item.getSize()));
            appList.addView(row);
        }

        findViewById(R.id.coolBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cool();
            }
        });
    }

    private void cool() {
        // With a null receiver, registerReceiver only returns the current sticky
        // ACTION_BATTERY_CHANGED intent and registers nothing.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 345 becomes 34.5f; a missing
        // extra gives 0.
        float celsius = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        // apply updates the in-memory preferences at once, so the screen opened next reads the new
        // value even before the disk write ends.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putFloat(Utills.TempAfterCoolVal, celsius).apply();
        for (RunningItem item : runningItems) {
            // Each stored process name is passed to killBackgroundProcesses as the package to
            // stop.
            activityManager.killBackgroundProcesses(item.getName());
        }
        // The numbers 3 and 4 are what InterstitialAdsActivity maps to CoolingScreen and
        // AlreadyOptimized; each must match the class passed beside it.
        if (runningItems.isEmpty()) {
            Utills.openScreen(this, 4, AlreadyOptimized.class);
        } else {
            Utills.openScreen(this, 3, CoolingScreen.class);
        }
        // Finishing takes this list off the back stack, so Back from the result screen does not
        // return to apps already stopped.
        finish();
    }
}
