/*
 * Sorts scored contacts by similarity, highest first, so index 0 of a sorted list holds the best
 * match; equal scores compare as 0.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data;

import java.util.Comparator;

public class ContactsComparator implements Comparator<ContactWithSimilarityLvl> {

  @Override public int compare(ContactWithSimilarityLvl o1, ContactWithSimilarityLvl o2) {
    return o1.getSimilarity() > o2.getSimilarity() ? -1 : (o1.getSimilarity() == o2.getSimilarity()
        ? 0 : 1);
  }
}
