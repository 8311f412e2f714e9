/*
 * Represents a stored drum groove project as a Room row. It holds a timing grid of bars times
 * beats per bar, the tempo, display data, mix variation amounts, the selected kits and a list of
 * patterns; the two lists are persisted through ProjectConverters. Each new pattern gets one step
 * per beat of the grid. setBeatsAndBar resizes every pattern's beat array with updateBeatsCount
 * before storing the new grid, so pattern lengths keep matching bars * beats. The builder-style
 * setters return this for chaining, and hashCode folds in the pattern contents so that beat edits
 * change the hash.
 */
package com.dorralix.realdarbuka.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dorralix.realdarbuka.db.room.convertors.ProjectConverters;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.db.room.model.Pattern;
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples;
import com.google.android.gms.tasks.OnSuccessListener;

import app.helper.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import s5.ProjectSaver;

@Entity(tableName = "GrooveProjectEntity")
public class GrooveProjectEntity {

    /**
     * A fresh random UUID per instance serves as the primary key; a stored row loaded by Room, or
     * a call to setId, replaces it.
     */
    @PrimaryKey
    @NonNull
    private String id = UUID.randomUUID().toString();
    @TypeConverters(ProjectConverters.class)
    private List<Pattern> patterns = new ArrayList<>();

    @TypeConverters(ProjectConverters.class)
    private List<Catalog> selectedKitModels = new ArrayList<>();
    private int color = ViewUtils.nextPaletteColor();

    private String name;

    private int beats;
    private int bars;
    private int bpm;
    private boolean favorite;
    private boolean demo;
    private float grooveDecay = 0.17f;

    private float variationVol = 0.20f;
    private float variationPitch = 0.20f;
    private float variationEq = 0.20f;


    /**
     * Creation time in epoch milliseconds, taken when the object is constructed.
     */
    private long date = System.currentTimeMillis();

    public Pattern addSamplesToPattern(GrooveBankSamples sampleLoader) {
        // Sized bars * beats, so 4 bars of 4 beats gives a 16-step pattern; getBeatEachBar simply
        // returns beats.
        Pattern pattern = new Pattern(getBars() * getBeatEachBar());
        pattern.setPatternSample(sampleLoader);
        patterns.add(pattern);

        return pattern;
    }

    /**
     * Null entries in the list are skipped; the callback, if given, runs synchronously on the
     * caller's thread and always receives true.
     */
    public static void clearAllBeatsFromProject(GrooveProjectEntity entity, OnSuccessListener<Boolean> success) {
        for (Pattern pattern : entity.getPatterns()) {
            if (pattern != null) {
                pattern.clearAllBeats();
            }
        }

        if (success != null) success.onSuccess(true);
    }

    /**
     * A 4-bar, 4-beat, 110 BPM project with no patterns or kits; its id, color and date still come
     * from the field initializers.
     */
    public static GrooveProjectEntity getEmptyProject() {
        GrooveProjectEntity entity = new GrooveProjectEntity();
        entity.setBars(4);
        entity.setBeats(4);
        entity.setBpm(110);
        entity.setName("Blank Style");
        return entity;
    }

    /**
     * Resizes a beat array to newBars * newBeats and returns the same array when the length
     * already matches. Growing repeats the old contents cyclically: going from 8 to 16 entries,
     * indices 8..15 copy 0..7; going from 4 to 12, index 8 reads index 4, which is already filled,
     * so the 4-step phrase appears three times. Shrinking keeps only the leading entries. An empty
     * input grows to all zeros, because each new slot copies itself.
     */
    public static byte[] updateBeatsCount(byte[] existingArray, int newBars, int newBeats) {
        int existingLength = existingArray.length;
        int newLength = newBars * newBeats;

        // Calculate the difference in length
        int lengthDifference = Math.abs(newLength - existingLength);

        if (existingLength < newLength) {
            // Case 1: Make the array bigger
            // Create a new array with a larger size
            existingArray = Arrays.copyOf(existingArray, existingArray.length + lengthDifference);

            // Duplicate the existing notes to fill the new elements
            for (int i = existingLength; i < existingArray.length; i++) {
                existingArray[i] = existingArray[i - existingLength];
            }
        } else if (existingLength > newLength) {
            // Case 2: Make the array smaller
            // Create a new array with a smaller size by cutting a part of the existing array
            existingArray = Arrays.copyOfRange(existingArray, 0, newLength);
        }

        return existingArray;
    }

