package com.altevio.cpucooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the shared interstitial, then opens the screen chosen by the SaveStateOfReturnActivity
 * extra once the ad is closed, or at once when no ad is loaded: 1 MainActivity, 2
 * CoolingActivity, 3 CoolingScreen, 4 AlreadyOptimized.
 */
public class InterstitialAdsActivity extends Activity {
    Context context;
    private int val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ads);
        context = this;

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent. A value of 0, or any value outside 1 to 4,
        // launches nothing after the ad closes.
        val = extras.getInt(Utills.SaveStateOfReturnActivity);
        // Navigation and finish() happen only in onAdClosed, which runs at once when no ad is
        // loaded.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (val == 1) {
                    startActivity(new Intent(InterstitialAdsActivity.this, MainActivity.class));
                    finish();
                } else if (val == 2) {
                    startActivity(new Intent(InterstitialAdsActivity.this, CoolingActivity.class));
                    finish();

                } else if (val == 3) {
                    startActivity(new Intent(InterstitialAdsActivity.this, CoolingScreen.class));
                    finish();
                } else if (val == 4) {
                    startActivity(new Intent(InterstitialAdsActivity.this, AlreadyOptimized.class));
                    finish();

                }
            }
        };
        try {
            if (Utills.interstitialAd != null && Utills.interstitialAd.isLoaded()) {
                Utills.interstitialAd.show();
                Utills.interstitialAd.setAdListener(adListener);
            } else {
                adListener.onAdClosed();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
