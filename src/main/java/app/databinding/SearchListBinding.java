/*
 * Holds a searchable list's views as public final fields, set once in the constructor: a
 * container, a RecyclerView, a search button and a SearchView. There is no bound variable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {

    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
            , RecyclerView recyclerView
            , AppCompatImageButton searchButton
            , SearchView searchView
    ) {
        // The views are stored unchanged. Nothing here attaches an adapter, query listener or
        // click action to them.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.searchButton = searchButton;
        this.searchView = searchView;
    }
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final AppCompatImageButton searchButton;
    public final SearchView searchView;
}
