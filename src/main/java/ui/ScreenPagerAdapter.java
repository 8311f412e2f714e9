package ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import base.BaseFragment;

import java.util.List;

public class ScreenPagerAdapter extends FragmentPagerAdapter {
    private final List items;

    public ScreenPagerAdapter(FragmentManager fm, List items) {
        super(fm);
        this.items = items;
    }

    // Page count.
    @Override
    public int getCount() {
        // Number of pages, one per item.
        return items.size();
    }

    // Page at the given position.
    @Override
    public BaseFragment getItem(int position) {
        // The list must hold BaseFragment objects, or this cast fails.
        return (BaseFragment) items.get(position);
    }
}
