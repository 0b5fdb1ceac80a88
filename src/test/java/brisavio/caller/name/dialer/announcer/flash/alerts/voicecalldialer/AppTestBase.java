package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo.ContactsRepo;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity.StartActivity;

/**
 * Starts the app as a user would: StartActivity, its Start button, then the screen it opens, over
 * the sample contacts in FakeContactsProvider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected FakeContactsProvider contacts;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpContacts() {
        ContactsRepo.getInstance().allContacts.clear();
        ContactsRepo.getInstance().favContacts.clear();
        ContactsRepo.getInstance().searchResult.clear();
        contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
        contacts.add("John", "111", true).add("Joan", "222", false).add("Jane", "333", true);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected StartActivity launcher() {
        return start(StartActivity.class, null);
    }

    /** Taps Start on the launcher and opens what it starts; waits for the contact loaders. */
    protected ContactsActivity startContacts() {
        StartActivity launcher = launcher();
        launcher.findViewById(R.id.btn_start).performClick();
        ContactsActivity activity = start(ContactsActivity.class, nextStarted(launcher));
        for (int i = 0; i < 200 && ContactsRepo.getInstance().isAllContactListEmpty(); i++) {
            idle();
            sleep(10);
        }
        idle();
        return activity;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The names a list shows, laid out at a large size so that every row is bound. */
    protected static List<String> names(RecyclerView list) {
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
