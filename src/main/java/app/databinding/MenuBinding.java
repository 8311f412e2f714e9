package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the menu views. rootLayout here is a public field set from the constructor, so subclasses
 * must not also declare their own.
 */
public abstract class MenuBinding extends ViewDataBinding {

    // views
    @NonNull public final android.widget.LinearLayout clear;
    @NonNull public final android.widget.LinearLayout createNew;
    @NonNull public final android.widget.LinearLayout delete;
    @NonNull public final android.widget.LinearLayout duplicate;
    @NonNull public final androidx.appcompat.widget.LinearLayoutCompat menuContainer;
    @NonNull public final android.widget.LinearLayout rootLayout;
    @NonNull public final android.widget.LinearLayout rename;

    /**
     * Parameters arrive in alphabetical field order, which need not match the layout's slot
     * numbers.
     */
    protected MenuBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout clear
        , android.widget.LinearLayout createNew
        , android.widget.LinearLayout delete
        , android.widget.LinearLayout duplicate
        , androidx.appcompat.widget.LinearLayoutCompat menuContainer
        , android.widget.LinearLayout rootLayout
        , android.widget.LinearLayout rename
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clear = clear;
        this.createNew = createNew;
        this.delete = delete;
        this.duplicate = duplicate;
        this.menuContainer = menuContainer;
        this.rootLayout = rootLayout;
        this.rename = rename;
    }
}
