package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;

/**
 * Binding for activity_gm_projects: the root is gmpRoot, every other view is found by its id.
 */
public class ActivityGmProjectsBindingImpl extends ActivityGmProjectsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gmpBg, 1);
        sViewsWithIds.put(R.id.gmpTopBar, 2);
        sViewsWithIds.put(R.id.gmpBack, 3);
        sViewsWithIds.put(R.id.gmpLoading, 4);
        sViewsWithIds.put(R.id.gmpEmptyState, 5);
        sViewsWithIds.put(R.id.gmpContent, 6);
        sViewsWithIds.put(R.id.gmpFavoritesList, 7);
        sViewsWithIds.put(R.id.gmpFavoritesEmpty, 8);
        sViewsWithIds.put(R.id.gmpNewProjectCard, 9);
        sViewsWithIds.put(R.id.gmpProjectsList, 10);
        sViewsWithIds.put(R.id.adView, 11);
        sViewsWithIds.put(R.id.gmpFab, 12);
    }

    public ActivityGmProjectsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityGmProjectsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[11]
                , (AppCompatImageButton) bindings[3]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[5]
                , (AppCompatImageButton) bindings[12]
                , (TextView) bindings[8]
                , (RecyclerView) bindings[7]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[10]
                , (FrameLayout) bindings[0]
                , (LinearLayout) bindings[2]
        );
        this.gmpRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
