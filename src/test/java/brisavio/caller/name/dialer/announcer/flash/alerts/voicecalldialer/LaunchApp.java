package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;

/**
 * The README's start command: launches the app from StartActivity, taps Start and prints the
 * contacts screen's tabs and the rows of its All tab. Not part of the test run.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void showContactsScreen() {
        ContactsActivity activity = startContacts();
        StringBuilder screen = new StringBuilder("Contacts screen, tabs:");
        for (int i = 0; i < activity.tabsStrip.getTabCount(); i++) {
            screen.append(" [").append(activity.tabsStrip.getTabAt(i).getText()).append(']');
        }
        screen.append("\nAll tab:");
        RecyclerView all = tab(activity, 1);
        for (int i = 0; i < all.getChildCount(); i++) {
            View row = all.getChildAt(i);
            screen.append("\n  ").append(((TextView) row.findViewById(R.id.tv_name)).getText())
                    .append("  ").append(((TextView) row.findViewById(R.id.tv_phone)).getText());
        }
        System.out.println(screen);
    }
}
