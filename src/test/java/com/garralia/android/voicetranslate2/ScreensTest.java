/*
 * Opens the help, tutorial, tip, web view, dialog and status screens and checks what each one
 * shows and stores. Help and tips are reached from the app's own screens; the web view, dialog and
 * status screens are built directly. Clip endings from Phone.playClips step the tutorial, and the
 * tutorial and tip check boxes are saved only when the screen pauses and stops.
 */
package com.garralia.android.voicetranslate2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Phone;

/** Jobs 10 to 14: help, tutorial, tips, the web page screens and the dialog screen. */
public class ScreensTest extends OnThePhone {
    /**
     * The drawable resource id the ImageView's background was created from, so pictures can be
     * compared by id.
     */
    static int picture(android.app.Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.imagepic)).getBackground()).getCreatedFromResId();
    }

    /**
     * The URL most recently loaded into the screen's WebView.
     */
    static String loaded(android.app.Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.wv1)).getLastLoadedUrl();
    }

    @Test
    public void helpShowsTheTextAndOpensTheHelpPageAndTheTutorial() {
        VoiceTranslate main = launchAccepted();
        // Menu item 3 on the main screen opens the help screen.
        shadowOf(main).clickMenuItem(3);
        InfoConsole help = next(main, InfoConsole.class);
        assertEquals("Important Information", help.getTitle());
        assertTrue(help.infotext.getText().toString().startsWith("Voice Translator is a voice recognition translator"));
        help.findViewById(R.id.butHelp).performClick();
        WebBrowser page = next(help, WebBrowser.class);
        assertEquals("Help Info", page.getTitle());
        // The help button passes the screen's own url to WebBrowser.
        assertEquals(help.url, loaded(page));
        help.findViewById(R.id.butTutorial).performClick();
        next(help, TutorialConsole.class);
        // Back finishes the help screen.
        help.findViewById(R.id.butBack).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void tutorialNarratesFourPagesEnablingNextAtEachEndAndStoresTheBox() {
        VoiceTranslate main = launch();
        // Accepts the licence and then says yes to the tutorial question.
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        ActivityController<TutorialConsole> controller = started(main, TutorialConsole.class);
        TutorialConsole tutorial = controller.get();
        Button next = tutorial.findViewById(R.id.butNext);
        // Each page shows picture tutorialN and plays clip tutorialN; Next stays disabled until
        // playClips ends the clip.
        for (int page = 1; page <= 4; page++) {
            assertEquals(getDrawable("tutorial" + page), picture(tutorial));
            assertEquals("tutorial" + page, Phone.lastClip());
            assertFalse(next.isEnabled());
            Phone.playClips();
            assertTrue(next.isEnabled());
            // The fourth page is not advanced inside the loop, so its button label can be checked
            // next.
            if (page < 4) next.performClick();
        }
        // The last page's label is Done with two spaces on each side.
        assertEquals("  Done  ", next.getText().toString());
        next.performClick();
        assertTrue(tutorial.isFinishing());
        ((CheckBox) tutorial.findViewById(R.id.cboxshow)).setChecked(true);
        controller.pause().stop();
        assertEquals("false", UserPref.preference.getString("tutorial", null));
    }

    /**
     * Looks up a drawable id by name in the app package; Resources.getIdentifier gives 0 when no
     * such drawable exists.
     */
    static int getDrawable(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.garralia.android.voicetranslate2");
    }

    @Test
    public void tipsShowTwoPagesAndTheBoxStopsTheQuestion() {
        VoiceResultConsole screen = translateThis("hello");
        // The default "true" for hint1 makes the result screen ask about tips.
        assertEquals("Want Tips?", message());
        click(AlertDialog.BUTTON_POSITIVE);
        ActivityController<TipConsole> controller = started(screen, TipConsole.class);
        TipConsole tips = controller.get();
        assertEquals(R.drawable.tip1, picture(tips));
        tips.findViewById(R.id.butNext).performClick();
        assertEquals(R.drawable.tip2, picture(tips));
        // The second page's label is Done with one space on each side.
        assertEquals(" Done ", ((Button) tips.findViewById(R.id.butNext)).getText().toString());
        tips.findViewById(R.id.butNext).performClick();
        assertTrue(tips.isFinishing());
        ((CheckBox) tips.findViewById(R.id.cboxshow)).setChecked(true);
        controller.pause().stop();
        assertEquals("false", UserPref.preference.getString("hint1", null));
        // With hint1 stored as "false", a new translation must not end with the tips question.
        ShadowDialog.reset();
        translateThis("hello again");
        assertNotEquals("Want Tips?", message());
    }

    @Test
    public void webPagesLoadTheirUrlUnderTheirTitle() {
        Intent intent = new Intent().putExtra("title", "Help Info").putExtra("url", "http://www.help-pages.example/a.html");
        WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
        assertEquals("Help Info", browser.getTitle());
        assertEquals("http://www.help-pages.example/a.html", loaded(browser));
        // Empty statics make the screen fall back to the title "Web View" and the static url.
        TutorialWebView.title = "";
        TutorialWebView.url2 = "";
        TutorialWebView view = Robolectric.buildActivity(TutorialWebView.class).setup().get();
        assertEquals("Web View", view.getTitle());
        assertEquals(TutorialWebView.url, loaded(view));
        // Non-empty title and url2 take the place of the defaults.
        TutorialWebView.title = "Advertisement";
        TutorialWebView.url2 = "http://www.ads.example/ads/ads2.html";
        view = Robolectric.buildActivity(TutorialWebView.class).setup().get();
        assertEquals("Advertisement", view.getTitle());
        assertEquals(TutorialWebView.url2, loaded(view));
    }

    @Test
    public void dialogScreenShowsTitleTextAndTheAlertIcon() {
        Intent intent = new Intent().putExtra("title", "Flu alert").putExtra("text", "Stay home when sick");
        DialogActivity screen = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("Flu alert", screen.getTitle());
        assertEquals("Stay home when sick", ((TextView) screen.findViewById(R.id.text)).getText().toString());
        // The system layout's left icon view holds the alert icon.
        int leftIcon = Resources.getSystem().getIdentifier("left_icon", "id", "android");
        ImageView icon = screen.getWindow().getDecorView().findViewById(leftIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void statusViewShowsItsTextAndBlinksIt() throws Exception {
        StatusView view = new StatusView(RuntimeEnvironment.getApplication());
        launchAccepted().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        // StatusView is a Runnable whose loop blinks the view; it runs on its own thread so the
        // test can watch it turn invisible and then visible again.
        Thread loop = new Thread(view);
        loop.start();
        waitFor(() -> view.getVisibility() == View.INVISIBLE);
        assertEquals("testing", view.getText().toString());
        waitFor(() -> view.getVisibility() == View.VISIBLE);
        // The interrupt ends the blinking loop.
        loop.interrupt();
    }

    @Test
    public void leavingTheMainScreenThanksTheUser() {
        // Destroying the main screen shows the thanks toast, even without the licence being
        // answered.
        Robolectric.buildActivity(VoiceTranslate.class).setup().destroy();
        assertEquals("Thank you for using Voice Translator", ShadowToast.getTextOfLatestToast());
    }
}
