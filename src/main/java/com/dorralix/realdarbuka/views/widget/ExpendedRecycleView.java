/*
 * RecyclerView subclass that only supplies the XML inflation constructor and adds no behavior of
 * its own.
 */
package com.dorralix.realdarbuka.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ExpendedRecycleView extends RecyclerView {


    public ExpendedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
