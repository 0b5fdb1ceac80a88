/*
 * Wraps a contact list in one final field so it can travel as a single event object; the list
 * itself is not copied.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms;

import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;

public class MessageEvent {

    public final List<Contact> contactList;

    public MessageEvent(List<Contact> contactList) {
        this.contactList = contactList;
    }
}
