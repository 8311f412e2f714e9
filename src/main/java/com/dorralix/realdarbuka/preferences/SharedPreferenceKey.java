/*
 * Pairs each constant with a fixed string key, so callers refer to the constant instead of writing
 * the string.
 */
package com.dorralix.realdarbuka.preferences;

public enum SharedPreferenceKey {

    FIRST_TIME("firstTime"),
    VIBRATION_ENABLED("VIBRATION_ENABLED"),
    showTabs("refreshTabs"),
    showDancer("showDancer"),
    hidePanelWhenPlaying("hidePanelWhenPlaying"),
    midiRecord("midiRecord"),
    padEnable("padEnable"),
    dancerType("dancerType"),
    HITS("hits"),
    BACKGROUND("bg"),
    LAST_INSTRUMENT("lastInstrumental"),
    ANIMATION_ENABLE("setAnimationEnable");

    /**
     * The string for this constant, which can differ from the constant's name: showTabs carries
     * "refreshTabs", so name() cannot stand in for it.
     */
    public final String key;

    SharedPreferenceKey(String key) {
        this.key = key;
    }
}
