/*
 * Installs Phone and builds VoiceTranslate through its full lifecycle, then prints its title and
 * the latest showing dialog's title, message and non-empty positive and negative button labels.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.garralia.android.voicetranslate2.VoiceTranslate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the phone launches VoiceTranslate, as its launcher would, and this prints what the
 * screen then shows. Run it with: mvn -q test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {
    @Test
    public void start() throws Exception {
        Phone.install(RuntimeEnvironment.getApplication());
        VoiceTranslate activity = Robolectric.buildActivity(VoiceTranslate.class).setup().get();
        System.out.println("Screen: " + activity.getTitle());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) System.out.println(message.getText());
            if (dialog instanceof AlertDialog) {
                for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null && button.getText().length() > 0) System.out.println("[" + button.getText() + "]");
                }
            }
        }
    }
}
