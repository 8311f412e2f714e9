/*
 * Binds the game screen layout and tracks one observable variable, a SimonPresenter, in local
 * field slot 0. Views are found once by id and handed to the WizardBinding constructor, and
 * setVariable routes the viewModel id to setViewModel. Dirty state lives in two bits: 0x2 is set
 * by invalidateAll, and 0x1 is set when the presenter reports a change for field id 0.
 * executeBindings writes nothing to the views and only resets the flags, so pending bindings clear
 * after the next rebind pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.simon.SimonPresenter;

import com.dorralix.realdarbuka.simon.game.view.SimonView;
import com.dorralix.realdarbuka.views.WizardProgressView;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;
import com.dorralix.realdarbuka.views.widget.MViewPager;

public class GameScreenBinding extends WizardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    /**
     * Twenty ids mapped to slots 1 to 20; slot 0 is the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.background, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.backgroundFx, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.wizardProgress, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.simon, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.lockScreen, 5);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.simon_game_message, 6);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.smallGameHud, 7);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.level, 8);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.restart, 9);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.record, 10);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.play_demo, 11);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.counter, 12);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.levelNumberBig, 13);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.pagerContainer, 14);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.viewPager, 15);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.random, 16);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.adView, 17);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.backToMenu, 18);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.winnings, 19);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.skipLevels, 20);

    }

    private final FrameLayout rootFrame2;

    /**
     * Begins with all bits set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public GameScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 slots: the root plus the twenty mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private GameScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, matching localFieldId 0 in onFieldChange. The twenty
        // views are passed in alphabetical order of their id names, not slot order: adView is
        // bindings[17], backToMenu is bindings[18], background is bindings[1], and so on through
        // wizardProgress at bindings[3].
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[2]
            , (MAutoFItTextView) bindings[12]
            , (MAutoFItTextView) bindings[8]
            , (MAutoFItTextView) bindings[13]
            , (FrameLayout) bindings[5]
            , (LinearLayout) bindings[14]
            , (MAutoFItTextView) bindings[11]
            , (MTextView) bindings[16]
            , (MAutoFItTextView) bindings[10]
            , (ImageView) bindings[9]
            , (SimonView) bindings[4]
            , (MTextView) bindings[6]
            , (MTextView) bindings[20]
            , (LinearLayout) bindings[7]
            , (MViewPager) bindings[15]
            , (MAutoFItTextView) bindings[19]
            , (WizardProgressView) bindings[3]
            );
        this.rootFrame2 = (FrameLayout) bindings[0];
        // Clears the tag used to find the root during mapping, before setRootTag attaches this
        // binding to it.
        this.rootFrame2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 so the whole-binding flag stays separate from the presenter bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SimonPresenter viewModel) {
        // Only stores the presenter in the inherited field.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the presenter slot, is handled; any other id returns false, meaning
        // no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((SimonPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(SimonPresenter viewModel, int fieldId) {
        // A notification with field id 0 ORs in 0x1. Right after construction the flags are 0x2,
        // so they become 0x3. Any other property id falls through and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view expressions, so executing the bindings only clears both bits.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than BR.viewModel, so the caller knows the variable was
        // not taken. A value of another type fails the cast with ClassCastException.
        if (variableId != com.dorralix.realdarbuka.BR.viewModel) return false;
        setViewModel((SimonPresenter) variable);
        return true;
    }
}
