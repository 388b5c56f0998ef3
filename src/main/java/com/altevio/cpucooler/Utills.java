/*
 * Static helpers and shared state for the screens: preference and extra keys, one app-wide
 * InterstitialAd, the audio service lookup, and openScreen. forInterstitialshow replaces
 * interstitialAd on every call. openScreen reads interstitialAd each time, so a screen opened
 * while the ad is still loading goes straight to its target instead of through
 * InterstitialAdsActivity.
 */
package com.altevio.cpucooler;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utills {

    /** Intent extra: the screen InterstitialAdsActivity opens once its ad is closed. */
    public static final String SaveStateOfReturnActivity = "SaveStateOfReturnActivity";
    /** Preference: the battery temperature in Celsius stored by the Cool button. */
    public static final String TempAfterCoolVal = "TempAfterCoolVal";

    /**
     * Null until forInterstitialshow first runs. MainActivity creates it, and ResultScreensTest
     * expects CoolingScreen to replace it with a new, loaded one.
     */
    public static InterstitialAd interstitialAd;

    /** Requests a new shared interstitial. */
    public static InterstitialAd forInterstitialshow(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        // Loading finishes later, so isLoaded stays false until then, and openScreen takes the
        // direct path meanwhile.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    /**
     * Returns the system AudioManager; the tests set the ringer mode through it.
     */
    public static AudioManager SoundModeStatus(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Opens screen through InterstitialAdsActivity, with returnState naming it, when the shared
     * interstitial is loaded; else opens it directly.
     */
    public static void openScreen(Context context, int returnState, Class<?> screen) {
        // Only returnState reaches the router, and screen is not used on this path, so both
        // arguments must name the same screen.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            context.startActivity(new Intent(context, InterstitialAdsActivity.class)
                    .putExtra(SaveStateOfReturnActivity, returnState));
        } else {
            context.startActivity(new Intent(context, screen));
        }
    }
}
