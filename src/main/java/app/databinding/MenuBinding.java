/*
 * Holds final references to seven menu views, six LinearLayouts and one LinearLayoutCompat
 * container, each assigned once by the protected constructor and read by callers through public
 * fields. Which view lands in which field is decided only by the argument order a subclass uses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the menu views. padFilterPanel here is a public field set from the constructor, so subclasses
 * must not also declare their own.
 */
public abstract class MenuBinding extends ViewDataBinding {

    // views
    @NonNull public final android.widget.LinearLayout confirmLoadButton;
    @NonNull public final android.widget.LinearLayout newProjectButton;
    @NonNull public final android.widget.LinearLayout deleteButton;
    @NonNull public final android.widget.LinearLayout shareButton;
    @NonNull public final androidx.appcompat.widget.LinearLayoutCompat menuContainer;
    @NonNull public final android.widget.LinearLayout padFilterPanel;
    @NonNull public final android.widget.LinearLayout loadProjectButton;

    /**
     * Arguments are stored in declaration order, so a subclass must pass confirmLoadButton first
     * and loadProjectButton last. Two swapped LinearLayout arguments still compile but bind the
     * wrong views.
     */
    protected MenuBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout confirmLoadButton
        , android.widget.LinearLayout newProjectButton
        , android.widget.LinearLayout deleteButton
        , android.widget.LinearLayout shareButton
        , androidx.appcompat.widget.LinearLayoutCompat menuContainer
        , android.widget.LinearLayout padFilterPanel
        , android.widget.LinearLayout loadProjectButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmLoadButton = confirmLoadButton;
        this.newProjectButton = newProjectButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.menuContainer = menuContainer;
        this.padFilterPanel = padFilterPanel;
        this.loadProjectButton = loadProjectButton;
    }
}
