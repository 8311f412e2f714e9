package com.dorralix.realdarbuka.views.carousellayoutmanager;

import android.view.View;

/**
 * Shows the centre item full size and shrinks the others with their distance from it.
 */
public class ZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void onChildLaidOut(View child, float offsetFromCenter, int orientation) {
        float scale = Math.max(0.5f, 1f - 0.25f * Math.abs(offsetFromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
