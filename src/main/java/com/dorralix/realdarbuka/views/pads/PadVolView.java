/*
 * Touch pad that sets the native instrument volume from its vertical position, up to 1.5; the
 * horizontal value, capped at 1, is ignored. Unlike the pitch and filter pads, it reports false
 * for isResetOnRelease.
 */
package com.dorralix.realdarbuka.views.pads;

import android.content.Context;
import android.util.AttributeSet;

import settings.AppSettings;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;

import touchpad.PadView;

public class PadVolView extends PadView {

    public PadVolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPad();
    }

    @Override
    protected boolean isLogScale() {
        return false;
    }

    @Override
    protected boolean isResetOnRelease() {
        return false;
    }

    @Override
    public float getXMaxValue() {
        return 1F;
    }

    @Override
    public float getYMaxValue() {
        return 1.5F;
    }

    @Override
    public void resetToDefault() {
        // The default volume comes from the CLIENT_VOL setting.
        JNICalls.INSTANCE.setVolInstrument(AppSettings.CLIENT_VOL.getValue());
    }

    @Override
    public void onValueChanged(float xValue, float yValue) {
        JNICalls.INSTANCE.setVolInstrument(yValue);
    }

    public void initPad() {
        super.setPadDrawables(R.drawable.pad_vol, R.drawable.glow2);
    }
}
