/*
 * Drives StartActivity under Robolectric through its permission request and the dialogs that back
 * brings up: rating, rate-app, feedback email and exit. The helpers find the newest dialog
 * fragment of a type, press its buttons and search a dialog's view tree for widgets, and each step
 * is followed by idle() so posted work runs before the checks. The rate flag kept in PrefUtils
 * decides which dialog back shows: the rating dialog while the flag is set, and the exit dialog
 * once it is cleared.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity.StartActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

public class StartActivityTest extends AppTestBase {

    /**
     * Both the high-rating path and the exit dialog's positive button must open this same listing.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=ir.hi.voice.dialer";

    /** The newest dialog of the given type on the screen, after the back key when asked. */
    private static AlertDialog dialog(StartActivity activity, Class<? extends DialogFragment> type, boolean back) {
        if (back) {
            activity.onBackPressed();
        }
        // Runs the work posted by the back press so the new dialog fragment is in the manager
        // before the search.
        idle();
        DialogFragment found = null;
        // The last match in list order wins, so the newest dialog of the type is used; if none
        // matches, found stays null and getDialog throws a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = (DialogFragment) fragment;
            }
        }
        return (AlertDialog) found.getDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets the click's posted effects, such as a dismissal, the next dialog or a started
        // intent, land before the caller asserts.
        idle();
    }

    /**
     * Depth-first search that checks the root first and returns the first match in child order, or
     * null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AlertDialog rate(StartActivity activity, float stars) {
        AlertDialog rating = dialog(activity, BaseActivity.RatingBarDialog.class, true);
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(stars);
        press(rating, DialogInterface.BUTTON_POSITIVE);
        return rating;
    }

    @Test
    public void launcherAsksForPermissionsAndStartOpensContacts() {
        StartActivity launcher = launcher();
        // On a first launch with nothing granted, both permissions are requested together.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // With contacts granted, a fresh launcher asks only for the permission that is still
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(launcher()).getLastRequestedPermission().requestedPermissions);
        startContacts();
        // After the contacts screen has been started, a new launcher has nothing left to ask for.
        assertNull(shadowOf(launcher()).getLastRequestedPermission());
    }

    @Test
    public void highRatingOpensTheStoreAndClearsTheFlag() {
        StartActivity activity = launcher();
        nextStarted(activity);
        // 4.5 stars leads to the rate-app dialog, while 3 stars leads to the feedback email dialog
        // instead.
        rate(activity, 4.5f);
        press(dialog(activity, BaseActivity.RateAppDialog.class, false), DialogInterface.BUTTON_POSITIVE);
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_URL, store.getDataString());
        assertFalse(PrefUtils.showRateDialog(activity));
    }

    @Test
    public void lowRatingAsksForFeedbackThatSendSendsAndCancelCloses() {
        StartActivity activity = launcher();
        nextStarted(activity);
        rate(activity, 3f);
        AlertDialog email = dialog(activity, BaseActivity.SendEmailDialog.class, false);
        press(email, DialogInterface.BUTTON_NEGATIVE);
        // Cancel only closes the dialog, and the flag stays set, since the next back press brings
        // the rating dialog again.
        assertFalse(email.isShowing());

        rate(activity, 3f);
        email = dialog(activity, BaseActivity.SendEmailDialog.class, false);
        find(email.getWindow().getDecorView(), EditText.class).setText("Add a widget");
        press(email, DialogInterface.BUTTON_POSITIVE);
        Intent mail = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail is sent as message/rfc822, with the typed feedback as its body text.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Add a widget", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dontRemindClearsTheFlagAndClosesTheScreen() {
        StartActivity activity = launcher();
        // Neutral on the rating dialog both clears the flag and finishes the activity.
        press(dialog(activity, BaseActivity.RatingBarDialog.class, true), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(PrefUtils.showRateDialog(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheFlagClearedBackAsksToExit() {
        StartActivity activity = launcher();
        nextStarted(activity);
        // The flag is cleared directly so that back reaches the exit dialog.
        PrefUtils.setShowRateDialog(activity, false);
        AlertDialog exit = dialog(activity, BaseActivity.ExitDialog.class, true);
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // After the store opens, the activity stays open, since back brings the exit dialog again.
        press(dialog(activity, BaseActivity.ExitDialog.class, true), DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE_URL, nextStarted(activity).getDataString());
        press(dialog(activity, BaseActivity.ExitDialog.class, true), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }
}
