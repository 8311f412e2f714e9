package s5;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Pattern;

import java.util.List;

/**
 * Links the patterns of a groove project before it changes: each pattern's sample names the
 * samples it cuts off (an open hat closed by the hat), and their rows are added to its closers.
 */
public final class ProjectSaver {
    private ProjectSaver() {
    }

    /**
     * Running it twice adds the same rows again.
     */
    public static synchronized void save(GrooveProjectEntity project) {
        List<Pattern> patterns = project.getPatterns();
        for (Pattern pattern : patterns) {
            String[] targets = pattern.hasChildToClose();
            if (targets == null) continue;
            for (String target : targets) {
                for (int k = 0; k < patterns.size(); k++) {
                    if (target.equals(patterns.get(k).getPatternId())) pattern.addClosersPatternId(k);
                }
            }
        }
    }
}
