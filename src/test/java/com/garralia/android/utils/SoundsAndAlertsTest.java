/*
 * Checks clip playback, tones, toasts and the alarm through SoundUtils and AlarmUtils on a Phone
 * installed into the Robolectric application before each test. Players created by the app are
 * collected in Phone.players, and Phone.playClips ends the clips that are playing, which drives
 * completion callbacks and series playback.
 */
package com.garralia.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.Toast;

import com.garralia.android.voicetranslate2.OnThePhone;
import com.garralia.android.voicetranslate2.R;
import com.garralia.android.voicetranslate2.UserPref;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.Phone;

/** Job 19: sounds and alerts. */
@RunWith(RobolectricTestRunner.class)
public class SoundsAndAlertsTest {
    /**
     * Set before each test and passed to every SoundUtils and AlarmUtils call that needs a
     * context.
     */
    Application app;

    /**
     * UserPref.sound is static and one test turns it off, so it is switched back on before each
     * test.
     */
    @Before
    public void installPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.install(app);
        UserPref.sound = true;
    }

    /**
     * The player the app created most recently; this fails if no player has been created yet.
     */
    static ShadowMediaPlayer lastPlayer() {
        return Phone.players.get(Phone.players.size() - 1);
    }

    @Test
    public void clipsPlayAndAVoiceClipReportsItsEnd() throws Exception {
        SoundUtils.playSound(app, R.raw.tutorial1);
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
        SoundUtils.playLoudSound(app, R.raw.tutorial2);
        assertEquals("tutorial2", Phone.lastClip());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
        List<Boolean> ended = new ArrayList<>();
        // The callback's value is collected in the list, so ending the clip with playClips should
        // add exactly one true.
        SoundUtils.playAsyncVoice(app, R.raw.tutorial3, ended::add);
        Phone.playClips();
        assertEquals(List.of(true), ended);
        // With sound off, playVoice must not create a player, so the player count stays the same.
        UserPref.sound = false;
        int players = Phone.players.size();
        SoundUtils.playVoice(app, R.raw.tutorial4);
        assertEquals(players, Phone.players.size());
    }

    @Test
    public void threeClipsPlayInSeries() throws Exception {
        SoundUtils.playSound3Series(app, new int[] { R.raw.tutorial1, R.raw.tutorial2, R.raw.tutorial3 });
        List<String> order = new ArrayList<>();
        // Four rounds for three clips: the clip playing is read before each playClips, and after
        // the series ends the last clip stays tutorial3, which is why it appears twice.
        for (int i = 0; i < 4; i++) {
            order.add(Phone.lastClip());
            Phone.playClips();
        }
        assertEquals(List.of("tutorial1", "tutorial2", "tutorial3", "tutorial3"), order);
    }

    @Test
    public void clipsDownloadedFromAUrlArePreparedAndPlayed() throws Exception {
        // The URL clip is prepared away from the main thread, so the test polls its player state,
        // idling the main looper every 50 ms for up to 100 rounds.
        SoundUtils.playSound("http://audio.example/media/clip.wav");
        ShadowMediaPlayer player = shadowOf(SoundUtils.mp);
        OnThePhone.waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        SoundUtils.playSound2("http://audio.example/media/clip.wav");
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
    }

    @Test
    public void alertsToastTheirTextAndTheAlarmIsSetTheGivenSecondsAhead() throws Exception {
        AlarmUtils.showAlertMessage(app, "Flu season has started");
        assertEquals("Flu season has started", ShadowToast.getTextOfLatestToast());
        AlarmUtils.showBottomMessage(app, "Stay home when sick");
        assertEquals("Stay home when sick", ShadowToast.getTextOfLatestToast());
        AlarmUtils.showLongAlertMessage(app, "No Contact in Phonebook");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        AlarmManager am = app.getSystemService(AlarmManager.class);
        PendingIntent wake = PendingIntent.getBroadcast(app, 0, new Intent("wake"), PendingIntent.FLAG_IMMUTABLE);
        long now = System.currentTimeMillis();
        // soundAlarm takes seconds, so 45 should become a wake-up alarm about 45000 ms after now;
        // up to 2000 ms of drift is allowed for the time the call takes.
        AlarmUtils.soundAlarm(45, am, wake);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - (now + 45000)) < 2000);
    }
}
