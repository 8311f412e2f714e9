/*
 * Shows an array of InstrumentType values as a horizontal row of icons with titles, and highlights
 * each one that the InstrumentSelector contains. A tap calls toggleInstrument, which hands the
 * type to the selector's replaceWith. Only when that reports a change are all rows rebound and the
 * BackPressListener told through onInstrumentTypeSelected. setInstruments must be called with an
 * array before the RecyclerView asks for the item count, because getItemCount reads its length
 * directly.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ViewUtils;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.dorralix.realdarbuka.factory.InstrumentType;
import listeners.BackPressListener;
import app.player.InstrumentSelector;

public class InstrumentTypeAdapter extends RecyclerView.Adapter {
    public class InstrumentTypeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ViewGroup container;
        public MAutoFItTextView titleView;
        public ImageView iconView;

        public InstrumentTypeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            container = itemView.findViewById(R.id.container);
            titleView = this.itemView.findViewById(R.id.title);
            iconView = this.itemView.findViewById(R.id.icon);
        }

    }

    private InstrumentType[] instruments;
    private BackPressListener selectionListener;
    /**
     * Holds the selection state; bindInstrument queries it for every row, so the highlight follows
     * it after each rebind.
     */
    private InstrumentSelector selector = new InstrumentSelector();

    private void onInstrumentClick(InstrumentType instrument, View view) {
        if (toggleInstrument(instrument) && selectionListener != null) {
            selectionListener.onInstrumentTypeSelected(instrument);
        }
    }

    /**
     * Resource 0 clears the container background, and the icon is desaturated. A null holder is
     * ignored.
     */
    private void deselect(InstrumentTypeViewHolder holder) {
        if (holder != null) {
            holder.container.setBackgroundResource(0);
            ViewUtils.setImageSaturated(holder.iconView, false);
        }
    }

    private void select(InstrumentTypeViewHolder holder) {
        if (holder != null) {
            // The Tada animation plays on every bind of a selected row, so also on each rebind
            // after a selection change.
            YoYo.with(Techniques.Tada).playOn(holder.container);
            holder.container.setBackgroundResource(R.drawable.circle_shape2_state2);
            ViewUtils.setImageSaturated(holder.iconView, true);
        }
    }

    public InstrumentTypeAdapter setInstruments(InstrumentType[] instruments2) {
        instruments = instruments2;
        return this;
    }

    public void bindInstrument(InstrumentTypeViewHolder holder, int index) {
        InstrumentType item = instruments[index];
        // An icon resource of -1 is turned into 0, so setImageResource shows no icon instead of
        // looking up an invalid id.
        holder.iconView.setImageResource(item.getIconRes() != -1 ? item.getIconRes() : 0);

        if (selector.contains(item)) {
            select(holder);
        } else {
            deselect(holder);
        }

        holder.titleView.setText(item.getLabel());
        final InstrumentTypeAdapter me = this;
        // The listener is set again on each bind, so a recycled holder's lambda captures the item
        // at its current index.
        holder.container.setOnClickListener(v -> me.onInstrumentClick(item, v));
        // Items with no title are hidden, and a recycled holder is shown again for an item
        // with a title.
        if (item.getLabel() == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public InstrumentTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instrument_type, parent, false);
        return new InstrumentTypeViewHolder(bgView);
    }

    public InstrumentTypeAdapter setListener(BackPressListener listener) {
        selectionListener = listener;
        return this;
    }

    public void attachTo(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(this);
    }

    public boolean toggleInstrument(InstrumentType instrument2) {
        // The boolean from replaceWith decides both the rebind and the return value that
        // onInstrumentClick checks before notifying the listener.
        boolean isChanged = selector.replaceWith(instrument2);
        if (isChanged) {
            notifyDataSetChanged();
        }
        return isChanged;
    }

    @Override
    public int getItemCount() {
        return instruments.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInstrument((InstrumentTypeViewHolder) holder, position);
    }
}
