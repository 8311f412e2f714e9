package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;

/**
 * Binding for activity_motion_pads: every view is found by its id.
 */
public class MotionPadsBindingImpl extends MotionPadsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.statusText, 2);
        sViewsWithIds.put(R.id.armSwitch, 3);
        sViewsWithIds.put(R.id.addButton, 4);
        sViewsWithIds.put(R.id.levelBar, 5);
        sViewsWithIds.put(R.id.hitIndicator, 6);
        sViewsWithIds.put(R.id.emptyHint, 7);
        sViewsWithIds.put(R.id.templateList, 8);
    }

    public MotionPadsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MotionPadsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (AppCompatImageButton) bindings[4]
                , (SwitchCompat) bindings[3]
                , (AppCompatImageButton) bindings[1]
                , (AppCompatTextView) bindings[7]
                , (View) bindings[6]
                , (ProgressBar) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (RecyclerView) bindings[8]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
