/*
 * Base for Robolectric tests that drive the app through its real screens. Before each test, the
 * shared ContactsRepo lists are emptied and FakeContactsProvider is registered under the contacts
 * authority with four rows, three of them starred. start builds each activity through setup,
 * records its controller and idles the main looper. closeActivities tears down every recorded
 * controller and closes the provider's database. startContacts chains the launcher, the Start tap
 * and follow, then polls the repo until contacts have arrived.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Adapter.PageAdapter;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo.ContactsRepo;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity.StartActivity;

/**
 * Starts the app as a user would: StartActivity, its Start button, then the screen it opens, over
 * the sample contacts in FakeContactsProvider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected FakeContactsProvider contacts;
    /**
     * Holds every activity started through start, in order. Tests can reach a controller by index
     * (the first activity started is index 0), and teardown can destroy each one.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpContacts() {
        // ContactsRepo is a singleton that outlives each test, so its three lists are cleared to
        // keep one test's contacts from leaking into the next.
        ContactsRepo.getInstance().allContacts.clear();
        ContactsRepo.getInstance().favContacts.clear();
        ContactsRepo.getInstance().searchResult.clear();
        // Registering under com.android.contacts routes the app's contacts queries to this
        // provider.
        contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
        // John, Jane and Mark are starred and Joan is not. Tests that need more rows call add on
        // contacts before startContacts.
        contacts.add("John", "111", true).add("Joan", "222", false).add("Jane", "333", true)
                .add("Mark", "444", true);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            // Walks each controller through pause, stop and destroy so that onDestroy runs, for
            // example removing the call screen's pending countdown step.
            controller.pause().stop().destroy();
        }
        contacts.shutdown();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. idle then runs whatever those
        // steps posted, such as CallScreenActivity's first countdown step.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected StartActivity launcher() {
        return start(StartActivity.class, null);
    }

    /**
     * As a user who granted the permissions: taps Start on the launcher and opens what it starts;
     * waits for the contact loaders.
     */
    protected ContactsActivity startContacts() {
        // Granting the permissions first means the launcher finds none missing and makes no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartActivity.PERMISSIONS);
        StartActivity launcher = launcher();
        launcher.findViewById(R.id.btn_start).performClick();
        ContactsActivity activity = follow(launcher, ContactsActivity.class);
        // Idles the main looper and sleeps 10 ms, at most 200 times (about two seconds), until the
        // repo's full list has entries. If the list never fills, the method still returns, and
        // later assertions fail instead.
        for (int i = 0; i < 200 && ContactsRepo.getInstance().isAllContactListEmpty(); i++) {
            idle();
            sleep(10);
        }
        idle();
        return activity;
    }

    /** Opens the activity that the given one started last, checking which one it is. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // Fails the test if the started activity is not the expected class. If nothing was
        // started, the null intent throws a NullPointerException here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Writes to the default shared preferences, using the string resource's text as the key. Any
     * value that is not a Boolean is cast to String, so numbers must be passed as text such as
     * "3".
     */
    protected static void setPref(int key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        String name = RuntimeEnvironment.getApplication().getString(key);
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value).commit();
        } else {
            editor.putString(name, (String) value).commit();
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes and returns the next intent the activity started, so each started intent is seen
        // once. Returns null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void idle() {
        // Runs the tasks due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Selects a tab and returns the list it shows, with its rows bound. */
    protected static RecyclerView tab(ContactsActivity activity, int position) {
        // Passing false switches pages without smooth scrolling, so the idle that follows finds
        // the new page in place.
        activity.viewPager.setCurrentItem(position, false);
        idle();
        // Reads the list from the adapter's current page fragment. The same rv_all id is used for
        // the list on every tab.
        RecyclerView list = ((PageAdapter) activity.viewPager.getAdapter()).getCurrent().getView().findViewById(R.id.rv_all);
        names(list);
        return list;
    }

    /** The names a list shows, laid out at a large size so that every row is bound. */
    protected static List<String> names(RecyclerView list) {
        // A 1000 by 5000 pixel exact layout is large enough to bind every row of these short
        // sample lists. Child i is therefore row i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
