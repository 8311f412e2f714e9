package pads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.Instrument;
import com.dorralix.realdarbuka.factory.InstrumentFactory;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.instrument.HintPadView;

import java.util.ArrayList;
import java.util.List;

import listeners.DarbukaListener;

/**
 * A view of sound pads. The pads are the views under the pad root whose tag is the index of their
 * sound in the instrument's sound list; a touch on one plays that sound through the engine. The
 * instrument is that of the attached instrument view, or else the one the user picked last.
 */
public abstract class BaseDarbukaView extends FrameLayout {
    private ViewGroup padRoot;
    private DarbukaListener source;
    private DarbukaListener.StackListener stackListener;
    private final List<View> pads = new ArrayList<>();

    public BaseDarbukaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isGameMode() {
        return false;
    }

    public boolean isColorLocked() {
        return false;
    }

    public abstract void applyColor(int color);

    public void setPadRoot(ViewGroup padRoot) {
        this.padRoot = padRoot;
    }

    public void setStackListener(DarbukaListener.StackListener stackListener) {
        this.stackListener = stackListener;
    }

    /** Plays the instrument of that instrument view from now on. */
    public void attach(DarbukaListener source) {
        this.source = source;
        refreshPads();
    }

    public void refreshPads() {
        pads.clear();
        if (padRoot != null) collectPads(padRoot);
        for (View pad : pads) pad.setOnTouchListener(this::onPadTouch);
        if (!isColorLocked()) applyColor(App.getResColor(R.color.base_color));
    }

    private void collectPads(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof String && ((String) child.getTag()).matches("\\d+")) pads.add(child);
            else if (child instanceof ViewGroup) collectPads((ViewGroup) child);
        }
    }

    private boolean onPadTouch(View pad, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            playPad(pad);
            if (stackListener != null) stackListener.onInstrumentTouched((String) pad.getTag());
        }
        return true;
    }

    /** Plays the pad's sound through the engine and lights the pad, as a touch on it does. */
    protected void playPad(View pad) {
        Instrument instrument = source != null ? source.getInstrumentModel() : InstrumentFactory.getActiveInstrument();
        String[] sounds = instrument != null ? instrument.getSounds() : new String[0];
        int index = Integer.parseInt((String) pad.getTag());
        if (index < sounds.length) JNICalls.INSTANCE.tap(sounds[index]);
        if (pad instanceof HintPadView) ((HintPadView) pad).flashGlow();
    }
}
