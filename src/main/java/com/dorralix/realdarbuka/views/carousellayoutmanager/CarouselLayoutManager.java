package com.dorralix.realdarbuka.views.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in one row (or column), all the size of the first, with the item at the
 * scroll position in the centre. A circular carousel wraps around from the last item to the first.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /** Told where each laid-out child sits, in items from the centre (0 is the centre item). */
    public interface PostLayoutListener {
        void onChildLaidOut(View child, float offsetFromCenter, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int itemSize;
    private int itemBreadth;
    /** Scroll position in pixels; item i is centred at i * itemSize. */
    private int scroll;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public int getCenterItemPosition() {
        if (getItemCount() == 0 || itemSize == 0) return 0;
        int index = Math.round((float) scroll / itemSize);
        return circleLayout ? Math.floorMod(index, getItemCount()) : Math.max(0, Math.min(getItemCount() - 1, index));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (itemSize == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            boolean horizontal = orientation == RecyclerView.HORIZONTAL;
            itemSize = horizontal ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            itemBreadth = horizontal ? getDecoratedMeasuredHeight(first) : getDecoratedMeasuredWidth(first);
            removeAndRecycleView(first, recycler);
        }
        scroll = clamp(scroll, state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || itemSize == 0) return 0;
        int before = scroll;
        scroll = clamp(scroll + delta, state.getItemCount());
        fill(recycler, state.getItemCount());
        return scroll - before;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        scroll = position * itemSize;
        requestLayout();
    }

    /** Scrolls until the item at the given position sits in the centre. */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int delta = position * itemSize - scroll;
        if (orientation == RecyclerView.HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    private int clamp(int value, int count) {
        return circleLayout ? value : Math.max(0, Math.min((count - 1) * itemSize, value));
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        boolean horizontal = orientation == RecyclerView.HORIZONTAL;
        int length = horizontal ? getWidth() : getHeight();
        int center = length / 2;
        int breadthStart = ((horizontal ? getHeight() : getWidth()) - itemBreadth) / 2;
        int reach = length / (2 * itemSize) + 1;
        int centerIndex = Math.round((float) scroll / itemSize);
        for (int i = centerIndex - reach; i <= centerIndex + reach; i++) {
            if (!circleLayout && (i < 0 || i >= count)) continue;
            // A circular carousel shorter than the screen shows each item once.
            int off = i - centerIndex;
            if (circleLayout && count <= 2 * reach && (off < -(count - 1) / 2 || off > count / 2)) continue;
            View child = recycler.getViewForPosition(Math.floorMod(i, count));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int start = center + i * itemSize - scroll - itemSize / 2;
            if (horizontal) {
                layoutDecorated(child, start, breadthStart, start + itemSize, breadthStart + itemBreadth);
            } else {
                layoutDecorated(child, breadthStart, start, breadthStart + itemBreadth, start + itemSize);
            }
            if (postLayoutListener != null) {
                postLayoutListener.onChildLaidOut(child, (i * itemSize - scroll) / (float) itemSize, orientation);
            }
        }
        for (RecyclerView.ViewHolder scrap : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(scrap.itemView);
        }
    }
}
