/*
 * Drives the recording screen from a StudioPresenter's loading state. setData registers the
 * presenter for change callbacks, stores it and raises dirty bit 0x1; invalidateAll raises 0x2; a
 * presenter change with field id 0 also raises 0x1. When either bit is set, executeBindings reads
 * isLoading once, shows the progress bar only while loading, and makes the record buttons, record
 * icon and volume seek bar clickable only when not loading.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;
import com.dorralix.realdarbuka.views.widget.MTextView;

import app.studio.StudioPresenter;

public class RecordsBindingImpl extends RecordsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 13 are found by id. Slots 1 to 5 (record icon, progress bar, volume seek bar
        // and both record buttons) have no entry here, and they are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.records_list, 6);
        sViewsWithIds.put(R.id.player_container, 7);
        sViewsWithIds.put(R.id.exit, 8);
        sViewsWithIds.put(R.id.mutedRecordsTitle, 9);
        sViewsWithIds.put(R.id.barras2, 10);
        sViewsWithIds.put(R.id.totalTimeRecorded, 11);
        sViewsWithIds.put(R.id.barras, 12);
        sViewsWithIds.put(R.id.asNew, 13);
    }

    private long mDirtyFlags = -1;
    private final FrameLayout root;


    public RecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setData fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[13]
                , (AppCompatImageView) bindings[12]
                , (ImageButton) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[1]
                , (MTextView) bindings[9]
                , (LinearLayout) bindings[7]
                , (ProgressBar) bindings[2]
                , (ExpendedRecycleView) bindings[6]
                , (SeekBar) bindings[3]
                , (MTextView) bindings[11]
        );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // These five views are the ones executeBindings updates, so their tags are reset after
        // mapping, like the root's.
        this.recordButtonA.setTag(null);
        this.recordButtonB.setTag(null);
        this.recordIcon.setTag(null);
        this.progressBar.setTag(null);
        this.volumeSeekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        switch (i) {
            case 0:
                return onDataChanged((StudioPresenter) o, i2);
        }
        return false;
    }

    private boolean onDataChanged(StudioPresenter data, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the presenter dirty. Changes reported with other ids return
            // false and cause no rebind.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable StudioPresenter data) {
        // Registration comes first so that later changes of the new presenter, not the previous
        // one, reach onFieldChange.
        updateRegistration(0, data);
        this.item = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StudioPresenter data = this.item;

        int dataPresenterIsLoadingViewGONEViewVISIBLE = 0;
        boolean isLoading = false;
        // Example: a presenter whose isLoading() is true gives VISIBLE and, after the inversion
        // below, false for clickable. A null presenter leaves isLoading false, giving GONE and
        // clickable true.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                isLoading = data.isLoading();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            dataPresenterIsLoadingViewGONEViewVISIBLE = !isLoading ? View.GONE : View.VISIBLE;
        }
        // From here on the flag tells whether the controls accept clicks, i.e. nothing is loading
        isLoading = !isLoading;

        // When neither bit is set, no view is touched, so the inverted flag computed above is
        // discarded.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recordButtonA.setClickable(isLoading);
            this.recordButtonB.setClickable(isLoading);
            this.recordIcon.setClickable(isLoading);
            this.progressBar.setVisibility(dataPresenterIsLoadingViewGONEViewVISIBLE);
            this.volumeSeekBar.setClickable(isLoading);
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
            // Sets the flags rather than ORing them, so a pending 0x1 is replaced. Both bits pass
            // the 0x3 mask, so a full pass still runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != com.dorralix.realdarbuka.BR.data) return false;
        setData((StudioPresenter) variable);
        return true;
    }
}
