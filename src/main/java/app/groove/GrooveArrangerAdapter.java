/*
 * Shows arranger items in a RecyclerView and lets the user reorder them by dragging rows left or
 * right. The constructor builds an ItemTouchHelper whose move callback swaps the two entries in
 * the backing list, then calls m on the adapter with both positions. Each row is inflated from a
 * data-binding layout and bound through bindItem, which hands the work to the holder's
 * performAction. The item list starts as an empty copy-on-write list, so getItemCount reports zero
 * until entries are placed in it.
 */
package app.groove;

import app.databinding.InstrumentRowBinding;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MTextView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter for the groove arranger list; items can be swapped by dragging sideways.
 */
public class GrooveArrangerAdapter extends RecyclerView.Adapter {

    /**
     * Built once in the constructor; ItemTouchHelper only reacts to drags after
     * attachToRecyclerView has been called on it.
     */
    ItemTouchHelper touchHelper;

    /**
     * Backing list that the drag callback reorders in place, so its order is the order the rows
     * are shown in.
     */
    private List items = new CopyOnWriteArrayList<>();

    private Context context;

    public GrooveArrangerAdapter(Context context) {
        this.context = context;
        touchHelper = createTouchHelper();
    }

    private ItemTouchHelper createTouchHelper() {
        // Drag and swipe flags are both LEFT|RIGHT, so rows move only horizontally; a swipe is
        // recognised but onSwiped has an empty body.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(
                    RecyclerView recyclerView,
                    RecyclerView.ViewHolder source,
                    RecyclerView.ViewHolder target
            ) {
                // Positions are read from the two holders at the moment of the move; for example,
                // dragging row 2 onto row 3 swaps items[2] and items[3].
                int fromPos = source.p();
                int toPos = target.p();
                Collections.swap(items, fromPos, toPos);
                // The list is swapped before the adapter is told, so the data already matches the
                // new order when m(fromPos, toPos) runs.
                GrooveArrangerAdapter.this.m(fromPos, toPos);
                // Returning true tells ItemTouchHelper the move was applied, so the drag continues
                // from the new position.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };

        return new ItemTouchHelper(callback);
    }

    @Override
    public ArrangerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        InstrumentRowBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_groove_arranger,
                parent,
                false
        );

        return new ArrangerViewHolder(binding);
    }

    public void bindItem(ArrangerViewHolder holder, int position) {
        holder.performAction();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ArrangerViewHolder) holder, position);
    }


    /**
     * Inner, non-static holder so it can read the adapter's items list by its own position.
     */
    public class ArrangerViewHolder extends RecyclerView.ViewHolder {

        private InstrumentRowBinding binding;
        GradientDrawable background;

        public ArrangerViewHolder(InstrumentRowBinding binding) {
            super(binding.getRoot());
            this.background = new GradientDrawable();
            this.binding = binding;
        }

        public void performAction() {
            binding.executePendingBindings();
            android.support.v4.media.session.b_2.a(items.get(p()));

            MTextView title = binding.title;
            throw null;
        }
    }
}
