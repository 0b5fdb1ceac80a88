/*
 * Ranks contacts by how closely their names match a search string using Jaro-Winkler similarity,
 * then picks which to return. Preferences for tolerance and single-result mode are reread on every
 * call. Scores are sorted highest first, and the result is the single best contact, every contact
 * at or above tolerance, or, when none qualify and there are enough contacts, the top five.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms;

import android.content.Context;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.ContactWithSimilarityLvl;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.ContactsComparator;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.LogUtils;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

public class StringSimilarityFinder {

  public static final String TAG = LogUtils.makeLogTag(StringSimilarityFinder.class);
  public JaroWinkler jaroWinkler;
  public Context context;
  public double tolerance;
  public boolean isShowOnlyFirstContactOn;

  public StringSimilarityFinder(Context context) {
    jaroWinkler = new JaroWinkler();
    this.context = context;
  }

  /**
   * Called at the start of each match so preference changes take effect without a new finder.
   */
  private void getPrefs() {
    tolerance = PrefUtils.getSearchTolerance(context);
    isShowOnlyFirstContactOn = PrefUtils.isShowingOnlyOneContactResultEnabled(context);
  }

  public List<Contact> matchContactsToResult(List<Contact> allContacts, String bestResult) {
    // How many top contacts are returned when none reach the tolerance.
    int numberOfResultsBelowTolerance = 5;

    List<ContactWithSimilarityLvl> contactWithSimilarityLvls = new ArrayList<>();
    List<Contact> result = new ArrayList<>();
    getPrefs();

    if (allContacts == null || allContacts.isEmpty() || bestResult == null || bestResult.isEmpty()) {
      return result;
    }

    for (Contact contact : allContacts) {
      // Scores run from 0 to 1, where 1 means identical strings.
      double similarity = jaroWinkler.similarity(bestResult, contact.getName());
      contactWithSimilarityLvls.add(new ContactWithSimilarityLvl(contact, similarity));
    }

    if (contactWithSimilarityLvls.size() > 1) {
      Collections.sort(contactWithSimilarityLvls, new ContactsComparator());
    }

    // Returns the top contact even if it scores below tolerance; the list is non-empty here
    // because of the early return.
    if (isShowOnlyFirstContactOn) {
      ContactWithSimilarityLvl contactWithSimilarityLvl = contactWithSimilarityLvls.get(0);
      result.add(contactWithSimilarityLvl.getContact());
    } else {

      for (ContactWithSimilarityLvl contactWithSimilarityLvl : contactWithSimilarityLvls) {
        // Inclusive threshold: with tolerance 0.8, scores 0.92, 0.8 and 0.5 keep the first two.
        if (contactWithSimilarityLvl .getSimilarity() >= tolerance) {
          result.add(contactWithSimilarityLvl.getContact());
        }
      }
    }

    // Fallback only when there are at least five contacts: with three contacts all below tolerance
    // the result stays empty; with ten it is the top five.
    if (result.size() == 0 && contactWithSimilarityLvls.size() >= numberOfResultsBelowTolerance ) {
      for (int i = 0; i < numberOfResultsBelowTolerance; i++) {
        result.add(contactWithSimilarityLvls.get(i).getContact());
      }
    }

    return result;
  }
}
