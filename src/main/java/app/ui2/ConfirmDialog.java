/*
 * A dialog that fills itself from one of several layouts. The three constructors build the yes/no
 * layout in three ways: with one listener, with a listener for each button, or with a title and
 * optional spinner. show(...) rebuilds the yes/no layout with custom button texts, while
 * showExitDialog and showStopDialog switch to their own layouts. Each of these calls
 * setContentView, so the last one called decides the content and its listeners. Handlers that hold
 * a listener call it and then dismiss; the close and cancel handlers only dismiss.
 */
package app.ui2;

import app.databinding.ConfirmDialogBaseBinding;
import app.databinding.DialogButtonsBinding;
import app.databinding.PlayItemBinding;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import analytics.Analytics;

import dialog.BaseDialog;

import com.bumptech.glide.Glide;

public class ConfirmDialog extends BaseDialog {
    /**
     * Sets no content. The dialog stays empty until show(...), showExitDialog or showStopDialog
     * inflates a layout.
     */
    public ConfirmDialog(Context context) {
        super(context, 0);
    }

    private void onExitConfirmed(View.OnClickListener listener, View view) {
        // The listener runs before dismiss, so it still sees the dialog showing; if it throws,
        // dismiss is skipped.
        listener.onClick(view);
        dismiss();
    }

    private void onExitCancelled(View view) {
        dismiss();
    }

    private void onOkClicked(View.OnClickListener listener, View view) {
        listener.onClick(view);
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onPositiveClicked(View.OnClickListener listener, View view) {
        listener.onClick(view);
        dismiss();
    }

    private void onNegativeClicked(View.OnClickListener listener, View view) {
        listener.onClick(view);
        dismiss();
    }

    private void onSecondaryClicked(View.OnClickListener listener, View view) {
        listener.onClick(view);
        dismiss();
    }

    private void onPrimaryClicked(View.OnClickListener listener, View view) {
        listener.onClick(view);
        dismiss();
    }

    /**
     * In this single-listener form, yes calls the listener and then dismisses; no only dismisses.
     */
    public ConfirmDialog(Context context, String title, String message, View.OnClickListener listener) {
        super(context, 0);
        ConfirmDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_yesno, null, false);
        setContentView(binding.getRoot());
        binding.titleText.setText(title);
        binding.progressBar.setVisibility(View.GONE);
        // A null message hides the text view. Any non-null message, even an empty one, keeps it
        // visible.
        binding.messageText.setVisibility(message == null ? View.GONE : View.VISIBLE);

        if (message != null) {
            binding.messageText.setText(message);
        }

        binding.yesButton.setOnClickListener((view) -> onOkClicked(listener, view));
        binding.noButton.setOnClickListener((view) -> onCloseClicked(view));
    }

    /**
     * Both listeners must be non-null, because each button calls its own listener before
     * dismissing.
     */
    public ConfirmDialog(Context context, String title, String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener, boolean flag) {
        super(context, 0);
        ConfirmDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_yesno, null, false);
        setContentView(binding.getRoot());
        binding.titleText.setText(title);
        binding.progressBar.setVisibility(View.GONE);
        binding.messageText.setVisibility(message == null ? View.GONE : View.VISIBLE);

        if (message != null) {
            binding.messageText.setText(message);
        }

        binding.yesButton.setOnClickListener((view) -> onPositiveClicked(positiveListener, view));
        binding.noButton.setOnClickListener((view) -> onNegativeClicked(negativeListener, view));
    }

    /**
     * In this progress-only form, the content layout and message are hidden, only the title and
     * optionally the spinner show, and no click listeners are attached.
     */
    public ConfirmDialog(Context context, String title, boolean showProgress) {
        super(context, 0);
        ConfirmDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_yesno, null, false);
        setContentView(binding.getRoot());
        binding.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        binding.messageText.setVisibility(View.GONE);
        binding.titleText.setText(title);
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Yes/no form with its own button texts, shown at once: yes runs onConfirm, then dismisses;
     * no only dismisses.
     */
    public void show(String title, String message, String confirmText, String cancelText, Runnable onConfirm) {
        // Inflates a fresh layout that replaces whatever a constructor set, so listeners set by
        // the constructor no longer apply.
        ConfirmDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_yesno, null, false);
        setContentView(binding.getRoot());
        binding.progressBar.setVisibility(View.GONE);
        binding.titleText.setText(title);
        binding.messageText.setText(message);
        binding.yesButton.setText(confirmText);
        binding.noButton.setText(cancelText);
        // The Runnable is adapted to an OnClickListener, so onOkClicked runs it and then
        // dismisses.
        binding.yesButton.setOnClickListener((view) -> onOkClicked(v -> onConfirm.run(), view));
        binding.noButton.setOnClickListener(this::onCloseClicked);
        // Unlike the constructors, this shows the dialog at once.
        show();
    }

    public ConfirmDialog showExitDialog(View.OnClickListener listener) {
        // In the exit layout, exit calls the listener and then dismisses, and cancel only
        // dismisses. The method shows the dialog and returns this for chaining.
        DialogButtonsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_exit_app, null, false);
        setContentView(binding.getRoot());
        binding.exitButton.setOnClickListener((view) -> onExitConfirmed(listener, view));
        binding.cancelButton.setOnClickListener((view) -> onExitCancelled(view));
        this.show();
        return this;
    }

    /**
     * Unlike showExitDialog, this only builds the layout; the caller must still call show.
     */
    public ConfirmDialog showStopDialog(String title,String imageUri, View.OnClickListener stopListener, View.OnClickListener keepListener) {
        PlayItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_stop_bg_music, null, false);
        setContentView(binding.getRoot());
        binding.stop.setText(App.getString2(R.string.stop));
        binding.title.setText(title);

        // With a null URI the thumbnail keeps whatever the layout gives it.
        if (imageUri != null)
            Analytics.loadImage(Uri.parse(imageUri), binding.thumbnail);

        // Glide is bound to the application instance, so this load follows the app's lifecycle
        // rather than the dialog's.
        Glide.with(App.getAppInstance()).load(R.drawable.barras_w).into(binding.barrars);
        binding.keep.setOnClickListener((view) -> onSecondaryClicked(keepListener, view));
        binding.stop.setOnClickListener((view) -> onPrimaryClicked(stopListener, view));
        return this;
    }
}
