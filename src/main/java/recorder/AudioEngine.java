package recorder;

import android.os.Handler;
import android.os.Looper;

import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity;

import java.util.List;
import java.util.function.Consumer;

import di.ServiceLocator;
import repository.GmProjectRepository;

/**
 * The recorder's studio projects: lists them for the backing sheet, and plays one as the take's
 * backing. Reads run on a worker thread; their results come back on the main thread.
 */
public class AudioEngine {

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public void loadProjects(Consumer<List<GmProjectEntity>> callback) {
        new Thread(() -> {
            List<GmProjectEntity> projects = ServiceLocator.get(GmProjectRepository.class).getAllProjects();
            main.post(() -> {
                if (!released) callback.accept(projects);
            });
        }, "AudioEngineLoad").start();
    }

    /**
     * Playing a song project needs the studio's player (player.GroovePlayer), which is not in the
     * build yet: the project is not played.
     */
    public void playProject(String projectId, Runnable onStarted) {
        throw new UnsupportedOperationException("The studio's player is not in the build: project " + projectId);
    }

    public void stop() {
    }

    public void release() {
        released = true;
        main.removeCallbacksAndMessages(null);
    }
}
