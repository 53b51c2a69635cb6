/*
 * Starts the main activity as a user would and checks first-run preference defaults, the licence
 * dialog and its two answers, the contact list built from the phone book, and the notice shown
 * when no speech recognizer is installed. Each test relies on the base class to reset the app's
 * statics and install the Phone before launch.
 */
package com.garralia.android.voicetranslate2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends OnThePhone {
    /**
     * Searches the static contact list the main screen fills; null means no contact has that name.
     */
    static Contact contact(String name) {
        for (Contact c : VoiceTranslate.names) {
            if (c.name.equals(name)) return c;
        }
        return null;
    }

    @Test
    public void firstRunWritesDefaultsShowsLicenceAndLoadsPhoneBook() {
        VoiceTranslate main = launch();
        SharedPreferences prefs = main.getPreferences(Activity.MODE_PRIVATE);
        // First run writes every default as a string, even the yes/no flags.
        String[][] defaults = { { "eula", "N" }, { "lang", "0" }, { "audio", "true" }, { "autotext", "false" },
                { "tutorial", "true" }, { "hint1", "true" }, { "twitteraccount", "unknown" }, { "twitterpassword", "unknown" } };
        // The key is also the assertion message, so a failure names the preference.
        for (String[] d : defaults) assertEquals(d[0], d[1], prefs.getString(d[0], null));
        assertEquals("License Agreement", shadowOf(dialog()).getTitle());
        assertEquals(main.getString(R.string.eula), message());
        // The phone book rows are merged into five contacts, one per person.
        assertEquals(5, VoiceTranslate.names.size());
        assertEquals("5550101", contact("Alice Martin").number);
        assertEquals("alice@mail.example", contact("Alice Martin").email);
        assertEquals("carla@mail.example", contact("Carla Diaz").email);
        // a postal address is no email, and the email of the row before it is not handed on
        assertNull(contact("Dan Evans").email);
        // A contact with a number but no email row keeps a null email.
        assertNull(contact("Bob Chen").email);
    }

    @Test
    public void acceptStoresEulaAndOffersTheTutorial() {
        VoiceTranslate main = launch();
        // Accepting stores "Y" under eula, turns sound on and then asks about the tutorial.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Y", main.getPreferences(Activity.MODE_PRIVATE).getString("eula", null));
        assertTrue(UserPref.sound);
        assertEquals("Want a Quick Tutorial?", message());
        click(AlertDialog.BUTTON_POSITIVE);
        next(main, TutorialConsole.class);
    }

    @Test
    public void declineClosesTheApp() {
        VoiceTranslate main = launch();
        // Declining thanks the user with a toast and finishes the activity.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Thank you for considering Voice Translator", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheLicence() {
        launchAccepted();
        // Forgets the first launch's dialogs, so the latest dialog must come from the second
        // launch; the stored "Y" skips the licence and goes straight to the tutorial question.
        ShadowDialog.reset();
        launch();
        assertEquals("Want a Quick Tutorial?", message());
        assertEquals(5, VoiceTranslate.names.size());
    }

    @Test
    public void withoutRecognizerTheNoticeShows() {
        // Removes the activities that answer a speech request for the given package, so the app
        // finds no recognizer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeResolveInfosForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), "stubs.recognizer");
        launch();
        boolean shown = false;
        // Every shown dialog is checked, because the notice need not be the latest one.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= "Recognizer not present".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
        }
        assertTrue(shown);
    }
}
