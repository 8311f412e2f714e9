package app.game;

import android.util.Log;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;
import com.dorralix.realdarbuka.db.room.model.LevelPattern;

import app.playback.Difficulty;
import app.playback.PlaybackTimer;
import app.playback.RepeatTimer;
import app.playback.TempoTracker;

import app.data.ProjectRepository;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.session.ScoreTracker;
import app.session.WordSource;

/**
 * Core engine for word game (sequence memory) gameplay.
 * Manages difficulty, timing, expected sequence, user input mechanics and level progression.
 */
public class WordGame implements PlaybackTimer.PlaybackListener {
    
    private static final String TAG = "w2.a";
    
    /**
     * Interface for game state notifications to handle UI updates.
     */
    public interface GameCallback {
        void clearBoard();
        void setInputEnabled(boolean enabled);
        void setTimerVisible(boolean visible);
        void updateCountdown(long millis);
        void onRoundStart();
        void onRoundBegin(int levelSize, Difficulty difficulty);
        void showProgress(int wordsCount, boolean isOnTempo);
        void showHint(String expectedWord);
        void onLevelLoaded(LevelEntity level);
        void onLevelComplete(LevelEntity level);
        void onMistakeMade(LevelEntity level, String expectedWord, String enteredWord, boolean isTimeout);
        void onWordEntered(String word);
    }

    // state
    private List expected;
    private List entered;
    private Difficulty difficulty = Difficulty.EASY;
    private PlaybackTimer presenter;
    private boolean hintMode;
    private boolean timed;
    private String wrongEntered;
    private String wrongExpected;
    private int levelSize;
    private boolean mistake;
    private GameCallback callback;
    private ScoreTracker tally;
    private LevelEntity level;
    private RepeatTimer countdown;
    private RepeatTimer idleTimer;
    private TempoTracker wordSource;
    private ProjectRepository store;
    /**
     * True only from onLoop until the round or level ends. submitAnswer ignores input while it is
     * false.
     */
    boolean running;

    /**
     * Initializes WordGame with required repositories and tools.
     */
    public WordGame(ProjectRepository store, RepeatTimer countdown, RepeatTimer idleTimer, TempoTracker wordSource) {
        this.store = store;
        this.countdown = countdown;
        this.idleTimer = idleTimer;
        this.wordSource = wordSource;
        this.presenter = new PlaybackTimer(this);
        this.entered = new LinkedList();
        this.tally = new ScoreTracker();
    }

    /**
     * Hands the level to the playback presenter.
     */
    public void showLevel(LevelEntity level) {
        this.presenter.playLesson(level);
    }

    /**
     * Reloads the current level.
     */
    public void restoreLevel() {
        if (this.level != null) {
            loadLevel(this.level, this.difficulty);
        }
    }

