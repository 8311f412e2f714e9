/*
 * Serializable instrument description built by chaining setters that each return this; the type is
 * kept as its int id and turned back into an InstrumentType on read.
 */
package com.dorralix.realdarbuka.models;

import com.dorralix.realdarbuka.factory.InstrumentType;

import java.io.Serializable;

public class InstrumentModel implements Serializable {
    private String label;
    private String name;
    private String filePath;
    /**
     * Defaults to false until setEnabled(true) is called.
     */
    private boolean enabled;
    private InstrumentSoundModel sound;
    private InstrumentSkinModel skin;
    /**
     * Stored as the int id rather than the enum; defaults to DARBUKA's id 0 when setType is never
     * called.
     */
    private int typeId=InstrumentType.DARBUKA.getId();

    public InstrumentModel setSkin(InstrumentSkinModel skin) {
        this.skin = skin;
        return this;
    }

    public InstrumentModel setSound(InstrumentSoundModel sound) {
        this.sound = sound;
        return this;
    }

    /**
     * Keeps only type.getId(); a null type throws NullPointerException here.
     */
    public InstrumentModel setType(InstrumentType type) {
        this.typeId = type.getId();
        return this;
    }

    public InstrumentModel setName(String name) {
        this.name = name;
        return this;
    }

    public InstrumentModel setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getName() {
        return name;
    }

    public InstrumentModel setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Converts through InstrumentType.fromId, so an unrecognised stored id reads back as DARBUKA.
     */
    public InstrumentType getType() {
        return InstrumentType.fromId(typeId);
    }

    public InstrumentModel setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public InstrumentSoundModel getSound() {
        return sound;
    }

    public InstrumentSkinModel getSkin() {
        return skin;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
