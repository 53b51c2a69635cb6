package com.garralia.android.voicetranslate2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.Phone;
import stubs.WebServer;

/** Runs the app on the phone's stand-ins, from the launcher as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnThePhone {
    @Before
    public void installPhone() throws Exception {
        // the app keeps these in statics, which outlive one run
        UserPref.twitteraccount = "UNKNOWN";
        UserPref.twitterpassword = "UNKNOWN";
        DataService.servername = "http://main-server.example";
        DataService.failover = false;
        DataService.failedCounter = 0;
        WebServer.down.clear();
        Phone.install(RuntimeEnvironment.getApplication());
    }

    static VoiceTranslate launch() {
        return Robolectric.buildActivity(VoiceTranslate.class).setup().get();
    }

    /** Launches and accepts the licence, then puts the tutorial question aside. */
    static VoiceTranslate launchAccepted() {
        VoiceTranslate main = launch();
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_NEGATIVE);
        return main;
    }

    /** On a new launch: taps the banner, lets the prompt play, and the recognizer hears the alternatives. */
    static VoiceResultConsole translateThis(String... heard) {
        return speakOn(launchAccepted(), heard);
    }

    static VoiceResultConsole speakOn(VoiceTranslate main, String... heard) {
        main.findViewById(R.id.imgplay).performClick();
        Phone.playClips();
        Phone.speak(main, heard);
        return next(main, VoiceResultConsole.class);
    }

    static String text(VoiceResultConsole screen) {
        return screen.txtmessage.getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    /** Waits for the app's own threads while the phone's main loop runs, as it would on a phone. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the screen started last, built as the phone would build it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