    public int getBars() {
        return bars;
    }

    public void setBars(int bars) {
        this.bars = bars;
    }

    public int getBeats() {
        return beats;
    }

    public void setBeats(int beats) {
        this.beats = beats;
    }

    /**
     * Every pattern is resized before the fields change, so the arrays and the bars/beats pair
     * agree once this returns; the argument order is bars, then beats.
     */
    public GrooveProjectEntity setBeatsAndBar(int bars, int beats) {
        for (Pattern p : patterns) {
            p.setBeats(updateBeatsCount(p.getBeats(), bars, beats));
        }
        this.beats = beats;
        this.bars = bars;
        return this;
    }

    public int getBeatEachBar() {
        return beats;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GrooveProjectEntity setIdBuilder(String id) {
        this.id = id;
        return this;
    }

    public List<Pattern> getPatterns() {
        return patterns;
    }

    public void setPatterns(List<Pattern> patterns) {
        this.patterns = patterns;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GrooveProjectEntity setNameBuilder(String name) {
        this.name = name;
        return this;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getGrooveDecay() {
        return grooveDecay;
    }

    public void setGrooveDecay(float grooveDecay) {
        this.grooveDecay = grooveDecay;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public GrooveProjectEntity setDemoBuilder(boolean demo) {
        this.demo = demo;
        return this;
    }

    public List<Catalog> getSelectedKits() {
        return selectedKitModels;
    }

    /**
     * Adds the kit unless one with the same kit id is already present; in that case the list comes
     * back unchanged and nothing is saved. ProjectSaver.save runs before the append. The returned
     * list is the project's own list, not a copy.
     */
    public List<Catalog> addSelectedKit(Catalog selectedKit) {
        if (!selectedKitModels.isEmpty())
            for (Catalog sl : selectedKitModels) {
                if (sl.getGrooveKit().getId() == selectedKit.getGrooveKit().getId()) return selectedKitModels;
            }

        ProjectSaver.save(this);
        selectedKitModels.add(selectedKit);


        return selectedKitModels;
    }

    public void deleteSelectedKit(Catalog selectedKit) {
        // List.remove drops only the first element equal to selectedKit, as decided by Catalog's
        // equals.
        selectedKitModels.remove(selectedKit);
    }

    public List<Catalog> getSelectedKitModels() {
        return selectedKitModels;
    }

    public void setSelectedKitModels(List<Catalog> selectedKitModels) {
        this.selectedKitModels = selectedKitModels;
    }

    public float getVariationVol() {
        return variationVol;
    }

    public void setVariationVol(float variationVol) {
        this.variationVol = variationVol;
    }

    public float getVariationPitch() {
        return variationPitch;
    }

    public void setVariationPitch(float variationPitch) {
        this.variationPitch = variationPitch;
    }

    public float getVariationEq() {
        return variationEq;
    }

    public void setVariationEq(float variationEq) {
        this.variationEq = variationEq;
    }


    @Override
    public int hashCode() {
        // Combines the identity hash, the patterns list hash, bpm, beats and bars with a string
        // built from every beat value plus its pattern's hash, so editing any beat changes the
        // result. Any exception along the way falls back to the identity hash alone.
        try {
            StringBuilder hashCodeStr = new StringBuilder();
            for (Pattern p : patterns) {
                if (p != null) {
                    if (p.getBeats() != null) {
                        for (int i = 0; i < p.getBeats().length; i++) {
                            hashCodeStr.append((p.getBeats()[i]) + (p.hashCode()));
                        }
                    }

                }
            }

            return super.hashCode() + patterns.hashCode() + bpm + beats + bars + hashCodeStr.toString().hashCode();
        } catch (Exception e) {
            return super.hashCode();
        }

    }

}
