/*
 * Models one drum track: a step grid of 0/1 bytes, a SoundBank sound, gain, pitch and pan, plus
 * selection, mute and stop state. Gain is also kept in restoreGain, so a track set to zero gain
 * gets its level back when deselected. The grid has to be created, by the sized constructor or by
 * setGrid, before toggleStep or clearGrid is called.
 */
package app.model;

import app.helper.ViewUtils;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import drum.instrument.SoundBank;

import java.util.ArrayList;
import java.util.List;

public class Pattern {
    private float displayPitch;
    private float gain;
    private float pan;
    private boolean stopped;
    private int color;
    private int channel;
    private boolean selected;
    private String soundId;
    private SoundBank sound;
    private float pitch;
    private List steps;
    private boolean muted;
    private float restoreGain;
    /**
     * One byte per step; toggleStep writes only 0 and 1.
     */
    private byte grid[];

    public Pattern() {
        selected = false;
        soundId = "1";
        gain = 1.0F;
        pitch = 1.0F;
        pan = 0.0F;
        restoreGain = 1.0F;
        displayPitch = 1.0F;
    }

    /**
     * Builds an all-off grid of the given length, with a fresh palette color and an empty step
     * list. The no-argument constructor leaves grid and steps null.
     */
    public Pattern(int size) {
        selected = false;
        soundId = "1";
        gain = 1.0F;
        pitch = 1.0F;
        pan = 0.0F;
        restoreGain = 1.0F;
        displayPitch = 1.0F;
        steps = new ArrayList();
        grid = new byte[size];
        setColor(ViewUtils.nextPaletteColor());
        for (int index = 0; index < size; index++)
            grid[index] = 0;

    }

    public float getDisplayPitch() {
        return displayPitch;
    }

    public float getGain() {
        return gain;
    }

    public int getGainPercent() {
        // Truncates toward zero, so a gain of 0.555 gives 55.
        return (int) (gain * 100F);
    }

    public List getSteps() {
        return steps;
    }

    public void setSteps(List list) {
        steps = list;
    }

    public void setChannel(int value) {
        channel = value;
    }

    // Leaving selection restores a zero gain to the remembered value
    public void setSelected(boolean flag) {
        if (!flag && (double) gain == 0.0D)
            gain = restoreGain;
        selected = flag;
        stopped = false;
    }

    public void setDisplayPitch(float value) {
        displayPitch = value;
    }

    public float getRestoreGain() {
        return restoreGain;
    }

    public void setRestoreGain(float value) {
        restoreGain = value;
    }

    public void setPan(float value) {
        pan = value;
    }

    public Pattern withPan(float value) {
        pan = value;
        return this;
    }

    public float getPan() {
        return pan;
    }

    public void setSoundId(String s) {
        soundId = s;
    }

    public String getSoundId() {
        return soundId;
    }

    public void setSound(SoundBank soundBank) {
        soundId = soundBank.getId();
        sound = soundBank;
    }

    public void setPitch(float value) {
        pitch = value;
    }

    public void stop() {
        setSelected(false);
        // Order matters: setSelected clears stopped, so the flag is set only after that call.
        stopped = true;
    }

    public float getPitch() {
        return pitch;
    }

    public void setGain(float value) {
        gain = value;
    }

    public Pattern withGain(float value) {
        gain = value;
        return this;
    }

    public String getPitchLabel() {
        return ViewUtils.formatSignedOffset(200F, pitch);
    }

    public void setMuted(boolean flag) {
        muted = flag;
    }

    public boolean toggleStep(int index) {
        byte current = grid[index];
        byte toggled;
        // A 1 becomes 0 and any other value becomes 1. The return value says whether the step is
        // now on.
        if (current == 1)
            toggled = 0;
        else
            toggled = 1;
        grid[index] = toggled;
        if (grid[index] == 1)
            return true;
        else
            return false;
    }

    public void applyPitch(float value) {
        setPitch(value);
        // Unlike setPitch, this also copies the new pitch into displayPitch.
        displayPitch = pitch;
    }

    public float getLeftGain() {
        // Only a negative pan lowers the left side: pan -0.25 gives a left gain of 0.75, while the
        // right stays 1.0.
        if (pan < 0.0F)
            return Math.abs(1.0F + pan);
        else
            return 1.0F;
    }

    public float getRightGain() {
        // Mirror of getLeftGain: pan 0.5 gives |0.5 - 1| = 0.5 on the right, while the left stays
        // 1.0.
        if (pan > 0.0F)
            return Math.abs(pan - 1.0F);
        else
            return 1.0F;
    }

    public SoundBank getSound() {
        // Looked up from soundId on first use and then cached. setSound replaces both together.
        if (sound == null)
            sound = SoundBank.fromId(getSoundId());
        return sound;
    }

    public void setGainPercent(float percent) {
        float value;
        // The percent becomes a fraction stored as both the gain and the restore value, so 50
        // gives 0.5.
        if (percent != 0.0F)
            value = percent / 100F;
        else
            value = 0.0F;
        gain = value;
        restoreGain = value;
    }

    public void addStep(int step) {
        steps.add(Integer.valueOf(step));
    }

    public String getGainLabel() {
        return ViewUtils.formatPercent(gain);
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSoundLabel() {
        return getSound().getLabel();
    }

    public void clearGrid() {
        // Replaces the array with a new zeroed one of the same length, so arrays obtained earlier
        // from getGrid keep their old steps.
        grid = new byte[grid.length];
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getSoundIndex() {
        return getSound().getIndex();
    }

    public int getChannel() {
        return channel;
    }

    public String[] getSoundItems() {
        return getSound().getItems();
    }

    public boolean isMuted() {
        return muted;
    }

    public byte[] getGrid() {
        return grid;
    }

    public void setGrid(byte data[]) {
        grid = data;
    }

    public int getColor() {
        // A selected track shows the white resource color regardless of its own color.
        if (isSelected())
            return App.resolveColor(R.color.white);
        else
            return color;
    }

    public void setColor(int value) {
        color = value;
    }
}
