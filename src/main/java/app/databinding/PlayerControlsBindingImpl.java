/*
 * Binds the player control layout, which has no variables. A static table gives ten view ids slots
 * 1 to 10, mapBindings fills an eleven-entry array with the root at 0, and the constructor casts
 * the entries into the base fields in its own order. The dirty flag only reports whether a rebind
 * is pending; executeBindings clears it without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.PitchSeekBar;
import com.dorralix.realdarbuka.views.StartPointSeekBar;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MVerticalSeekbar;

public class PlayerControlsBindingImpl extends PlayerControlsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Several fields take views whose ids differ from the field name. The kitMasterVol id
        // (slot 3) becomes volumeSeekBar, pan (4) becomes startPointSeekBar, seek_pitch (6)
        // becomes pitchSeekBar, title (10) becomes kitMasterVol, and vol_title (1) becomes
        // volTitle.
        sViewsWithIds.put(R.id.vol_title, 1);
        sViewsWithIds.put(R.id.tinyMixerContainer, 2);
        sViewsWithIds.put(R.id.kitMasterVol, 3);
        sViewsWithIds.put(R.id.pan, 4);
        sViewsWithIds.put(R.id.pitchValue, 5);
        sViewsWithIds.put(R.id.seek_pitch, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.icon, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.title, 10);
    }

    private long mDirtyFlags = -1;
    private final LinearLayout root;

    public PlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root plus the ten mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[7]
                , (AppCompatImageView) bindings[8]
                , (MVerticalSeekbar) bindings[3]
                , (StartPointSeekBar) bindings[4]
                , (MAutoFItTextView) bindings[5]
                , (ProgressBar) bindings[9]
                , (PitchSeekBar) bindings[6]
                , (LinearLayout) bindings[2]
                , (MAutoFItTextView) bindings[10]
                , (MAutoFItTextView) bindings[1]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Ends with invalidateAll, which replaces the initial -1 with 0x1 and requests a rebind.
        // hasPendingBindings then stays true until executeBindings sets the flag to 0.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
