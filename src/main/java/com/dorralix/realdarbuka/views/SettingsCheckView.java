/*
 * Settings row that reads its titles, icons and color from XML attributes and inflates its layout.
 * It then switches between an enabled look and a dimmed disabled one. Every instance starts
 * disabled; toggle flips the state and returns the new one.
 */
package com.dorralix.realdarbuka.views;

import app.databinding.BaseSettingsItemBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

/**
 * A settings item that switches between an enabled and a disabled look
 */

public class SettingsCheckView extends FrameLayout {
    private String title,disabledTitle;
    private int color;
    BaseSettingsItemBinding binding;
    /**
     * The current state; only setEnable writes it.
     */
    boolean enabled;
    private Drawable enabledIcon,disabledIcon;

    public SettingsCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, AttributeSet attrs) {


        // In the layout editor nothing is read or inflated, so binding stays null there.
        if (isInEditMode()) return;

        // Values are read by position within SettingsItemAttr, so these indices must match that
        // styleable's order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemAttr);
        try {
            title = a.getString(4);
            disabledTitle = a.getString(3);
            color = a.getColor(5,
                    context.getResources().getColor(R.color.white));
            enabledIcon = a.getDrawable(1);
            disabledIcon = a.getDrawable(0);
            binding = BaseSettingsItemBinding.inflate(LayoutInflater.from(getContext()),
                    this,
                    true);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if inflation throws.
            a.recycle();
        }
        this.postInvalidate();
        this.setEnable(false);
    }

    public boolean toggle(){
        setEnable(!enabled);
        return enabled;
    }

    public void setEnable(boolean isEnabled){

        enabled = isEnabled;
        // When disabled, the disabled title is used if set, else the enabled one; with no title at
        // all the text stays as inflated.
        if(title != null) binding.title.setText(isEnabled? title:(disabledTitle!=null?disabledTitle:title));
        if(enabledIcon != null) binding.icon.setImageDrawable(isEnabled?enabledIcon:(disabledIcon!=null?disabledIcon:enabledIcon));
        else binding.icon.setVisibility(GONE);
        binding.icon.setColorFilter(isEnabled? App.getColor2(R.color.base_color):App.getColor2(R.color.white));
        binding.title.setTextColor(isEnabled? App.getColor2(R.color.base_color):App.getColor2(R.color.white));
        // Disabled rows draw at half opacity.
        binding.getRoot().setAlpha(isEnabled? 1f:0.5f);
    }
}
