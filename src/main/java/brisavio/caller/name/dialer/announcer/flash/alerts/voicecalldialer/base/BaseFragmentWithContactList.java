package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base;

import androidx.annotation.NonNull;

/**
 * Base for fragments that show a filterable list of contacts.
 */
public abstract class BaseFragmentWithContactList extends BaseFragment {

    /**
     * Display results - this method filters contacts.
     */
    public abstract void filterContactsByString(@NonNull String s);

    /**
     * Restores the list after a search.
     */
    public abstract void resetListAfterSearch();
}
