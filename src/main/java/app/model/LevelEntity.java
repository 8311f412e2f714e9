/*
 * Describes one level: name, number, star rating, flags and the list of sound patterns it plays.
 * The pattern list can be parsed from an '='-separated string into LevelPatternEntity items.
 * selectByDifficulty hands out a leading share of that list. Stars map to a Difficulty, and
 * updateStars only ever raises them.
 */
package app.model;

import app.helper.ViewUtils;
import app.playback.Difficulty;

import java.util.ArrayList;
import java.util.List;

public class LevelEntity {
    private int stars;
    private int level;
    private boolean available;
    private boolean completed;
    private List soundRefs;
    private long duration;
    private String name;
    private int seed;
    private boolean locked;

    public LevelEntity() {
        // Each new level gets a seed from ViewUtils.nextPaletteColor and starts available with an
        // empty pattern list.
        seed = ViewUtils.nextPaletteColor();
        available = true;
        soundRefs = new ArrayList();
    }

    public void setStars(int value) {
        stars = value;
    }

    public void setName(String s) {
        name = s;
    }

    // Entries are separated by '='
    public void parseSoundRefs(String s) {
        soundRefs = new ArrayList();
        // The list is reset above, so a NumberFormatException from a bad variant leaves an empty
        // list. Each piece is parsed on its own, so "a-1=b-2" yields two patterns. A piece without
        // exactly one '-' gives a pattern with no sound name.
        String parts[] = s.split("=");
        ArrayList arraylist = new ArrayList();
        int count = parts.length;
        for (int index = 0; index < count; index++) {
            String part = parts[index];
            arraylist.add(new LevelPatternEntity().parse(part));
        }

        soundRefs = arraylist;
    }

    public void setSoundRefs(List list) {
        soundRefs = list;
    }

    public void copyStateFrom(LevelEntity other) {
        // Copies availability and raises this level's stars to the other level's difficulty, never
        // lowering them.
        setAvailable(other.isAvailable());
        updateStars(other.getDifficulty());
    }

    public long getDuration() {
        return duration;
    }

    public int getSeed() {
        return seed;
    }

    public Difficulty getDifficulty() {
        return Difficulty.fromLevel(stars);
    }

    public List getSoundRefs() {
        return soundRefs;
    }

    public int getSeedValue() {
        return seed;
    }

    public String getLevelLabel() {
        return (new StringBuilder()).append("Lv. ").append(level).toString();
    }

    public int getLevel() {
        return level;
    }

    public List getSoundRefsList() {
        return soundRefs;
    }

    // Easier difficulties use only the leading part of the list
    public List selectByDifficulty(Difficulty difficulty) {
        if (soundRefs == null) {
            return new ArrayList();
        }
        switch (difficulty) {
            case EASY:
                // subList returns a view of the stored list, not a copy. With 10 patterns, EASY
                // keeps round(3.0) = 3 and MEDIUM keeps round(6.0) = 6. With 1 pattern, EASY keeps
                // round(0.3) = 0, an empty list.
                return soundRefs.subList(0, Math.round(0.3F * (float) soundRefs.size()));
            case MEDIUM:
                return soundRefs.subList(0, Math.round(0.6F * (float) soundRefs.size()));
            case HARD:
                return soundRefs;
            default:
                return soundRefs;
        }
    }

    public int getStars() {
        return stars;
    }

    public int getStarCount() {
        return stars;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isHard() {
        return getDifficulty() != null && getDifficulty() == Difficulty.HARD;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setDuration(long l) {
        duration = l;
    }

    public LevelEntity withDuration(long l) {
        duration = l;
        return this;
    }

    public void setCompleted(boolean flag) {
        completed = flag;
    }

    public void setSeed(int value) {
        seed = value;
    }

    public void updateStars(Difficulty difficulty) {
        if (difficulty == null) {
            return;
        }
        // A zero rating is always replaced. Otherwise the rating changes only when the
        // difficulty's level is higher.
        if (stars == 0 || stars < difficulty.getLevel()) {
            stars = difficulty.getLevel();
        }
    }

    public void setLevel(int value) {
        level = value;
    }

    public void setAvailable(boolean flag) {
        available = flag;
    }

    public void assignSoundRefs(List list) {
        soundRefs = list;
    }

    public void setLocked(boolean flag) {
        locked = flag;
    }
}
