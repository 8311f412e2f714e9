/*
 * Touch pad that drives the native real-time groove filter: the horizontal axis spans 50 to 4000
 * and the vertical axis 1 to 15, and both values go to changeRealTimeGrooveFilter.
 */
package com.dorralix.realdarbuka.views.pads;

import android.content.Context;
import android.util.AttributeSet;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;

import touchpad.PadView;

public class PadFilterView extends PadView {

    public enum FilterType {
        LOW_PASS,
        HIGH_PASS
    }

    public PadFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPad();
    }

    @Override
    protected boolean isLogScale() {
        return false;
    }

    @Override
    protected boolean isResetOnRelease() {
        return true;
    }

    @Override
    public float getXMaxValue() {
        return 4000;
    }

    @Override
    public float getYMaxValue() {
        return 15;
    }

    @Override
    public void resetToDefault() {
        // Zeros both filter parameters.
        JNICalls.INSTANCE.changeRealTimeGrooveFilter(0.0f, 0.0f);
    }

    @Override
    public void onValueChanged(float xValue, float yValue) {
        // The native call takes the Y value first and the X value second.
        JNICalls.INSTANCE.changeRealTimeGrooveFilter(yValue, xValue);
    }

    @Override
    public PadView setActive(boolean isActive) {
        // Only deactivation touches the native filter; activating leaves its enable state as it
        // was.
        if (!isActive)
            JNICalls.INSTANCE.enableRealTimeGrooveFilter(false);

        return super.setActive(isActive);
    }

    public void initPad() {
        super.setPadDrawables(R.drawable.pad_filter, R.drawable.glow3);

        setXMinValue(50);
        setYMinValue(1);
    }

    /**
     * LOW_PASS sends true and HIGH_PASS sends false; returns this for chaining.
     */
    public PadFilterView setFilterType(FilterType type) {
        JNICalls.INSTANCE.setGrooveLowPassFilter(type == FilterType.LOW_PASS);

        return this;
    }

}
