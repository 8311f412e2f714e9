/*
 * Offers rename and delete actions for one groove project and reports the choice when the dialog
 * closes. Clicking a button only records an action in result and schedules a dismissal. The
 * dismiss listener then passes that action and the entered text to the MenuListener set by
 * showFor. Delete first opens a confirmation dialog, and save is hidden for demo projects.
 */
package ui.dialog;

import app.databinding.BaseRenameBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import app.ui2.ConfirmDialog;

import com.dorralix.realdarbuka.R;

import dialog.BaseDialog;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;

import menu.MenuAction;

import listeners.MenuListener;

import androidx.databinding.DataBindingUtil;

public class RenameDialog extends BaseDialog {

    private BaseRenameBinding binding;
    /**
     * Starts as CANCELED, so a dismissal without a button click reports CANCELED.
     */
    private MenuAction result = MenuAction.CANCELED;
    private String initialText;
    private MenuListener target;

    public RenameDialog(Context context, GrooveProjectEntity project, String initialText) {
        super(context, R.style.wrap_dialog);
        this.initialText = initialText;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_groove_rename, null, false);
        setContentView(binding.getRoot());
        // The edit field is made visible only when there is initial text. Otherwise it keeps the
        // visibility set in the layout.
        if (initialText != null) {
            binding.renameEditText.setVisibility(View.VISIBLE);
            binding.renameEditText.setText(initialText);
        }
        if (project.isDemo()) {
            binding.saveIcon.setVisibility(View.GONE);
        }
        // Delete only takes effect once the confirmation dialog calls back into onDeleteClicked.
        binding.deleteIcon.setOnClickListener(v -> confirmDelete(context, project, v));
        binding.saveIcon.setOnClickListener(this::onRenameClicked);
        setOnDismissListener(this::onDismissed);
        show();
    }

    private void onDeleteClicked(View v) {
        finish(MenuAction.DELETE);
    }

    private void confirmDelete(Context context, GrooveProjectEntity project, View v) {
        new ConfirmDialog(context, project.getName(), "Are you sure you want to delete " + project.getName() + "?", this::onDeleteClicked).show();
    }

    private void onRenameClicked(View v) {
        finish(MenuAction.RENAME);
    }

    private void onDismissed(DialogInterface dialogInterface) {
        // This depends on target having been set through showFor before the dialog closes.
        target.onResult(result, getEnteredText());
    }

    // Falls back to the initial text when nothing usable was entered
    public String getEnteredText() {
        // Whitespace-only text counts as nothing entered. For example, "  " returns initialText,
        // which may itself be null.
        if (binding.renameEditText.getText() == null || binding.renameEditText.getText().equals("") || binding.renameEditText.getText().toString().trim().isEmpty()) {
            return initialText;
        }
        return binding.renameEditText.getText().toString();
    }

    // Stores the chosen action and dismisses after a short delay
    public void finish(MenuAction result) {
        this.result = result;
        // The Handler is bound to the calling thread's looper, and dismiss runs 200 ms later,
        // which in turn fires onDismissed.
        new Handler().postDelayed(this::dismiss, 200);
    }

    public void showFor(MenuListener target) {
        this.target = target;
        // The constructor has already called show, so this mainly attaches the listener.
        show();
    }
}
