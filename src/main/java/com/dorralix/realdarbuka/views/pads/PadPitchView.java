/*
 * Touch pad that sets the native instrument pitch from its vertical position, ranging up to 2; the
 * horizontal value, capped at 1, is not used.
 */
package com.dorralix.realdarbuka.views.pads;

import android.content.Context;
import android.util.AttributeSet;

import settings.AppSettings;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;

import touchpad.PadView;

public class PadPitchView extends PadView {
    public PadPitchView(Context context, AttributeSet attrs) {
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
        return 1F;
    }

    @Override
    public float getYMaxValue() {
        return 2F;
    }

    @Override
    public void resetToDefault() {
        // Restores the pitch saved in the CLIENT_PITCH setting rather than a fixed value.
        JNICalls.INSTANCE.setPitchInstrument(AppSettings.CLIENT_PITCH.getValue());
    }

    @Override
    public void onValueChanged(float xValue, float yValue) {
        JNICalls.INSTANCE.setPitchInstrument(yValue);
    }

    public void initPad() {
        super.setPadDrawables(R.drawable.pad_pitch, R.drawable.glow1);
    }
}
