package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for what a real phone holds and Robolectric lacks: the phone book, a speech
 * recognizer, media playback and the line number; it also starts the web stand-in. The start and
 * the tests install it before they build the app's first screen.
 */
public class Phone {
    public static final String LINE_NUMBER = "5550100";
    /** How long each clip plays. */
    public static final int CLIP_MILLIS = 500;
    /** Every media player that the app has made, in order. */
    public static final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    public static void install(Application app) throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, "contacts");
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "stubs.recognizer";
        recognizer.activityInfo.name = "stubs.recognizer.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(LINE_NUMBER);
        WebServer.start();
    }

    /** The name of the raw clip that the app's last player was made for. */
    public static String lastClip() {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(players.get(players.size() - 1).getSourceResId());
    }

    /** Lets every clip that is playing now play to its end. */
    public static void playClips() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MILLIS + 1));
    }

    /**
     * The recognizer hears the alternatives: it answers the recognition request that the activity
     * started last, as a recognizer returns its results. Returns false when none was started.
     */
    public static boolean speak(Activity activity, String... alternatives) {
        Intent request = null;
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(started.getAction())) request = started;
        }
        if (request == null) return false;
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(alternatives)));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }
}
