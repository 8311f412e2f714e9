package dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Parent of the app's dialogs; a theme of 0 takes the context's dialog theme.
 */
public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
