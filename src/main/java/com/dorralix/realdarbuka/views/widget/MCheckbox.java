/*
 * Checkbox whose typeface comes from FontLoader. Both constructors read it from the XML
 * attributes, and setFont replaces it later by asset path.
 */
package com.dorralix.realdarbuka.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.ui3.FontLoader;

public class MCheckbox extends AppCompatCheckBox {

    /**
     * One loader per checkbox. It is created after super() but before each constructor body runs,
     * so it is ready for the typeface calls.
     */
    FontLoader fontLoader = new FontLoader();

    public MCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview. Any loading failure is ignored and the default
        // typeface remains.
        if (!isInEditMode()) {
            try {
                setTypeface(fontLoader.loadFromAttributes(context, attrs));
            } catch (Exception e) {
            }
        }
    }

    public MCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            try {
                setTypeface(fontLoader.loadFromAttributes(context, attrs));
            } catch (Exception e) {
            }
        }
    }

    public void setFont(String assetPath) {
        // Unlike the constructor calls, this one is not wrapped, so an exception from the loader
        // reaches the caller.
        setTypeface(fontLoader.loadFromName(getContext(), assetPath));
    }
}
