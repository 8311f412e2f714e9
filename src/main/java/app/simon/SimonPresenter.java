/*
 * Drives the game screen by binding WizardBinding views to the game provider, the rhythm sequence
 * recorder, the banner manager and the main screen controller, all obtained through Injector. Game
 * events arrive through the listener methods, and most of them move to the UI thread with
 * runOnUiThread or View.post before they update views; results and selected rows go on to the
 * screen controller. A pad touch reaches the game unless the sequence recorder is recording, and
 * every touch is also given to the recorder. AppSettings.hintsEnabled decides whether the overlay,
 * caption and tab title show. checkPermission binds the screen controller once PurchaseChecker
 * calls back.
 */
package app.simon;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BaseObservable;

import app.databinding.WizardBinding;

import settings.AppSettings;

import billing.PurchaseChecker;

import app.lazy.LazyValue;

import ads.AdBannerManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;

import inject.Injector;

import listeners.DarbukaListener;

import app.playback.Difficulty;
import app.playback.SequenceRecorder;

import game.SimonProvider;

import ui.MainScreenController;

public class SimonPresenter extends BaseObservable implements SimonProvider.Listener,DarbukaListener.StackListener {
    /**
     * Log tag used by the Log.i calls below.
     */
    private static final String TAG = "y2.p";

    private AppCompatActivity activity;
    private WizardBinding binding;
    /**
     * Each dependency is held as an untyped LazyValue and cast at every use.
     */
    private final LazyValue settingsProvider = Injector.provide(AdBannerManager.class);
    private final LazyValue simonProvider = Injector.provide(SimonProvider.class);
    private final LazyValue profileProvider = Injector.provide(SequenceRecorder.class);
    private final LazyValue resultProvider = Injector.provide(MainScreenController.class);


    public SimonPresenter(AppCompatActivity parentActivity, WizardBinding binding) {
        this.activity = parentActivity;
        this.binding = binding;

        // The overlay shows only when hints are off, the opposite of the caption and tab title set
        // below.
        binding.overlayFrame.setVisibility(AppSettings.hintsEnabled.get() ? View.GONE : View.VISIBLE);
        ((SimonProvider) simonProvider.getValue()).setListener(this);
        binding.simonView.setStackListener(this);
        binding.badgeIcon.setOnClickListener(this::onHintClick);
        ((AdBannerManager) settingsProvider.getValue()).showBanner(parentActivity,binding.rootFrame);

        // One entity, created once, is reused for every tab title click: it plays what the rhythm
        // recorder recorded last.
        LevelEntity levelEntity = new LevelEntity();
        levelEntity.setPattern(((SequenceRecorder) profileProvider.getValue()).getNotes());
        levelEntity.setLocked(true);
        // Each click passes the single entity built above to the game.
        binding.tabTitle.setOnClickListener(view -> {
            onPlayClick(levelEntity,view);
        });
        // The caption starts and stops the sequence recorder through onBlinkClick.
        binding.captionView.setOnClickListener(this::onBlinkClick);
        binding.captionView.setVisibility(AppSettings.hintsEnabled.get() ? View.VISIBLE : View.GONE);
        binding.tabTitle.setVisibility(AppSettings.hintsEnabled.get() ? View.VISIBLE : View.GONE);
    }



    /**
     * Hides the overlay only after the slide-out finishes, so the animation stays visible.
     */
    private void onHideEnd(Animator animator) {
        binding.overlayFrame.setVisibility(View.GONE);
    }


