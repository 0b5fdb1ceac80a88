/*
 * Shows the contacts the repository marks as favourites and narrows them by name as the user
 * types. It uses the same layout and list id as the all-contacts page. onCreateView loads the
 * favourites and gives the adapter a copy, so filtering can swap lists without shrinking
 * favContacts. resetListAfterSearch reloads from the repo. Row taps become contacts through the
 * adapter and go to the host activity, which must implement OnRowButtonsActionClick.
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

public class FavouriteContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    public static final String TAG = LogUtils.makeLogTag(FavouriteContactFragment.class);
    /**
     * The unfiltered favourites, which each filter reads from, while the adapter may show only a
     * subset.
     */
    public List<Contact> favContacts;
    public RecyclerView contactList;
    public ContactsAdapter contactsAdapter;
    public BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * Stays false when the repo gave no list; that case also leaves contactsAdapter unset.
     */
    public boolean canResetList = false;

    public static FavouriteContactFragment newInstance() {

        Bundle args = new Bundle();

        FavouriteContactFragment fragment = new FavouriteContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: the query "MA" keeps "Mark" and "Emma", and an empty query keeps every named
     * favourite. Contacts with a null name are always dropped. Each call starts again from the
     * full favContacts, so a shorter query widens the list again.
     */
    @Override
    public void filterContactsByString(@NonNull String query) {
        String name;
        List<Contact> contactResult = new ArrayList<>();
        if (favContacts == null) {
            return;
        }
        for (Contact contact : favContacts) {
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
            // The cast fails when the fragment attaches, not at the first row tap.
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
        favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
        if (favContacts != null) {
            // The adapter gets a copy, so its swaps leave favContacts whole.
            contactsAdapter = new ContactsAdapter(new ArrayList<>(favContacts), getActivity(), this);
            canResetList = true;
        }
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.setAdapter(contactsAdapter);

        return root;
    }

    @Override
    public void onMyCallButtonClicked(int pos) {
        // pos indexes the adapter's possibly filtered list, so the contact must come from the
        // adapter.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(pos));
    }

    @Override
    public void onMySmsButtonClicked(int pos) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(pos));
    }

    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            // Reloads so favourites changed since the view was created appear. This list goes to
            // the adapter without a copy.
            favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
            contactsAdapter.swap(favContacts);
        }
    }
}
