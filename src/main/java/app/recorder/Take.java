/*
 * Serializable description of one take in the studio list: its name, length, instrument, pitch
 * shift, volume, file path and flags. Every setter returns this, so a take is built in one chained
 * expression, as LiveRecorder does. pitchShift is signed, and each factor getter reads only its
 * own sign.
 */
package app.recorder;

import com.dorralix.realdarbuka.factory.Instrument;

import java.io.Serializable;

/**
 * Take represents a single track from a list of recorded takes
 */
public class Take implements Serializable {

    private String name;
    /**
     * LiveRecorder fills this with the sample count, not a time.
     */
    private long duration;
    private Instrument instrument;
    private float pitchShift = 0f;
    /**
     * The default of 1 reads as 100 in getVolumePercent.
     */
    private float volume = 1f;
    private boolean saved;
    private String description;
    private boolean synced;
    private boolean muted;
    private String filePath;

    public long getDuration() {
        return duration;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    /**
     * For a positive shift the factor is |shift − 1|, so 0.25 gives 0.75 and 1.5 gives 0.5; a zero
     * or negative shift gives 1.
     */
    public float getPitchUpFactor() {
        if (pitchShift > 0f) {
            return Math.abs(pitchShift - 1f);
        }
        return 1f;
    }

    public float getPitchShift() {
        return pitchShift;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * For a negative shift the factor is |shift + 1|, so −0.25 gives 0.75; a zero or positive
     * shift gives 1.
     */
    public float getPitchDownFactor() {
        if (pitchShift < 0) {
            return Math.abs(pitchShift + 1f);
        }
        return 1f;
    }

    public int getVolumePercent() {
        // Truncates, so a volume of 0.756 gives 75.
        return (int) (volume * 100);
    }

    public String getDescription() {
        // A null description reads as an empty string here, though toString prints the field as it
        // is.
        return description != null ? description : "";
    }

    public float getVolume() {
        return volume;
    }

    public String getName() {
        return name;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isMuted() {
        return muted;
    }

    public Take setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Take setInstrument(Instrument instrument) {
        this.instrument = instrument;
        return this;
    }

    public Take setSaved(boolean saved) {
        this.saved = saved;
        return this;
    }

    public Take setPitchShift(float pitchShift) {
        this.pitchShift = pitchShift;
        return this;
    }

    public Take setFilePath(String path) {
        this.filePath = path;
        return this;
    }

    public Take setSynced(boolean synced) {
        this.synced = synced;
        return this;
    }

    public Take setMuted(boolean muted){
        this.muted = muted;
        return this;
    }

    @Override
    public String toString() {
        // For example, an unsaved take described "Track 2" prints "Track 2  |  M=false".
        return description + "  |  " + "M=" + saved;
    }

    public Take setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Takes a boxed Float, so a null argument throws NullPointerException on unboxing.
     */
    public Take setVolume(Float volume) {
        this.volume = volume;
        return this;
    }

    public Take setName(String name) {
        this.name = name;
        return this;
    }

}
