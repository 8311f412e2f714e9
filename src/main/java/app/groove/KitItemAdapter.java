/*
 * Shows the available kits as rows and toggles a kit on click through the SequencerPresenter,
 * which reports progress back to the clicked row's holder. The adapter-wide busy flag blocks
 * clicks from every row until the running toggle ends. Each holder keeps the kit it is bound to
 * and the kit it toggled, updates the toggled kit's selected state when onAdded or onRemoved
 * arrives, and then redraws its row; only an add notifies the KitSelectListener.
 */
package app.groove;

import app.databinding.ItemRowBaseBinding;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import app.sequencer.SequencerPresenter;
import app.tracks.SyncTracksTask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import java.util.List;

/**
 * Adapter for the kit items; a click adds or removes a kit, with a progress view while busy.
 */
public class KitItemAdapter extends RecyclerView.Adapter {

    /**
     * Null until setKits is called; getItemCount treats null as no rows.
     */
    private List kits;

    /**
     * True while a kit change is running; set again by onStarted and cleared by setKits or a
     * finished add or remove.
     */
    private boolean busy = false;

    /**
     * Must be set before any kit is added, because onAdded calls it without a null check.
     */
    private KitSelectListener listener;

    private SequencerPresenter manager;

    public KitItemAdapter(SequencerPresenter manager) {
        this.manager = manager;
    }

    @Override
    public KitItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRowBaseBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_groove_kit_item,
                parent,
                false
        );

        return new KitItemViewHolder(binding);
    }

    public void bindKit(KitItemViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Also clears busy, so rows accept clicks after a new list arrives even if a toggle never
     * reported back.
     */
    public KitItemAdapter setKits(List kits) {
        this.kits = kits;
        this.busy = false;
        notifyDataSetChanged();
        return this;
    }

    public KitItemAdapter setListener(KitSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        if (kits == null) {
            return 0;
        }
        return kits.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindKit((KitItemViewHolder) holder, position);
    }


    public class KitItemViewHolder extends RecyclerView.ViewHolder implements SyncTracksTask.SyncListener {

        private ItemRowBaseBinding binding;

        Catalog kit;

        /**
         * Kept apart from kit so the callbacks update the kit that was clicked, even if the holder
         * has since been rebound to another row.
         */
        private Catalog toggledKit;

        public KitItemViewHolder(ItemRowBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClick(View view) {

            // Only one toggle runs at a time across the adapter; clicks during a running toggle
            // are dropped.
            if (busy) {
                return;
            }

            toggledKit = kit;
            // Passes this holder as the listener, so onStarted, onAdded and onRemoved come back to
            // it.
            manager.toggleKit(kit, this);

        }

        public void bind(int position) {

            binding.executePendingBindings();

            // The kit is kept on the holder so that a click toggles the same entity this row
            // shows.
            kit = (Catalog) kits.get(position);

            binding.icon.setImageResource(kit.getGrooveKit().getIcon());

            binding.title.setText(kit.getGrooveKit().getName());

            // Selected kits get base_color text, the circle background, a visible mark and a 0.2
            // icon alpha; unselected kits get white text, no background (resource 0), a hidden
            // mark and full alpha.
            binding.title.setTextColor(App.getColor2(kit.isSelected() ? R.color.base_color : R.color.white));

            binding.icon.setBackgroundResource(kit.isSelected() ? R.drawable.circle_shape2_state1 : 0);

            binding.selectedMark.setVisibility(kit.isSelected() ? View.VISIBLE : View.INVISIBLE);

            binding.icon.setAlpha(kit.isSelected() ? 0.2f : 1.0f);

            binding.container.setOnClickListener(view -> onItemClick(view));

        }

        @Override
        public void onAdded() {

            binding.progress.setVisibility(View.GONE);
            toggledKit.setSelected(true);
            // getAdapterPosition is the row's current position, or NO_POSITION if the row has left
            // the adapter.
            KitItemAdapter.this.notifyItemChanged(getAdapterPosition());
            // Only adds reach the listener; removals do not.
            listener.onKitSelected();
            busy = false;
        }

        @Override
        public void onRemoved() {

            binding.progress.setVisibility(View.GONE);
            toggledKit.setSelected(false);

            KitItemAdapter.this.notifyItemChanged(getAdapterPosition());
            busy = false;

        }

        @Override
        public void onStarted() {

            busy = true;
            binding.progress.setVisibility(View.VISIBLE);

        }
    }


    public interface KitSelectListener {

        void onKitSelected();
    }

}
