/*
 * Drives the contacts screen through its tabs, text and voice search, row buttons and settings
 * button. Each test checks the rows each list binds and the intents and toasts that result. Every
 * test starts from startContacts over the base sample rows; some first add rows to the fake
 * provider or save results into ContactsRepo. Tabs are picked by index: 0 is Search, 1 is All and
 * 2 is Favourites.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.CallScreenActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.SettingsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.common.CommonValues;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo.ContactsRepo;

public class ContactsActivityTest extends AppTestBase {

    /**
     * Sets the search text, then lays the list out again through names, so the returned names are
     * the filtered rows.
     */
    private static List<String> search(ContactsActivity activity, RecyclerView list, String text) {
        activity.etSearchable.setText(text);
        return names(list);
    }

    @Test
    public void listsAllNamedContactsAndTheStarredOnes() {
        // Adds a row with no name and a second John with another number before the screen loads.
        // The All tab still lists four names, so neither extra row shows.
        contacts.add(null, "555", false).add("John", "1-11", false);
        ContactsActivity activity = startContacts();
        RecyclerView all = tab(activity, 1);
        assertEquals(Arrays.asList("Jane", "Joan", "John", "Mark"), names(all));
        // Rows are sorted by name, so row 0 is Jane, with her number 333.
        assertEquals("333", ((TextView) all.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
        // Favourites keeps only the starred rows, in the same sorted order.
        assertEquals(Arrays.asList("Jane", "John", "Mark"), names(tab(activity, 2)));
    }

    @Test
    public void tabsAreTitledAndChangingTabEmptiesSearchAndShowsMicOnSearchTabOnly() {
        ContactsActivity activity = startContacts();
        String[] titles = {"Search", "All", "Favourites"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], activity.tabsStrip.getTabAt(i).getText().toString());
        }
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        // Typing "Jo" and then leaving the Search tab clears the text and hides the mic button,
        // which shows only on tab 0.
        activity.etSearchable.setText("Jo");
        tab(activity, 1);
        assertEquals("", activity.etSearchable.getText().toString());
        assertEquals(View.GONE, activity.fab.getVisibility());
        tab(activity, 2);
        assertEquals(View.GONE, activity.fab.getVisibility());
        tab(activity, 0);
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
    }

    @Test
    public void textSearchNarrowsAndWidensAgainOnEveryTab() {
        // Saved results fill the Search tab in their saved order. Matching ignores case there, so
        // "jo" finds John and Joan, and empty text brings back all three.
        ContactsRepo.getInstance().saveResultInRepo(Arrays.asList(new Contact("John", "111", null),
                new Contact("Joan", "222", null), new Contact("Jane", "333", null)));
        ContactsActivity activity = startContacts();
        RecyclerView stored = tab(activity, 0);
        assertEquals(Arrays.asList("John", "Joan"), search(activity, stored, "jo"));
        assertEquals(Arrays.asList("John", "Joan", "Jane"), search(activity, stored, ""));

        RecyclerView all = tab(activity, 1);
        // The All and Favourites tabs filter their name-sorted lists the same way, and empty text
        // restores the full list. On Favourites, "Jo" keeps only John, because Joan is not
        // starred.
        assertEquals(Arrays.asList("Joan", "John"), search(activity, all, "Jo"));
        assertEquals(Arrays.asList("Jane", "Joan", "John"), search(activity, all, "J"));
        assertEquals(Arrays.asList("Jane", "Joan", "John", "Mark"), search(activity, all, ""));

        RecyclerView favourites = tab(activity, 2);
        assertEquals(Arrays.asList("John"), search(activity, favourites, "Jo"));
        assertEquals(Arrays.asList("Jane", "John"), search(activity, favourites, "J"));
        assertEquals(Arrays.asList("Jane", "John", "Mark"), search(activity, favourites, ""));
    }

    @Test
    public void voiceSearchListsMatchesAndAutoPicksTheFirstAfterOneSecond() {
        ContactsActivity activity = startContacts();
        RecyclerView results = tab(activity, 0);
        activity.fab.performClick();
        // The mic button starts a speech recognition intent. Its result is then fed back through
        // receiveResult, as the recogniser would return it.
        Intent speech = nextStarted(activity);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());

        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Joan", "John")));
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, data);
        // The recognised names come first in the recogniser's order, followed by Jane. Both prompt
        // views are hidden once results show.
        assertEquals(Arrays.asList("Joan", "John", "Jane"), names(results));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tap_to).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.start_search).getVisibility());

        // The automatic pick fires at exactly one second: nothing has started at 999 ms, and the
        // call screen for the first result, Joan, starts at 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(nextStarted(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent call = nextStarted(activity);
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Joan", call.<Contact>getParcelableExtra(CommonValues.KEY_CONTACT).getName());
    }

    @Test
    public void withoutRecogniserOrSmsAppToastsAreShown() {
        ContactsActivity activity = startContacts();
        // checkActivities(true) makes starting an intent with no matching activity fail, so both
        // the recogniser and the SMS app count as missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.fab.performClick();
        assertEquals("Sorry! Speech recognition is not supported in this device.", ShadowToast.getTextOfLatestToast());
        RecyclerView all = tab(activity, 1);
        all.getChildAt(0).findViewById(R.id.btn_sms).performClick();
        assertEquals(activity.getString(R.string.invalid_sms_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsButtonOpensSmsAppWithTheRowsNumber() {
        ContactsActivity activity = startContacts();
        RecyclerView all = tab(activity, 1);
        all.getChildAt(1).findViewById(R.id.btn_sms).performClick();
        Intent sms = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The row's number travels in the ADDRESS extra. Row 1 is Joan, with 222.
        assertEquals("222", sms.getStringExtra(CommonValues.ADDRESS));

        // A tap while the filtered list waits for its layout has no position, and is ignored.
        View call = all.getChildAt(0).findViewById(R.id.btn_call);
        activity.etSearchable.setText("Jo");
        call.performClick();
        // The stale row's tap starts no call screen.
        assertNull(nextStarted(activity));
    }

    @Test
    public void bannerShowsAndInterstitialShowsOnSettingsThenReloads() {
        ContactsActivity activity = startContacts();
        // adMobView holds a banner AdView once the screen is up.
        assertTrue(activity.adMobView.getChildAt(0) instanceof AdView);
        assertTrue(activity.mInterstitialAdMob.isLoaded());
        activity.settingButton.performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Opening settings shows the interstitial, so it no longer reports loaded. The next idle
        // loads a new one.
        assertFalse(activity.mInterstitialAdMob.isLoaded());
        idle();
        assertTrue(activity.mInterstitialAdMob.isLoaded());
    }
}
