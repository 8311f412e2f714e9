/*
 * Shows one image per BackgroundType constant in a horizontal RecyclerView, in declaration order,
 * so each row's position is the constant's ordinal. attachTo installs a horizontal
 * LinearLayoutManager and this adapter on the given RecyclerView. A tap on an image stores that
 * type's key in AppSettings.background, posts Toggle(false) on the injected EventBus and rebinds
 * every row.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;

import app.settings.BackgroundType;
import settings.AppSettings;
import analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import model.Toggle;

public class BackgroundAdapter extends RecyclerView.Adapter {
    /**
     * Used only by attachTo to build the layout manager.
     */
    private Context context;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bg_image);
        }
    }

    private EventBus eventBus;

    public BackgroundAdapter(Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
    }

    private void onBackgroundClick(BackgroundType backgroundType, View view) {
        // The key is written before the event is posted, so a subscriber that reads
        // AppSettings.background when it gets the Toggle sees the new value.
        AppSettings.background.set(backgroundType.key);
        eventBus.post(new Toggle(false));
        // Rebinding all rows also re-attaches each row's click listener.
        notifyDataSetChanged();
    }

    public void bindBackground(BackgroundViewHolder holder, int position) {
        // Position maps directly to ordinal: position 2 is the third declared BackgroundType, and
        // getItemCount keeps positions below values().length.
        BackgroundType backgroundType = BackgroundType.values()[position];
        holder.image.setImageResource(backgroundType.iconRes);
        Analytics.loadImage(backgroundType.iconRes, holder.image);
        final BackgroundAdapter me = this;
        holder.image.setOnClickListener(v -> me.onBackgroundClick(backgroundType, v));
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View bgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg, parent, false);
        return new BackgroundViewHolder(bgView);
    }

    public void attachTo(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return BackgroundType.values().length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBackground((BackgroundViewHolder) holder, position);
    }
}
