/*
 * An options dialog for one file, with a rename field and delete, share and edit views; subclasses
 * supply the four actions. The flag decides which views are hidden. Delete does nothing until
 * confirmDelete wires it to a ConfirmDialog. On dismiss, a changed name triggers onRename unless a
 * delete was confirmed.
 */
package app.ui2;

import media.FileFlag;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorralix.realdarbuka.R;

import dialog.BaseDialog;

public abstract class FileOptionsDialog extends BaseDialog {
   private EditText nameField;
   private String originalName;
   private AppCompatTextView deleteView;
   private AppCompatTextView shareView;
   private AppCompatTextView editView;
   private boolean renamed;

   public FileOptionsDialog(Context context, FileFlag flag, String name) {
      super(context);
      this.originalName = name;
      setContentView(R.layout.dialog_more_option);

      // A null name becomes the current epoch time in whole seconds; for example, 5000 ms becomes
      // "5".
      if (this.originalName == null) {
         this.originalName = String.valueOf(System.currentTimeMillis() / 1000L);
      }
      this.nameField = findViewById(R.id.renameEditText);
      this.nameField.setText(this.originalName);
      // Places the cursor at the end of the name so typing appends to it.
      this.nameField.setSelection(this.originalName.length());
      this.deleteView = findViewById(R.id.delete);
      this.shareView = findViewById(R.id.share);
      this.editView = findViewById(R.id.edit);
      this.shareView.setOnClickListener((view) -> onShareClicked(view));
      this.editView.setOnClickListener((view) -> onEditClicked(view));
      this.setOnDismissListener((dialog) -> onDialogDismissed(dialog));

      // MUSIC hides all three action views, and MIC and INTERNAL hide only edit. Any other flag
      // leaves all three visible.
      switch(flag) {
      default:
         break;
      case MUSIC:
         this.hideDelete();
         this.hideEdit();
         this.hideShare();
         break;
      case MIC:
      case INTERNAL:
         this.hideEdit();
      }
   }

   private void onDeleteConfirmed(View view) {
      // Setting this stops the dismiss listener from calling onRename for a file that was deleted.
      this.renamed = true;
      this.onDelete();
   }

   private void onDeleteClicked(String title, String message, View view) {
      // Yes on the confirmation runs onDeleteConfirmed, and no only closes the confirmation.
      ConfirmDialog dialog = new ConfirmDialog(this.getContext(), title, message, (confirmView) -> onDeleteConfirmed(confirmView));
      dialog.show();
   }
   private void onShareClicked(View view) {
      this.onShare();
   }

   private void onEditClicked(View view) {
      this.onEdit();
   }

   private void onDialogDismissed(DialogInterface dialog) {
      // getName falls back to originalName for blank input, so a cleared field counts as unchanged
      // and does not trigger onRename.
      if (!this.originalName.equals(this.getName()) && !this.renamed) {
         this.onRename();
      }

      this.dismiss();
   }

   public abstract void onDelete();

   public abstract void onEdit();

   public abstract void onRename();

   public abstract void onShare();

   public FileOptionsDialog confirmDelete(String title, String message) {
      // Until this is called, the delete view has no click listener, so tapping it does nothing.
      this.deleteView.setOnClickListener((view) -> onDeleteClicked(title, message, view));
      return this;
   }

   public String getName() {
      // Text that is only whitespace yields originalName. Other text is returned untrimmed, so " a
      // " stays " a ".
      return
              this.nameField.getText() != null && !this.nameField.getText().equals("") && !this.nameField.getText().toString().trim().isEmpty()
                      ? this.nameField.getText().toString()
                      : this.originalName;
   }

   public void hideDelete() {
      this.deleteView.setVisibility(View.GONE);
   }

   public void hideEdit() {
      this.editView.setVisibility(View.GONE);
   }

   public void hideShare() {
      this.shareView.setVisibility(View.GONE);
   }
}
