/*
 * Shows a list of Instrument objects in a carousel (CarouselLayoutManager with a
 * ZoomPostLayoutListener) and tracks one selected instrument. The selected instrument is drawn at
 * full opacity with a shake animation, and every other instrument is faded to 0.6 alpha. attachTo
 * stores the RecyclerView that taps and scrollToItem scroll. It also makes the centered item the
 * selected one whenever scrolling stops. Holder taps lead to DarbukaListener calls: a locked
 * selected item reports onItemSelected, the reward button reports onItemDoubleClick, and the
 * zoom-out on an unlocked selected item reports onItemAnimated when it ends.
 */
package app.ui;

import androidx.databinding.DataBindingUtil;

import app.databinding.DarbukaItemBinding;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.carousellayoutmanager.CarouselLayoutManager;
import com.dorralix.realdarbuka.views.carousellayoutmanager.ZoomPostLayoutListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import com.dorralix.realdarbuka.factory.Instrument;

public class DarbukaAdapter extends RecyclerView.Adapter {

    public class DarbukaViewHolder extends RecyclerView.ViewHolder {
        DarbukaItemBinding binding;

        public DarbukaViewHolder(DarbukaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onAnimationStart(Animator animation) {
            // animating is an adapter field shared by every holder, so while one zoom-out runs,
            // taps on any selected holder play no new zoom until the end callback clears it.
            animating = true;
        }

        private void onAnimationEnd(Instrument instrument, Animator animation) {
            animating = false;
            // The shared flag is cleared before the listener is called.
            listener.onItemAnimated(instrument);
        }

        /**
         * A first tap on an unselected item scrolls smoothly to this holder's adapter position,
         * and any exception is only printed. A tap on the selected item goes to the listener if that item
         * is locked; otherwise it plays a zoom-out whose end reports onItemAnimated.
         */
        private void onItemClick(Instrument instrument, View view) {

            if (!isSelected(instrument.id)) {
                try {
                    System.out.println("Clicked");
                    recyclerView.smoothScrollToPosition(getAdapterPosition());
                } catch (Exception e) {
                    System.out.println("Err" + e.getMessage());
                }
            } else if (instrument.isNeedToPay()) {
                if (listener != null) {
                    listener.onItemSelected(instrument);
                }
            } else if (!animating) {
                final DarbukaViewHolder me = this;
                YoYo.with(Techniques.ZoomOut)
                        .duration(200)
                        .onStart(me::onAnimationStart)
                        .onEnd(animation -> me.onAnimationEnd(instrument, animation))
                        .playOn(binding.darbukaImage);
            }

        }

        /**
         * Wired to videoRewardContainer, which bind shows only for locked items with rewards
         * enabled.
         */
        private void onSelectClick(Instrument instrument, View view) {
            listener.onItemDoubleClick(instrument);

        }

        public void bind() {
            // Flushes pending data-binding work first, so the direct view changes below are not
            // overwritten by a later pending binding pass.
            binding.executePendingBindings();
            // The item is looked up by the adapter position rather than by the bind position, so it
            // depends on the holder's current value at bind time.
            final Instrument instrument = items.get(getAdapterPosition());
            final DarbukaViewHolder me = this;
            // Listeners are set again on every bind, so a recycled holder's lambdas capture the
            // instrument it now shows.
            binding.getRoot().setOnClickListener(v -> me.onItemClick(instrument, v));
            binding.videoRewardContainer.setOnClickListener(v -> me.onSelectClick(instrument, v));
            // A locked item always shows the lock overlay, and the reward button only when
            // isRewardsEnable is true. An unlocked item hides both.
            if (instrument.isNeedToPay()) {
                binding.lockContainer.setVisibility(View.VISIBLE);
                binding.videoRewardContainer.setVisibility(
                        instrument.isRewardsEnable() ? View.VISIBLE : View.GONE);
            } else {
                binding.lockContainer.setVisibility(View.GONE);
                binding.videoRewardContainer.setVisibility(View.GONE);
            }
            // The shake restarts on every bind of the selected item, and the scroll listener
            // rebinds all rows on each scroll state change.
            if (isSelected(instrument.id)) {
                binding.darbukaImage.setAlpha(1f);
                Animation shakeAnimation =
                        AnimationUtils.loadAnimation(App.getAppInstance().getApplicationContext(),
                                R.anim.shaker);
                binding.darbukaImage.startAnimation(shakeAnimation);
                binding.darbukaName.setTextColor(
                        App.getAppInstance().getResources().getColor(R.color.base_color));
            } else {
                binding.darbukaImage.setAlpha(.6f);
                binding.darbukaName.setTextColor(
                        App.getAppInstance().getResources().getColor(R.color.white));
            }
            binding.darbukaName.setText(instrument.getName());
            binding.darbukaImage.setImageResource(instrument.getSidePreview());

        }
    }

