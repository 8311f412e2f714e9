/*
 * Stores a step-and-note groove as a Room row. The meter (beatsPerBar, stepsPerBeat, bars and an
 * optional beat grouping CSV) fixes totalSteps. Each non-audio track keeps a step list of that
 * length, and notes are placed by step plus a tick offset inside the step. resizeBarsKeepNotes,
 * applyMeter and tilePatternToBars change the meter and then resize each track's steps and
 * shorten, drop or repeat notes to fit. normalizeSteps repairs data in place: it fills null
 * fields, clamps values and converts frame-based micro offsets to ticks. The addTrack methods size
 * new step lists from the current totalSteps, so the meter should be set before tracks are added.
 */
package com.dorralix.realdarbuka.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dorralix.realdarbuka.db.room.convertors.GrooveMakerConverters;
import com.dorralix.realdarbuka.groovemaker.model.GmLap;
import com.dorralix.realdarbuka.groovemaker.model.GmNote;
import com.dorralix.realdarbuka.groovemaker.model.GmStep;
import com.dorralix.realdarbuka.groovemaker.model.GmTime;
import com.dorralix.realdarbuka.groovemaker.model.GmTrack;
import com.dorralix.realdarbuka.groovemaker.model.GmTrackType;

import app.helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Entity(tableName = "GrooveMakerProjectEntity")
public class GrooveMakerProjectEntity {

    // Universal constants
    private static final double NATIVE_SAMPLE_RATE = 48000.0;
    /**
     * Caps bars in resizeBarsKeepNotes and tilePatternToBars at MAX_TOTAL_STEPS / (beatsPerBar *
     * stepsPerBeat), for example 1024 / (4 * 4) = 64 bars; the cap uses beatsPerBar even when a
     * grouping is set.
     */
    private static final int MAX_TOTAL_STEPS = 1024; // safety cap

    @PrimaryKey
    @NonNull
    private String id = UUID.randomUUID().toString();
    private String name;
    private int color = ViewUtils.nextPaletteColor();
    private int bpm;
    private float swing;
    private float masterVol = 1.0f;
    private boolean favorite;
    private boolean template;
    private String variations;

    // Meter
    private int beatsPerBar;      // beats per bar
    private int stepsPerBeat;     // steps per beat
    /**
     * totalSteps treats a value of zero or below as one bar.
     */
    private int bars;             // 1..N

    @TypeConverters(GrooveMakerConverters.class)
    private List<GmTrack> tracks = new ArrayList<>();

    private long date = System.currentTimeMillis();
    /** Optional beat grouping CSV, e.g. "3,3,2".
     *  Null/empty means beatsPerBar is used. */
    private String beatGrouping;

    /**
     * 4 beats of 4 steps over one bar gives a 16-step grid, with no tracks and no grouping.
     */
    public static GrooveMakerProjectEntity getEmptyProject() {
        GrooveMakerProjectEntity project = new GrooveMakerProjectEntity();
        project.setName("New Groove");
        project.setBpm(110);
        project.setBeatsPerBar(4);
        project.setStepsPerBeat(4);
        project.setBars(1);
        project.setSwing(0.0f);
        return project;
    }

