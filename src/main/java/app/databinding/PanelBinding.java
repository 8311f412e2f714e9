/*
 * Typed holder for a panel's loading container and its title and subtitle text views. A subclass
 * supplies the views already looked up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class PanelBinding extends ViewDataBinding {

    public final LinearLayout loadingContainer;
    public final MAutoFItTextView subtitleView;

    public final LinearLayout subtitleContainer;
    public final MAutoFItTextView titleView;

    /**
     * titleView and subtitleView share a type, as do the two LinearLayout containers. The argument
     * order is therefore the only thing keeping each view in the right field.
     */
    protected PanelBinding(Object bindingComponent, View root,
                           int localFieldCount, LinearLayout loadingContainer,
                           MAutoFItTextView titleView,
                           LinearLayout subtitleContainer,
                           MAutoFItTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.loadingContainer = loadingContainer;
        this.titleView = titleView;
        this.subtitleContainer = subtitleContainer;
        this.subtitleView = subtitleView;
    }

}