    private List<Instrument> items;
    private DarbukaListener listener;
    /**
     * Compared by id only, so a different Instrument object with the same id counts as selected.
     */
    private Instrument selected;
    private boolean animating;
    private RecyclerView recyclerView;
    /**
     * Created lazily by getCarouselLayoutManager.
     */
    private CarouselLayoutManager carousel;

    public boolean isSelected(int instrument) {
        // Returns false while nothing is selected.
        return selected != null && selected.id == instrument;
    }

    public interface DarbukaListener {
        void onItemSelected(Instrument instrument);

        void onItemAnimated(Instrument instrument);

        void onItemDoubleClick(Instrument instrument);
    }

    public CarouselLayoutManager getCarouselLayoutManager() {
        // Built once and reused, so attachTo and the scroll listener's getCenterItemPosition
        // lookup both use the same manager.
        if (carousel == null) {
            carousel =
                    new CarouselLayoutManager(0, true);
            carousel.setPostLayoutListener(new ZoomPostLayoutListener());
        }
        return carousel;
    }

    /**
     * index is not used; the holder finds its item from its own adapter position.
     */
    public void bindItem(DarbukaViewHolder holder, int index) {
        holder.bind();
    }

    @Override
    public DarbukaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DarbukaItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_darbuka,
                parent,
                false
        );
        return new DarbukaViewHolder(binding);
    }

    public DarbukaAdapter setListener(DarbukaListener listener) {
        this.listener = listener;
        return this;
    }

    public void attachTo(RecyclerView rv) {
        // Stored for onItemClick and scrollToItem; before attachTo, a tap on an unselected item
        // fails inside its try and only prints an error.
        this.recyclerView = rv;
        rv.setLayoutManager(getCarouselLayoutManager());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the centered item becomes the selected one
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // The empty check keeps get from running on an empty list. Any exception
                        // from the center lookup is swallowed, and selected keeps its old value.
                        if (items != null && !items.isEmpty()) {
                            selected = items.get(getCarouselLayoutManager().getCenterItemPosition());
                            if (selected != null) {
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // All rows are rebound on every scroll state change, not only when scrolling
                // stops.
                notifyDataSetChanged();
            }
        });
        rv.setAdapter(this);
    }

    /**
     * "selected" is set even when no item matches or the RecyclerView is not attached; the scroll
     * runs only for the first item whose id matches.
     */
    public void scrollToItem(Instrument instrument) {
        selected = instrument;
        for (int i = 0; i < items.size(); i++) {
            // The item's getId() is compared with the id field of the argument, the same id that
            // isSelected matches.
            if (recyclerView != null && items.get(i).getId() == instrument.id) {
                recyclerView.smoothScrollToPosition(i);
                break;
            }
        }
    }

    public DarbukaAdapter setItems(List<Instrument> instruments) {
        // Null or empty input leaves the current items and the display unchanged; only a message
        // is printed.
        if (instruments == null || instruments.isEmpty()) {
            System.out.println("upDateER");
            return this;
        }
        if (items == null) {
            // The first call copies the caller's list, so later clear and addAll calls change only
            // the adapter's own list.
            items = new ArrayList<>(instruments);
        } else {
            items.clear();
            items.addAll(instruments);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setItems has been given a non-empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DarbukaViewHolder) holder, position);
    }
}
