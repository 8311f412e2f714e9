/*
 * Holds final references to the eleven views of the settings dialog (seven SettingsCheckViews, an
 * ExpendedRecycleView and three MAutoFItTextViews) and offers static inflate helpers that create
 * the binding from dialog_settings. The three-argument inflate supplies the default binding
 * component and delegates to the four-argument form. That form hands everything to
 * ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.SettingsCheckView;
import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class SettingsDialogBinding extends ViewDataBinding {

    // views
    @NonNull public final SettingsCheckView animationEnable;
    @NonNull public final ExpendedRecycleView backgroundGrid;
    @NonNull public final MAutoFItTextView bgChange;
    @NonNull public final MAutoFItTextView defaultButton;
    @NonNull public final SettingsCheckView hidePanel;
    @NonNull public final SettingsCheckView hint;
    @NonNull public final SettingsCheckView instrumentViewSplitter;
    @NonNull public final SettingsCheckView padEnable;
    @NonNull public final MAutoFItTextView version;
    @NonNull public final SettingsCheckView vibration;
    @NonNull public final SettingsCheckView zoomEnable;

    /**
     * Each view argument is stored in the field of the same name in declaration order. Seven of
     * them share the SettingsCheckView type, so a swap among those compiles and silently binds the
     * wrong view.
     */
    protected SettingsDialogBinding(Object bindingComponent, View root, int localFieldCount
        , SettingsCheckView animationEnable
        , ExpendedRecycleView backgroundGrid
        , MAutoFItTextView bgChange
        , MAutoFItTextView defaultButton
        , SettingsCheckView hidePanel
        , SettingsCheckView hint
        , SettingsCheckView instrumentViewSplitter
        , SettingsCheckView padEnable
        , MAutoFItTextView version
        , SettingsCheckView vibration
        , SettingsCheckView zoomEnable
    ) {
        super(bindingComponent, root, localFieldCount);
        this.animationEnable = animationEnable;
        this.backgroundGrid = backgroundGrid;
        this.bgChange = bgChange;
        this.defaultButton = defaultButton;
        this.hidePanel = hidePanel;
        this.hint = hint;
        this.instrumentViewSplitter = instrumentViewSplitter;
        this.padEnable = padEnable;
        this.version = version;
        this.vibration = vibration;
        this.zoomEnable = zoomEnable;
    }

    /**
     * Convenience form that inflates with the default binding component.
     */
    @NonNull
    public static SettingsDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component was set globally through DataBindingUtil,
        // which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindingComponent is passed through untouched and may be null. The cast relies on
     * inflateInternal producing a SettingsDialogBinding for dialog_settings; otherwise it throws
     * ClassCastException.
     */
    public static SettingsDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SettingsDialogBinding) ViewDataBinding.inflateInternal(inflater, com.dorralix.realdarbuka.R.layout.dialog_settings, root, attachToRoot, bindingComponent);
    }
}
