/*
 * Holds one groove-maker project as a Room row: name, tempo, colour, master volume and effects, an
 * ordered set of sequence ids, arranger blocks that point at those sequences, meter settings and
 * per-group lanes. The list and FxState fields are stored through GmProjectConverters.
 * removeSequenceId keeps the arranger consistent with the sequence ids by dropping blocks that
 * point at a removed sequence. The meter getters return defaults for unset values, and laneAt
 * grows the lane list whenever a caller asks for an index past its end.
 */
package com.dorralix.realdarbuka.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dorralix.realdarbuka.audio.fx.FxState;
import com.dorralix.realdarbuka.db.room.convertors.GmProjectConverters;
import com.dorralix.realdarbuka.groovemaker.model.GmLane;

import app.helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Entity(tableName = "GmProjectEntity")
public class GmProjectEntity {

    /**
     * A random UUID is assigned at construction, so each new project gets its own key; a loaded
     * row replaces it through setId.
     */
    @PrimaryKey @NonNull private String id = UUID.randomUUID().toString();
    private String name;
    private int bpm;
    private long date = System.currentTimeMillis();
    private int color = ViewUtils.nextPaletteColor();

    @TypeConverters(GmProjectConverters.class)
    private List<String> sequenceIds = new ArrayList<>();

    private float masterVol = 1.0f;

    @TypeConverters(GmProjectConverters.class)
    private FxState masterFx;

    /**
     * Only name and bpm are set here; masterFx and lanes stay null and the meter fields keep their
     * 4 and 4 defaults.
     */
    public static GmProjectEntity getEmptyProject(){
        GmProjectEntity project = new GmProjectEntity();
        project.setName("New Project");
        project.setBpm(110);
        return project;
    }

    private boolean favorite;

    /** Meter and grouping. */
    private int meterBeats = 4;
    private int meterStepsPerBeat = 4;
    /** CSV of beat group sizes, e.g. "2,2,2". */
    private String meterGrouping;
    /** Display label; "4/4" when unset. */
    private String meterLabel;

    /** Lanes (may be null). */
    @TypeConverters(GmProjectConverters.class)
    private List<GmLane> lanes;

    /** Arranger blocks referencing sequences. */
    @TypeConverters(GmProjectConverters.class)
    private List<com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock> arranger = new ArrayList<>();

    public List<com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock> getArranger() { return arranger; }
    public void setArranger(List<com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock> a) { this.arranger = a; }
    /**
     * Both a null arranger and an empty one count as having no arrangement.
     */
    public boolean hasArrangement() { return arranger != null && !arranger.isEmpty(); }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getSequenceIds() {
        return sequenceIds;
    }

    public void setSequenceIds(List<String> sequenceIds) {
        this.sequenceIds = sequenceIds;
    }

    public String getName() { return name; }
    public void setName(String n) { this.name = n; }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getBpm() { return bpm; }
    public void setBpm(int bpm) { this.bpm = bpm; }

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    public float getMasterVol() {
        return masterVol;
    }

    public FxState getMasterFx() {

        return masterFx;
    }

    public void setMasterFx(FxState masterFx) {
        this.masterFx = masterFx;
    }

    public void setMasterVol(float masterVol) {
        this.masterVol = masterVol;
    }

    /**
     * Creates the list on first use and ignores ids already present, so each sequence id appears
     * once, in the order it was first added.
     */
    public void addSequenceId(String seqId) {
        if (sequenceIds == null) sequenceIds = new ArrayList<>();
        if (!sequenceIds.contains(seqId)) {
            sequenceIds.add(seqId);
        }
    }
    /**
     * seqId must be non-null whenever the arranger holds blocks, because seqId.equals is called on
     * it. The arranger is rebuilt into a new list that also drops null blocks, so a list obtained
     * earlier from getArranger does not see the removal.
     */
    public void removeSequenceId(String seqId) {
        if (sequenceIds != null) sequenceIds.remove(seqId);
        // Also remove any arranger blocks referencing this sequence
        if (arranger != null) {
            java.util.List<com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock> out = new java.util.ArrayList<>();
            for (com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock b : arranger) {
                if (b != null && !seqId.equals(b.getSequenceId())) out.add(b);
            }
            arranger = out;
        }
    }

    // ===== Meter =====
    public int getMeterBeats()       { return meterBeats <= 0 ? 4 : meterBeats; }
    public void setMeterBeats(int v) { this.meterBeats = v; }
    /**
     * Both meter getters read a zero or negative stored value as 4, so a row with
     * meterStepsPerBeat 0 reads as 4; the setters store the raw value.
     */
    public int getMeterStepsPerBeat()       { return meterStepsPerBeat <= 0 ? 4 : meterStepsPerBeat; }
    public void setMeterStepsPerBeat(int v) { this.meterStepsPerBeat = v; }
    public String getMeterGrouping() { return meterGrouping; }
    public void setMeterGrouping(String csv) { this.meterGrouping = csv; }
    public String getMeterLabel() { return meterLabel != null && !meterLabel.isEmpty() ? meterLabel : "4/4"; }
    public void setMeterLabel(String label) { this.meterLabel = label; }
    /**
     * getMeterLabel never returns an empty label, so this check is the only way to tell whether a
     * label was actually stored.
     */
    public boolean hasMeter() { return meterLabel != null && !meterLabel.isEmpty(); }
    /**
     * Builds a new list on each call and skips entries that fail to parse, so "2, x,3" gives [2,
     * 3]; a null or blank CSV gives an empty list.
     */
    public List<Integer> getMeterGroupingList() {
        ArrayList<Integer> out = new ArrayList<>();
        if (meterGrouping == null || meterGrouping.trim().isEmpty()) return out;
        String[] parts = meterGrouping.split(","); for (String s : parts) { try { out.add(Integer.parseInt(s.trim())); } catch (NumberFormatException ignore) { /* skip invalid grouping entry */ } }
        return out;
    }

    // ===== Lanes =====
    public List<GmLane> getLanes() { return lanes; }
    public void setLanes(List<GmLane> lanes) { this.lanes = lanes; }

    /**
     * Pads the list with new lanes up to the requested index, so an empty list with groupIndex 2
     * gains three lanes and the third is returned. A null entry already in the list is returned as
     * null.
     */
    public GmLane laneAt(int groupIndex) {
        if (lanes == null) lanes = new ArrayList<>();
        while (lanes.size() <= groupIndex) lanes.add(new GmLane());
        return lanes.get(groupIndex);
    }

    /**
     * Null lanes are skipped, and a null lane list means no solo.
     */
    public boolean hasSoloLane() {
        if (lanes == null) return false;
        for (GmLane ln : lanes) if (ln != null && ln.getSolo()) return true;
        return false;
    }


}
