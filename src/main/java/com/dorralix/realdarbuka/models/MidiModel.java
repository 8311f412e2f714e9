/*
 * Serializable track entry pairing an instrument with channel, volume, selection, mute and
 * timestamp, and converting whole track lists to and from JSON with Gson.
 */
package com.dorralix.realdarbuka.models;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class MidiModel implements Serializable {
    private String name;
    /**
     * New tracks start unselected; muted, channel, volume and timestamp likewise start at false or
     * 0.
     */
    private boolean selected = false;
    private boolean muted;
    private int channel;
    private InstrumentModel instrument;
    private float volume;
    private long timestamp;

    /**
     * Gson writes the instance fields, including the nested InstrumentModel, so renaming a field
     * changes the JSON keys.
     */
    public static String toJson(ArrayList<MidiModel> midiModels) {
        return new Gson().toJson(midiModels);
    }

    public static ArrayList<MidiModel> fromJson(String json) {
        // Gson parses into an array, and Arrays.asList returns a fixed-size list, so it is copied
        // into a new ArrayList to allow adding and removing entries.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, MidiModel[].class)));
    }

    public float getVolume() {
        return volume;
    }

    public MidiModel setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public MidiModel setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public MidiModel setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public MidiModel setInstrument(InstrumentModel instrument) {
        this.instrument = instrument;
        return this;
    }

    public MidiModel setName(String name) {
        this.name = name;
        return this;
    }

    public MidiModel setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public MidiModel setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
