/*
 * Loads lessons from CSV files in the tutorials asset folder and saves them to the repository.
 * loadLessons turns each three-column line into a level, sorts the levels by pattern length and
 * unlocks the four shortest. reloadTutorials runs it on every file while the import setting is on,
 * passes any stored level with the same title to the new lesson's copy, and inserts the list. A
 * read failure ends the import silently and leaves the setting on, so the next call tries again.
 */
package app.playback;

import android.content.res.AssetManager;
import android.util.Log;

import app.data.ProjectRepository;

import com.dorralix.realdarbuka.manager.App;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;

import settings.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TutorialLoader {
    private final static String LOG_TAG = "u2.b";
    static String assetFolder = "tutorials";

    /**
     * Expects at least three columns: the level's coins as a decimal, a name, then the sound-ref text.
     * Each is trimmed first, and non-numeric coins throw NumberFormatException.
     */
    public LevelEntity buildTutorial(String[] cols) {
        String colDuration = cols[0].trim();
        String colName = cols[1].trim();
        String colSoundRefs = cols[2].trim();

        LevelEntity projectTutorial = new LevelEntity();
        projectTutorial.setCoins(Integer.parseInt(colDuration));
        projectTutorial.setTitle(colName);
        projectTutorial.setTutorial(colSoundRefs);
        return projectTutorial;
    }

    public List loadLessons(String fileName) {
        BufferedReader reader = null;
        try {
            try {
                reader = new BufferedReader(
                        new InputStreamReader(
                                App.getAppInstance().getAssets().open(assetFolder + "/" + fileName),
                                StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or unreadable asset gives null, which reloadTutorials treats as a
                // failure of the whole import.
                return null;
            }

            String line;
            List<LevelEntity> tutorials = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty fields. Lines with any number of fields other than
                // three, such as a sound-ref text that contains a comma, are skipped silently.
                String[] cols = line.split(",");
                if (cols.length == 3)
                    tutorials.add(buildTutorial(cols));
            }

            // Sort by number of sound refs and unlock the first four
            if (!tutorials.isEmpty() && tutorials.size() >= 4) {
                // Sorts ascending by sound-ref count, so the four shortest lessons are unlocked.
                // The sort is stable, so equal counts keep file order.
                Collections.sort(tutorials, (left, right) -> Integer.compare(left.getPattern().size(), right.getPattern().size()));
                // With fewer than four lessons, nothing is sorted and no lock is changed.
                for (int i = 0; i < 4; i++)
                    tutorials.get(i).setLocked(false);
            }
            return tutorials;
        } catch (IOException e) {
            Log.d(LOG_TAG, e.getMessage());
            return null;
        } finally {
            // Closes the reader whenever it was opened, on return or on failure; a failing close
            // is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    public void reloadTutorials(AssetManager assets) {
        String[] files = null;

        try {
            files = assets.list(assetFolder);

            if (files.length > 0 && AppSettings.tutorialsImported.get()) {
                for (String file : files) {
                    List<LevelEntity> tutorials = loadLessons(file);
                    if (tutorials == null)
                        throw new IOException("Cannot read " + file);
                    // A file is written only when the stored level count differs from its lesson
                    // count; equal counts skip the file even if the contents differ.
                    if (ProjectRepository.INSTANCE.getAllLevels().size() != tutorials.size()) {
                        for (int i = 0; i < tutorials.size(); i++) {
                            // Each lesson whose title is already stored calls copy with the stored
                            // level before the whole list is inserted.
                            LevelEntity tutorial = ProjectRepository.INSTANCE.getLevelByTitle(tutorials.get(i).getTitle());
                            if (tutorial != null)
                                tutorials.get(i).copy(tutorial);
                        }
                        ProjectRepository.INSTANCE.insertLevels(tutorials);
                    }
                }
                AppSettings.tutorialsImported.set(false);
            }
        } catch (IOException e) {
        }

    }
}
