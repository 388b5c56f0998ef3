/*
 * Plays a timed cooling animation and then shows the temperature after cooling. onCreate binds the
 * views, sends four banner and native ad requests and formats the stored temperature in the chosen
 * unit. It then queues a series of steps on one Handler, with delays from 500 ms to 17600 ms.
 * Those steps share the animation fields and the fan-sound MediaPlayer. The 500 ms step replaces
 * and starts the player, the 9500 ms step stops it, and onStop and onDestroy stop and release it.
 * The back key and the done button both open an exit dialog that links to the store or finishes
 * the screen.
 */
package com.altevio.cpucooler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * State is held in fields because the delayed runnables posted from onCreate read and reassign
 * them long after onCreate has returned.
 */
public class CoolingScreen extends Activity {

    /**
     * Default shared preferences, read for the stored temperature, the unit choice and the sound
     * switch.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    private Animation fadeIn;
    private Animation fadeOut;
    private Animation shrinkAnim;
    private Animation shakeAnim;
    private Animation fadeIn2;
    private Animation growFromMiddleAnim;
    private Animation bootomToTopAnim;
    private Animation fromPosToUpwordAnim;
    private Animation rotate;
    private TextView coolingDownTxt, coolingDownTip, TempTxt, tempunt;
    private RelativeLayout ShrinkLay, BottomToTopLay, fadeOutLay, TickLay;
    private ImageView fanImg, tickImg, RippleImage, SnowImg, StarsImg, phoneImg;
    private RelativeLayout BottomLay;
    private ScrollView AdsRatetLayScrl;
    /**
     * These and the fields on the next lines are reassigned by exitDialog on every call, so they
     * refer to the views of the most recently built dialog.
     */
    private TextView tit, bodytxt, moreapps, minimize, exit;
    private RelativeLayout notnowBtn, ratelay, moreAppbtn, starLayMain;
    private ImageView rateStarImage1, rateStarImage2, rateStarImage3, rateStarImage4, rateStarImage5;
    private ImageView handImg;
    private Button doneBtn;
    private com.google.android.gms.ads.InterstitialAd InterstilAds;
    private com.google.android.gms.ads.NativeExpressAdView adViewNativeMedium, adViewNative;
    private com.google.android.gms.ads.AdView adview, adview2;
    /**
     * Created with the activity on the main thread, so every posted step runs on the UI thread and
     * can touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Fan-sound player shared by the 500 ms and 9500 ms steps, onStop and onDestroy; it is
     * replaced once, at 500 ms.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        setContentView(R.layout.activity_cooling_screen);

        // Utills.forInterstitialshow is called only when the shared interstitial object exists but
        // has not finished loading; a null or already loaded ad skips the call.
        if (Utills.interstitialAd != null) {
            if (!Utills.interstitialAd.isLoaded()) {
                InterstilAds = Utills.forInterstitialshow(context);
            }
        }
        fanImg = (ImageView) findViewById(R.id.imageView10);
        fadeOutLay = (RelativeLayout) findViewById(R.id.fadeOutLay);
        ShrinkLay = (RelativeLayout) findViewById(R.id.growLay);
        BottomToTopLay = (RelativeLayout) findViewById(R.id.UpwardLay);
        coolingDownTxt = (TextView) findViewById(R.id.coolingTxt);
        coolingDownTip = (TextView) findViewById(R.id.coolDownTip);
        tempunt = (TextView) findViewById(R.id.tempunt);
        TempTxt = (TextView) findViewById(R.id.tempTxt);
        TickLay = (RelativeLayout) findViewById(R.id.tickeLay);
        doneBtn = (Button) findViewById(R.id.doneBtn);
        tickImg = (ImageView) findViewById(R.id.tick_emptyRing);
        RippleImage = (ImageView) findViewById(R.id.rippleImg);
        SnowImg = (ImageView) findViewById(R.id.snowImg);
        StarsImg = (ImageView) findViewById(R.id.starsImg);
        BottomLay = (RelativeLayout) findViewById(R.id.coolingBottomLay);
        phoneImg = (ImageView) findViewById(R.id.lightPhone);
        AdsRatetLayScrl = (ScrollView) findViewById(R.id.AddsLay);

        // Creating a player here means the field is not null before the 500 ms step, so an onStop
        // or onDestroy that comes earlier acts on this instance.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.fan_sound);
        // The done button opens the same exit dialog as the back key.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog();
            }
        });

        adview = (com.google.android.gms.ads.AdView) findViewById(R.id.Ads);
        // Each ad view is made visible only from its own onAdLoaded callback, so a failed request
        // leaves that view as the layout declared it.
        adview.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        com.google.android.gms.ads.AdRequest adRequesta = new com.google.android.gms.ads.AdRequest.Builder().build();
        adview.loadAd(adRequesta);

        adview2 = (com.google.android.gms.ads.AdView) findViewById(R.id.Ads2);
        adview2.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adview2.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        com.google.android.gms.ads.AdRequest adRequesta2 = new com.google.android.gms.ads.AdRequest.Builder().build();
        adview2.loadAd(adRequesta2);

        adViewNative = (com.google.android.gms.ads.NativeExpressAdView) findViewById(R.id.NativeLarge);
        adViewNative.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewNative.setVisibility(View.VISIBLE);
            }
        });
        com.google.android.gms.ads.AdRequest adRequestNative = new com.google.android.gms.ads.AdRequest.Builder().build();
        adViewNative.loadAd(adRequestNative);

        adViewNativeMedium = (com.google.android.gms.ads.NativeExpressAdView) findViewById(R.id.NativeMedium);
        adViewNativeMedium.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewNativeMedium.setVisibility(View.VISIBLE);
            }
        });
        com.google.android.gms.ads.AdRequest adRequestNativem = new com.google.android.gms.ads.AdRequest.Builder().build();
        adViewNativeMedium.loadAd(adRequestNativem);

        coolingDownTxt.setTypeface(AppAnaylatics.RobotoLight);
        coolingDownTip.setTypeface(AppAnaylatics.RobotoLight);
        TempTxt.setTypeface(AppAnaylatics.RobotoBold);
        // A stored 0.0f, which is also the default when nothing was saved, skips the offsets
        // below, so zero is formatted without adjustment.
        float temVal = pref.getFloat(Utills.TempAfterCoolVal, 0.0f);
        // Unit 2 selects Fahrenheit; 1, the default 0 and any other value all take the Celsius
        // path.
        int tempUnit = pref.getInt("tempunit", 0);

        // Celsius example: a stored 40.0 becomes 40.0 - 0.9 = 39.1 and is shown as "39.1".
        if (tempUnit == 1) {
            if (temVal != 0) {
                temVal = temVal - 0.9f;
            }

            tempunt.setText("°C");
            // The "##.#" pattern keeps at most one decimal and drops a trailing zero, so 39.0 is
            // shown as "39".
            TempTxt.setText(new DecimalFormat("##.#").format(temVal));
        } else if (tempUnit == 2) {
            if (temVal != 0) {
                temVal = temVal - 3.9f;
            }

            // Fahrenheit example: a stored 40.0 becomes 36.1, then 36.1 * 9 / 5 + 32 = 96.98,
            // which rounds to "97"; a stored 0 skips the offset and is shown as "32".
            temVal = ((temVal * 9) / 5) + 32;
            TempTxt.setText(new DecimalFormat("##.#").format(temVal));
            tempunt.setText("°F");
        } else {
            if (temVal != 0) {
                temVal = temVal - 0.9f;
            }

            tempunt.setText("°C");
            TempTxt.setText(new DecimalFormat("##.#").format(temVal));
        }
        // Some of these fields are reloaded in later steps, so a view that animates later gets a
        // new instance rather than one already started on another view.
        shrinkAnim = AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle);
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
        bootomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
        growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        fromPosToUpwordAnim = AnimationUtils.loadAnimation(context, R.anim.fromitspostoup);
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);


      /*
    * Animate The Experience Of Phone With CPU Temperature
    * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every delay counts from the same moment in onCreate, not from the previous step,
                // so changing one delay does not shift the others.
                Animation fadeOutSlow = AnimationUtils.loadAnimation(context, R.anim.fade_out_slow);
                BottomToTopLay.startAnimation(bootomToTopAnim);
                ShrinkLay.startAnimation(growFromMiddleAnim);
                // Hiding the layout before it starts its animation lets the fade still be drawn,
                // and the layout stays hidden once it ends; the same order is used for other views
                // at 9500 ms and 11500 ms.
                fadeOutLay.setVisibility(View.INVISIBLE);
                fadeOutLay.startAnimation(fadeOutSlow);
                fanImg.startAnimation(rotate);
                phoneImg.setVisibility(View.VISIBLE);
                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                phoneImg.startAnimation(fadeIn);

                // This player replaces the one from onCreate, which is released first. The 9500 ms
                // step, onStop and onDestroy act on whichever is current.
                mp.release();
                mp = MediaPlayer.create(getApplicationContext(), R.raw.fan_sound);
                // The sound plays only when the "soundchk" preference is true (its default) and
                // the ringer is in normal mode; silent or vibrate leaves the new player unstarted.
                if (pref.getBoolean("soundchk", true)) {
                    AudioManager mManager = Utills.SoundModeStatus(context);
                    if (mManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        mp.start();
                    }
                }

            }
        }, 500);

      /*
    * Cooling Down Text With Fade In Animation, Snow Falling
    * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // At 2500 ms the cooling text fades in while the snow image moves from the top to
                // its fixed position.
                Animation toptoFixposAnim = AnimationUtils.loadAnimation(context, R.anim.top_tofix_pos);
                coolingDownTxt.setVisibility(View.VISIBLE);
                // This fadeIn instance is started again at 9500 ms on fadeOutLay.
                coolingDownTxt.startAnimation(fadeIn);
                SnowImg.startAnimation(toptoFixposAnim);
            }
        }, 2500);

       /* *
        * Shrink The Cooling Layout, Fade The Background Back In,
        * Stop The Fan Sound And Fade Out The Snow
        * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                Animation shrinkMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle);
                // The grow and bottom-to-top animations started at 500 ms are cleared first, so
                // the shrink at 9500 ms replaces them instead of running on top of them.
                coolingDownTxt.clearAnimation();
                ShrinkLay.clearAnimation();
                BottomToTopLay.clearAnimation();
                BottomToTopLay.startAnimation(shrinkMiddleAnim);
                BottomToTopLay.setVisibility(View.INVISIBLE);
                fadeOutLay.startAnimation(fadeIn);
                fadeOutLay.setVisibility(View.VISIBLE);
                // The stop happens only if the sound is playing, so a player that the sound checks
                // left unstarted is not touched here.
                if (mp.isPlaying()) {
                    mp.stop();

                }
                SnowImg.setVisibility(View.INVISIBLE);
                SnowImg.startAnimation(fadeOut);
            }
        }, 9500);

       /*
     * Cooling Down Text With Fade Out Animation
     *
     * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new fade-out is loaded so the text does not reuse the instance that was
                // started on the snow image at 9500 ms.
                fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                coolingDownTxt.setVisibility(View.INVISIBLE);
                coolingDownTxt.startAnimation(fadeOut);
            }
        }, 11500);

       /*
     * Cooled,Tick Emplty Ring  ,Generate From Middle With Grow From Middle Animation
     *
     * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is reloaded because its first instance was started on ShrinkLay at 500
                // ms.
                growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                TickLay.setVisibility(View.VISIBLE);
                TickLay.startAnimation(growFromMiddleAnim);
            }
        }, 12700);


      /*--
    * Fade Out Light And With Fade Out Animation
    * ---- */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This local shadows the fadeOut field, so the phone light fades with its own
                // instance.
                Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                phoneImg.setVisibility(View.INVISIBLE);
                phoneImg.setAnimation(fadeOut);
            }
        }, 13900);
       /* *
     * Shaking Ring Animation With Layout
     *
     * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ring starts shaking at 14200 ms, 1500 ms after the tick layout grows in at
                // 12700 ms.
                tickImg.startAnimation(shakeAnim);
            }
        }, 14200);

       /*
     *
     * Ads Images Lay Bottom To Top Animation
     *
     *
     * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new bottom-to-top instance is needed because the field's first one was started
                // on BottomToTopLay at 500 ms.
                bootomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
                Animation bootomToUp = AnimationUtils.loadAnimation(context, R.anim.postoup_left);
                BottomLay.setVisibility(View.VISIBLE);
                BottomLay.startAnimation(bootomToTopAnim);
                // While the bottom layout rises, the tick layout moves off with its own separate
                // animation.
                TickLay.startAnimation(bootomToUp);

                /*
                * Rate Temperature Lay
                *
                * */
                Animation bottomTop = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
                AdsRatetLayScrl.setVisibility(View.VISIBLE);
                AdsRatetLayScrl.startAnimation(bottomTop);
            }
        }, 15000);
        /*
        * Ripple Animation and PUSH Right In Animation For STar
        * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation pulse = AnimationUtils.loadAnimation(CoolingScreen.this, R.anim.heart_beat);
                RippleImage.setVisibility(View.VISIBLE);
                RippleImage.startAnimation(pulse);
                RippleImage.setClickable(true);
                RippleImage.setVisibility(View.VISIBLE);
                Animation leftIn = AnimationUtils.loadAnimation(CoolingScreen.this, R.anim.push_right_in);
                StarsImg.setVisibility(View.VISIBLE);
                StarsImg.startAnimation(leftIn);
                // Two separate fade-ins are loaded so the temperature value and its unit each run
                // their own instance at the same time.
                fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeIn2 = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                tempunt.setVisibility(View.VISIBLE);
                TempTxt.setVisibility(View.VISIBLE);
                TempTxt.startAnimation(fadeIn);
                tempunt.startAnimation(fadeIn2);
            }
        }, 15900);

        /*
      *
      * Cooling Tip Text Fade In Animation
      *
      *
      * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At 16600 ms, the last step with a visible change, the cooling tip fades in.
                fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                coolingDownTip.setVisibility(View.VISIBLE);
                coolingDownTip.startAnimation(fadeIn);
            }
        }, 16600);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 17600);


    }

    @Override
    protected void onStop() {
        super.onStop();
        // The fan sound is stopped whenever the screen is no longer visible; nothing in this class
        // restarts the player afterwards.
        mp.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Steps still pending would otherwise run on the closed screen and use the released player.
        handler.removeCallbacksAndMessages(null);
        mp.release();
    }

    /**
     * It has the public (View) signature that a layout onClick attribute needs; the view argument
     * is not read.
     */
    public void RateUs(View v) {
        Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.altevio.cpucooler"));
        startActivity(rateUs);
    }

    public void FeedBack(View v) {
        try {
            // The subject ends with the model and the Android release as "[model-release]".
            String release = android.os.Build.VERSION.RELEASE;
            String model = android.os.Build.MODEL;
            Intent i = new Intent(Intent.ACTION_SEND);
            // The "message/rfc822" type limits the chooser to apps that handle email.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@cooler.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback -Power Cooler Master 1.1.2 [" + model + "-" + release + "]");
            i.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void onBackPressed() {
        exitDialog();
    }

    public void exitDialog() {
        // Each call builds a new dialog and inflates a new view tree, so pressing back twice
        // stacks two dialogs.
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before the dialog's content view is set, which
        // happens at the end of this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflating with a null root means the layout root's own layout parameters are not applied
        // here.
        View promptsView = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);

        notnowBtn = (RelativeLayout) promptsView.findViewById(R.id.notnowlay);
        ratelay = (RelativeLayout) promptsView.findViewById(R.id.ratelay);
        moreAppbtn = (RelativeLayout) promptsView.findViewById(R.id.freeapplay);
        starLayMain = (RelativeLayout) promptsView.findViewById(R.id.starLay);
        rateStarImage1 = (ImageView) promptsView.findViewById(R.id.star1);
        rateStarImage2 = (ImageView) promptsView.findViewById(R.id.star2);
        rateStarImage3 = (ImageView) promptsView.findViewById(R.id.star3);
        rateStarImage4 = (ImageView) promptsView.findViewById(R.id.star4);
        rateStarImage5 = (ImageView) promptsView.findViewById(R.id.star5);
        handImg = (ImageView) promptsView.findViewById(R.id.handImg);
        tit = (TextView) promptsView.findViewById(R.id.textView3);
        bodytxt = (TextView) promptsView.findViewById(R.id.textView4);
        moreapps = (TextView) promptsView.findViewById(R.id.textView5);
        minimize = (TextView) promptsView.findViewById(R.id.textView7);
        exit = (TextView) promptsView.findViewById(R.id.textView6);

        tit.setTypeface(AppAnaylatics.RobotoBold);
        bodytxt.setTypeface(AppAnaylatics.RobotoRegular);
        moreapps.setTypeface(AppAnaylatics.RobotoBold);
        minimize.setTypeface(AppAnaylatics.RobotoBold);
        exit.setTypeface(AppAnaylatics.RobotoBold);

        Animation zoomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in_out);
        handImg.startAnimation(zoomAnim);


        // Tapping the star row and tapping the rate row do the same thing: they open the store
        // page and cancel the dialog.
        starLayMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.altevio.cpucooler"));
                startActivity(rateUs);
                dialog.cancel();
            }
        });
        ratelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.altevio.cpucooler"));
                startActivity(rateUs);
                dialog.cancel();
            }
        });
        notnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes the screen, which triggers onDestroy and so clears any pending
                // steps and releases the player.
                finish();
                dialog.cancel();
            }
        });

        // Unlike the other buttons, this one opens the developer page but leaves the dialog open.
        moreAppbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio"));
                startActivity(moreApps);
            }
        });
        // The listeners are attached before the view is shown, so no tap can reach a view that has
        // no handler.
        dialog.setContentView(promptsView);
        dialog.show();
    }


}