    // ===== Utility =====
    public void normalizeSteps() {
        if (tracks == null) return;
        // total is computed once from the current meter and used to bound every note below; the
        // repairs change items in place rather than replacing the track lists, except where a null
        // list is replaced.
        int total = totalSteps();
        for (GmTrack tr : tracks) {
            if (tr == null) continue;
            // Null type, point lists and audio path are replaced with defaults so later code can
            // read them without null checks.
            if (tr.getTrackType() == null) tr.setTrackType(GmTrackType.PERCUSSION);
            if (tr.getBendPoints() == null) tr.setBendPoints(new ArrayList<>());
            if (tr.getModPoints() == null) tr.setModPoints(new ArrayList<>());
            if (tr.getAudioPath() == null) tr.setAudioPath("");
            normalizeLaps(tr);

            if (tr.getSteps() != null) {
                for (GmStep s : tr.getSteps()) {
                    if (s == null) continue;
                    // A pitch below 0.1, including an unset 0, is reset to 1.0, and a repeat below
                    // 1 becomes 1.
                    if (s.getPitch() < 0.1f) s.setPitch(1.0f);
                    if (s.getRepeat() < 1) s.setRepeat(1);
                }
            }

            if (tr.getNotes() == null) {
                tr.setNotes(new ArrayList<>());
            } else {
                List<GmNote> notes = tr.getNotes();
                // The loop runs backwards so that notes.remove(i) does not shift entries that have
                // not been visited yet.
                for (int i = notes.size() - 1; i >= 0; i--) {
                    GmNote n = notes.get(i);
                    if (n == null) {
                        notes.remove(i);
                        continue;
                    }
                    if (n.getBend() == null) n.setBend(new ArrayList<>());
                    if (n.getLengthSteps() < 1) n.setLengthSteps(1);
                    // Keeps the repeat count within 1..8.
                    if (n.getRepeat() < 1) n.setRepeat(1);
                    else if (n.getRepeat() > 8) n.setRepeat(8);
                    // A velocity below 0.05 counts as unset and becomes 0.85.
                    if (n.getVelocity() < 0.05f) n.setVelocity(0.85f);
                    if (n.getStartStep() < 0) n.setStartStep(0);
                    // An offset stored in frames is converted to ticks at the project bpm and 48
                    // kHz only when no ticks are set yet, and the frame value is then zeroed so
                    // the conversion happens once.
                    if (n.getMicroOffsetFrames() != 0 && n.getMicroTicks() == 0) {
                        n.setMicroTicks(GmTime.framesToTicks(n.getMicroOffsetFrames(), getBpm(), NATIVE_SAMPLE_RATE));
                        n.setMicroOffsetFrames(0);
                    }
                    // Micro ticks are clamped to 0..tps-1 so that a note's offset stays within its
                    // own step.
                    int tps = GmTime.ticksPerStep(getStepsPerBeat());
                    if (n.getMicroTicks() < 0) n.setMicroTicks(0);
                    else if (n.getMicroTicks() > tps - 1) n.setMicroTicks(tps - 1);
                    // When total is 0, range clamping is skipped. Otherwise notes starting at or
                    // past the end are dropped, and notes crossing the end are shortened to at
                    // least one step: with total 16, start 14 and length 4, the length becomes 2.
                    if (total > 0) {
                        if (n.getStartStep() >= total) {
                            notes.remove(i);
                            continue;
                        }
                        if (n.getStartStep() + n.getLengthSteps() > total) {
                            n.setLengthSteps(Math.max(1, total - n.getStartStep()));
                        }
                    }
                    if (n.getLengthTicks() < 0) n.setLengthTicks(0);
                    // A tick length of 0 means none is set; a positive one is capped at the ticks
                    // left before the end, so start 14 of 16 allows at most 2 * tps.
                    if (total > 0 && n.getLengthTicks() > 0) {
                        int maxTicks = (total - n.getStartStep()) * tps;
                        if (n.getLengthTicks() > maxTicks) {
                            n.setLengthTicks(Math.max(1, maxTicks));
                        }
                    }
                }
            }
        }
    }

    /**
     * Laps are dropped entirely when the loop length is zero or below. Otherwise entries with no
     * source path are removed, ids are generated, gain is clamped to 0..1, pan to -1..1, and trims
     * outside 0..frames are reset to 0 rather than clamped. If no laps remain, the list becomes
     * null and the loop length 0.
     */
    private static void normalizeLaps(GmTrack tr) {
        if (tr.getLaps() == null) return;
        List<GmLap> laps = tr.getLaps();
        if (tr.getLapLoopFrames() <= 0) {
            tr.setLaps(null);
            return;
        }
        for (int i = laps.size() - 1; i >= 0; i--) {
            GmLap lap = laps.get(i);
            if (lap == null || lap.getSrcPath() == null || lap.getSrcPath().isEmpty()) {
                laps.remove(i);
                continue;
            }
            if (lap.getId() == null || lap.getId().isEmpty()) lap.setId(UUID.randomUUID().toString());
            if (lap.getLabel() == null) lap.setLabel("");
            if (lap.getFrames() < 0) lap.setFrames(0);
            if (lap.getGain() < 0f) lap.setGain(0f); else if (lap.getGain() > 1f) lap.setGain(1f);
            if (lap.getPan() < -1f) lap.setPan(-1f); else if (lap.getPan() > 1f) lap.setPan(1f);
            if (lap.getTrimStartFrames() < 0) lap.setTrimStartFrames(0);
            else if (lap.getTrimStartFrames() > lap.getFrames()) lap.setTrimStartFrames(0);
            if (lap.getTrimEndFrames() < 0 || lap.getTrimEndFrames() > lap.getFrames()) lap.setTrimEndFrames(0);
        }
        if (laps.isEmpty()) {
            tr.setLaps(null);
            tr.setLapLoopFrames(0);
            return;
        }
        int sel = tr.getLapSelected();
        // An out-of-range selection falls back to the first lap, which always exists at this
        // point.
        if (sel < 0 || sel >= laps.size()) tr.setLapSelected(0);
        if (tr.getLapDirId() == null) tr.setLapDirId("");
    }

