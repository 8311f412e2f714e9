package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the motion pads screen (activity_motion_pads); it has no bound variables.
 */
public abstract class MotionPadsBinding extends PlainBinding {
    public final AppCompatImageButton addButton;
    public final SwitchCompat armSwitch;
    public final AppCompatImageButton backButton;
    public final AppCompatTextView emptyHint;
    public final View hitIndicator;
    public final ProgressBar levelBar;
    public final AppCompatTextView statusText;
    public final RecyclerView templateList;

    protected MotionPadsBinding(Object _bindingComponent, View _root
            , AppCompatImageButton addButton
            , SwitchCompat armSwitch
            , AppCompatImageButton backButton
            , AppCompatTextView emptyHint
            , View hitIndicator
            , ProgressBar levelBar
            , AppCompatTextView statusText
            , RecyclerView templateList
    ) {
        super(_bindingComponent, _root);
        this.addButton = addButton;
        this.armSwitch = armSwitch;
        this.backButton = backButton;
        this.emptyHint = emptyHint;
        this.hitIndicator = hitIndicator;
        this.levelBar = levelBar;
        this.statusText = statusText;
        this.templateList = templateList;
    }
}
