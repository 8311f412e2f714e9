/*
 * Serves fragment pages to a ViewPager from a list of PageItem entries, using the list index as
 * the page index. Each page's fragment and title are read from the same entry, and the PageItem's
 * position field is not consulted.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages are served from the given list in order, each under its title.
 */
public class TrackPagerAdapter extends FragmentPagerAdapter {
    public static class PageItem {
        public Fragment fragment;
        public String title;
        public int position;

        public PageItem(Fragment fragment, String title, int position) {
            this.fragment = fragment;
            this.title = title;
            this.position = position;
        }
    }
    /**
     * Kept by reference, so later changes to the caller's list change what getCount, getItem and
     * getPageTitle return.
     */
    private final ArrayList<PageItem> pages;

    public TrackPagerAdapter(FragmentManager fm, ArrayList<PageItem> pagesList) {
        super(fm);
        pages = pagesList;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance itself rather than creating a new one.
        return pages.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
