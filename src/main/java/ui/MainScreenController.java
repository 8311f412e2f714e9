/*
 * Coordinates a two-page ViewPager holding a menu fragment and a game-over/difficulty fragment,
 * animating a tab container in and out around screen changes, and hands the chosen level and
 * difficulty to the WordGame. bind must run first: it stores the binding and activity, installs
 * the pager and registers this object as listener on both fragments. Later calls from those
 * fragments go through switchScreen, which picks the page. The shared animating flag keeps the
 * entrance animation from restarting while its zoom runs.
 */
package ui;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.WizardBinding;
import app.settings.BackgroundType;

import settings.AppSettings;

import com.dorralix.realdarbuka.screens.main.MainActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;

import java.util.LinkedList;
import java.util.List;

import ads.Ads;
import app.game.WordGame;
import app.playback.Difficulty;
import controller.SimonGameController;
import game.simon.ui.GameOverFragment;
import game.simon.ui.MenuFragment;

/**
 * 主界面控制器：在菜单、难度选择和游戏结束页面之间切换
 */
public class MainScreenController implements GameOverFragment.DifficultyListener, SimonGameController.GameListener {

    public enum ScreenType {
        MENU,
        DIFFICULT_SELECTION,
        GAME_OVER,
        GAME_COMPLETED
    }

    private AppCompatActivity activity;
    /**
     * Index 0 is the menu fragment and index 1 the game-over fragment; switchScreen relies on
     * these positions.
     */
    private final List pages = new LinkedList();
    private final MenuFragment navigator;
    private final GameOverFragment gameManager;
    private WizardBinding binding;
    private ScreenType screen = ScreenType.MENU;
    protected final WordGame stats;
    /**
     * Set by onLevelSelected, onGameSelected or startGame; onDifficultySelected and the
     * DIFFICULT_SELECTION screen read it, so one of those must run first.
     */
    private LevelEntity currentGame;

    private Difficulty difficulty;

    public MainScreenController(MenuFragment navigator, GameOverFragment gameManager, WordGame stats) {
        this.stats = stats;
        this.navigator = navigator;
        this.gameManager = gameManager;
        pages.add(navigator);
        pages.add(gameManager);
    }

    @Override
    public void onDifficultySelected(Difficulty difficulty) {
        // An interstitial shows only when the difficulty changes; the first pick always differs
        // from the initial null.
        if (this.difficulty != difficulty) {
            Ads.INSTANCE.showInterstitial();
        }
        this.difficulty = difficulty;
        startGame(currentGame, difficulty);
    }

    @Override
    public void onLevelSelected(LevelEntity game) {
        currentGame = game;
        if (game.isPremium()) {
            binding.rightIcon.setBackgroundResource(BackgroundType.getResource());
        }
        switchScreen(ScreenType.DIFFICULT_SELECTION);
        Ads.INSTANCE.showInterstitial();
    }

    public void animateEntrance() {
        if (animating == false) {
            YoYo.with(Techniques.SlideInLeft).playOn(binding.progressView);

            YoYo.with(Techniques.ZoomOut).duration(400)
                    .onStart(this::onZoomStart)
                    .onEnd(this::onZoomOutEnd)
                    .playOn(binding.tabContainer);
        }
    }

    public void onBack() {
        try {
            // On the menu, back closes this activity and starts MainActivity again; any exception
            // from either path is ignored.
            if (screen == ScreenType.MENU) {
                activity.finish();
                com.dorralix.realdarbuka.screens.main.MainActivity.start(activity);
            } else {
                switchScreen(ScreenType.MENU);
            }
        } catch (Exception ignore) {
        }
    }

    public void startGame(LevelEntity game, Difficulty difficulty) {
        currentGame = game;
        // A level whose finished difficulty is INFINITY always loads at INFINITY, whatever
        // difficulty was chosen.
        Difficulty d = game.getFinishedDifficult() == Difficulty.INFINITY ? Difficulty.INFINITY : difficulty;
        stats.loadLevel(game, d);
        animateEntrance();
    }

    public void bind(WizardBinding binding, AppCompatActivity activity) {
        this.binding = binding;
        this.activity = activity;
        ScreenPagerAdapter adapter = new ScreenPagerAdapter(activity.getSupportFragmentManager(), pages);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(0);

        gameManager.setDifficultyListener(this);
        gameManager.setResultListener(this);
        navigator.setGameListener(this);

        binding.leftIcon.setOnClickListener(this::onBackClick);

        if (AppSettings.animateEntrance.isEnabled()) {
            animateEntrance();
        } else {
            switchScreen(ScreenType.MENU);
        }
    }

    /**
     * True from the start of the zoom-out until its end; animateEntrance does nothing while it is
     * set.
     */
    boolean animating;

    private void onBackClick(View v) {
        onBack();
    }

    public void animateExit() {
        binding.pagerContainer.setVisibility(View.GONE);
        binding.badgeIcon.setVisibility(View.GONE);
        binding.pageTitle.setText(stats.getScore() + "");
        // The tab container animates back only after an entrance ended and hid it, and it is made
        // visible when the zoom-in starts, not when it ends.
        if (binding.tabContainer.getVisibility() == View.GONE) {
            YoYo.with(Techniques.SlideOutLeft).playOn(binding.progressView);
            YoYo.with(Techniques.ZoomIn).duration(400)
                    .onStart(this::onSlideInEnd)
                    .playOn(binding.tabContainer);
        }
    }

    private void onZoomStart(Animator animation) {
        animating = true;
    }

    private void onZoomOutEnd(Animator animation) {
        binding.pagerContainer.setVisibility(View.VISIBLE);
        binding.badgeIcon.setVisibility(View.VISIBLE);
        binding.tabContainer.setVisibility(View.GONE);
        animating = false;
    }

    private void onSlideInEnd(Animator animation) {
        binding.tabContainer.setVisibility(View.VISIBLE);
    }

    public synchronized void onGameOver(LevelEntity game, boolean isTimeout) {
        switchScreen(ScreenType.GAME_OVER);
        gameManager.showLoss(game, isTimeout);
    }

    public void switchScreen(ScreenType screenType) {
        // Each switch also replays the exit animation and pauses the game first.
        screen = screenType;
        animateExit();
        stats.pause();
        switch (screenType) {
            case MENU: {
                binding.viewPager.setCurrentItem(0);
                return;
            }
            case DIFFICULT_SELECTION: {
                binding.viewPager.setCurrentItem(1);
                gameManager.showResult(currentGame);
                return;
            }
            // Both end screens share page 1 without calling showResult; callers such as onGameOver
            // fill the page afterwards.
            case GAME_OVER:
            case GAME_COMPLETED: {
                binding.viewPager.setCurrentItem(1);
            }
        }
    }

    public synchronized void onGameSelected(LevelEntity game, Difficulty difficulty) {
        // A finished game goes back to the menu; otherwise page 1 first gets showResult from
        // switchScreen, then showWin for this game.
        if (game.isFinished()) {
            switchScreen(ScreenType.MENU);
        } else {
            currentGame = game;
            switchScreen(ScreenType.DIFFICULT_SELECTION);
            gameManager.showWin(game, difficulty);
        }
    }
}
