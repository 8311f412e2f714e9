/*
 * Shows the Simon game's end-of-round panel for a win, a loss or a plain result, and lets the
 * player pick the next difficulty. Each show method sets the header, then calls updateLevelStates,
 * which resets all three difficulty rows to locked and unlocks them by falling through a switch on
 * the level's highest finished difficulty. It then preselects a difficulty through
 * selectDifficulty, which redraws only when the choice changes. Row taps also pass the choice to
 * the optional listener. The binding exists only after onCreateView, so the show methods must not
 * be called earlier.
 */
package game.simon.ui;

import app.databinding.BaseGameOverBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;

import app.playback.Difficulty;

import app.lazy.LazyValue;

import inject.Injector;

import controller.SimonGameController;

import base.BaseFragment;

public class GameOverFragment extends BaseFragment {

    private BaseGameOverBinding binding;

    private DifficultyListener difficultyListener;

    /**
     * Last highlighted difficulty, used by selectDifficulty to skip redraws; it starts null, so
     * the first selection always draws.
     */
    private Difficulty difficulty;

    /**
     * Resolved lazily. Every use casts the value to SimonGameController.
     */
    private LazyValue viewModel = Injector.inject(SimonGameController.class);

    /**
     * Undoes showHint by removing the background and stopping any running shake animation.
     */
    private void clearHighlight(View view) {
        view.setBackgroundResource(0);
        view.clearAnimation();
    }

    /**
     * Registered once in onCreateView, so Easy is always tappable; Medium and Hard handlers are
     * attached only when updateLevelStates unlocks them.
     */
    private void onEasyClicked(View view) {
        selectDifficulty(Difficulty.EASY);
        notifyDifficulty(Difficulty.EASY);
    }

    private void onHardClicked(View view) {
        selectDifficulty(Difficulty.HARD);
        notifyDifficulty(Difficulty.HARD);
    }

    private void onMediumClicked(View view) {
        selectDifficulty(Difficulty.MEDIUM);
        notifyDifficulty(Difficulty.MEDIUM);
    }

    /**
     * With no listener set, the selection is still highlighted but goes nowhere.
     */
    private void notifyDifficulty(@Nullable Difficulty difficulty) {
        if (difficultyListener != null)
            difficultyListener.onDifficultySelected(difficulty);
    }

