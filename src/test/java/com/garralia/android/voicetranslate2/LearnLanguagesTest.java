/*
 * Drives the Learn Languages path: a menu item opens a language list, picking one starts
 * VideoSelectionConsole, whose search runs on its own thread and fills a gallery, and a long press
 * starts VideoPlayer. YouTubeParser keeps its results in the static list tubes, which each new
 * search replaces.
 */
package com.garralia.android.voicetranslate2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 9: a language, a video search, the gallery and the player. */
public class LearnLanguagesTest extends OnThePhone {
    /**
     * Positions in the language list dialog.
     */
    static final int ENGLISH = 9, FRENCH = 13;

    @Test
    public void foundVideosShowInTheGalleryAndALongPressPlaysOne() throws Exception {
        VoiceTranslate main = launchAccepted();
        // Menu item 1 on the main screen opens the language list.
        shadowOf(main).clickMenuItem(1);
        assertEquals("Learn Languages", shadowOf(dialog()).getTitle());
        pick(FRENCH);
        ActivityController<VideoSelectionConsole> controller = started(main, VideoSelectionConsole.class);
        VideoSelectionConsole screen = controller.get();
        // The search runs away from the main thread; the screen's progress dialog closes when the
        // results are in.
        waitFor(() -> !screen.dialog.isShowing());
        assertEquals("Video Selection", screen.getTitle());
        Gallery gallery = screen.findViewById(R.id.gallery);
        // Selecting the second video and idling lets the selection listener fill in the title and
        // description.
        gallery.setSelection(1);
        idle();
        assertEquals("Learn French language: numbers", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("Count from one to twenty in French.", ((TextView) screen.findViewById(R.id.description)).getText().toString());
        // The adapter's first view holds a downloaded thumbnail 120 pixels wide.
        ImageView thumbnail = (ImageView) gallery.getAdapter().getView(0, null, gallery);
        assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        // A long press on item 0 starts the player with that video's rtsp URL.
        gallery.getOnItemLongClickListener().onItemLongClick(gallery, thumbnail, 0, 0);
        VideoPlayer player = next(screen, VideoPlayer.class);
        assertEquals("Video Player", player.getTitle());
        assertEquals("rtsp://gdata.youtube.com/media/fr1/6.3gp", player.videoURL);
        // Destroying the screen must stop its looper thread; the test waits until that thread is
        // no longer alive.
        controller.pause().stop().destroy();
        waitFor(() -> !screen.looper.getThread().isAlive());
    }

    @Test
    public void fromTranslateThisALanguageWithNoVideoClosesTheScreen() throws Exception {
        VoiceResultConsole translateThis = translateThis("hello");
        // On the result screen, menu item 4 opens the same language list.
        shadowOf(translateThis).clickMenuItem(4);
        assertEquals("Learn Languages", shadowOf(dialog()).getTitle());
        // English finds no video, so the screen shows a toast and finishes itself.
        pick(ENGLISH);
        VideoSelectionConsole screen = next(translateThis, VideoSelectionConsole.class);
        waitFor(screen::isFinishing);
        assertEquals("No searchable video, please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parserTakesFormatSixKeepsAMissingRatingAndFindsNoEntry() throws Exception {
        // Building the parser runs the search; results are read from the static list.
        new YouTubeParser("learn+French+language");
        assertEquals(2, YouTubeParser.tubes.size());
        YouTube rated = YouTubeParser.tubes.get(0), unrated = YouTubeParser.tubes.get(1);
        assertEquals(4.6, rated.rating, 0.001);
        assertEquals(120, rated.numRaters);
        // An entry without a rating keeps rating -1 and 0 raters, and its URL and format come from
        // the format-6 media entry.
        assertEquals(-1, unrated.rating, 0.001);
        assertEquals(0, unrated.numRaters);
        assertEquals("rtsp://gdata.youtube.com/media/fr2/6.3gp", unrated.URL);
        assertEquals("video/3gpp", unrated.format);
        assertEquals(15230, rated.viewCount);
        // A search with no entries leaves the list empty, not holding the previous results.
        new YouTubeParser("learn+Chinese+language");
        assertTrue(YouTubeParser.tubes.isEmpty());
    }
}
