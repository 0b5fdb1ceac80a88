/*
 * Contract for reading and saving three contact lists: all contacts, favourites and a search
 * result. ContactsRepo implements it as an in-memory singleton.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo;

import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;

public interface RepoOperations {
  List<Contact> getAllContactsFromRepo();

  List<Contact> getFavContactsFromRepo();

  List<Contact> getResultFromRepo();

  void saveAllContactsInRepo(List<Contact> list);

  void saveFavContactsInRepo(List<Contact> list);

  void saveResultInRepo(List<Contact> list);

  void updateResultInRepo(List<Contact> list);
}
