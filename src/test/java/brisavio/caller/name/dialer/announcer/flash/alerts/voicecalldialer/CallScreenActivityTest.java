/*
 * Checks the call screen through its views and the intents it starts, advancing the main looper's
 * clock by whole seconds to drive the countdown. One test reaches the screen from a list row's
 * call button and taps OK twice: once for a direct call, and once for a dial after the preference
 * changes. The other two open the screen directly for Joan with auto call on, then trace the
 * countdown labels and the cancel path.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.CallScreenActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.IntentManager;

public class CallScreenActivityTest extends AppTestBase {

    private CallScreenActivity callScreen() {
        // Opens the screen directly with the same intent the app builds, skipping the contacts
        // screen.
        return start(CallScreenActivity.class, IntentManager.getCallActivityIntent(
                RuntimeEnvironment.getApplication(), new Contact("Joan", "222", null)));
    }

    private static String label(CallScreenActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_calling_to)).getText().toString();
    }

    private static void passSeconds(int seconds) {
        // idleFor advances the looper clock and runs whatever falls due, so each second passed
        // runs one countdown step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertCall(String action, Intent call) {
        assertEquals(action, call.getAction());
        // Every test here uses Joan, whose number 222 becomes the tel: URI.
        assertEquals("tel:222", call.getDataString());
    }

    @Test
    public void rowCallButtonOpensScreenAndOkPlacesTheCall() {
        ContactsActivity contacts = startContacts();
        // On the All tab, sorted by name, Jane is row 0 and Joan is row 1, so this taps Joan's
        // call button.
        tab(contacts, 1).getChildAt(1).findViewById(R.id.btn_call).performClick();
        CallScreenActivity activity = follow(contacts, CallScreenActivity.class);
        assertEquals("Joan", ((TextView) activity.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals("222", ((TextView) activity.findViewById(R.id.txtnum)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_avatar).getVisibility());
        // The native ad slot already holds an AdView by the time the screen is up.
        assertTrue(((FrameLayout) activity.findViewById(R.id.fb_native_ad)).getChildAt(0) instanceof AdView);

        // With auto call off, the label shows the disabled text, and ten seconds pass without any
        // call being started.
        assertEquals(activity.getString(R.string.auto_call_disabled_tv_text), label(activity));
        passSeconds(10);
        assertNull(nextStarted(activity));
        activity.findViewById(R.id.btn_ok).performClick();
        // With the dial-window preference unset, OK starts a direct call.
        assertCall(Intent.ACTION_CALL, nextStarted(activity));

        // The preference is read on each tap, so changing it on the live screen makes the next OK
        // start a dial intent instead.
        setPref(R.string.key_show_dial_window_before_call, true);
        activity.findViewById(R.id.btn_ok).performClick();
        assertCall(Intent.ACTION_DIAL, nextStarted(activity));
    }

    @Test
    public void autoCallCountsDownEachSecondThenCalls() {
        setPref(R.string.key_auto_call, true);
        // The delay is a string preference, so it is passed as the text "3".
        setPref(R.string.key_time_before_call, "3");
        CallScreenActivity activity = callScreen();
        // The first step runs during start's idle, so the label already shows 3 before any time
        // passes.
        assertEquals("Calling in 3 seconds", label(activity));
        passSeconds(1);
        assertEquals("Calling in 2 seconds", label(activity));
        passSeconds(1);
        assertEquals("Calling in 1 second", label(activity));
        // After two seconds secondsLeft is already 0, but the step that reads it is still pending,
        // so nothing has been started yet.
        assertNull(nextStarted(activity));
        passSeconds(1);
        // The step at zero shows the calling text and starts the call in the same run.
        assertEquals("Calling", label(activity));
        assertCall(Intent.ACTION_CALL, nextStarted(activity));
        // controllers.get(0) is this screen, the only activity started in this test. Pausing and
        // resuming it leaves the label as it was and does not restart the countdown.
        controllers.get(0).pause().resume();
        assertEquals("Calling", label(activity));
    }

    @Test
    public void cancelStopsTheCountdownEndsTheScreenAndShowsTheInterstitial() {
        // Only the switch is set, so the countdown uses the default delay from PrefUtils.
        setPref(R.string.key_auto_call, true);
        CallScreenActivity activity = callScreen();
        // The interstitial is loaded once the screen is up. After cancel it no longer reports
        // loaded, which is how this test sees that it was shown.
        assertTrue(activity.mInterstitialAdMob.isLoaded());
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.mInterstitialAdMob.isLoaded());
        // Ten seconds later no call has started, because abort removed the pending step.
        passSeconds(10);
        assertNull(nextStarted(activity));
    }
}
