/*
 * Holds the data binding for one item_record_track row, so RecordTrackAdapter reaches the row's
 * views through getBinding.
 */
package app.ui;

import app.databinding.BaseTrackBinding;

import app.ui3.BaseViewHolder;

public class RecordTrackViewHolder extends BaseViewHolder {
    private BaseTrackBinding binding;

    public RecordTrackViewHolder(BaseTrackBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public BaseTrackBinding getBinding() {
        return binding;
    }
}
