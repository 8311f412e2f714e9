package controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ProjectRepository;
import app.databinding.LevelItemBinding;
import app.ui3.BaseViewHolder;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.db.room.entity.LevelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's level menu: lists the stored levels, each with its number, name and stars, and a lock
 * while it is locked. A tap on an open level makes it the current level and tells the listener.
 */
public class SimonGameController extends RecyclerView.Adapter<SimonGameController.LevelHolder> {

    public interface GameListener {
        void onLevelSelected(LevelEntity level);
    }

    static class LevelHolder extends BaseViewHolder {
        final LevelItemBinding binding;

        LevelHolder(LevelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<LevelEntity> levels = new ArrayList<>();
    private GameListener listener;
    private LevelEntity currentLevel;

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    public LevelEntity getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Reads the levels again, as the game has left them; they are numbered in the order listed.
     */
    public void resume() {
        levels.clear();
        levels.addAll(ProjectRepository.INSTANCE.getAllLevels());
        for (int i = 0; i < levels.size(); i++) levels.get(i).setLevelNumber(i + 1);
        notifyDataSetChanged();
    }

    public void attachTo(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(this);
        resume();
    }

    private void onLevelClick(LevelEntity level) {
        if (level.isLocked()) return;
        currentLevel = level;
        if (listener != null) listener.onLevelSelected(level);
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelHolder holder, int position) {
        LevelEntity level = levels.get(position);
        holder.binding.title.setText(level.getLevelNumber());
        holder.binding.subtitle.setText(level.getTitle());
        holder.binding.ratingBar.setRating(level.getStarsCount());
        holder.binding.icon.setVisibility(level.isLocked() ? View.VISIBLE : View.GONE);
        holder.binding.getRoot().setOnClickListener(v -> onLevelClick(level));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }
}
