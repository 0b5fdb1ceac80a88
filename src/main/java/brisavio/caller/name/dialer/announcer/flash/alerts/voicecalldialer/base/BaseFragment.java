/*
 * Base fragment that declares two callback interfaces, one for the call and SMS buttons of a
 * contact row and one for abort and OK on a call screen. It also has helpers that build sample
 * contact lists.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;

public class BaseFragment extends Fragment {

    public interface OnRowButtonsActionClick {
        void onCallButtonClick(Contact contact);

        void onSmsButtonClick(Contact contact);
    }

    public interface OnCallScreenButtonsClick {
        void onAbortButtonClick();

        void onOkButtonClick(Contact contact);
    }

    /**
     * Builds twenty identical contacts from one fixed set of arguments, with null as the third
     * argument; each call returns a new mutable list.
     */
    public List<Contact> mockContacts() {
        List<Contact> mockedList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            mockedList.add(new Contact("John Doe", "123456789", null));
        }
        return mockedList;
    }

    public List<Contact> mockDifferentContacts() {
        // Builds five contacts with distinct values in a fixed order, each with null as the third
        // argument.
        List<Contact> mockedList = new ArrayList<>();
        mockedList.add(new Contact("John Doe", "887664551", null));
        mockedList.add(new Contact("Sally Doe", "654990888", null));
        mockedList.add(new Contact("Mark John", "636546891", null));
        mockedList.add(new Contact("Pat Richards", "777556123", null));
        mockedList.add(new Contact("Jenny Mitchelson", "645678912", null));
        return mockedList;
    }
}