    /**
     * Sets the callback for UI updates.
     */
    public WordGame setCallback(GameCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlocks the level picked by the store, saves it and notifies the callback.
     */
    public void skipLevel() {
        // The level is stored unlocked before the callback runs, so the next round sees the
        // saved state.
        LevelEntity previous = this.store.pickSkipLevel();
        previous.setLocked(false);
        this.store.saveLevel(previous);
        this.callback.onRoundStart();
    }

    /**
     * Starts the inactivity timer; reports a timeout mistake when it runs out.
     */
    public void startIdleTimer() {
        // Stopping first keeps only one idle countdown running, and each call restarts the full
        // two-minute window.
        this.idleTimer.stop();
        this.idleTimer.start(120000L, new RepeatTimer.TickCallback() { // 2 minutes

            @Override
            public void onFinished() {
                reportMistake(true);
            }

            @Override
            public void onTick(long millis) {
            }
        });
    }

    /**
     * Starts the timed countdown for timed difficulty.
     */
    public void startTimer(long millis) {
        this.countdown.start(millis, new RepeatTimer.TickCallback() {

            @Override
            public void onFinished() {
                // No timeout is reported if a wrong word was already reported this level.
                if (!mistake) {
                    reportMistake(true);
                }
            }

            @Override
            public void onTick(long millis) {
                // Ticks reach the UI only in timed (HARD) mode.
                if (timed) {
                    callback.updateCountdown(millis);
                }
            }
        });
    }

    /**
     * Loads the given level at specified difficulty.
     */
    public void loadLevel(LevelEntity level, Difficulty difficulty) {
        // A null level is ignored and the previous level and difficulty are kept.
        if (level == null) return;
        
        this.difficulty = difficulty;
        this.level = level;
        
        Log.i(TAG, "Level size before" + level.getPattern().size());
        
        // for infinite mode create one word; for other modes select based on difficulty
        if (difficulty == Difficulty.INFINITY) {
            // INFINITY starts with one word, and startRound adds another before playback, so the
            // first round has two words.
            this.expected = new LinkedList();
            // nextInt(900) gives 0..899, so the frequency falls in 130..1029.
            int freq = new Random().nextInt(900) + 130;
            this.expected.add(new LevelPattern(WordSource.nextWord(), freq));
        } else {
            this.expected = level.getPatternByDifficulty(difficulty);
        }
        
        Log.i(TAG, "Level size after" + this.expected);
        
        // Per-level flags are reset before the switch, so only the chosen difficulty's features
        // stay on.
        this.entered.clear();
        this.wrongEntered = null;
        this.wrongExpected = null;
        this.hintMode = false;
        this.timed = false;
        this.mistake = false;
        
        // enable features based on difficulty
        switch (difficulty) {
            // EASY shows hints and HARD adds the countdown; MEDIUM and INFINITY use neither.
            case EASY:
                this.hintMode = true;
                break;
            case HARD:
                this.timed = true;
                break;
            default:
                break;
        }
        
        // The tally must be started with the pattern size before startRound, which asks it for
        // nextRoundSize.
        this.tally.startLevel(difficulty, this.expected.size());
        this.callback.onLevelLoaded(level);
        startRound();
    }

    /**
     * Pauses gameplay and stops all timers.
     */
    public void pause() {
        this.presenter.stop();
        stopTimers();
    }

    /**
     * Stops all running timers.
     */
    public void stopTimers() {
        this.countdown.stop();
        this.idleTimer.stop();
    }

    /**
     * Start a round of the puzzle - reset state and start displaying the pattern.
     */
    private void startRound() {
        // Input stays ignored until onLoop runs after the pattern has played.
        this.running = false;
        
        // for infinite mode add a new word to the pattern
        if (this.difficulty == Difficulty.INFINITY) {
            int freq = new Random().nextInt(900) + 130;
            this.expected.add(new LevelPattern(WordSource.nextWord(), freq));
        }
        
        this.entered.clear();
        this.callback.setInputEnabled(true);
        this.levelSize = this.tally.nextRoundSize();
        
        // The tempo interval is computed before the beats are scheduled from the same size and
        // list.
        this.wordSource.computeExpectedInterval(this.levelSize, this.expected);
        this.presenter.scheduleBeats(this.levelSize, this.expected, 1500, true);
        startIdleTimer();
    }

    /**
     * Check if user's sequence matches the expected pattern.
     */
    private void checkAnswer() {
        // check each entered word against expected
        for (int i = 0; i < this.entered.size(); i++) {
            if (!((String) this.entered.get(i))
                    .equalsIgnoreCase(((LevelPattern) this.expected.get(i)).getTag())) {
                this.wrongEntered = (String) this.entered.get(i);
                this.wrongExpected = ((LevelPattern) this.expected.get(i)).getTag();
                this.mistake = true;
                break;
            }
        }
        
        // if there's a mistake, stop and show it
        if (this.mistake) {
            reportMistake(false);
            return;
        }
        
        // check if level is complete
        if (this.entered.size() == this.expected.size() && this.difficulty != Difficulty.INFINITY) {
            completeLevel();
            return;
        }
        
        // check if round is over
        if (this.entered.size() == this.levelSize) {
            stopTimers();
            this.callback.showProgress(this.levelSize, this.wordSource.isOnTempo());
            startRound(); // start new round of same difficulty
            return;
        }
        
        // show hint for next expected word in easy mode
        if (this.hintMode) {
            this.callback.showHint(((LevelPattern) this.expected.get(this.entered.size())).getTag());
        }
    }

    /**
     * Report a mistake to the callback.
     */
    private void reportMistake(boolean isTimeout) {
        // mistake stays true, so submitAnswer ignores input until loadLevel clears it.
        this.mistake = true;
        stopTimers();
        this.callback.onMistakeMade(this.level, this.wrongExpected, this.wrongEntered, isTimeout);
        this.callback.setInputEnabled(true);
    }

    /**
     * Mark level complete and unlock harder levels if needed.
     */
    private void completeLevel() {
        // running is cleared so late input after completion is ignored.
        stopTimers();
        this.running = false;
        this.level.setFinishDifficult(this.difficulty);
        this.store.saveLevel(this.level);
        
        // Harder levels are unlocked only when the completed level is finished at HARD.
        if (this.level.isFinished()) {
            this.store.unlockHardLevels();
        }
        
        this.callback.onLevelComplete(this.level);
    }

    /**
     * Process a word entered by the user.
     */
    public void submitAnswer(String word) {
        // Input is dropped after a mistake or while the pattern is still playing.
        if (this.mistake || !this.running) {
            return;
        }
        
        this.entered.add(word);
        
        // start timer on first input
        if (this.entered.size() == 1) {
            if (this.timed) {
                startTimer(this.wordSource.minimumInterval());
            }
            this.wordSource.markTap();
        }
        
        checkAnswer();
    }

    // PlaybackListener callbacks
    
    @Override
    public void onComplete() {
    }

    @Override
    public void onLoop() {
        // show hint if hint mode is on
        if (this.hintMode) {
            this.callback.showHint(((LevelPattern) this.expected.get(this.entered.size())).getTag());
        }
        
        this.callback.onRoundBegin(this.levelSize, this.difficulty);
        this.callback.setInputEnabled(false);
        this.callback.setTimerVisible(true);
        // running is set last, after the UI has been prepared for input.
        this.running = true;
    }

    @Override
    public void onNote(String note) {
        this.callback.onWordEntered(note);
    }

    @Override
    public void onStart() {
        this.callback.clearBoard();
    }
    
    /**
     * Returns the current difficulty.
     */
    public Difficulty getDifficulty() {
        return difficulty;
    }
    
    /**
     * Gets next level based on difficulty progression.
     */
    public LevelEntity nextLevel() {
        // The switch is on the level's difficulty but changes the game's difficulty. EASY and
        // MEDIUM step up and keep the same level; HARD resets to EASY and returns a fallback
        // level. Any other value changes nothing.
        switch (this.level.getFinishedDifficult()) {
            case EASY:
            case MEDIUM:
                this.difficulty = this.difficulty.next();
                break;
            case HARD:
                this.difficulty = Difficulty.EASY;
                return this.store.pickHardFallback();
        }
        
        return this.level;
    }
    
    /**
     * Returns the current score.
     */
    public int getScore() {
        return this.tally.getScore();
    }
    
    /**
     * Returns the total number of levels.
     */
    public int getLevelTotal() {
        return this.store.totalLevels();
    }
    
    public boolean isHintMode() {
        return this.hintMode;
    }
}