    /**
     * Shows or hides the overlay frame with a slide animation.
     */
    private void animateLayout(boolean show) {
        if (show){
            // The overlay is made visible first so the slide-in has something to draw.
            binding.overlayFrame.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.SlideInDown).duration(500).playOn(binding.overlayFrame);
        } else{
            // Both directions run for 500; only hiding waits on onEnd to set the final visibility.
            YoYo.with(Techniques.SlideOutUp).duration(500).onEnd(this::onHideEnd).playOn(binding.overlayFrame);
        }

    }

    /**
     * The badge asks the game to restore its level.
     */
    private void onHintClick(View view) {
        ((SimonProvider) simonProvider.getValue()).getGame().restoreLevel();
    }

    /**
     * Plays the given entity through the game provider.
     */
    private void onPlayClick(LevelEntity levelEntity, View view) {
        ((SimonProvider) simonProvider.getValue()).play(levelEntity);
    }

    private void onBlinkClick(View view) {
        // Starts or stops the rhythm recorder: half transparent while it records, opaque otherwise.
        view.setAlpha(((SequenceRecorder) profileProvider.getValue()).toggleRecording() ? .5f : 1f);

    }

    /**
     * Shows the summary and detail, hides the count, locks pad input, then reports game over with
     * the stacking flag.
     */
    private void showResult(String hint, String mask, LevelEntity levelEntity, boolean withStacking) {
        binding.simonView.setSummary(hint);
        binding.simonView.setDetail(mask);
        binding.subtitleView.setVisibility(View.GONE);
        binding.simonView.setInteractive(false);
        ((MainScreenController) resultProvider.getValue()).onGameOver(levelEntity, withStacking);

    }

    private void showGuideHint(String hint) {
        binding.simonView.setHint(hint);
    }

    /**
     * Shows the current simon taps
     */
    private void showTaps(String hint) {
        // display receives null as its first argument, the label repeats the hint, and the bottom
        // frame fades in over 1500.
        binding.simonView.display(null, hint, true);
        binding.simonView.setLabel(hint);
        YoYo.with(Techniques.FadeIn)
                .duration(1500).playOn(binding.bottomFrame);

    }

    /**
     * Passes the level and its result row to the screen controller
     */
    private void setResultRow(LevelEntity levelEntity, Difficulty simonHintProvider) {
        ((MainScreenController) resultProvider.getValue()).onGameSelected(levelEntity, simonHintProvider);

    }

    /**
     * Despite its name, this runs at the start of the FlipInY animation and dims the footer to 0.3
     * alpha.
     */
    private void onFadeEnd(Animator animation) {
        binding.footerView.setAlpha(0.3f);
    }

    /**
     * Triggered when new track is loaded
     */
    private void showTrack(LevelEntity levelEntity) {
        // The progress bar is set to the provider's total before the title and subtitle are
        // cleared.
        binding.progressView.setProgress(((SimonProvider) simonProvider.getValue()).getTotal());
        binding.subtitleView.setText("");
        binding.titleView.setText("");
        // Concatenating with "" passes a String, because setText with a plain int is read as a
        // resource id.
        binding.footerView.setText("" +levelEntity.getLevelNumber());
        YoYo.with(Techniques.FlipInY)
                .onStart(this::onFadeEnd).playOn(binding.footerView);
        ((MainScreenController) resultProvider.getValue()).animateEntrance();

    }

    /**
     * Binds the screen controller once the check succeeds
     */
    private void onReady(Boolean _void) {
        ((MainScreenController) resultProvider.getValue()).bind(binding, activity);
    }

    /**
     * Shows the given title
     */
    private void setTitle(String title) {
        binding.titleView.setText(title);
    }

    private void showCount(int count, boolean isGrand) {
        // Made visible again because showResult hides it.
        binding.subtitleView.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.FlipInY).playOn(binding.subtitleView);
        // Shows count over total, so 3 of 12 reads "3/12"; a grand round shows a fixed character
        // in place of the total.
        binding.subtitleView.setText(count + "/" + (isGrand ? "\u1011" : ((SimonProvider) simonProvider.getValue()).getTotal()));

    }

    /**
     * Going back is handed to the screen controller.
     */
    public void resetGame() {
        ((MainScreenController) resultProvider.getValue()).onBack();
    }

    public void checkPermission() {
        // onReady ignores the boolean, so the controller is bound whenever the check calls back.
        PurchaseChecker.check(activity, bool -> onReady(bool));
    }

    /**
     * Pausing is handed to the game provider.
     */
    public void pauseGame() {
        ((SimonProvider) simonProvider.getValue()).pause();

    }

    /**
     * Left empty: finishing the game changes nothing on this screen.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public void onTrackUpdated(LevelEntity levelEntity) {
        // Track updates move to the UI thread before any view changes.
        activity.runOnUiThread(() -> showTrack(levelEntity));
    }

    public void skipLevel() {
        ((SimonProvider) simonProvider.getValue()).skipLevel();

    }

    @Override
    public void onResult(LevelEntity levelEntity, String hint, String mask, boolean withStacking) {
        // The result moves to the UI thread, where showResult updates views and informs the
        // controller.
        activity.runOnUiThread(() -> showResult(hint, mask, levelEntity, withStacking));

    }

    @Override
    public void onTapsReceived(String hint) {

        // Logs the taps at info level before the view update is queued.
        Log.i(TAG, "onGetSimonTaps: " + hint);

        // Posted to the view's queue so the update runs on the UI thread.
        binding.simonView.post(() -> showTaps(hint));

    }

    @Override
    public void onLayoutToggle(boolean show) {
        // With hints on, the overlay stays hidden, so the toggle is ignored and pad input is left
        // as it is.
        if (AppSettings.hintsEnabled.get()){
            return;
        }
        binding.overlayFrame.post(() -> animateLayout(show));
        // Pad input is disabled at once on the calling thread, while the animation waits in the
        // queue.
        binding.simonView.setInteractive(false);
    }

    @Override
    public void onTitleReceived(String title) {
        activity.runOnUiThread(() -> setTitle(title));
    }

    @Override
    public void onCountReceived(int count, boolean isGrand) {
        activity.runOnUiThread(() -> showCount(count, isGrand));
    }

    @Override
    public void onHintReceived(String hint) {
        Log.i(TAG, "onGetSimonGuideHint: ");
        // A zero delay still queues the hint behind work already posted to the view.
        binding.simonView.postDelayed(() -> showGuideHint(hint), 0);
    }

    @Override
    public void onInstrumentTouched(String instrument) {
        Log.i(TAG, "OnTouchInstrument: ");
        // While the rhythm recorder records, the touch is not passed to the game; it is recorded
        // below.
        if (!((SequenceRecorder) profileProvider.getValue()).isRecording()) {
            ((SimonProvider) simonProvider.getValue()).touch(instrument);
            // The label is left unchanged in hint mode, where the hint marks the pad.
            if (!((SimonProvider) simonProvider.getValue()).getGame().isHintMode()) {
                binding.simonView.setLabel(instrument);
            }
            // Progress advances only for touches that were passed to the game.
            binding.progressView.advance();
        }
        ((SequenceRecorder) profileProvider.getValue()).recordNote(instrument);
    }

    @Override
    public void onRowReceived(LevelEntity levelEntity, Difficulty row) {
        // The row moves to the UI thread and reaches the controller together with its level.
        activity.runOnUiThread(() -> setResultRow(levelEntity, row));
    }


    @Override
    public void onShowWrong(String wrong) {
        // Wrong and right messages share the 1500 duration and differ only in the last flag.
        binding.scoreText.showText(wrong, 1500, false);
    }

    @Override
    public void onShowRight(String right) {
        binding.scoreText.showText(right, 1500, true);
    }
}
