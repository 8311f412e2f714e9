/*
 * Holds final references to the nine views of a play item: four MAutoFItTextViews, a CheckBox, two
 * LinearLayouts, an ImageView and an AppCompatImageView. Each is assigned once by the protected
 * constructor and read directly by callers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class PlayItemBinding extends ViewDataBinding {

    // views
    @NonNull public final android.widget.ImageView barrars;
    @NonNull public final android.widget.LinearLayout buttons;
    @NonNull public final android.widget.LinearLayout container;
    @NonNull public final MAutoFItTextView keep;
    @NonNull public final android.widget.CheckBox playInBg;
    @NonNull public final MAutoFItTextView stop;
    @NonNull public final androidx.appcompat.widget.AppCompatImageView thumbnail;
    @NonNull public final MAutoFItTextView title;
    @NonNull public final MAutoFItTextView title2;

    /**
     * Fields are assigned in parameter order, which is alphabetical rather than the slot order a
     * subclass reads views in, so each argument must be matched by name when calling this.
     */
    protected PlayItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView barrars
        , android.widget.LinearLayout buttons
        , android.widget.LinearLayout container
        , MAutoFItTextView keep
        , android.widget.CheckBox playInBg
        , MAutoFItTextView stop
        , androidx.appcompat.widget.AppCompatImageView thumbnail
        , MAutoFItTextView title
        , MAutoFItTextView title2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrars = barrars;
        this.buttons = buttons;
        this.container = container;
        this.keep = keep;
        this.playInBg = playInBg;
        this.stop = stop;
        this.thumbnail = thumbnail;
        this.title = title;
        this.title2 = title2;
    }
}
