/*
 * Supplies the three tabs of a pager: search results at position 0, all contacts at 1 and
 * favourite contacts at 2. The pager asks getItem for a fragment and getPageTitle for its tab
 * label by position. The state pager base class may destroy these fragments and create them again
 * later. setPrimaryItem records the fragment on screen so that code holding the adapter can reach
 * it through getCurrent. Positions outside 0 to 2 give a null fragment and a null title.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment.AllContactFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment.FavouriteContactFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment.SearchContactFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;

public class PageAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab positions used by both getItem and getPageTitle; they must stay within 0 to PAGES_AMOUNT
     * - 1.
     */
    public interface PageIndexes {
        int SEARCH_FRAGMENT = 0;
        int ALL_FRAGMENT = 1;
        int FAV_FRAGMENT = 2;
    }

    /**
     * Returned by getCount, so a larger value without a matching case in getItem would give the
     * pager a null fragment.
     */
    public static final int PAGES_AMOUNT = 3;
    /**
     * Used only to resolve the tab title strings.
     */
    public Context context;
    /**
     * The fragment the pager last marked as primary; null until setPrimaryItem first runs.
     */
    public Fragment current;

    public PageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public Fragment getCurrent() {
        return current;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment;
        // Builds a new instance on each call, so a page's fragment must not assume it is created
        // only once.
        switch (pos) {
            case PageIndexes.SEARCH_FRAGMENT:
                fragment = SearchContactFragment.newInstance();
                break;
            case PageIndexes.ALL_FRAGMENT:
                fragment = AllContactFragment.newInstance();
                break;
            case PageIndexes.FAV_FRAGMENT:
                fragment = FavouriteContactFragment.newInstance();
                break;
            default:
                fragment = null;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        String title;
        switch (pos) {
            case PageIndexes.SEARCH_FRAGMENT:
                title = context.getString(R.string.search_tab);
                break;
            case PageIndexes.ALL_FRAGMENT:
                title = context.getString(R.string.all_tab);
                break;
            case PageIndexes.FAV_FRAGMENT:
                title = context.getString(R.string.fav_tab);
                break;
            default:
                title = null;
        }
        return title;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Compares references only; object is the fragment returned earlier for this page, so the
        // cast holds.
        if (getCurrent() != object) {
            current = ((Fragment) object);
        }

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return PAGES_AMOUNT;
    }
}
