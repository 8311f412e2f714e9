/*
 * Binds the splash layout. It finds five id'd views plus the root and hands all six to the
 * SplashBinding constructor. Unlike most bindings here, it does not keep the root in a field of
 * its own. There are no variables or observed fields, so the only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MSplashTextView;

public class SplashScreenBinding extends SplashBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splashBackground, 1);
        sViewsWithIds.put(R.id.logoContainer, 2);
        sViewsWithIds.put(R.id.splashText, 3);
        sViewsWithIds.put(R.id.headsSetText, 4);
        sViewsWithIds.put(R.id.headsetTitle, 5);

    }

    /**
     * All bits set until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    public SplashScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SplashScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The id'd views are passed sorted by id name: headsSetText (slot 4), headsetTitle (5),
        // logoContainer (2), splashBackground (1), splashText (3). The root, bindings[0], sits
        // between splashBackground and splashText.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (MSplashTextView) bindings[5]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[0]
            , (MSplashTextView) bindings[3]
            );
        // The tag is cleared through the parent's introOverlay field; setRootTag then attaches
        // this binding to the root.
        this.introOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
