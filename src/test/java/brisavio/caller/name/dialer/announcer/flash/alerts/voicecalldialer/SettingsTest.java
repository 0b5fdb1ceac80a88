/*
 * Checks under Robolectric that the settings screen reached from the contacts screen holds each
 * settings key and that its delay and tolerance summaries track stored and changed values. It also
 * checks that StringSimilarityFinder's contact matching follows the stored tolerance and
 * one-contact preferences. The name helper at the end keeps the order of the matches, so each
 * assertion checks ranking as well as membership.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.SettingsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment.SettingsFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.StringSimilarityFinder;

public class SettingsTest extends AppTestBase {

    @Test
    public void settingsScreenHoldsEveryPreferenceAndItsSummariesFollowChanges() {
        // The delay is stored before the screen opens, so the first summary check shows it is
        // built from the stored value.
        setPref(R.string.key_time_before_call, "3");
        ContactsActivity contacts = startContacts();
        contacts.settingButton.performClick();
        SettingsActivity activity = follow(contacts, SettingsActivity.class);
        // The lookup uses the framework fragment manager at android.R.id.content, so the cast
        // fails unless the activity puts a SettingsFragment there.
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        for (int key : new int[]{R.string.key_auto_call, R.string.key_time_before_call, R.string.key_auto_pick,
                R.string.key_show_dial_window_before_call, R.string.key_one_contact, R.string.key_search_tolerance}) {
            assertTrue(fragment.findPreference(activity.getString(key)) != null);
        }
        assertEquals("Current: 3 seconds", fragment.delayBeforeCallPref.getSummary());
        // No tolerance was stored, so the default value must read as Normal.
        assertEquals("Current: Normal tolerance", fragment.searchTolerancePref.getSummary());

        // The values are changed on the preferences directly, and the summaries must update
        // without reopening the screen; index 0 of the tolerance list is the High entry.
        fragment.delayBeforeCallPref.setValue("10");
        fragment.searchTolerancePref.setValueIndex(0);
        assertEquals("Current: 10 seconds", fragment.delayBeforeCallPref.getSummary());
        assertEquals("Current: High tolerance", fragment.searchTolerancePref.getSummary());
    }

    @Test
    public void finderFollowsToleranceAndOneContactSettings() {
        List<Contact> contacts = new ArrayList<>();
        for (String name : new String[]{"John", "Joan", "Jane", "Mark", "Marta", "Sally"}) {
            contacts.add(new Contact(name, "1", null));
        }
        // The finder is built once, yet later setPref calls change its results, so it must read
        // the settings on each match call.
        StringSimilarityFinder finder = new StringSimilarityFinder(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("Mark", "Marta", "Sally"), names(finder.matchContactsToResult(contacts, "Mary")));
        // At 0.7, Sally no longer qualifies for "Mary" while Mark and Marta keep their order.
        setPref(R.string.key_search_tolerance, "0.7");
        assertEquals(Arrays.asList("Mark", "Marta"), names(finder.matchContactsToResult(contacts, "Mary")));
        // Only the first, best-ranked match is kept.
        setPref(R.string.key_one_contact, true);
        assertEquals(Arrays.asList("Mark"), names(finder.matchContactsToResult(contacts, "Mary")));
        // The flag is reset so the cases below can return several contacts.
        setPref(R.string.key_one_contact, false);

        // None reaches the tolerance: the five closest with five or more contacts, else nothing.
        assertEquals(Arrays.asList("John", "Joan", "Jane", "Mark", "Marta"), names(finder.matchContactsToResult(contacts, "Zed")));
        assertEquals(Collections.emptyList(), finder.matchContactsToResult(contacts.subList(0, 4), "Zed"));
        // An empty query gives nothing, even with six contacts, so the five-closest fallback does
        // not apply to it.
        assertEquals(Collections.emptyList(), finder.matchContactsToResult(contacts, ""));
        assertEquals(Collections.emptyList(), finder.matchContactsToResult(new ArrayList<>(), "Mary"));
    }

    private static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getName());
        }
        return names;
    }
}
