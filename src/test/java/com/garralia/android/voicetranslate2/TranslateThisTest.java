/*
 * Follows a recognized phrase from the main screen into VoiceResultConsole and on through
 * translation, re-speaking, text sizing, SMS and email. translateThis launches, accepts the
 * licence, taps the banner, ends the prompt clip and hands the recognizer its alternatives;
 * language picks go through the Languages dialog, and WebServer serves translations and mail or
 * fails for hosts listed in down.
 */
package com.garralia.android.voicetranslate2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.telephony.SmsManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.Phone;
import stubs.WebServer;

/** Jobs 2 to 6: speak, translate, re-speak and text size, SMS and email. */
public class TranslateThisTest extends OnThePhone {
    /**
     * Positions in the Languages dialog.
     */
    static final int FRENCH = 13, JAPANESE = 20, SPANISH = 33;

    /**
     * The approve button opens the Languages dialog; the pick runs the translation and idles the
     * main looper.
     */
    static void translateTo(VoiceResultConsole screen, int language) {
        screen.findViewById(R.id.butapprove).performClick();
        assertEquals("Languages", shadowOf(dialog()).getTitle());
        pick(language);
    }

    @Test
    public void speakingWithSoundPlaysThePromptThenShowsTheAlternativesJoined() {
        VoiceTranslate main = launchAccepted();
        main.findViewById(R.id.imgplay).performClick();
        assertEquals("speakenglish", Phone.lastClip());
        // While the prompt clip plays no recognizer request exists yet, so speaking fails.
        assertFalse("asked before the prompt ends", Phone.speak(main, "too early"));
        Phone.playClips();
        // All alternatives are shown, joined by spaces.
        assertTrue(Phone.speak(main, "hello friend", "hello fiend"));
        VoiceResultConsole screen = next(main, VoiceResultConsole.class);
        assertEquals("Translate This", screen.getTitle());
        assertEquals("hello friend hello fiend", text(screen).trim());
    }

    @Test
    public void withSoundOffTheRecognizerIsAskedAtOnce() {
        VoiceTranslate main = launchAccepted();
        // With sound off no prompt clip plays; the recognizer request is started at once with the
        // English prompt text.
        UserPref.sound = false;
        main.findViewById(R.id.imgplay).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("Your English Message", request.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
    }

    @Test
    public void pickedLanguageTranslatesChainsFromTheResultAndIsStored() {
        VoiceResultConsole screen = translateThis("hello friend");
        translateTo(screen, FRENCH);
        assertEquals("bonjour ami", text(screen).trim());
        // The picked position is stored as a string under lang.
        assertEquals("13", UserPref.preference.getString("lang", null));
        // The Spanish translation starts from the French text now shown, not from the original
        // phrase.
        translateTo(screen, SPANISH);
        assertEquals("hola amigo", text(screen).trim());
    }

    @Test
    public void untranslatedAnswerPivotsThroughGerman() {
        VoiceResultConsole screen = translateThis("thank you friend");
        translateTo(screen, JAPANESE);
        // the glossary has no Japanese: the answer equals the input, so the text goes through German
        assertEquals("danke du freund", text(screen).trim());
    }

    @Test
    public void failedCallShowsConnectionErrorAndKeepsTheText() {
        VoiceResultConsole screen = translateThis("hello friend");
        // With the translation host down, an error dialog appears, the text is kept and lang stays
        // at "0".
        WebServer.down.add("ajax.googleapis.com");
        translateTo(screen, FRENCH);
        assertEquals("Connection error, please try again", message());
        assertEquals("hello friend", text(screen).trim());
        assertEquals("0", UserPref.preference.getString("lang", null));
    }

    @Test
    public void voiceButtonReplacesTheTextAndAnEmptyResultPlaysSpeakLouder() {
        VoiceResultConsole screen = translateThis("hello friend");
        // The voice button asks the recognizer again and replaces the whole text with the answer.
        screen.findViewById(R.id.butVoice).performClick();
        assertTrue(Phone.speak(screen, "good morning"));
        assertEquals("good morning", text(screen));
        screen.findViewById(R.id.butVoice).performClick();
        // An empty answer keeps the old text and plays the speaklouder clip.
        assertTrue(Phone.speak(screen));
        assertEquals("good morning", text(screen));
        assertEquals("speaklouder", Phone.lastClip());
    }

    @Test
    public void textSizeStepsByFourBetweenTwelveAndSeventy() {
        VoiceResultConsole screen = translateThis("hello");
        // Dividing the pixel size by scaledDensity gives the size in sp.
        float scale = screen.getResources().getDisplayMetrics().scaledDensity;
        // One increase gives 50; ten more would pass 70 but stop there, and twenty decreases stop
        // at 12.
        screen.findViewById(R.id.butIncrease).performClick();
        assertEquals(50, screen.txtmessage.getTextSize() / scale, 0.01);
        for (int i = 0; i < 10; i++) screen.findViewById(R.id.butIncrease).performClick();
        assertEquals(70, screen.txtmessage.getTextSize() / scale, 0.01);
        for (int i = 0; i < 20; i++) screen.findViewById(R.id.butDecrease).performClick();
        assertEquals(12, screen.txtmessage.getTextSize() / scale, 0.01);
    }

    @Test
    public void smsGoesToAContactWithANumberCutAt140() {
        // Forty characters repeated four times give 160, longer than one 140-character SMS.
        String words = "please see the station tomorrow morning ";
        VoiceResultConsole screen = translateThis(words + words + words + words);
        assertTrue(text(screen).length() > 140);
        // Menu item 1 lists contacts that have a number, as "name (number)".
        shadowOf(screen).clickMenuItem(1);
        assertEquals("SMS Contacts", shadowOf(dialog()).getTitle());
        assertEquals("Bob Chen (5550102)", shadowOf(dialog()).getItems()[1]);
        pick(1);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550102", sms.getDestinationAddress());
        // Only the first 140 characters of the shown text are sent.
        assertEquals(text(screen).substring(0, 140), sms.getText());
        assertTrue(message().startsWith("Sent Text message to phone number 5550102."));
    }

    @Test
    public void emailReachesTheServiceWithTheTextAndTheSender() {
        VoiceResultConsole screen = translateThis("see you tomorrow");
        WebServer.mails.clear();
        // Menu item 2 lists contacts that have an email, as "name (email)".
        shadowOf(screen).clickMenuItem(2);
        assertEquals("Carla Diaz (carla@mail.example)", shadowOf(dialog()).getItems()[1]);
        pick(1);
        // WebServer records each mail request's fields; the recipient name is read from the key
        // "recipent" and the sender from the phone's line number.
        Map<String, String> mail = WebServer.mails.get(0);
        assertEquals("carla@mail.example", mail.get("email"));
        assertEquals("Carla Diaz", mail.get("recipent"));
        assertEquals(text(screen), mail.get("body"));
        assertEquals(Phone.LINE_NUMBER, mail.get("from"));
        assertEquals("Email to Carla Diaz (carla@mail.example) sent successfully.", message());
    }

    @Test
    public void failedSmsAndEmailShowTheirError() {
        // Nothing is heard, and picking a contact then fails to send the SMS, which shows the SMS
        // error.
        VoiceResultConsole screen = translateThis();
        shadowOf(screen).clickMenuItem(1);
        pick(1);
        assertEquals("Error! Unable to send text message, please try again.", message());
        // With the main server down the email request fails and shows the email error.
        WebServer.down.add("main-server.example");
        shadowOf(screen).clickMenuItem(2);
        pick(1);
        assertEquals("Error! Unable to send email, please try again.", message());
    }
}
