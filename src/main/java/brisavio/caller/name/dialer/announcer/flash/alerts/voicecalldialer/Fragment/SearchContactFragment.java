/*
 * Shows contacts found by a search run elsewhere and lets the user narrow them by name. Results
 * arrive as EventBus MessageEvents, but only while the fragment is started. On creation it shows
 * whatever result the repo still holds, and the hint texts stay visible until a result exists.
 * searchResult keeps the unfiltered result: filterContactsByString selects from it and
 * resetListAfterSearch restores a copy of it. When the auto-pick preference is on, each new result
 * with at least one contact calls its first entry through the activity callback one second later.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragmentWithContactList;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.common.CommonValues;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.list.ContactsAdapter;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo.ContactsRepo;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.MessageEvent;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.LogUtils;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

public class SearchContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    public static final String TAG = LogUtils.makeLogTag(SearchContactFragment.class);
    /**
     * The unfiltered current result, replaced by each incoming event and used as the base for
     * filtering and reset.
     */
    public List<Contact> searchResult;
    public RecyclerView contactList;
    public ContactsAdapter contactsAdapter;
    public TextView tvTapTo, tvStartSearch;
    public BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * Read from preferences again on each event, so a change takes effect with the next result.
     */
    public boolean isAutoPickingOn;
    /**
     * False until a result is known to exist, either from the repo at creation or from an event.
     */
    public boolean canResetList = false;

    public static SearchContactFragment newInstance() {

        Bundle args = new Bundle();

        SearchContactFragment fragment = new SearchContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: with "John" and "Joan" in the result, "jo" keeps both and "hn" keeps only "John".
     * Null names are dropped. Filtering always starts from searchResult, not from what is on
     * screen.
     */
    @Override
    public void filterContactsByString(@NonNull String query) {
        String name;
        List<Contact> contactResult = new ArrayList<>();
        if (searchResult == null) {
            return;
        }
        for (Contact contact : searchResult) {
            name = contact.getName();
            if (name != null) {
                if (StringUtils.containsIgnoreCase(name, query)) {
                    contactResult.add(contact);
                }
            }
        }
        contactsAdapter.swap(contactResult);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the fragment attaches, not at the first tap or at auto-pick.
            actionCallback = ((BaseFragment.OnRowButtonsActionClick) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_result, container, false);

        tvTapTo = root.findViewById(R.id.tap_to);
        tvStartSearch = root.findViewById(R.id.start_search);
        contactList = root.findViewById(R.id.rv_all);
        // This local list hides the field of the same name, so the RecyclerView is reached through
        // this.contactList below. size() is called on it without a check, so the repo must not
        // return null.
        List<Contact> contactList = ContactsRepo.getInstance().getResultFromRepo();
        // The hint texts are hidden, and reset allowed, only when a stored result exists. INVISIBLE
        // keeps their space. The adapter shows the repo's own list, filtered from a copy of it.
        if (contactList.size() > 0) {
            tvTapTo.setVisibility(View.INVISIBLE);
            tvStartSearch.setVisibility(View.INVISIBLE);
            canResetList = true;
        }

        contactsAdapter = new ContactsAdapter(contactList, getActivity(), this);
        searchResult = new ArrayList<>(contactList);

        this.contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.contactList.setItemAnimator(new DefaultItemAnimator());
        this.contactList.setAdapter(contactsAdapter);

        return root;
    }

    @Override
    public void onMyCallButtonClicked(int pos) {
        actionCallback.onCallButtonClick(contactsAdapter.getItem(pos));
    }

    @Override
    public void onMySmsButtonClicked(int pos) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(pos));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only between onStart and onStop, and
        // a result posted while the fragment is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    @UiThread
    public void onMessageEvent(MessageEvent event) {
        tvTapTo.setVisibility(View.INVISIBLE);
        tvStartSearch.setVisibility(View.INVISIBLE);
        contactsAdapter.swap(event.contactList);
        // Kept as the base list for later filtering and for resetListAfterSearch.
        searchResult = event.contactList;
        canResetList = true;
        isAutoPickingOn = PrefUtils.isAutoPickFirstContactEnabled(getActivity());
        // The one second delay starts after the new list is shown. The first contact is taken now,
        // so a filter typed during the delay does not change who is called.
        if (isAutoPickingOn && contactsAdapter.getItemCount() > 0) {
            // The Handler uses the looper of the current thread. Each qualifying event schedules
            // its own call, and nothing here cancels an earlier one.
            new Handler().postDelayed(new AutoPickRunnable(this, contactsAdapter.getItem(0)), CommonValues.ONE_SECOND_IN_MILLIS);
        }

    }

    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            // Gives the adapter a new list, so what it holds is separate from searchResult.
            contactsAdapter.swap(new ArrayList<>(searchResult));
        }
    }

    // Calls the first contact of the result once the delay has passed
    private static class AutoPickRunnable implements Runnable {
        private final SearchContactFragment fragment;
        private final Contact contact;

        AutoPickRunnable(SearchContactFragment fragment, Contact contact) {
            this.fragment = fragment;
            this.contact = contact;
        }

        @Override
        public void run() {
            // actionCallback is read when the call runs, so it is whatever onAttach last set.
            fragment.actionCallback.onCallButtonClick(contact);
        }
    }
}
