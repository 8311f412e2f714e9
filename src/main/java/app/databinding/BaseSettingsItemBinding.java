/*
 * Binds a settings row's icon and title. It also offers static inflate helpers that build the
 * binding straight from the item_settings layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class BaseSettingsItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final MAutoFItTextView title;

    protected BaseSettingsItemBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView icon
            , MAutoFItTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }
    @NonNull
    public static BaseSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload using the default component that DataBindingUtil
        // holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaseSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates item_settings and returns the binding the library maps to that
        // layout. The cast holds only if that binding extends this class; otherwise it throws
        // ClassCastException. With attachToRoot true, the inflated row is also added to root.
        return (BaseSettingsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_settings, root, attachToRoot, bindingComponent);
    }

}