    private void showHint(View view) {
        view.setBackgroundResource(0);
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.simon_hint_shaker));
    }

    /**
     * Clears all three rows before shaking the chosen one, so at most one row is animated; picking
     * the current difficulty again changes nothing on screen.
     */
    private void selectDifficulty(Difficulty difficulty) {
        if (this.difficulty != difficulty) {
            this.difficulty = difficulty;
            clearHighlight(binding.easyContainer);
            clearHighlight(binding.hardContainer);
            clearHighlight(binding.mediumContainer);
            switch (difficulty) {
                case HARD:
                    showHint(binding.hardContainer);
                    break;
                case MEDIUM:
                    showHint(binding.mediumContainer);
                    break;
                case EASY:
                    showHint(binding.easyContainer);
                    break;
            }
        }
    }

    private void bindLevelInfo(LevelEntity level) {
        binding.gameLevelNameText.setText(level.getLevelNumber());
        binding.gameLevelNumber.setText(level.getTitle());
        // Levels finished at HARD use the win color. Other levels use the level's color directly
        // as the text color.
        binding.gameLevelNumber.setTextColor(level.isFinished() ? App.getColor2(R.color.simon_win_color) : level.getColor());
        binding.gameLevelNameText.setTextColor(level.isFinished() ? App.getColor2(R.color.simon_win_color) : level.getColor());
        binding.progressView.setVisibility(level.isFinished() ? View.GONE : View.VISIBLE);
        binding.levelIcon.setImageResource(level.isFinished() ? R.drawable.ic_crown : R.drawable.ic_school_black_24dp);
        binding.levelIcon.setColorFilter(level.isFinished() ? App.getColor2(R.color.base_color) :level.getColor());
        // Appending "" makes a String, so setText shows the coin count as text.
        binding.levelName.setText(level.getCoins() + "");
    }

    /**
     * Rebuilds the difficulty rows from scratch on each call, so state from a previously shown
     * level never carries over.
     */
    private void updateLevelStates(LevelEntity level) {
        bindLevelInfo(level);
        binding.centerContainer.setBackgroundColor(level.getColor());
        // Baseline: no ratings, Medium and Hard dimmed to 30% alpha, white, locked and not
        // clickable; only Easy gets the win color.
        binding.ratingHard.setRating(0);
        binding.ratingMedium.setRating(0);
        binding.ratingEasy.setRating(0);
        binding.mediumContainer.setAlpha(0.3f);
        binding.hardContainer.setAlpha(0.3f);
        @ColorInt int mainColor = App.getColor2(R.color.simon_win_color);
        @ColorInt int white = App.getColor2(R.color.white);
        binding.mediumTitle.setTextColor(white);
        binding.mediumIcon.setColorFilter(white);
        binding.mediumIcon.setImageResource(R.drawable.ic_locked);
        binding.hardTitle.setTextColor(white);
        binding.hardIcon.setColorFilter(white);
        binding.hardIcon.setImageResource(R.drawable.ic_locked);
        binding.easyTitle.setTextColor(mainColor);
        binding.easyIcon.setColorFilter(mainColor);
        binding.mediumContainer.setOnClickListener(null);
        binding.hardContainer.setOnClickListener(null);
        Difficulty maxDiff = level.getFinishedDifficult();
        if (maxDiff != null) {
            // The cases have no breaks and fall through, so a higher difficulty also applies every
            // lower case. For example, MEDIUM runs the MEDIUM and EASY blocks: medium rating 2,
            // easy rating 1, Medium unlocked, and Hard made opaque and clickable while keeping its
            // locked icon.
            switch (maxDiff) {
                case HARD:
                    binding.ratingHard.setRating(3);
                    binding.hardTitle.setTextColor(mainColor);
                    binding.hardIcon.setColorFilter(mainColor);
                    binding.hardIcon.setImageResource(R.drawable.ic_timer);
                case MEDIUM:
                    binding.ratingMedium.setRating(2);
                    binding.mediumTitle.setTextColor(mainColor);
                    binding.hardContainer.setAlpha(1);
                    binding.hardContainer.setOnClickListener(this::onHardClicked);
                    binding.mediumIcon.setColorFilter(mainColor);
                case EASY:
                    binding.mediumIcon.setImageResource(R.drawable.ic_traffic);
                    binding.mediumContainer.setAlpha(1);
                    binding.mediumContainer.setOnClickListener(this::onMediumClicked);
                    binding.ratingEasy.setRating(1);
                    binding.easyIcon.setImageResource(R.drawable.ic_school_black_24dp);
            }
            // Preselects the difficulty after the highest one finished, as given by next().
            selectDifficulty(maxDiff.next());
        } else {
            // Nothing finished yet, so play starts on Easy.
            selectDifficulty(Difficulty.EASY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The passed inflater and container are not used; the view is inflated without a parent
        // and the fragment framework attaches the returned root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.frag_simon_game_over, null, false);
        // Default star count; showWin replaces it with the level's own count.
        binding.largeRating.setNumStars(3);
        binding.easyContainer.setOnClickListener(this::onEasyClicked);
        return binding.getRoot();
    }

    /**
     * Returns this so the setters can be chained when the fragment is built.
     */
    public GameOverFragment setDifficultyListener(DifficultyListener difficultyListener) {
        this.difficultyListener = difficultyListener;
        return this;
    }

    public interface DifficultyListener {
        void onDifficultySelected(Difficulty difficulty);
    }

    public GameOverFragment setResultListener(SimonGameController.GameListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    private SimonGameController.GameListener resultListener;

    /**
     * Always shows the header and large rating, but refreshes the rows only when the controller's
     * current level has the same title as the given level, and then uses the controller's
     * instance.
     */
    public void showWin(LevelEntity level, Difficulty difficulty) {
        binding.gameOverContainer.setVisibility(View.VISIBLE);
        binding.largeRating.setVisibility(View.VISIBLE);
        binding.largeRating.setNumStars(level.getStarsCount());
        binding.largeRating.setRating(level.getStarsCount());
        binding.gameStatusTitle.setTextColor(App.getColor2(R.color.base_color));
        LevelEntity lvl = ((SimonGameController) viewModel.getValue()).getCurrentLevel();
        if (lvl.getTitle().equals(level.getTitle())) {
            binding.gameStatusTitle.setText(difficulty.getLabel() + " Level Completed");
            updateLevelStates(lvl);
        }
    }

    /**
     * Hides the star rating, picks the title from isTimeout, bounces the title in and refreshes
     * the rows from the given level; returns this for chaining.
     */
    public GameOverFragment showLoss(LevelEntity level, boolean isTimeout) {
        binding.gameOverContainer.setVisibility(View.VISIBLE);
        binding.largeRating.setVisibility(View.GONE);
        binding.gameStatusTitle.setTextColor(App.getColor2(R.color.simon_time_out_color));
        binding.gameStatusTitle.setText(isTimeout ? "Time Out" : "Game Over");
        YoYo.with(Techniques.BounceIn).playOn(binding.gameStatusTitle);
        updateLevelStates(level);
        return this;
    }

    /**
     * Hides the game-over panel and shows only the difficulty rows for the given level.
     */
    public GameOverFragment showResult(LevelEntity result) {
        binding.gameOverContainer.setVisibility(View.GONE);
        updateLevelStates(result);
        return this;
    }
}
