/*
 * Ranks difficulty by level number and gives the number of steps a round uses at each rank.
 */
package app.playback;

public enum Difficulty {
    EASY("EASY", 1),
    MEDIUM("MEDIUM", 2),
    HARD("HARD", 3),
    INFINITY("INFINITY", 5);
    int level;
    String label;

    Difficulty(String label, int level) {
        this.label = label;
        this.level = level;
    }

    public static Difficulty fromLevel(int level) {
        for (int i = 0; i < Difficulty.values().length; i++) {
            if (level == Difficulty.values()[i].getLevel()) {
                return Difficulty.values()[i];
            }
        }
        // Any level that has no constant, such as 0 or 4, gives null.
        return null;
    }

    public int stepCount(int howManyHard) {
        if (this == Difficulty.EASY) {
            return 2;
        } else if (this == Difficulty.MEDIUM) {
            return 3;
        } else if (this == Difficulty.HARD) {
            return howManyHard;
        } else {
            // Only HARD uses the argument; INFINITY falls through to here and gets 2, the same as
            // EASY.
            return 2;
        }
    }

    public Difficulty next() {
        // No constant has level 4, so HARD.next() stays HARD and INFINITY stays INFINITY; stepping
        // up from EASY never reaches INFINITY.
        Difficulty next = fromLevel(level + 1);
        return next == null ? fromLevel(level) : next;
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }
}
