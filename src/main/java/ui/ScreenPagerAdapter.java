package ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.l0_2;

import pages.ScreenPage;

import java.util.List;

public class ScreenPagerAdapter extends l0_2 {
    private final List items;

    public ScreenPagerAdapter(FragmentManager fm, List items) {
        super(fm);
        this.items = items;
    }

    // Page count.
    @Override
    public int c() {
        // Number of pages, one per item.
        return items.size();
    }

    // Page at the given position.
    @Override
    public ScreenPage p(int position) {
        // The list must hold ScreenPage objects, or this cast fails.
        return (ScreenPage) items.get(position);
    }
}
