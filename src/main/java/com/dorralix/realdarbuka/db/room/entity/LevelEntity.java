/*
 * Stores one game level as a Room row keyed by its title. The row holds the lock state, color,
 * best finished difficulty as a star value, coin reward and collected flag, plus a pattern list
 * persisted via LevelConverters. The pattern list can be parsed from an '='-separated string, and
 * getPatternByDifficulty hands out a leading share of it for each difficulty. levelNumber and
 * selected are marked @Ignore, so they are not stored and return to their defaults after each
 * load.
 */
package com.dorralix.realdarbuka.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dorralix.realdarbuka.db.room.convertors.LevelConverters;
import com.dorralix.realdarbuka.db.room.model.LevelPattern;

import app.helper.ViewUtils;
import app.playback.Difficulty;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "LevelEntity")
public class LevelEntity {

    @PrimaryKey
    @NonNull
    private String title;
    private boolean locked = true;
    private int color = ViewUtils.nextPaletteColor();
    @Ignore
    private int levelNumber;
    @TypeConverters(LevelConverters.class)
    private List<LevelPattern> pattern = new ArrayList<>();

    private int starFinished;
    private boolean collect;
    private long coins;
    @Ignore
    private boolean selected;


    public void setTutorial(List<LevelPattern> pattern) {
        this.pattern = pattern;
    }

    /**
     * Splits on '=' and converts each piece with LevelPattern.dto, so "a=b=c" yields three
     * entries; String.split drops trailing empty pieces, so "a=b=" yields two.
     */
    public void setTutorial(String pattern) {
        this.pattern = new ArrayList<>();
        String[] levelsPatterns = pattern.split("=");

        List<LevelPattern> levelPatterns = new ArrayList<>();
        for (String s : levelsPatterns) {
            levelPatterns.add(new LevelPattern().dto(s));
        }

        this.pattern = levelPatterns;
    }

    public long getCoins() {
        return coins;
    }

    /**
     * Copies the other level's locked flag as it is, but passes its difficulty through
     * setFinishDifficult, so the stored star value never goes down.
     */
    public void copy(LevelEntity levelEntity) {
        this.setLocked(levelEntity.isLocked());
        this.setFinishDifficult(levelEntity.getFinishedDifficult());
    }

    public Difficulty getFinishedDifficult() {
        return Difficulty.fromLevel(starFinished);
    }

    public int getLevelColor() {
        return color;
    }

    public void setLevelColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Keeps the highest value seen: with starFinished at 2, a difficulty worth 1 leaves it at 2
     * and one worth 3 raises it to 3; null is ignored.
     */
    public void setFinishDifficult(Difficulty finishDifficult) {
        if (finishDifficult != null) {
            if (starFinished == 0 || starFinished < finishDifficult.getLevel()) {
                starFinished = finishDifficult.getLevel();
            }
        }

    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LevelPattern> getPattern() {
        return pattern;
    }

    public List<LevelPattern> getFullPattern() {
        return pattern;
    }

    /**
     * EASY and MEDIUM return subList views over the first 30% and 60% of the list, rounded: 10
     * patterns give 3 and 6, and a single pattern gives 0 and 1. These views share the backing
     * list rather than copying it.
     */
    public List<LevelPattern> getPatternByDifficulty(Difficulty difficulty) {
        if (this.pattern == null) {
            return new ArrayList<>();
        }

        switch (difficulty) {
            case EASY:
                return this.pattern.subList(0, Math.round(this.pattern.size() * 0.30f));
            case MEDIUM:
                return this.pattern.subList(0, Math.round(this.pattern.size() * 0.60f));
            case HARD:
                return this.pattern;
            default:
                return this.pattern;
        }
    }


    public void setPattern(List<LevelPattern> pattern) {
        this.pattern = pattern;
    }


    public int getStarsCount() {
        return starFinished;
    }

    public int getStarFinished() {
        return starFinished;
    }



    public void setStarFinished(int starFinished) {
        this.starFinished = starFinished;
    }

    public int getLevelNumberValue() {
        return levelNumber;
    }

    public String getLevelNumber() {
        return "Lv. " + levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }


    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }


    public LevelEntity setCoinsBuilder(long coins) {
        this.coins = coins;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only a HARD finish counts as finished, and a finished level stays pending until collect is
     * set.
     */
    public boolean isFinished() {
        return getFinishedDifficult() != null && getFinishedDifficult() == Difficulty.HARD;
    }

    /**
     * A level with a price in coins.
     */
    public boolean isPremium() {
        return coins > 0;
    }

    public boolean isPendingForCollect() {
        return isFinished() && !collect;
    }
}
