package com.dorralix.realdarbuka.screens.video.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;

import java.util.List;

/**
 * One full-screen page per video path. The pages hold no player of their own: the feed attaches
 * its one player to the selected page's view. A tap on any page runs onTap.
 */
public class VideoFeedAdapter extends RecyclerView.Adapter<VideoFeedAdapter.FeedItemHolder> {

    private final List<String> paths;
    private final Runnable onTap;

    public VideoFeedAdapter(List<String> paths, Runnable onTap) {
        this.paths = paths;
        this.onTap = onTap;
    }

    @NonNull
    @Override
    public FeedItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_feed, parent, false);
        view.setOnClickListener(v -> onTap.run());
        return new FeedItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedItemHolder holder, int position) {
        holder.playerView.setPlayer(null);
        holder.overlay.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /** The list the feed shares has already lost the item at index. */
    public void removeAt(int index) {
        notifyItemRemoved(index);
    }

    public static class FeedItemHolder extends RecyclerView.ViewHolder {
        public final PlayerView playerView;
        public final View overlay;

        FeedItemHolder(View view) {
            super(view);
            playerView = view.findViewById(R.id.feedPlayer);
            overlay = view.findViewById(R.id.feedOverlay);
        }
    }
}