    /**
     * Audio tracks are left unchanged. Existing steps keep their positions; the list is padded
     * with empty steps or cut from the end, and it is set back on the track in case it started out
     * null.
     */
    private static void resizeSteps(GmTrack tr, int newTotal) {
        if (tr.getTrackType() == GmTrackType.AUDIO) return; // no generative steps for audio

        List<GmStep> steps = tr.getSteps();
        if (steps == null) steps = new ArrayList<>();
        while (steps.size() < newTotal) steps.add(new GmStep());
        while (steps.size() > newTotal) steps.remove(steps.size() - 1);
        tr.setSteps(steps);
    }

    /**
     * Drops null notes and notes starting at or past total, and shortens crossing notes to at
     * least one step; unlike normalizeSteps, this leaves lengthTicks unchanged.
     */
    private static void clampNotes(GmTrack tr, int total) {
        List<GmNote> notes = tr.getNotes();
        if (notes == null) return;
        for (int i = notes.size() - 1; i >= 0; i--) {
            GmNote n = notes.get(i);
            if (n == null || n.getStartStep() >= total) {
                notes.remove(i);
                continue;
            }
            if (n.getStartStep() + n.getLengthSteps() > total) {
                int newLen = Math.max(1, total - n.getStartStep());
                n.setLengthSteps(newLen);
            }
        }
    }

    // ===== Track operations =====
    public GmTrack addTrack(String sampleId) {
        // The track type is left at GmTrack's default; normalizeSteps sets PERCUSSION if it is
        // null. The tracks list must be non-null here because add is called on it directly.
        GmTrack t = new GmTrack();
        t.setSampleId(sampleId);
        t.setColorTag(ViewUtils.nextPaletteColor());
        int total = totalSteps();
        List<GmStep> steps = new ArrayList<>(total);
        for (int i = 0; i < total; i++) steps.add(new GmStep());
        t.setSteps(steps);
        tracks.add(t);
        return t;
    }

    /**
     * Unlike addTrack, this one also sets the type, maqam and root and starts an empty note list,
     * alongside a full grid of empty steps.
     */
    public GmTrack addPitchedTrack(String sampleId, String maqamId, int rootKeyQt) {
        GmTrack t = new GmTrack();
        t.setSampleId(sampleId);
        t.setColorTag(ViewUtils.nextPaletteColor());

        t.setTrackType(GmTrackType.PITCHED);
        t.setMaqamId(maqamId == null ? "" : maqamId);
        t.setRootKeyQt(rootKeyQt);
        t.setNotes(new ArrayList<>());
        int total = totalSteps();
        List<GmStep> steps = new ArrayList<>(total);
        for (int i = 0; i < total; i++) steps.add(new GmStep());
        t.setSteps(steps);
        tracks.add(t);
        return t;
    }

    /**
     * Audio tracks get no step list; resizeSteps and tilePatternToBars both skip them. The 48000
     * rate matches the NATIVE_SAMPLE_RATE used to convert frame offsets.
     */
    public GmTrack addAudioTrack(String recordingUri, int durationMs, int recordedBpm) {
        GmTrack t = new GmTrack();
        t.setColorTag(ViewUtils.nextPaletteColor());
        t.setTrackType(GmTrackType.AUDIO);
        t.setAudioPath(recordingUri == null ? "" : recordingUri);
        t.setAudioDurationMs(durationMs);
        t.setRecordedBpm(recordedBpm);
        // 48 kHz mono
        t.setAudioSampleRate(48000);
        t.setAudioChannels(1);
        // do NOT pre-allocate steps for audio tracks
        tracks.add(t);
        return t;
    }

