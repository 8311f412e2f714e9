/*
 * Holds one kit's mix settings (volume, pitch, pan, mute) and its selection flag, keyed only by an
 * integer kit id. The UI helpers turn the stored floats into strings through ViewUtils, and
 * getGrooveKit rebuilds the kit object from the id. The methods ending in Builder return this, so
 * calls can be chained.
 */
package com.dorralix.realdarbuka.db.room.model;

import app.helper.ViewUtils;

import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit;

public class Catalog {

    private int kitId;

    private boolean selected;

    /**
     * The defaults of volume 1.0, pitch 1.0 and pan 0.0 leave the kit unchanged until a setter
     * alters them.
     */
    private float masterVol = 1.0f;
    private float pitch     = 1.0f;
    private float pan       = 0.0f;
    private boolean muted;


    // ── UI helpers ────────────────────────────────────────────────────

    /**
     * Human-readable pitch string for the adapter card.
     */
    public String getDisplayPitch() {
        // Passes the same fixed 200.0f with the pitch multiplier that Pattern.getPitchDisplay
        // uses, so kit cards and pattern rows format pitch the same way.
        return ViewUtils.formatSignedOffset(200.0f, pitch);
    }

    /**
     * Human-readable master volume string for the adapter card.
     */
    public String getDisplayVolume() {
        return ViewUtils.formatPercent(masterVol);
    }

    /**
     * {@link GrooveBankKit} for this row's kit id.
     */
    public GrooveBankKit getGrooveKit() { return GrooveBankKit.findById(kitId); }

    // ── Getters ───────────────────────────────────────────────────────

    public int getKitId()                   { return kitId; }
    public boolean isMuted()                { return muted; }
    public boolean isSelected()             { return selected; }
    public float getPan()                   { return pan; }
    public float getPitch()                 { return pitch; }
    public float getMasterVol()             { return masterVol; }

    // ── Setters ───────────────────────────────────────────────────────

    public Catalog setGrooveKitBuilder(GrooveBankKit kit) {
        // Only the id is kept, so kit must not be null, and getGrooveKit resolves a kit from this
        // id on each call.
        this.kitId = kit.getId();
        return this;
    }

    public Catalog setGrooveKit(GrooveBankKit kit) {
        this.kitId = kit.getId();
        return this;
    }

    public void setKitId(int kitId)             { this.kitId = kitId; }
    public void setSelected(boolean selected)   { this.selected = selected; }
    public void setMuted(boolean muted)         { this.muted = muted; }
    public void setPan(float pan)               { this.pan = pan; }
    public void setPitch(float pitch)           { this.pitch = pitch; }
    public void setMasterVol(float masterVol)   { this.masterVol = masterVol; }

    /**
     * Chaining form of setSelected, which lets a new row be built and marked selected in one
     * expression.
     */
    public Catalog setSelectedBuilder(boolean selected) {
        this.selected = selected;
        return this;
    }
}
