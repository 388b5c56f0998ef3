/*
 * Robolectric tests of the result screens CoolingScreen and AlreadyOptimized and of the router
 * InterstitialAdsActivity. They are driven through preferences, the main looper's clock and the ad
 * stubs. Each test stores its preferences first, opens the screen with StartTest.open, which
 * already runs the tasks that are due, then advances the clock with idleFor to reach the timed
 * steps. setUp gives the MediaPlayer shadow a duration for every source, which it needs before the
 * fan sound can play. The expected temperatures come from stored values, such as 40 in unit 0
 * shown as 39.1.
 */
package com.altevio.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The result screens, their exit dialog, rate and feedback, and the interstitial router. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * The app's store page; every rate action on both screens must open exactly this URI.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.altevio.cpucooler";
    /**
     * Both screens share the dialog and the rate and feedback buttons, so the loops run every
     * check on each.
     */
    private static final List<Class<? extends Activity>> RESULT_SCREENS = Arrays.asList(CoolingScreen.class, AlreadyOptimized.class);

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // With no shared ad, any interstitial seen later is one the screen created itself.
        Utills.interstitialAd = null;
        // The device's decoder: the fan sound lasts 20 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /**
     * commit finishes before returning, so the values are in place when the screen reads them. The
     * tests expect °C for tempUnit 0 and °F for 2.
     */
    private void store(float temperature, int tempUnit) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putFloat(Utills.TempAfterCoolVal, temperature).putInt("tempunit", tempUnit).commit();
    }

    private Activity open(Class<? extends Activity> screen) throws Exception {
        return StartTest.open(new Intent(app, screen));
    }

    /**
     * Moves the main looper's clock forward by millis and runs everything that falls due, which is
     * how the screens' timed steps are reached.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void assertAdsShown(Activity screen) {
        for (int ad : new int[]{R.id.Ads, R.id.Ads2, R.id.NativeLarge, R.id.NativeMedium}) {
            assertTrue(shown(screen, ad));
        }
    }

    /**
     * Reads the screen's private mp field by reflection, so these tests depend on that field name.
     */
    private static boolean playing(Activity screen) {
        return ((MediaPlayer) ReflectionHelpers.getField(screen, "mp")).isPlaying();
    }

    /**
     * Checks only the action and the URI, not which app would handle them.
     */
    private static void assertViews(Intent intent, String page) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
    }

    @Test
    public void coolingScreenPlaysTheFanUntilNineAndAHalfSecondsThenShowsTheTemperatureAndAds() throws Exception {
        // A stored 40 in unit 0 is expected as 39.1, which is 0.9 lower.
        store(40f, 0);
        // An ad set before opening must be replaced: the screen makes and loads its own, and the
        // idle in open lets that load finish.
        InterstitialAd shownBefore = new InterstitialAd(app);
        Utills.interstitialAd = shownBefore;
        Activity screen = open(CoolingScreen.class);
        assertNotSame(shownBefore, Utills.interstitialAd);
        assertTrue(Utills.interstitialAd.isLoaded());
        assertAdsShown(screen);

        // soundchk is unset and the ringer normal, and the sound plays. It must stop between 9.4 s
        // and 9.6 s, long before the 20 s the provider gives it, so the screen stops it itself.
        idleFor(9400);
        assertTrue(playing(screen));
        idleFor(200);
        assertFalse(playing(screen));

        // 17.6 s after opening, the temperature, tip and ad layout are expected visible.
        idleFor(8000);
        assertTrue(shown(screen, R.id.tempTxt) && shown(screen, R.id.coolDownTip) && shown(screen, R.id.AddsLay));
        assertEquals("39.1", text(screen, R.id.tempTxt));
        assertEquals("°C", text(screen, R.id.tempunt));
    }

    @Test
    public void coolingScreenConvertsByTempunitAndLeavesZeroUnlowered() throws Exception {
        // Unit 2 gives °F and whole-number text: a stored 40 is expected as "97".
        store(40f, 2);
        Activity fahrenheit = open(CoolingScreen.class);
        assertEquals("97", text(fahrenheit, R.id.tempTxt));
        assertEquals("°F", text(fahrenheit, R.id.tempunt));

        // A stored 0 is expected unchanged as "0"; only the number is checked for unit 1.
        store(0f, 1);
        assertEquals("0", text(open(CoolingScreen.class), R.id.tempTxt));
    }

    @Test
    public void fanSoundNeedsSoundchkAndTheNormalRingerAndStopsWithTheScreen() throws Exception {
        // Three cases in turn: soundchk off, then the silent ringer, then both allowing sound.
        // Each waits 600 ms before checking the player.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("soundchk", false).commit();
        Activity soundOff = open(CoolingScreen.class);
        idleFor(600);
        assertFalse(playing(soundOff));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("soundchk", true).commit();
        // The ringer is set through the same AudioManager the app gets from
        // Utills.SoundModeStatus.
        Utills.SoundModeStatus(app).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Activity silent = open(CoolingScreen.class);
        idleFor(600);
        assertFalse(playing(silent));

        Utills.SoundModeStatus(app).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Built with a controller rather than open, so the test can later drive pause and stop.
        ActivityController<CoolingScreen> controller = Robolectric.buildActivity(CoolingScreen.class).setup();
        idleFor(600);
        assertTrue(playing(controller.get()));
        // After pause and stop the player must no longer be playing.
        controller.pause().stop();
        assertFalse(playing(controller.get()));
    }

    @Test
    public void alreadyOptimizedShowsTheTemperatureLoweredAsPlainFloatTextAndItsAds() throws Exception {
        // 41.5 lowered by 0.9 is expected as "40.6", in float text.
        store(41.5f, 0);
        Activity screen = open(AlreadyOptimized.class);
        assertAdsShown(screen);
        // After 7 s the temperature, tip and ad layout are expected visible.
        idleFor(7000);
        assertTrue(shown(screen, R.id.tempTxt) && shown(screen, R.id.coolDownTip) && shown(screen, R.id.AddsLay));
        assertEquals("40.6", text(screen, R.id.tempTxt));
        assertEquals("°C", text(screen, R.id.tempunt));

        // A stored 0 is expected as "0.0", not lowered, while unit 2 still switches the symbol to
        // °F.
        store(0f, 2);
        Activity unset = open(AlreadyOptimized.class);
        assertEquals("0.0", text(unset, R.id.tempTxt));
        assertEquals("°F", text(unset, R.id.tempunt));
    }

    @Test
    public void exitDialogOnBothScreens() throws Exception {
        for (Class<? extends Activity> resultScreen : RESULT_SCREENS) {
            Activity screen = open(resultScreen);

            // Done and Back open the same exit dialog. Star and rate close it, so each of those
            // actions is tried from a new dialog.
            screen.findViewById(R.id.doneBtn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.starLay).performClick();
            // getNextStartedActivity removes the intent it returns, so the next check sees only
            // the start that follows.
            assertViews(shadowOf(screen).getNextStartedActivity(), STORE_PAGE);
            assertFalse(dialog.isShowing());

            screen.onBackPressed();
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.ratelay).performClick();
            assertViews(shadowOf(screen).getNextStartedActivity(), STORE_PAGE);
            assertFalse(dialog.isShowing());

            screen.onBackPressed();
            dialog = ShadowDialog.getLatestDialog();
            // The developer-page link leaves both the dialog and the screen open.
            dialog.findViewById(R.id.freeapplay).performClick();
            assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
            assertTrue(dialog.isShowing());
            assertFalse(screen.isFinishing());

            // Only Not now finishes the screen.
            dialog.findViewById(R.id.notnowlay).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void rateUsAndFeedBackFromTheLayoutsOnBothScreens() throws Exception {
        for (Class<? extends Activity> resultScreen : RESULT_SCREENS) {
            // With the activity checks off, a started intent needs no activity to resolve it, so
            // the email intent is recorded. The loop switches the checks on at its end, so each
            // round switches them off again first.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            Activity screen = open(resultScreen);

            screen.findViewById(R.id.rateBtn).performClick();
            assertViews(shadowOf(screen).getNextStartedActivity(), STORE_PAGE);

            screen.findViewById(R.id.feedbackBtn).performClick();
            Intent email = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertEquals("message/rfc822", email.getType());
            // The subject is expected to end with the device model and Android release in
            // brackets.
            assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]"));

            // With the checks on, no activity resolves the email intent, so starting it fails, and
            // the screen is expected to show this toast.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            screen.findViewById(R.id.feedbackBtn).performClick();
            assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void routerOpensTheScreenNamedByItsExtraOnceTheAdClosesOrAtOnceWhenNoneIsLoadedAndNothingForZero() throws Exception {
        // The list index is the screen number in the extra, from 1 for MainActivity to 4 for
        // AlreadyOptimized; 0 maps to no screen.
        List<Class<? extends Activity>> screens = Arrays.asList(
                null, MainActivity.class, CoolingActivity.class, CoolingScreen.class, AlreadyOptimized.class);
        for (int state = 0; state < screens.size(); state++) {
            // A fresh ad each round, loaded by idleFor(0), so the router finds it loaded. The stub
            // posts the close when the ad is shown, and the idle in open runs it.
            Utills.forInterstitialshow(app);
            idleFor(0);
            Activity router = StartTest.open(new Intent(app, InterstitialAdsActivity.class).putExtra(Utills.SaveStateOfReturnActivity, state));
            Intent opened = shadowOf(router).getNextStartedActivity();
            // Screen number 0 is expected to open nothing and leave the router running.
            if (state == 0) {
                assertNull(opened);
                assertFalse(router.isFinishing());
            } else {
                assertEquals(screens.get(state).getName(), opened.getComponent().getClassName());
                assertTrue(router.isFinishing());
            }
        }

        // An ad that never loaded: the router must go straight to screen 2, CoolingActivity.
        Utills.interstitialAd = new InterstitialAd(app);
        Activity stillLoading = StartTest.open(new Intent(app, InterstitialAdsActivity.class).putExtra(Utills.SaveStateOfReturnActivity, 2));
        assertEquals(CoolingActivity.class.getName(), shadowOf(stillLoading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stillLoading.isFinishing());
    }
}
