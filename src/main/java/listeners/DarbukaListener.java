package listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.Instrument;
import com.dorralix.realdarbuka.factory.instruments.BaseDrums;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.views.instrument.InstrumentLayoutStore;

import java.util.Map;

import pads.BaseDarbukaView;

/**
 * The instrument the user plays: lays out the instrument's pads from its layout, with the
 * instrument's art and each pad's stored offset, scale and rotation, loads its sounds into the
 * engine, and plays a pad's sound on each touch, telling its StackListener which pad it was.
 */
public class DarbukaListener extends BaseDarbukaView {
    public interface StackListener {
        void onInstrumentTouched(String tag);
    }

    private final Instrument instrument;

    public DarbukaListener(Context context, Instrument instrument) {
        super(context, null);
        this.instrument = instrument;
        refresh();
        attach(this);
        reload();
    }

    public Instrument getInstrumentModel() {
        return instrument;
    }

    /** Lays the instrument's layout out afresh, as the settings now choose it. */
    public void refresh() {
        removeAllViews();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(instrument.getLayout(), this, false);
        addView(layout);
        ImageView image = layout.findViewById(R.id.instrumentImage);
        if (image != null) image.setImageResource(instrument.getTopPreview());
        if (instrument instanceof BaseDrums) {
            BaseDrums kit = (BaseDrums) instrument;
            paint(layout, R.id.cymbals, kit.getCymbalDrawable());
            paint(layout, R.id.kick, kit.getKickDrawable());
            paint(layout, R.id.snares, kit.getSnareDrawable());
            paint(layout, R.id.toms, kit.getTomsDrawable());
        }
        for (Map.Entry<String, InstrumentLayoutStore.T> unit : InstrumentLayoutStore.INSTANCE.getLayouts(String.valueOf(instrument.getId())).entrySet()) {
            View pad = layout.findViewWithTag(unit.getKey());
            if (pad == null) continue;
            pad.setTranslationX(unit.getValue().getTx());
            pad.setTranslationY(unit.getValue().getTy());
            pad.setScaleX(unit.getValue().getScale());
            pad.setScaleY(unit.getValue().getScale());
            pad.setRotation(unit.getValue().getRot());
        }
        setPadRoot(layout);
    }

    private void paint(ViewGroup layout, int groupId, int drawable) {
        ViewGroup group = layout.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) ((ImageView) group.getChildAt(i)).setImageResource(drawable);
    }

    /** Loads the instrument's sounds into the engine again. */
    public void reload() {
        JNICalls.INSTANCE.loadInstrument(instrument, loaded -> {
        });
    }

    /** Drops the pads' stored offsets, scales and rotations. */
    public void clear() {
        InstrumentLayoutStore.INSTANCE.removeInstrument(String.valueOf(instrument.getId()));
        refresh();
        attach(this);
    }

    public void playIntro() {
        YoYo.with(Techniques.ZoomIn).duration(600).playOn(this);
    }

    /** The full-screen drum that this view opened has closed: this view comes back. */
    public void onFullscreenClosed() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fast_zoom_in));
    }

    /** The instrument's own art shows over the screen's background: no colour is laid on it. */
    @Override
    public boolean isColorLocked() {
        return true;
    }

    @Override
    public void applyColor(int color) {
    }
}
