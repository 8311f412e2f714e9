package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;

import app.databinding.ContactFormBinding;
import dialog.BaseDialog;
import listeners.MenuListener;
import menu.MenuAction;

/**
 * Asks the name a mix is saved under. Save stores it over the loaded recording when the dialog is
 * made to override, as a new recording otherwise; leaving the dialog cancels.
 */
public class MixDialog extends BaseDialog {
    private final ContactFormBinding binding;
    private final boolean override;
    private MenuAction result = MenuAction.CANCELED;

    public MixDialog(Context context, boolean override, String title, String name) {
        super(context, R.style.wrap_dialog);
        this.override = override;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_save_delete_action, null, false);
        setContentView(binding.getRoot());
        binding.mSubtitleText.setText(title);
        binding.mInputField.setText(name);
        binding.mTitleText.setOnClickListener(v -> {
            result = this.override ? MenuAction.SAVE_OVERRIDE : MenuAction.SAVE_AS_NEW;
            dismiss();
        });
    }

    public void show(MenuListener listener) {
        setOnDismissListener(dialog -> listener.onResult(result, binding.mInputField.getText().toString()));
        show();
    }
}
