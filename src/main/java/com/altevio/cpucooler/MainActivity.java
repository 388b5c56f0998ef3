/*
 * Starts the shared interstitial loading and routes Cool Down through Utills.openScreen with
 * screen number 2, which the router maps to CoolingActivity.
 */
package com.altevio.cpucooler;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: its Cool Down button opens CoolingActivity.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only when none exists yet, so coming back here never replaces an ad already loading or
        // loaded.
        if (Utills.interstitialAd == null) {
            Utills.forInterstitialshow(this);
        }
        findViewById(R.id.coolDownBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utills.openScreen(MainActivity.this, 2, CoolingActivity.class);
            }
        });
    }
}
