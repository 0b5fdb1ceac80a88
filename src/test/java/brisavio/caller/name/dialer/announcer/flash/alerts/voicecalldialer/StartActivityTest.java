package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity.StartActivity;

public class StartActivityTest extends AppTestBase {

    @Test
    public void launcherAsksForPermissionsAndStartOpensContacts() {
        StartActivity launcher = launcher();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        launcher.findViewById(R.id.btn_start).performClick();
        assertEquals(ContactsActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }
}
