package game;

import app.game.WordGame;
import app.playback.Difficulty;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;

/**
 * The challenge game as the game screen sees it: plays levels and the player's taps through the
 * engine, and tells the screen's listener what the engine reports. The engine calls back from its
 * timer threads as well as from the caller's.
 */
public class SimonProvider implements WordGame.GameCallback {

    public interface Listener {
        void onFinished();

        void onTrackUpdated(LevelEntity levelEntity);

        void onResult(LevelEntity levelEntity, String hint, String mask, boolean withStacking);

        void onTapsReceived(String hint);

        void onLayoutToggle(boolean show);

        void onTitleReceived(String title);

        void onCountReceived(int count, boolean isGrand);

        void onHintReceived(String hint);

        void onRowReceived(LevelEntity levelEntity, Difficulty difficulty);

        void onShowWrong(String wrong);

        void onShowRight(String right);
    }

    private final WordGame game;
    private Listener listener;
    private int total;

    public SimonProvider(WordGame game) {
        this.game = game.setCallback(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public WordGame getGame() {
        return game;
    }

    /**
     * Plays the whole pattern of the level, as a demo.
     */
    public void play(LevelEntity level) {
        game.showLevel(level);
    }

    /**
     * The notes of the level being played, at its difficulty.
     */
    public int getTotal() {
        return total;
    }

    public void pause() {
        game.pause();
    }

    public void skipLevel() {
        game.skipLevel();
    }

    public void touch(String sound) {
        game.submitAnswer(sound);
    }

    @Override
    public void clearBoard() {
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        listener.onLayoutToggle(enabled);
    }

    @Override
    public void setTimerVisible(boolean visible) {
    }

    @Override
    public void updateCountdown(long millis) {
        listener.onTitleReceived(String.valueOf(millis / 1000));
    }

    @Override
    public void onRoundStart() {
        listener.onFinished();
    }

    @Override
    public void onRoundBegin(int levelSize, Difficulty difficulty) {
        listener.onCountReceived(levelSize, difficulty == Difficulty.INFINITY);
    }

    @Override
    public void showProgress(int wordsCount, boolean isOnTempo) {
        listener.onShowRight(isOnTempo ? "On tempo!" : "Right!");
    }

    @Override
    public void showHint(String expectedWord) {
        listener.onHintReceived(expectedWord);
    }

    @Override
    public void onLevelLoaded(LevelEntity level) {
        total = level.getPatternByDifficulty(game.getDifficulty()).size();
        listener.onTrackUpdated(level);
    }

    /**
     * The level and the difficulty it was just completed at.
     */
    @Override
    public void onLevelComplete(LevelEntity level) {
        listener.onRowReceived(level, game.getDifficulty());
    }

    @Override
    public void onMistakeMade(LevelEntity level, String expectedWord, String enteredWord, boolean isTimeout) {
        listener.onShowWrong(isTimeout ? "Time Out" : "Wrong!");
        listener.onResult(level, expectedWord, enteredWord, isTimeout);
    }

    @Override
    public void onWordEntered(String word) {
        listener.onTapsReceived(word);
    }
}
