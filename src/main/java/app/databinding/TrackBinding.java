/*
 * Builds a track-row binding. mapBindings fills a 13-slot array: slot 0 is the outer FrameLayout,
 * kept privately, and slots 1 to 12 are the ids listed in the static block. The private
 * constructor reorders those slots into BaseTrackBinding's parameter order, clears and sets the
 * root tags, and marks the binding dirty so a rebind is scheduled. After that the class keeps only
 * a dirty flag under this object's lock, since no variables or observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dorralix.realdarbuka.R;

public class TrackBinding extends BaseTrackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is an inner FrameLayout that becomes trackRoot, while the outer root stays in
        // slot 0.
        sViewsWithIds.put(R.id.rootContainer, 1);
        sViewsWithIds.put(R.id.mute_indicator, 2);
        sViewsWithIds.put(R.id.track_container, 3);
        sViewsWithIds.put(R.id.instrument_preview_image, 4);
        sViewsWithIds.put(R.id.barras, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.record_volume, 7);
        sViewsWithIds.put(R.id.vol, 8);
        sViewsWithIds.put(R.id.pan_container, 9);
        sViewsWithIds.put(R.id.pan, 10);
        sViewsWithIds.put(R.id.waveform, 11);
        sViewsWithIds.put(R.id.delete, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public TrackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot (12) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13
                , sIncludes, sViewsWithIds));
    }
    private TrackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument position, not slot number, decides the field. For example, barras takes slot 5,
        // deleteButton slot 12, instrumentPreviewImage slot 4 and muteIndicator slot 2. A cast
        // that does not match the view in its slot throws ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (android.widget.ImageButton) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (com.dorralix.realdarbuka.views.StartPointSeekBar) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.SeekBar) bindings[7]
                , (android.widget.FrameLayout) bindings[1]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[8]
                , (android.widget.ImageView) bindings[11]
        );
        // The outer root from slot 0 is kept here only to clear its tag.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Removes the mapping tag now that all twelve views are resolved.
        this.rootLayout.setTag(null);
        // Registers this binding as the root's tag for later lookup.
        setRootTag(root);
        // Moves the flag from -1 to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No data is bound, so executing only resets the flag under the lock.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a rebind is pending.
            mDirtyFlags = 1L;
        }
        // The rebind runs later, not inside this call.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // With no observed fields, changes never trigger a rebind.
        return false;
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as accepted and stores nothing.
        return true;
    }
}
