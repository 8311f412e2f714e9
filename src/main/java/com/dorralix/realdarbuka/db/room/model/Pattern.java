/*
 * Represents one track row: a beat grid with one byte per step, volume, pitch and pan, mute and
 * solo state, and a list of closer ids. The sound is resolved lazily from patternId through
 * GrooveBankSamples and then cached. The @Ignore fields are runtime-only UI or playback state that Room
 * does not store. originalVol and originalPitch keep a baseline, and setMuted restores originalVol
 * when it unmutes a track whose volume is zero.
 */
package com.dorralix.realdarbuka.db.room.model;

import androidx.room.Ignore;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import app.helper.ViewUtils;

import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples;

import java.util.ArrayList;
import java.util.List;

public class Pattern {

    /**
     * The default id "1" is what getSample loads if no other id is ever set.
     */
    private String  patternId = "1";
    /**
     * toggleBeatState writes only 0 or 1 into a step, with 1 meaning the step plays.
     */
    private byte[]  beats;

    private float   vol   = 1.0f;
    private float   pitch = 1.0f;
    private float   pan   = 0.0f;

    private boolean muted = false;

    private int     beatsColor;

    @Ignore private boolean volumeShow;
    @Ignore private boolean isSolo;
    @Ignore private GrooveBankSamples samples;
    /**
     * Only the sized constructor creates this list. After the no-argument constructor it stays
     * null until setClosers is called, so addClosersPatternId needs that call first.
     */
    private List<Integer> closers;
    private float originalVol   = 1.0f;
    private float originalPitch = 1.0f;


    public void setSolo(boolean solo) { isSolo = solo; }
    /**
     * Unmutes first because setMuted always clears isSolo, so setting the flag before that call
     * would erase it.
     */
    public void setSolo() { setMuted(false); this.isSolo = true;}

    public Pattern(){

    }

    /**
     * Builds a grid of size silent steps and gives the row a random color.
     */
    public Pattern(int size){
        closers = new ArrayList<>();
        beats = new byte[size];
        int randomColor = ViewUtils.nextPaletteColor();
        setBeatsColor(randomColor);
        for (int i = 0; i < size; i++) {
            beats[i] = 0;
        }
    }

    public void addClosersPatternId(int id){
        closers.add(id);
    }

    public void clearAllBeats(){
        // Swaps in a new zeroed array of the same length. An array obtained earlier from getBeats
        // keeps its old values.
        beats = new byte[beats.length];
    }

    public byte[] getBeats() {
        return beats;
    }

    public int getBeatsColor() {
        // A muted row is drawn white, but the stored beatsColor is kept, so unmuting brings the
        // row's color back.
        if (isMuted()) {
            return App.getResColor(R.color.white);
        }
        return beatsColor;
    }

    public List<Integer> getClosers() {
        return closers;
    }

    /** Formatted volume string for UI. */
    public String getDisplayVol() {
        return ViewUtils.formatPercent(vol);
    }

    /** Delegates to the underlying sample's filename. */
    public String getFileName() { return getSample().getSrcFileName(); }

    /** Delegates to the underlying sample's icon resource. */
    public int getIcon() { return getSample().getIcon(); }

    /**
     * Pan to the right lowers only the left channel. With pan 0.25 the left volume is |0.25 - 1| =
     * 0.75. Pan at or left of centre gives 1.
     */
    public float getLeftVol() {
        if (pan > 0)
            return Math.abs(pan - 1);
        return 1;
    }

    public float getOriginalPitch() {
        return originalPitch;
    }

    public float getOriginalVol() {
        return originalVol;
    }

    public float getPan() {
        return pan;
    }

    public String getPatternId() {
        return patternId;
    }

    public float getPitch() {
        return pitch;
    }

    /** Formatted pitch string for UI. */
    public String getPitchDisplay() {
        return ViewUtils.formatSignedOffset(200.0f, pitch);
    }

    /**
     * Mirror of getLeftVol. With pan -0.4 the right volume is |-0.4 + 1| = 0.6, and pan at or
     * right of centre gives 1.
     */
    public float getRightVol() {
        if (pan < 0)
            return Math.abs(pan + 1);
        return 1;
    }

    public GrooveBankSamples getSample() {
        // Loads on the first call and reuses the result afterwards. setPatternId changes only
        // the id, so a loader that is already cached stays until setSamples or
        // setPatternSample replaces it.
        if (samples == null){
            samples = GrooveBankSamples.findById(getPatternId());
        }
        return samples;
    }

    /**
     * Returns only the cached loader without loading one, so it is null until getSample or
     * setSamples has run.
     */
    public GrooveBankSamples getSamples() {
        return samples;
    }

    public int getSeekVol() {
        // Maps volume to a 0 to 100 seek value, for example 0.75 becomes 75, cut short by the int
        // cast.
        return (int) (vol * 100);
    }

    public float getVol() {
        return vol;
    }

    public String[] hasChildToClose() {
        return getSample().getKillSampleIds();
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSolo(){
        return isSolo;
    }

    public boolean isVolumeShow() {
        return volumeShow;
    }

    public void setBeats(byte[] beats) {
        this.beats = beats;
    }

    public void setBeatsColor(int beatsColor) {
        this.beatsColor = beatsColor;
    }

    public void setClosers(List<Integer> closers) {
        this.closers = closers;
    }

    public void setMuted(boolean muted) {
        // Unmuting a row whose volume is 0 brings back originalVol so the track is audible again.
        // Any change to mute also clears solo.
        if (!muted && vol == 0)
            vol = originalVol;
        this.muted = muted;
        isSolo = false;
    }

    public void setOriginalPitch(float originalPitch) {
        this.originalPitch = originalPitch;
    }

    public void setOriginalVol(float originalVol) {
        this.originalVol = originalVol;
    }

    public void setPan(float pan) {
        this.pan = pan;
    }

    public Pattern setPanBuilder(float pan) {
        this.pan = pan;
        return this;
    }

    public void setPatternId(String patternId) {
        this.patternId = patternId;
    }

    public void setPatternSample(GrooveBankSamples sample) {
        this.patternId = sample.getId();
        this.samples = sample;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setSamples(GrooveBankSamples samples) {
        this.samples = samples;
    }

    public void setVol(float vol) {
        this.vol = vol;
    }

    public Pattern setVolBuilder(float vol) {
        this.vol = vol;
        return this;
    }

    public void setVolumeShow(boolean volumeShow) {
        this.volumeShow = volumeShow;
    }

    public boolean toggleBeatState(int beatIndex) {
        // Any value other than 1 counts as inactive, so a step holding 2 would be switched to 1.
        boolean isActive = beats[beatIndex] != 1;
        beats[beatIndex] = (byte) (isActive ? 1 : 0);
        return isActive;
    }

    public void updateOriginalPitch(float pitch) {
        setPitch(pitch);
        // Reads the pitch back after setPitch, so the baseline always matches what was stored.
        originalPitch = this.pitch;
    }

    public void updateOriginalVolume(float volume) {
        // Takes a 0 to 100 percentage, for example 50 becomes 0.5. It sets the live volume and the
        // baseline together, so a later unmute restores this value.
        float normalized = volume != 0f ? (volume / 100f) : 0f;
        vol = originalVol = normalized;
    }



}
