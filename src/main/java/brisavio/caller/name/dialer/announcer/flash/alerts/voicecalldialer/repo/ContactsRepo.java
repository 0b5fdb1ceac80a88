/*
 * In-memory store for three contact lists: all contacts, favourites and the latest search result,
 * shared through one instance. Save methods replace a list's contents but leave it unchanged when
 * given null or empty input.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo;

import java.util.ArrayList;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;

public class ContactsRepo implements RepoOperations {

  /**
   * Created eagerly; getInstance returns this one object.
   */
  public static final ContactsRepo INSTANCE = new ContactsRepo();
  public List<Contact> allContacts = new ArrayList<>();
  public List<Contact> favContacts = new ArrayList<>();
  public List<Contact> searchResult = new ArrayList<>();

  public static ContactsRepo getInstance() {
    return INSTANCE;
  }

  @Override public List<Contact> getAllContactsFromRepo() {
    // Returns a copy, so callers cannot change the stored list through it.
    return new ArrayList<>(allContacts);
  }

  @Override public List<Contact> getFavContactsFromRepo() {
    return new ArrayList<>(favContacts);
  }

  @Override public List<Contact> getResultFromRepo() {
    // Unlike the other getters this returns the live list, so caller edits change the stored
    // result.
    return searchResult;
  }

  public boolean isAllContactListEmpty() {
    return allContacts.isEmpty();
  }

  public boolean isFavContactListEmpty() {
    return favContacts.isEmpty();
  }

  /**
   * Replaces the stored list. Null or empty input is ignored.
   */
  @Override public void saveAllContactsInRepo(List<Contact> list) {

    if (list == null || list.isEmpty()) {
      return;
    }

    allContacts.clear();
    allContacts.addAll(list);
  }

  @Override public void saveFavContactsInRepo(List<Contact> list) {
    // Same rule as saveAllContactsInRepo: an empty favourites list leaves the previous one in
    // place.
    if (list == null || list.isEmpty()) {
      return;
    }

    favContacts.clear();
    favContacts.addAll(list);
  }

  @Override public void saveResultInRepo(List<Contact> list) {
    // A search with no matches therefore keeps the previous result.
    if (list == null || list.isEmpty()) {
      return;
    }

    searchResult.clear();
    searchResult.addAll(list);
  }

  @Override public void updateResultInRepo(List<Contact> list) {

  }
}
