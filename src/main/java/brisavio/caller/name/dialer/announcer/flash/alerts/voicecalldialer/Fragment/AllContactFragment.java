/*
 * Shows every contact from the shared repository in a vertical list and narrows it by name as the
 * user types. onCreateView loads the full list and gives the adapter a copy, so filtering can swap
 * new lists into the adapter while allContacts stays whole. filterContactsByString keeps names
 * that contain the query in any case, and resetListAfterSearch reloads the full list from the
 * repo. Row call and SMS taps arrive as positions, are turned into contacts through the adapter
 * and go to the host activity, which must implement OnRowButtonsActionClick.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragmentWithContactList;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.list.ContactsAdapter;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo.ContactsRepo;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.LogUtils;

public class AllContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler{

    public static final String TAG = LogUtils.makeLogTag(AllContactFragment.class);
    public RecyclerView contactList;
    public ContactsAdapter contactsAdapter;
    public BaseFragment.OnRowButtonsActionClick actionCallback;
    public List<Contact> allContacts;
    /**
     * Set only once onCreateView has loaded a list and built the adapter; until then
     * resetListAfterSearch does nothing.
     */
    public boolean canResetList = false;

    public static AllContactFragment newInstance() {

        Bundle args = new Bundle();

        AllContactFragment fragment = new AllContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: the query "an" keeps "Anna" and "Dan" but drops "Bob", and an empty query keeps
     * every named contact. Contacts with a null name are always dropped. Each call matches against
     * allContacts rather than the list on screen, so every query filters the full list afresh.
     */
    @Override
    public void filterContactsByString(@NonNull String query) {
        String name;
        List<Contact> contactResult = new ArrayList<>();
        // With nothing loaded, the list on screen is left as it is.
        if (allContacts == null) {
            return;
        }
        for (Contact contact : allContacts) {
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
            // The cast fails as soon as the fragment attaches to an activity that lacks the
            // interface, not at the first row tap.
            actionCallback = ((BaseFragment.OnRowButtonsActionClick) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all, container, false);

        contactList = root.findViewById(R.id.rv_all);
        allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
        if (allContacts != null) {
            // The adapter gets a copy, so its later swaps leave allContacts unchanged.
            contactsAdapter = new ContactsAdapter(new ArrayList<>(allContacts), getActivity(), this);
            canResetList = true;
        }
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.setAdapter(contactsAdapter);

        return root;
    }

    @Override
    public void onMyCallButtonClicked(int pos) {
        // pos indexes the adapter's current list, which may be filtered, so the contact comes from
        // the adapter and not from allContacts.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(pos));
    }

    @Override
    public void onMySmsButtonClicked(int pos) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(pos));
    }

    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            // Reloads from the repo so changes made since the view was created show up. This list
            // goes to the adapter directly, without the copy made in onCreateView.
            allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
            contactsAdapter.swap(allContacts);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