    // ===== Geometry / meter =====
    public void resizeBarsKeepNotes(int b) {
        // With 4 beats and 4 steps the cap is 64, so b = 100 becomes 64 and b = 0 becomes 1. Notes
        // that start past the new end are kept unchanged, so they are back in range if bars grow
        // again; only notes crossing the end are shortened.
        this.bars = Math.max(1, Math.min(b, Math.max(1, MAX_TOTAL_STEPS / (Math.max(1, beatsPerBar) * Math.max(1, stepsPerBeat)))));
        int newTotal = totalSteps();
        if (tracks == null) return;
        for (GmTrack tr : tracks) {
            if (tr == null) continue;
            resizeSteps(tr, newTotal);
            // Shorten notes that cross the new end; notes are otherwise kept
            List<GmNote> notes = tr.getNotes();
            if (notes == null) continue;
            for (GmNote n : notes) {
                if (n != null && n.getStartStep() < newTotal
                        && n.getStartStep() + n.getLengthSteps() > newTotal) {
                    n.setLengthSteps(Math.max(1, newTotal - n.getStartStep()));
                }
            }
        }
    }

    /** Apply new meter (even grouping if grouping is null/empty). */
    public void applyMeter(int beatsPerBar, int stepsPerBeat, List<Integer> grouping) {
        // Unlike the bar methods, this does not cap bars and does not skip a null tracks list or
        // null tracks. With grouping [3, 3, 2], stepsPerBeat 2 and one bar, the new total is 8 * 2
        // = 16.
        this.beatsPerBar = beatsPerBar;
        this.stepsPerBeat = stepsPerBeat;
        setBeatGroupingList(grouping); // null or empty -> even grouping
        int newTotal = totalSteps();
        for (GmTrack tr : tracks) {
            resizeSteps(tr, newTotal);
            clampNotes(tr, newTotal);
        }
    }

    /**
     * Null entries count as zero.
     */
    private static int sum(List<Integer> g) {
        int s = 0; for (Integer v : g) if (v != null) s += v; return s;
    }

    public int getBars() {
        return bars;
    }

    public void setBars(int bars) {
        this.bars = bars;
    }

    // ===== Getters / setters =====
    public int getBpm() { return bpm; }
    public void setBpm(int bpm) { this.bpm = bpm; }

