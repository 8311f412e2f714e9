/*
 * Binds one InstrumentViewModel presenter to a mixer settings screen, pushing its labels, seek bar
 * progress values, a warning text color and a reset click handler into the views. setPresenter()
 * registers the presenter for observation and marks it changed, and onFieldChange() turns each
 * reported property into its own bit in mDirtyFlags. executeBindings() takes and clears those bits
 * under the lock, calls only the getters whose masks match, then writes only the matching views.
 * Each mask is one property bit plus 0x1 for a presenter swap and 0x4000 for a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.PitchSeekBar;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import app.mixer.InstrumentViewModel;

public class InstrumentSettingsBindingImpl extends BaseMixerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these four views are found by id, at slots 16 to 19; the other slots from 1 to 15
        // are filled from the views' binding tags, which is why the constructor clears those tags.
        sViewsWithIds.put(R.id.adView, 16);
        sViewsWithIds.put(R.id.current_instrument_preview, 17);
        sViewsWithIds.put(R.id.seek_pitch, 18);
        sViewsWithIds.put(R.id.btnOpenEqulaizer, 19);
    }

    /**
     * Slot 15 receives the reset click listener, or null when there is no presenter.
     */
    @NonNull
    private final LinearLayout mClickTarget;
    @NonNull
    private final LinearLayout mContainer;
    /**
     * Created on the first rebind that has a presenter and then reused; setValue() only swaps the
     * presenter it forwards to.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private app.databinding.InstrumentSettingsBindingImpl.ViewModelClickListener mClickHandler;
    /**
     * Slots 10, 11 and 13 hold these three texts, fed by getGroovesLabel(), getMetronomeLabel()
     * and getSampleLabel().
     */
    @NonNull
    private final MAutoFItTextView mTextPrimary;
    @NonNull
    private final MAutoFItTextView mTextSecondary;
    @NonNull
    private final MAutoFItTextView mTextTertiary;
    /**
     * Bit layout: 0x1 means the presenter was replaced, 0x2 to 0x2000 each stand for one presenter
     * property set in onFieldChange(), and 0x4000 means a full rebind. It starts at -1 so the
     * binding is pending before the constructor's invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public InstrumentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // Twenty slots cover the root at 0 up to the highest listed slot, 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20,
                sIncludes, sViewsWithIds));
    }

    private InstrumentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                          View root, Object[] bindings) {
        // The 1 reserves one observed local field with id 0, where setPresenter() registers the
        // presenter.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[16]
                , (ImageView) bindings[19]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[17]
                , (MAutoFItTextView) bindings[6]
                , (SeekBar) bindings[9]
                , (MAutoFItTextView) bindings[8]
                , (PitchSeekBar) bindings[14]
                , (SeekBar) bindings[7]
                , (SeekBar) bindings[3]
                , (MAutoFItTextView) bindings[2]
                , (PitchSeekBar) bindings[12]
                , (SeekBar) bindings[5]
                , (MAutoFItTextView) bindings[4]
                , (PitchSeekBar) bindings[18]
        );
        // Views held in this class's own fields are read from their slots here, because the parent
        // constructor does not receive slots 0, 10, 11, 13 or 15.
        this.controlsContainer.setTag(null);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTextPrimary = (MAutoFItTextView) bindings[10];
        this.mTextPrimary.setTag(null);
        this.mTextSecondary = (MAutoFItTextView) bindings[11];
        this.mTextSecondary.setTag(null);
        this.mTextTertiary = (MAutoFItTextView) bindings[13];
        this.mTextTertiary.setTag(null);
        this.mClickTarget = (LinearLayout) bindings[15];
        this.mClickTarget.setTag(null);
        this.volumeLabel.setTag(null);
        this.volumeSeekBar.setTag(null);
        this.pitchLabel.setTag(null);
        this.pitchSeekBar.setTag(null);
        this.tempoSeekBar.setTag(null);
        this.reverbSeekBar.setTag(null);
        this.delayLabel.setTag(null);
        this.delayPitchSeekBar.setTag(null);
        this.delaySeekBar.setTag(null);
        this.filterLabel.setTag(null);
        // The root is tied to this binding before invalidateAll() asks for the first full rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x4000 set by invalidateAll(), means a rebind is pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, replaces any pending bits with the full-rebind bit. Every mask
            // checked in executeBindings() includes 0x4000, so every view is refreshed.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Replacing the presenter sets bit 0x1, which is part of every mask in executeBindings(), so
     * all views and the click listener are refreshed on the next rebind.
     */
    @Override
    public void setPresenter(@Nullable InstrumentViewModel presenter) {
        // Observation of the new presenter must be registered before it is stored, so its property
        // changes reach onFieldChange().
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The rebind is scheduled rather than run here, so several changes made before it runs are
        // applied in one pass.
        super.requestRebind();
    }

    /**
     * Only local field 0, the registered presenter, is observed; any other id reports no change,
     * so no rebind is scheduled for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange((InstrumentViewModel) object, fieldId);
        }
        return false;
    }

    // Property id 0 marks the whole presenter as changed; every other id sets its own dirty bit.
    @SuppressWarnings("unchecked")
    private boolean onFieldChange(InstrumentViewModel presenter, int fieldId) {
        // Example: property id 9 sets 0x4, and in executeBindings() only the mask 0x4005 contains
        // it, so only reverbSeekBar is refreshed from getMasterVolume(). An id not listed here
        // returns false and leaves the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 10: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 9: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 8: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 7: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 1: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 4: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 3: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 14: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 12: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 11: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 6: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases: it first reads the needed getters into locals, then writes the views.
     * Each write is guarded by the same mask as its getter, so no view gets a value that was not
     * read in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen in one locked step, so a change reported while views are
        // being written sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every view in this pass comes from the same presenter, even if
        // setPresenter() runs meanwhile.
        InstrumentViewModel presenter = this.presenter;
        // When presenter is null these defaults are written instead: 0 for progress and color, and
        // null for text and listener.
        int textColor = 0;
        app.databinding.InstrumentSettingsBindingImpl.ViewModelClickListener clickListener = null;
        int presenterReverbProgress = 0;
        java.lang.String presenterDelayLabel = null;
        int presenterVolumeProgress = 0;
        int presenterTempoProgress = 0;
        int presenterPitchProgress = 0;
        java.lang.String presenterVolumeLabel = null;
        java.lang.String presenterTertiaryText = null;
        int presenterDelayProgress = 0;
        java.lang.String presenterPrimaryText = null;
        java.lang.String presenterSecondaryText = null;
        int presenterDelayPitchProgress = 0;
        java.lang.String presenterFilterLabel = null;
        java.lang.String presenterPitchLabel = null;

        // 0x7fff covers every defined bit from 0x1 to 0x4000; with no bits set, all getters are
        // skipped.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Color and listener depend only on which presenter is set, so a single property bit
            // such as 0x20 does not recompute them.
            if ((dirtyFlags & 0x4001L) != 0 && presenter != null) {
                textColor = presenter.getWarningColor();
                app.databinding.InstrumentSettingsBindingImpl.ViewModelClickListener clickHandler = mClickHandler;
                if (clickHandler == null) {
                    clickHandler = new app.databinding.InstrumentSettingsBindingImpl.ViewModelClickListener();
                    mClickHandler = clickHandler;
                }
                // setValue() returns the handler itself here because presenter is known to be
                // non-null.
                clickListener = clickHandler.setValue(presenter);
            }
            // With dirtyFlags 0x10 (property id 7), only the mask 0x4011 matches, so
            // getMasterPercent() is the only getter called and delaySeekBar the only view written.
            presenterReverbProgress = ((dirtyFlags & 0x4005L) != 0 && presenter != null) ? presenter.getMasterVolume() : 0;
            presenterDelayLabel = ((dirtyFlags & 0x4003L) != 0 && presenter != null) ? presenter.getMasterLabel() : null;
            presenterVolumeProgress = ((dirtyFlags & 0x4101L) != 0 && presenter != null) ? presenter.getInstrumentPercent() : 0;
            presenterTempoProgress = ((dirtyFlags & 0x4041L) != 0 && presenter != null) ? presenter.getGroovesPercent() : 0;
            presenterPitchProgress = ((dirtyFlags & 0x6001L) != 0 && presenter != null) ? presenter.getSamplePercent() : 0;
            presenterVolumeLabel = ((dirtyFlags & 0x4021L) != 0 && presenter != null) ? presenter.getInstrumentLabel() : null;
            presenterTertiaryText = ((dirtyFlags & 0x5001L) != 0 && presenter != null) ? presenter.getSampleLabel() : null;
            presenterDelayProgress = ((dirtyFlags & 0x4011L) != 0 && presenter != null) ? presenter.getMasterPercent() : 0;
            presenterPrimaryText = ((dirtyFlags & 0x4201L) != 0 && presenter != null) ? presenter.getGroovesLabel() : null;
            presenterSecondaryText = ((dirtyFlags & 0x4401L) != 0 && presenter != null) ? presenter.getMetronomeLabel() : null;
            presenterDelayPitchProgress = ((dirtyFlags & 0x4801L) != 0 && presenter != null) ? presenter.getMetronomePercent() : 0;
            presenterFilterLabel = ((dirtyFlags & 0x4009L) != 0 && presenter != null) ? presenter.getMasterVolumeLabel() : null;
            presenterPitchLabel = ((dirtyFlags & 0x4081L) != 0 && presenter != null) ? presenter.getPitchLabel() : null;
        }
        // A view whose mask did not match keeps its current content.
        if ((dirtyFlags & 0x4201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextPrimary, presenterPrimaryText);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextSecondary, presenterSecondaryText);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextTertiary, presenterTertiaryText);
        }
        // A null listener removes any earlier reset handler, which happens when the presenter is
        // null.
        if ((dirtyFlags & 0x4001L) != 0) {
            this.mClickTarget.setOnClickListener(clickListener);
            // pitchLabel's color is refreshed only on a presenter swap or full rebind; its text
            // follows property bit 0x80 below.
            this.pitchLabel.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeLabel, presenterVolumeLabel);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeSeekBar, presenterVolumeProgress);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pitchLabel, presenterPitchLabel);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.pitchSeekBar, presenterPitchProgress);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tempoSeekBar, presenterTempoProgress);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.reverbSeekBar, presenterReverbProgress);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.delayLabel, presenterDelayLabel);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.delayPitchSeekBar, presenterDelayPitchProgress);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.delaySeekBar, presenterDelayProgress);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterLabel, presenterFilterLabel);
        }
    }
    /**
     * A reusable OnClickListener that forwards clicks to the presenter it was last given;
     * setValue() swaps that presenter without creating a new listener.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private InstrumentViewModel mViewModel;

        public ViewModelClickListener setValue(InstrumentViewModel value) {
            this.mViewModel = value;
            // Returning null for a null value lets the caller clear the view's listener with the
            // same assignment.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Uses the presenter last passed to setValue() and hands the clicked view on to it
            // unchanged.
            this.mViewModel.onResetClicked(arg0);
        }
    }

    /**
     * Only the presenter variable is accepted; other ids return false and change nothing. A
     * matching id goes through setPresenter() so that registration and dirty bits stay in step,
     * and a value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != com.dorralix.realdarbuka.BR.presenter) return false;
        setPresenter((InstrumentViewModel) variable);
        return true;
    }
}
