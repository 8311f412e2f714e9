/*
 * Serializable holder for seven sound ids, numbered 1 to 7, each with a getter and a setter that
 * returns this for chaining.
 */
package com.dorralix.realdarbuka.models;

import java.io.Serializable;

public class InstrumentSoundModel implements Serializable {
    /**
     * Fields are public and default to 0, so a slot never set reads back as 0.
     */
    public int sound1Id;
    public int sound2Id;
    public int sound3Id;
    public int sound4Id;
    public int sound5Id;
    public int sound6Id;
    public int sound7Id;

    public int getSound1Id() {
        return sound1Id;
    }

    /**
     * Returns this, so a full set is built as new
     * InstrumentSoundModel().setSound1Id(a).setSound2Id(b) and so on up to setSound7Id.
     */
    public InstrumentSoundModel setSound1Id(int sound1Id) {
        this.sound1Id = sound1Id;
        return this;
    }

    public int getSound2Id() {
        return sound2Id;
    }

    public InstrumentSoundModel setSound2Id(int sound2Id) {
        this.sound2Id = sound2Id;
        return this;
    }

    public int getSound3Id() {
        return sound3Id;
    }

    public InstrumentSoundModel setSound3Id(int sound3Id) {
        this.sound3Id = sound3Id;
        return this;
    }

    public int getSound4Id() {
        return sound4Id;
    }

    public InstrumentSoundModel setSound4Id(int sound4Id) {
        this.sound4Id = sound4Id;
        return this;
    }

    public int getSound5Id() {
        return sound5Id;
    }

    public InstrumentSoundModel setSound5Id(int sound5Id) {
        this.sound5Id = sound5Id;
        return this;
    }

    public int getSound6Id() {
        return sound6Id;
    }

    public InstrumentSoundModel setSound6Id(int sound6Id) {
        this.sound6Id = sound6Id;
        return this;
    }

    public int getSound7Id() {
        return sound7Id;
    }

    /**
     * Last slot; there is no index-based accessor, so adding an eighth sound means a new field,
     * getter and setter.
     */
    public InstrumentSoundModel setSound7Id(int sound7Id) {
        this.sound7Id = sound7Id;
        return this;
    }
}
