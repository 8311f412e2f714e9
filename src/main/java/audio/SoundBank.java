package audio;

import com.dorralix.realdarbuka.db.room.model.Pattern;

import java.util.List;

/**
 * Takes the tracks whose sounds the engine has just loaded, in the engine's order.
 */
public interface SoundBank {
    void loadSounds(List<Pattern> tracks);
}
