/*
 * A popup for choosing a recording source, with the screen-record button hidden. Choosing mic or
 * internal reports the matching FileFlag to the subclass and then dismisses.
 */
package app.ui2;

import media.FileFlag;

import app.databinding.RecordOptionsBaseBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;

import dialog.BaseDialog;

public abstract class RecordSourceDialog extends BaseDialog {
    public RecordSourceDialog(Context context) {
        super(context, 0);
        RecordOptionsBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_record_selector, null, false);
        setContentView(binding.getRoot());
        binding.screenRecordButton.setVisibility(View.GONE);
        binding.micButton.setOnClickListener((view) -> onMicClicked(view));
        binding.internalButton.setOnClickListener((view) -> onInternalClicked(view));
    }

    private void onMicClicked(View view) {
        // The subclass callback runs before dismiss, so it runs while the popup is still showing.
        this.onSourceSelected(FileFlag.MIC);
        this.dismiss();
    }

    private void onInternalClicked(View view) {
        this.onSourceSelected(FileFlag.INTERNAL);
        this.dismiss();
    }

    public abstract void onSourceSelected(FileFlag flag);
}
