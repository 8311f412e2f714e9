/*
 * Holds one sound reference of a level as a sound name plus a numeric variant, written and read as
 * "name-variant", for example "kick-2".
 */
package app.model;

public class LevelPatternEntity {
    String soundName;
    private int variant;

    public LevelPatternEntity() {
    }

    public LevelPatternEntity(String s, int value) {
        soundName = s;
        variant = value;
    }

    // Format is "name-variant"
    public String encode() {
        return (new StringBuilder()).append(soundName).append("-").append(variant).toString();
    }

    public LevelPatternEntity parse(String s) {
        String patterns[];
        patterns = s.split("-");
        // Input that does not split into exactly two parts leaves both fields unchanged. A
        // non-numeric variant throws NumberFormatException.
        if (patterns.length == 2) {
            soundName = patterns[0];
            variant = 0;
            if (!patterns[1].equals("")) {
                variant = Integer.parseInt(patterns[1]);
            }
        }
        return this;
    }

    public int getVariant() {
        return variant;
    }

    public String getSoundName() {
        return soundName;
    }
}
