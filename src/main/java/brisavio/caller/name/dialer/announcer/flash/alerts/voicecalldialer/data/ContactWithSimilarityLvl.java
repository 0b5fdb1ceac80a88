/*
 * Pairs a contact with its match score so StringSimilarityFinder can sort contacts by score and
 * then read the contacts back out.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data;

import androidx.annotation.NonNull;

public class ContactWithSimilarityLvl {
  public Contact contact;
  /**
   * JaroWinkler similarity against the search text, from 0 to 1; ContactsComparator puts higher
   * values first.
   */
  public double similarity;

  public ContactWithSimilarityLvl(@NonNull Contact contact, double similarity) {
    this.contact = contact;
    this.similarity = similarity;
  }

  public Contact getContact() {
    return contact;
  }

  public double getSimilarity() {
    return similarity;
  }

  public void setContact(Contact contact) {
    this.contact = contact;
  }

  public void setSimilarity(double similarity) {
    this.similarity = similarity;
  }

  @Override public String toString() {
    return "ContactWithSimilarityLvl{"
        + "contact="
        + contact
        + ", similarity="
        + similarity
        + '}';
  }
}
