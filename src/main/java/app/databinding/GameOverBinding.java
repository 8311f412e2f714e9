/*
 * Maps the game-over layout's views into an array, passes them to BaseGameOverBinding, then runs a
 * rebind cycle that carries no data. sViewsWithIds gives each view id a slot, and mapBindings
 * walks the tree under root to fill a 22-slot array. The private constructor casts slots into the
 * base-class fields, clears the root's tag, registers this binding on the root and marks it dirty.
 * mDirtyFlags, guarded by this object's monitor, is the only mutable state. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class GameOverBinding extends BaseGameOverBinding {

    /**
     * No included layouts, so mapBindings has no include entries to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 1 through 21. Slot 0 is not listed; the constructor reads the
     * root from it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.centerContaner, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.level_icon, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.gameLevelNumber, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.game_level_name, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.gameOverContainer, 5);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.largeRating, 6);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.game_status_title, 7);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.priceContainer, 8);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.coins, 9);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.easy, 10);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.easyIcon, 11);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.easyTitle, 12);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.ratingEasy, 13);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.medium, 14);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.mediumIcon, 15);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.mediumTitle, 16);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.ratingMedium, 17);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.hard, 18);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.hardIcon, 19);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.hardTitle, 20);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.ratingHard, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public GameOverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest listed slot (21) plus one, so every mapped index fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22
                , sIncludes, sViewsWithIds));
    }
    private GameOverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow the base parameter order; for example, centerContainer comes from
        // slot 1 and levelIcon from slot 2. Each cast must match the view actually found in that
        // slot, or construction throws ClassCastException. The 0 means no observed fields.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (com.dorralix.realdarbuka.views.widget.MSplashTextView) bindings[12]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[4]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[7]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.ImageView) bindings[19]
                , (com.dorralix.realdarbuka.views.widget.MSplashTextView) bindings[20]
                , (android.widget.RatingBar) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (com.dorralix.realdarbuka.views.widget.MSplashTextView) bindings[16]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatRatingBar) bindings[13]
                , (androidx.appcompat.widget.AppCompatRatingBar) bindings[21]
                , (androidx.appcompat.widget.AppCompatRatingBar) bindings[17]
        );
        // Slot 0 holds the root view, which has no entry in sViewsWithIds.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the mapping tag the layout left on the root now that mapping is done.
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag so the library can later return it for this view.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so executeBindings runs later instead of
        // during construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a rebind only resets the flag. The lock pairs this write with the
        // reads in hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 from construction and 1 from invalidateAll() mean pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending, and 1 replaces the initial -1.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as accepted but keeps nothing, since executeBindings has no
        // value to apply.
        return true;
    }
}
