/*
 * Shows a completion screen that plays a timed sequence of animations ending in a temperature
 * readout, loads four ad views, and offers rating, feedback and exit actions. onCreate binds the
 * views, starts every ad request, reads the stored temperature and unit from the default shared
 * preferences, then posts a chain of delayed steps to one Handler that reveal parts of the screen
 * in a fixed order. onDestroy empties that Handler's queue. Both the back key and the done button
 * go to exitDialog, which builds a fresh dialog on each call. The activity finishes itself only
 * from that dialog's not-now option.
 */
package com.altevio.cpucooler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public class AlreadyOptimized extends Activity {
    Context context;
    private RelativeLayout fadeOutLay, ShrinkLay, TickLay, BottomToTopLay, BottomLay;
    /**
     * Every timed step of the reveal sequence is posted to this one handler, so the steps run on
     * the main thread in delay order and can be dropped together in onDestroy.
     */
    Handler handler = new Handler();
    private Animation shrinkAnim, growFromMiddleAnim, fromPosToUpwordAnim,shakeAnim;
    private Animation fadeIn, fadeOut, bootomToTopAnim, fadeIn2;
    private TextView coolingDownTip, tempunt, TempTxt, tit, bodytxt, moreapps, minimize, exit;
    private Button doneBtn;
    private ImageView tickImg, RippleImage,phoneImg;
    private AdView adview, adview2;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private ScrollView AdsRatetLayScrl;
    private NativeExpressAdView adViewNative,adViewNativeMedium;
    private ImageView rateStarImage1, rateStarImage2, rateStarImage3, rateStarImage4, rateStarImage5, handImg;
    private RelativeLayout notnowBtn, ratelay, moreAppbtn, starLayMain;
    /**
     * Opens the app's store listing through ACTION_VIEW. The same intent is built again inside
     * exitDialog for the star row and the rate row.
     */
    public void RateUs(View v) {

        Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.altevio.cpucooler"));
        startActivity(rateUs);

    }

    /**
     * Builds an email intent whose subject carries the device model and the Android release
     * string, as "[model-release]".
     */
    public void FeedBack(View v) {

        // startActivity throws ActivityNotFoundException when no installed app accepts this intent
        // type, which lands in the catch and shows a toast instead.
        try {
            String release = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type asks for apps that handle mail messages, rather than any app
            // that accepts shared text.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    "feedback@devmail.example"
            });
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback -Power Cooler Master 1.1.2[" + model + "-" + release + "]");
            i.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(i);


        } catch (Exception e) {
            Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Super is never called, so back does not close the screen directly; it opens the exit
        // dialog instead.
        exitDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The values this screen reads come from the default preferences file for this context.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        setContentView(R.layout.activity_already_optimized);
        fadeOutLay = (RelativeLayout) findViewById(R.id.fadeOutLay);
        ShrinkLay = (RelativeLayout) findViewById(R.id.growLay);
        BottomToTopLay = (RelativeLayout) findViewById(R.id.UpwardLay);
        coolingDownTip = (TextView) findViewById(R.id.coolDownTip);
        tempunt = (TextView) findViewById(R.id.tempunt);
        TempTxt = (TextView) findViewById(R.id.tempTxt);
        TickLay = (RelativeLayout) findViewById(R.id.tickeLay);
        doneBtn = (Button) findViewById(R.id.doneBtn);
        tickImg = (ImageView) findViewById(R.id.tick_emptyRing);
        RippleImage = (ImageView) findViewById(R.id.rippleImg);
        BottomLay = (RelativeLayout) findViewById(R.id.coolingBottomLay);
        phoneImg = (ImageView) findViewById(R.id.lightPhone);

        AdsRatetLayScrl = (ScrollView) findViewById(R.id.AddsLay);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done behaves exactly like the back key.
                exitDialog();
            }
        });

        //Ads
        adview = (AdView) findViewById(R.id.Ads);
        // Each ad view is made visible only from its own onAdLoaded, so a request that fails or
        // has not finished leaves the view as the layout set it.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // Each view gets a separate request; all four loads start here at once and complete
        // independently of each other.
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        adview2 = (AdView) findViewById(R.id.Ads2);
        adview2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview2.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adview2.loadAd(adRequest2);
        //NativeAds
        adViewNative = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        adViewNative.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewNative.setVisibility(View.VISIBLE);
            }
        });
        AdRequest aD = new AdRequest.Builder().build();
        adViewNative.loadAd(aD);
        adViewNativeMedium = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        adViewNativeMedium.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewNativeMedium.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adm = new AdRequest.Builder().build();
        adViewNativeMedium.loadAd(adm);


        coolingDownTip.setTypeface(AppAnaylatics.RobotoLight);
        TempTxt.setTypeface(AppAnaylatics.RobotoBold);
       // A stored 38.5 is shown as about 37.6. A missing or zero value skips the subtraction and
       // prints as 0.0.
       float temVal = pref.getFloat(Utills.TempAfterCoolVal, 0);
        if (temVal!=0){
            temVal=temVal-0.9f;
        }
       TempTxt.setText(""+temVal);
        // Unit code 2 selects Fahrenheit; 1, 0 (the default when unset) and any other code fall
        // back to Celsius. Only the suffix changes, and the number is shown as stored.
        int tempUnit = pref.getInt("tempunit", 0);
        if (tempUnit == 1) {
            tempunt.setText("\u00b0C");
        } else if (tempUnit == 2) {
            tempunt.setText("\u00b0F");
        } else {
            tempunt.setText("\u00b0C");
        }
        // These are loaded up front, but several delayed steps below load their own copies instead
        // of reusing them.
        shrinkAnim = AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle);
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        bootomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
        growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        fromPosToUpwordAnim = AnimationUtils.loadAnimation(context, R.anim.fromitspostoup);
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);

        // Every delay is measured from this point in onCreate, not from the previous step. The
        // resulting order is: phone fades in at 0.5 s, tick grows at 2.7 s, phone hides at 3.9 s,
        // ring shakes at 4.2 s, panels slide up at 5.0 s, ripple and temperature appear at 5.9 s,
        // and the tip appears at 6.6 s.
        handler.postDelayed(new Runnable() {
            public void run() {
                phoneImg.setVisibility(View.VISIBLE);
                Animation fadeIn1 = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                phoneImg.startAnimation(fadeIn1);

            }
        }, 500);
        handler.postDelayed(new Runnable() {
            public void run() {
                fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            }
        }, 1500);

        handler.postDelayed(new Runnable() {
            public void run() {


                growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);

                // The tick layout is made visible before its grow animation starts, so the
                // animation plays on a view that is drawn.
                TickLay.setVisibility(View.VISIBLE);
                TickLay.startAnimation(growFromMiddleAnim);


            }
        }, 2700);


        handler.postDelayed(new Runnable() {
            public void run() {

                Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);

                phoneImg.setVisibility(View.INVISIBLE);
                phoneImg.setAnimation(fadeOut);


            }
        }, 3900);
        handler.postDelayed(new Runnable() {
            public void run() {

                tickImg.startAnimation(shakeAnim);


            }
        }, 4200);
        handler.postDelayed(new Runnable() {
            public void run() {
                bootomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
                Animation bootomToUp = AnimationUtils.loadAnimation(context, R.anim.postoup_left);

                // The bottom panel and the ad scroll view each get their own bottomtop instance,
                // so their slides run independently. The tick layout starts postoup_left at the
                // same moment.
                BottomLay.setVisibility(View.VISIBLE);
                BottomLay.startAnimation(bootomToTopAnim);
                TickLay.startAnimation(bootomToUp);
                Animation bottomTop = AnimationUtils.loadAnimation(context, R.anim.bottomtop);

                AdsRatetLayScrl.setVisibility(View.VISIBLE);
                AdsRatetLayScrl.startAnimation(bottomTop);

            }
        }, 5000);
        handler.postDelayed(new Runnable() {
            public void run() {

                Animation pulse = AnimationUtils.loadAnimation(AlreadyOptimized.this, R.anim.heart_beat);
                RippleImage.setVisibility(View.VISIBLE);
                // The ripple gets a pulsing animation and is made clickable at the same time it
                // appears.
                RippleImage.startAnimation(pulse);
                RippleImage.setClickable(true);
                RippleImage.setVisibility(View.VISIBLE);
                fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                // TempTxt and tempunt each get a separate fade instance, so each view runs its own
                // copy of the same animation.
                fadeIn2 = AnimationUtils.loadAnimation(context, R.anim.fade_in);

                tempunt.setVisibility(View.VISIBLE);
                TempTxt.setVisibility(View.VISIBLE);
                TempTxt.startAnimation(fadeIn);
                tempunt.startAnimation(fadeIn2);


            }
        }, 5900);
        handler.postDelayed(new Runnable() {
            public void run() {

                fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                coolingDownTip.setVisibility(View.VISIBLE);
                // The tip is the last element revealed, 0.7 s after the temperature.
                coolingDownTip.startAnimation(fadeIn);


            }
        }, 6600);
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 7600);

    }

    @Override
    protected void onDestroy() {
        // The removal below passes a null token, which matches every pending runnable and message
        // on this handler.
        super.onDestroy();
        // Steps still pending would otherwise run on the closed screen.
        handler.removeCallbacksAndMessages(null);
    }
    public void exitDialog() {
        // A new Dialog and view tree are built on each call. The star, button and text fields are
        // rebound to the newest dialog's views each time.
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, so the title bar is dropped here
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(context);
        // Inflated without a parent; setContentView below attaches the view to the dialog.
        View promptsView = li.inflate(R.layout.exit_dialog, null);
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

        // Typefaces are read from static fields of AppAnaylatics and shared with the main screen's
        // text.
        tit.setTypeface(AppAnaylatics.RobotoBold);
        bodytxt.setTypeface(AppAnaylatics.RobotoRegular);
        moreapps.setTypeface(AppAnaylatics.RobotoBold);
        minimize.setTypeface(AppAnaylatics.RobotoBold);
        exit.setTypeface(AppAnaylatics.RobotoBold);
        Animation zoomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in_out);
        handImg.startAnimation(zoomAnim);

        // The star row and the rate row both open the store listing and then cancel the dialog,
        // leaving this activity running.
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
                // Not now is the only option here that ends the activity. It finishes first and
                // then cancels the dialog.
                finish();
                dialog.cancel();
            }
        });
        moreAppbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More apps opens the developer's store page but does not cancel the dialog, so
                // the dialog stays open behind the new page.
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(moreApps);
            }
        });

        dialog.setContentView(promptsView);

        // Show is called only after the content view is set, so the dialog opens with its full
        // layout and animated hand.
        dialog.show();

    }

}
