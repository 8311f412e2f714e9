/*
 * Serializable description of a loop: its note type, file path, tempo and whether it repeats, or
 * else only a name.
 */
package com.dorralix.realdarbuka.models;

import com.dorralix.realdarbuka.models.types.LoopsMidiNoteType;

import java.io.Serializable;

public class LoopModel implements Serializable {

    private String name = null;
    private String filePath;
    private int tempo;
    private LoopsMidiNoteType noteType;
    /**
     * Stays false unless the four-argument constructor sets it.
     */
    private boolean looping = false;

    public LoopModel(LoopsMidiNoteType noteType, String filePath, int tempo) {
        this.noteType = noteType;
        this.filePath = filePath;
        this.tempo = tempo;
    }

    public LoopModel(LoopsMidiNoteType noteType, String filePath, int tempo, boolean looping) {
        this.noteType = noteType;
        this.filePath = filePath;
        this.tempo = tempo;
        this.looping = looping;
    }

    /**
     * Name-only form: filePath and noteType stay null and tempo stays 0; the other constructors
     * leave name null.
     */
    public LoopModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isLooping() {
        return looping;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns whatever tempo was passed in; no range check is made.
     */
    public int getTempo() {
        return tempo;
    }
}
