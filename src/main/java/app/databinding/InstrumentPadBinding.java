/*
 * Holds final references to four views of the instrument pad layout and provides static inflate
 * helpers that create the binding from layout_instrument_pad. The three-argument inflate delegates
 * to the four-argument one with the default binding component. That form passes everything to
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class InstrumentPadBinding extends ViewDataBinding {

    // views
    @NonNull public final android.widget.ImageView confetiContainer;
    @NonNull public final android.widget.ImageView effect;
    @NonNull public final android.widget.ImageView hintCircle;
    @NonNull public final MAutoFItTextView hintText;

    /**
     * The view arguments are stored in parameter order, so a subclass must pass confetiContainer,
     * effect, hintCircle and hintText in exactly that order.
     */
    protected InstrumentPadBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView confetiContainer
        , android.widget.ImageView effect
        , android.widget.ImageView hintCircle
        , MAutoFItTextView hintText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confetiContainer = confetiContainer;
        this.effect = effect;
        this.hintCircle = hintCircle;
        this.hintText = hintText;
    }

    /**
     * Convenience form that inflates with the default binding component.
     */
    @NonNull
    public static InstrumentPadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InstrumentPadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding made for layout_instrument_pad being an
        // InstrumentPadBinding; otherwise it throws ClassCastException.
        return (InstrumentPadBinding) ViewDataBinding.inflateInternal(inflater, com.dorralix.realdarbuka.R.layout.layout_instrument_pad, root, attachToRoot, bindingComponent);
    }
}
