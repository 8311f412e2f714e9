/*
 * Holds final references to six views of an instrument row, including its FrameLayout root, each
 * assigned once by the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class InstrumentRowBinding extends ViewDataBinding {

    // views
    @NonNull public final android.widget.ImageButton dragHandle;
    @NonNull public final MTextView increase;
    @NonNull public final android.widget.ImageView remove;
    @NonNull public final android.widget.FrameLayout rootLayout;
    @NonNull public final MTextView times;
    @NonNull public final MTextView title;

    /**
     * Unlike the other item bindings, rootLayout is a public field here, so a subclass passes its
     * root view in as an argument and then reads it back through this field.
     */
    protected InstrumentRowBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageButton dragHandle
        , MTextView increase
        , android.widget.ImageView remove
        , android.widget.FrameLayout rootLayout
        , MTextView times
        , MTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dragHandle = dragHandle;
        this.increase = increase;
        this.remove = remove;
        this.rootLayout = rootLayout;
        this.times = times;
        this.title = title;
    }
}
