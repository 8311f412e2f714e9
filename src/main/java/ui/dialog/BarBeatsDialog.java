/*
 * Shows a cancelable dialog with two number pickers, one for bars and one for beats, set to the
 * counts passed in. Confirming compares the picked values with those starting counts, calls the
 * callback with bars first and beats second only if either value changed, and then dismisses.
 */
package ui.dialog;

import app.databinding.NumberPickerDialogBaseBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorralix.realdarbuka.R;

import dialog.BaseDialog;

import androidx.databinding.DataBindingUtil;

public class BarBeatsDialog extends BaseDialog {

    private NumberPickerDialogBaseBinding binding;
    private final int minBeats = 8;
    private final int maxBeats = 8;

    public BarBeatsDialog(Context context, int beatCount, int barCount, ValuesCallback callback) {
        super(context, R.style.wrap_dialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_bar_beats, null, false);
        setContentView(binding.getRoot());
        setCancelable(true);
        binding.barsPicker.setMinValue(1);
        binding.beatsPicker.setMinValue(1);
        // The upper limit is 8 or the starting count, whichever is larger, so the starting value
        // always fits in the range. For example, a beatCount of 12 gives 1..12, and 4 gives 1..8.
        binding.beatsPicker.setMaxValue(Math.max(beatCount, 8));
        binding.barsPicker.setMaxValue(Math.max(barCount, 8));
        binding.barsPicker.setValue(barCount);
        binding.beatsPicker.setValue(beatCount);
        // The starting counts are captured here so that onConfirm can tell whether the user
        // changed anything.
        binding.yesButton.setOnClickListener(v -> onConfirm(beatCount, barCount, callback, v));
        // Building the dialog also displays it, so callers never call show themselves.
        show();
    }

    // Reports the picked values only when they differ from the initial ones
    private void onConfirm(int beatCount, int barCount, ValuesCallback callback, View v) {
        if (beatCount != binding.beatsPicker.getValue() || barCount != binding.barsPicker.getValue()) {
            // Arguments go as bars then beats, the reverse of the constructor's beatCount,
            // barCount order.
            callback.onValuesChanged(binding.barsPicker.getValue(), binding.beatsPicker.getValue());
        }
        dismiss();
    }


    public interface ValuesCallback {
        void onValuesChanged(int bars, int beats);
    }
}