    public float getSwing() { return swing; }
    public void setSwing(float swing) { this.swing = swing; }

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }

    public String getName() { return name; }
    /**
     * The Builder setters return this so calls can be chained.
     */
    public GrooveMakerProjectEntity setNameBuilder(String name) {
        this.name = name;
        return this;
    }
    public void setName(String name) { this.name = name; }

    public int getBeatsPerBar() { return beatsPerBar; }
    public void setBeatsPerBar(int beatsPerBar) { this.beatsPerBar = beatsPerBar; }

    public int getStepsPerBeat() { return stepsPerBeat; }
    public void setStepsPerBeat(int stepsPerBeat) { this.stepsPerBeat = stepsPerBeat; }

    public List<GmTrack> getTracks() { return tracks; }
    public void setTracks(List<GmTrack> tracks) { this.tracks = tracks; }

    public float getMasterVol() {
        return masterVol;
    }

    public void setMasterVol(float masterVol) {
        this.masterVol = masterVol;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isTemplate() {
        return template;
    }

    public GrooveMakerProjectEntity setTemplateBuilder(boolean template) {
        this.template = template;
        return this;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public String getVariations() {
        return variations;
    }

    public void setVariations(String variations) {
        this.variations = variations;
    }

    public String getId() {
        return id;
    }

    public GrooveMakerProjectEntity setIdBuilder(String id) {
        this.id = id;
        return this;
    }
    public void setId(String id) {
        this.id = id;
    }

    /**
     * A grouping with at least one parsable entry replaces beatsPerBar: "3,3,2" with 4 steps per
     * beat over 2 bars gives 8 * 4 * 2 = 64. The CSV is parsed again on every call.
     */
    public int totalSteps() {
        List<Integer> g = getBeatGroupingList();
        int beats = g.isEmpty() ? beatsPerBar : sum(g);
        return beats * stepsPerBeat * Math.max(1, bars);
    }

    /**
     * Malformed entries are skipped, so "3,x,2" gives [3, 2]; a null or blank CSV gives an empty
     * list, which means beatsPerBar is used.
     */
    public List<Integer> getBeatGroupingList() {
        List<Integer> out = new ArrayList<>();
        if (beatGrouping != null && !beatGrouping.trim().isEmpty()) {
            for (String s : beatGrouping.split(",")) {
                try {
                    out.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                    /* malformed grouping entry */
                }
            }
        }
        return out;
    }

    /**
     * A null or empty list clears the grouping, which means beatsPerBar is used. A null element is
     * written as "null", which getBeatGroupingList later skips.
     */
    public void setBeatGroupingList(List<Integer> g) {
        if (g == null || g.isEmpty()) {
            this.beatGrouping = null;
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(g.get(i));
        }
        this.beatGrouping = sb.toString();
    }

    public String getBeatGrouping() { return beatGrouping; }

    public void setBeatGrouping(String csv) { this.beatGrouping = csv; }

    /**
     * Steps are repeated modulo the old step count, so a 16-step pattern tiled to 48 steps yields
     * three copies. Each tile gets newly built GmStep objects, so editing one tile does not change
     * the others. Audio and null tracks are skipped.
     */
    public void tilePatternToBars(int newBars) {
        // Clamp bars to safety budget
        int safeBars = Math.max(1, Math.min(newBars, Math.max(1, MAX_TOTAL_STEPS / (Math.max(1, beatsPerBar) * Math.max(1, stepsPerBeat)))));
        this.bars = safeBars;
        int total = totalSteps();
        if (tracks == null) return;

        for (GmTrack tr : tracks) {
            if (tr == null || tr.isAudio()) continue;

            // ---------- 1) Tile steps to exactly 'total' ----------
            List<GmStep> src = tr.getSteps();
            if (src == null) src = new ArrayList<>();
            int srcLen = src.size();

            List<GmStep> out = new ArrayList<>(total);
            for (int i = 0; i < total; i++) {
                if (srcLen > 0) {
                    GmStep s = src.get(i % srcLen);
                    GmStep copy = new GmStep(
                            s.getActive(),
                            s.getVelocity(),
                            s.getMicroOffsetFrames(),
                            s.getPan(),
                            s.getPitch(),
                            s.getRepeat()
                    );
                    out.add(copy);
                } else {
                    out.add(new GmStep()); // default empty
                }
            }
            tr.setSteps(out);

            // ---------- 2) Tile notes across steps (if the track has notes) ----------
            List<GmNote> notes = tr.getNotes();
            // With no notes, or no step pattern to measure the tile length, notes are only trimmed
            // to the new end.
            if (notes == null || notes.isEmpty() || srcLen <= 0) {
                // No notes, or no pattern to tile from: just trim anything beyond the new end
                clampNotes(tr, total);
                continue;
            }

            List<GmNote> out2 = new ArrayList<>();
            // Each source note is placed again at start plus base, for base = 0, srcLen, 2 *
            // srcLen, and so on, while base stays below total; with srcLen 16 and total 48, a note
            // at step 3 appears at 3, 19 and 35.
            for (int bar = 0; ; bar++) {
                int base = bar * srcLen;
                if (base >= total) break;

                for (GmNote n : notes) {
                    if (n == null) continue;
                    int start = n.getStartStep() + base;
                    if (start >= total) continue;

                    int lenSteps = n.getLengthSteps();
                    int lenTicks = n.getLengthTicks();
                    boolean trunc = false;
                    // A note cut at the end loses its tick length so that its step length applies;
                    // bend is set to null, which normalizeSteps would later replace with an empty
                    // list.
                    if (start + lenSteps > total) {
                        lenSteps = Math.max(1, total - start);
                        trunc = true;
                    }
                    if (trunc) lenTicks = 0; // truncated -> fall back to step length

                    out2.add(new GmNote(
                            n.getPitch(),
                            start,
                            lenSteps,
                            n.getVelocity(),
                            n.getMicroTicks(),
                            lenTicks,
                            n.getPan(),
                            n.getRepeat(),
                            null,   // bend reset on tile
                            0
                    ));
                }
            }
            // The old note list is replaced by the tiled copies, so later calls work from the
            // tiled notes.
            tr.setNotes(out2);
        }
    }

}
