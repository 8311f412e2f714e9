package app.session;

import java.util.Random;

/**
 * The sounds the endless game picks from: the tags of the game drum's pads, "0" its dum and "1"
 * its tak, which its touches report.
 */
public class WordSource {
    private static final String[] WORDS = {"0", "1"};
    private static final Random random = new Random();

    public static String nextWord() {
        return WORDS[random.nextInt(WORDS.length)];
    }
}
