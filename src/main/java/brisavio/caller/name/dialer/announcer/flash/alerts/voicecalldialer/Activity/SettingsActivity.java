/*
 * Shows the settings preference screen in place of the whole content view.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity;

import android.os.Bundle;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment.SettingsFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseActivity;

/**
 * Hosts SettingsFragment, a framework PreferenceFragment, over the whole content area.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework restores the fragment from saved state, so this check keeps
        // a fresh instance from replacing the restored one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
