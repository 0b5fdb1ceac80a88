/*
 * Reads and writes app settings held in the default SharedPreferences, using keys taken from
 * string resources. Each method fetches the preferences again on every call. The delay and the
 * tolerance are stored as strings, with string-resource defaults, and parsed into numbers when
 * read.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;

public class PrefUtils {

    public static boolean isAutoCallEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_auto_call), false);
    }

    public static int getDelayBeforeAutoCall(Context context) {
        // When the key is absent, the default resource string is parsed instead. A stored value
        // that is not an integer makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.key_time_before_call), context.getString(R.string.default_auto_call_delay)));
    }

    public static boolean isAutoPickFirstContactEnabled(Context context) {
        // Unlike the other boolean flags except the rate-dialog one, this one defaults to true
        // when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_auto_pick), true);
    }

    public static boolean isShowingDialWindowBeforeCallEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_show_dial_window_before_call), false);
    }

    public static boolean isShowingOnlyOneContactResultEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_one_contact), false);
    }

    public static double getSearchTolerance(Context context) {
        // Parsed with Double.parseDouble, so a non-numeric stored string throws
        // NumberFormatException instead of falling back to the default.
        return Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.key_search_tolerance), context.getString(R.string.default_search_tolerance)));
    }

    public static void setShowRateDialog(Context context, boolean show) {
        // apply() writes asynchronously, and showRateDialog reads the same key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.key_show_rate_dialog), show).apply();
    }

    public static boolean showRateDialog(Context context) {
        // Defaults to true, so this returns true until setShowRateDialog stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_show_rate_dialog), true);
    }

}
