/*
 * Holds final references to five views of one darbuka item layout, handed in once through the
 * protected constructor so that a concrete subclass can pass in the views it looked up. Callers
 * read the public fields directly, and nothing here changes them after construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class DarbukaItemBinding extends ViewDataBinding {

    // views
    @NonNull public final androidx.appcompat.widget.AppCompatImageView darbukaImage;
    @NonNull public final MAutoFItTextView darbukaName;
    @NonNull public final android.widget.ImageView instrumentChecked;
    @NonNull public final android.widget.FrameLayout lockContainer;
    @NonNull public final android.widget.LinearLayout videoRewardContainer;

    /**
     * localFieldCount goes straight to the ViewDataBinding base. Each view argument is stored
     * unchanged, so the argument order must match the subclass's call.
     */
    protected DarbukaItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView darbukaImage
        , MAutoFItTextView darbukaName
        , android.widget.ImageView instrumentChecked
        , android.widget.FrameLayout lockContainer
        , android.widget.LinearLayout videoRewardContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.darbukaImage = darbukaImage;
        this.darbukaName = darbukaName;
        this.instrumentChecked = instrumentChecked;
        this.lockContainer = lockContainer;
        this.videoRewardContainer = videoRewardContainer;
    }
}
