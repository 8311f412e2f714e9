/*
 * Binds the groove pattern row layout. Two static tables place its two included layouts and its
 * id-bearing views into 17 slots, and the constructor passes those slots up to
 * GrooveEditorBinding. No expressions are bound here; executeBindings, invalidateAll and
 * hasPendingBindings work through the header and track nested bindings. A field change from either
 * include sets its own bit in mDirtyFlags, which is read and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class GroovePatternBinding extends GrooveEditorBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 17 matches mapBindings. Slots 0 and 1 are the two panels without ids, slots 2
        // and 3 are the includes, and slots 4 to 16 are views with ids.
        sIncludes = new IncludedLayouts(17);
        // The header layout is included in slot 0, the first panel, and its binding lands in slot
        // 2.
        sIncludes.setIncludes(
                0, new String[]{"item_groove_pattern_header"},
                new int[]{2}, new int[]{R.layout.item_groove_pattern_header});
        // Slot 1, the second panel, holds the pattern mixer include, whose binding lands in slot
        // 3.
        sIncludes.setIncludes(
                1, new String[]{"layout_pattern_mixer"},
                new int[]{3}, new int[]{R.layout.layout_pattern_mixer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.patternImageContainer, 5);
        sViewsWithIds.put(R.id.muteButton, 6);
        sViewsWithIds.put(R.id.soloButton, 7);
        sViewsWithIds.put(R.id.iconContainer, 8);
        sViewsWithIds.put(R.id.indiciator, 9);
        sViewsWithIds.put(R.id.beatName, 10);
        sViewsWithIds.put(R.id.beatView, 11);
        sViewsWithIds.put(R.id.volumeContainer, 12);
        sViewsWithIds.put(R.id.pitchValue, 13);
        sViewsWithIds.put(R.id.pitch_container, 14);
        sViewsWithIds.put(R.id.seek_pitch, 15);
        sViewsWithIds.put(R.id.closeVolume, 16);
    }
    // bit 0x1: header changed, 0x2: mixer changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout firstPanel;
    @NonNull
    private final LinearLayout secondPanel;

    public GroovePatternBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument casts one slot to the type the GrooveEditorBinding constructor expects at that
     * position, so this order must follow that constructor's parameter list.
     */
    private GroovePatternBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one for each included binding. It matches cases 0 and 1
        // in onFieldChange.
        super(bindingComponent, root, 2
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[10]
                , (com.dorralix.realdarbuka.groove.views.BeatPatternView) bindings[11]
                , (android.widget.ImageButton) bindings[16]
                , (android.widget.LinearLayout) bindings[4]
                , (IconTextBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[13]
                , (com.dorralix.realdarbuka.views.PitchSeekBar) bindings[15]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[7]
                , (SliderBaseBinding) bindings[3]
                , (android.widget.LinearLayout) bindings[12]
                );
        // Both included bindings are registered here, so their changes reach onFieldChange.
        setContainedBinding(this.headerPanel);
        // Slot 0 is the root panel. Its plain tag is cleared here, while setRootTag below stores
        // the binding under a separate key.
        this.firstPanel = (LinearLayout) bindings[0];
        this.firstPanel.setTag(null);
        this.secondPanel = (LinearLayout) bindings[1];
        this.secondPanel.setTag(null);
        setContainedBinding(this.trackPanel);
        setRootTag(root);
        // Sets bit 0x4, invalidates both includes and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags first means a change that arrives during the nested passes leaves
            // a new bit set.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(headerPanel);
        ViewDataBinding.executeBindingsOn(trackPanel);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in either include also makes this binding report pending work.
        if (headerPanel.hasPendingBindings()) {
            return true;
        }
        if (trackPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any pending 0x1 or 0x2 bits.
                mDirtyFlags = 0x4L;
        }
        headerPanel.invalidateAll();
        trackPanel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 map to the header and the mixer, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemHeader((IconTextBinding) object, fieldId);
            case 1 :
                return onChangeMixer((SliderBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemHeader(IconTextBinding ItemHeader, int fieldId) {
        // Only field id 0 sets bit 0x1. Other ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixer(SliderBaseBinding Mixer, int fieldId) {
        // Only field id 0 sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true for every variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
