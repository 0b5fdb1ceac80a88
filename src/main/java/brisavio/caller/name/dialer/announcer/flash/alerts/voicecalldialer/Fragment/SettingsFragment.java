/*
 * Shows the settings screen from an XML preference resource and keeps the summaries of two list
 * preferences in step with the values PrefUtils reads back: the delay before an automatic call and
 * the search tolerance. Summaries are set once in onCreate. After that they are rebuilt on each
 * shared-preference change, but only while the fragment is resumed, because the listener is
 * registered in onResume and removed in onPause.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import androidx.annotation.Nullable;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ListPreference delayBeforeCallPref;
    public ListPreference searchTolerancePref;

    public String delayBeforeCallValue;
    public String searchToleranceValue;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() must be non-null at this point; the divider is removed only from the list that
        // carries the framework's standard list id.
        final ListView view = getView().findViewById(android.R.id.list);
        if (view != null) {
            view.setDivider(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        // Both keys must name ListPreference entries in the settings XML. A missing key leaves the
        // field null, so the summary update below fails; a preference of another type fails the
        // cast.
        delayBeforeCallPref = (ListPreference) findPreference(getString(R.string.key_time_before_call));
        searchTolerancePref = (ListPreference) findPreference(getString(R.string.key_search_tolerance));

        replaceDelayBeforeCall();
        replaceSearchTolerance();
    }


    @Override public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is ignored, so any change to any preference rebuilds both summaries.
        replaceDelayBeforeCall();
        replaceSearchTolerance();
    }

    private void replaceDelayBeforeCall() {
        delayBeforeCallValue = String.valueOf(PrefUtils.getDelayBeforeAutoCall(getActivity()));
        replaceStringPrefs(delayBeforeCallPref, delayBeforeCallValue, getString(R.string.delay));
    }

    private void replaceSearchTolerance() {
        searchToleranceValue = String.valueOf(PrefUtils.getSearchTolerance(getActivity()));
        replaceStringPrefs(searchTolerancePref, mapToleranceSummaryToValue(searchToleranceValue),
                getString(R.string.tolerance));
    }

    /**
     * Maps the string form of the stored tolerance to a label: "0.7" gives high, "0.6" normal and
     * "0.5" low. Any other text, such as "0.65", gives an empty label.
     */
    private String mapToleranceSummaryToValue(String value) {
        switch (value) {
            case "0.7":
                return getActivity().getString(R.string.high_tolerance);
            case "0.6":
                return getActivity().getString(R.string.normal_tolerance);
            case "0.5":
                return getActivity().getString(R.string.low_tolerance);
        }
        return "";
    }

    private void replaceStringPrefs(Preference stringPref, String value, String prefTag) {
        // String.replace is literal, not a regex. Every "$" in the template becomes the value
        // first, then each occurrence of the value-placeholder text becomes the tag, so a value
        // containing that placeholder text would be replaced as well.
        stringPref.setSummary(
                getString(R.string.current_value).replace("$", value)
                        .replace(getString(R.string.value), prefTag));
    }
}
