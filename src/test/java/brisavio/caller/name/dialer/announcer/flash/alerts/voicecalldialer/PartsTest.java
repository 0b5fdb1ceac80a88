/*
 * Tests three small pieces against the sample contacts: the list divider decorator, a subclass of
 * the string-similarity library's set-based base class, and BaseFragment's mock contact lists. The
 * divider test swaps in a drawable that records each rectangle it is drawn at. That lets the test
 * check offsets and draw positions in both orientations on the laid-out All list.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.list.DividerItemDecorator;
import info.debatty.java.stringsimilarity.SetBasedStringSimilarity;

public class PartsTest extends AppTestBase {

    /** A divider of the given size that records where it is drawn. */
    private static class RecordingDivider extends ColorDrawable {
        /**
         * getBounds returns the drawable's own rect, which the next setBounds changes, so each
         * draw stores a copy.
         */
        final List<Rect> drawn = new ArrayList<>();

        @Override
        public void draw(Canvas canvas) {
            drawn.add(new Rect(getBounds()));
        }

        @Override
        public int getIntrinsicHeight() {
            // The sizes differ, 2 px high and 3 px wide, so vertical and horizontal offsets can be
            // told apart.
            return 2;
        }

        @Override
        public int getIntrinsicWidth() {
            return 3;
        }
    }

    @Test
    public void dividerReservesAndDrawsOnePerRowInEitherOrientation() {
        ContactsActivity activity = startContacts();
        RecyclerView list = tab(activity, 1);
        View row = list.getChildAt(0);
        Rect offsets = new Rect();
        DividerItemDecorator decorator = new DividerItemDecorator(activity, DividerItemDecorator.VERTICAL_LIST);
        RecordingDivider divider = new RecordingDivider();
        decorator.mDivider = divider;

        decorator.getItemOffsets(offsets, row, list, null);
        // In the vertical orientation, each row reserves the divider's height below it and nothing
        // on any other side.
        assertEquals(new Rect(0, 0, 0, 2), offsets);
        decorator.onDrawOver(new Canvas(), list, null);
        // The decorator draws once per bound row, and the All tab has four contacts.
        assertEquals(4, divider.drawn.size());
        // The first divider spans the list's full 1000 px width, directly under row 0.
        assertEquals(new Rect(0, row.getBottom(), 1000, row.getBottom() + 2), divider.drawn.get(0));

        decorator.setOrientation(DividerItemDecorator.HORIZONTAL_LIST);
        decorator.getItemOffsets(offsets, row, list, null);
        assertEquals(new Rect(0, 0, 3, 0), offsets);
        divider.drawn.clear();
        decorator.onDrawOver(new Canvas(), list, null);
        // In the horizontal orientation, the divider sits right of the row and spans the full 5000
        // px height.
        assertEquals(new Rect(row.getRight(), 0, row.getRight() + 3, 5000), divider.drawn.get(0));
    }

    @Test
    public void setBasedSimilarityComparesAlignedShingleProfiles() {
        // Jaccard over the profiles' indices: shared shingles over all shingles.
        SetBasedStringSimilarity jaccard = new SetBasedStringSimilarity(2) {
            @Override
            public double similarity(int[] profile1, int[] profile2) {
                int shared = 0;
                for (int i = 0; i < profile1.length; i++) {
                    shared += profile1[i] > 0 && profile2[i] > 0 ? 1 : 0;
                }
                // The profiles are aligned index by index, so profile2.length is the number of
                // distinct shingles across both strings.
                return (double) shared / profile2.length;
            }
        };
        assertEquals(1, jaccard.similarity("", ""), 0);
        assertEquals(1, jaccard.similarity("abcd", "abcd"), 0);
        assertEquals(0, jaccard.similarity("abcd", ""), 0);
        // For abcd against abce, the 2-shingle profiles span ab, bc, cd and ce, which is four
        // indices. Two of them are shared, so the similarity is 2 / 4 = 0.5, and the distance also
        // comes out at 0.5.
        assertEquals(0.5, jaccard.similarity("abcd", "abce"), 1e-9);
        assertEquals(0.5, jaccard.distance("abcd", "abce"), 1e-9);
    }

    @Test
    public void mockListsAreFreshAndTheDifferentOnesDistinct() {
        BaseFragment fragment = new BaseFragment();
        // mockContacts returns 20 contacts, and a new list on each call.
        assertEquals(20, fragment.mockContacts().size());
        assertNotSame(fragment.mockContacts(), fragment.mockContacts());
        HashSet<String> names = new HashSet<>();
        for (Contact contact : fragment.mockDifferentContacts()) {
            names.add(contact.getName());
        }
        // mockDifferentContacts yields exactly five distinct names.
        assertEquals(5, names.size());
    }
}
