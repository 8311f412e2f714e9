package app.session;

import app.playback.Difficulty;

/**
 * Sizes the rounds of a level and keeps its score. Each round asks for the first notes of the
 * pattern, a difficulty's step more than the round before, up to the whole pattern; HARD's step is
 * the whole pattern, and INFINITY's rounds grow by one note each, without end. The score counts
 * the notes of the rounds the player has repeated.
 */
public class ScoreTracker {
    private Difficulty difficulty;
    private int patternSize;
    private int roundSize;
    private int score;

    public void startLevel(Difficulty difficulty, int patternSize) {
        this.difficulty = difficulty;
        this.patternSize = patternSize;
        this.roundSize = 0;
        this.score = 0;
    }

    /**
     * The size of the next round; every call after the first closes a repeated round.
     */
    public int nextRoundSize() {
        score += roundSize;
        int step = difficulty.stepCount(patternSize);
        if (difficulty == Difficulty.INFINITY) {
            roundSize = roundSize == 0 ? step : roundSize + 1;
        } else {
            roundSize = Math.min(patternSize, roundSize + step);
        }
        return roundSize;
    }

    public int getScore() {
        return score;
    }
}
