/*
 * Gives a rename dialog typed access to its delete icon, text field and save icon. A subclass
 * passes the three views to the protected constructor, which first forwards the binding component,
 * root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseRenameBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final EditText renameEditText;
    @NonNull
    public final ImageView saveIcon;

    protected BaseRenameBinding(Object bc, View root, int localFieldCount
            , ImageView deleteIcon
            , EditText renameEditText
            , ImageView saveIcon
    ) {
        super(bc, root, localFieldCount);
        this.deleteIcon = deleteIcon;
        this.renameEditText = renameEditText;
        this.saveIcon = saveIcon;
    }
}
