/*
 * Drives the Twitter menu items through Robolectric. setUpTwitter opens menu item 2, fills in the
 * TwitterRegister form and saves it. The tests then check the saved account, or post a console's
 * text with menu item 3. WebServer keeps accepted statuses per account in a static map, so any
 * test that reads that map clears it first.
 */
package com.garralia.android.voicetranslate2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;

import stubs.WebServer;

/** Jobs 7 and 8: Twitter setup and status update. */
public class TwitterTest extends OnThePhone {
    static void setUpTwitter(VoiceTranslate main, String account, String password) {
        shadowOf(main).clickMenuItem(2);
        TwitterRegister register = next(main, TwitterRegister.class);
        ((EditText) register.findViewById(R.id.username_edit)).setText(account);
        ((EditText) register.findViewById(R.id.password_edit)).setText(password);
        register.findViewById(R.id.buttonSave).performClick();
        // Saving finishes the register screen; if the screen stayed open, the setup did not go
        // through.
        assertTrue(register.isFinishing());
    }

    @Test
    public void setupStoresTheAccountAndPassword() {
        setUpTwitter(launchAccepted(), "linguist", "polyglot");
        assertEquals("linguist", UserPref.preference.getString("twitteraccount", null));
        assertEquals("polyglot", UserPref.preference.getString("twitterpassword", null));
        // The account is held both in the preferences and in the static UserPref fields, and the
        // two must agree.
        assertEquals("linguist", UserPref.twitteraccount);
        assertEquals("polyglot", UserPref.twitterpassword);
    }

    @Test
    public void updatePostsTheTextAsTheSavedAccountsStatus() {
        WebServer.statuses.clear();
        VoiceTranslate main = launchAccepted();
        setUpTwitter(main, "travelbuddy", "secret1");
        VoiceResultConsole screen = speakOn(main, "good morning friend");
        shadowOf(screen).clickMenuItem(3);
        assertEquals(text(screen), WebServer.statuses.get("travelbuddy").get(0));
        assertEquals("Updated Twitter status (travelbuddy).", message());
        try {
            // This posts the same text again without going through the app. WebServer answers 403
            // to a status it already keeps for the account, so the list stays at one.
            new Twitter("travelbuddy", "secret1").setStatus(text(screen));
            fail("a repeated status is refused");
        } catch (TwitterException.E403 refused) {
            assertEquals(1, WebServer.statuses.get("travelbuddy").size());
        }
    }

    @Test
    public void refusedUpdateShowsTheErrorAndKeepsNothing() {
        WebServer.statuses.clear();
        VoiceResultConsole screen = translateThis("hello friend");
        shadowOf(screen).clickMenuItem(3);
        assertTrue(message().startsWith("Error! Unable to update Twitter status."));
        // WebServer accepts only pairs listed in accounts.txt, so a wrong password gets 401.
        // Neither failed update adds a status.
        UserPref.twitteraccount = "travelbuddy";
        UserPref.twitterpassword = "wrong";
        shadowOf(screen).clickMenuItem(3);
        assertTrue(message().startsWith("Error! Unable to update Twitter status."));
        assertTrue(WebServer.statuses.isEmpty());
    }
}
