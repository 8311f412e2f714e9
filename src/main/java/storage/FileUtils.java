/*
 * Static helpers for the app's audio and image files, kept in the external cache directory under
 * .records and .tracks. These folders are created when their path is first asked for, and new
 * files are named by the current time in milliseconds.
 */
package storage;

import app.helper.WavEncoder;

import com.dorralix.realdarbuka.manager.App;

import java.io.File;

/**
 * recordings manager helper
 */
public abstract class FileUtils {

    /**
     * Encodes the samples as WAV through WavEncoder and writes them to the path, returning
     * saveToFile's result; being synchronized on the class, it never runs together with
     * newRecordingFile.
     */
    public static synchronized boolean verifyWithKey(String outFilePath, short[] audioData) {
        return new WavEncoder(audioData).saveToFile(outFilePath);
    }

    /**
     * Children are removed first because File.delete fails on a non-empty directory; any
     * exception, such as listFiles returning null on an I/O error, is swallowed and the rest is
     * left in place.
     */
    public static void deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) deleteRecursively(child);
            }
            file.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes the whole tracks folder; tracksDir recreates it on its next call.
     */
    public static void clearTracks() {
        deleteRecursively(new File(cacheDir() + "/.tracks"));
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Two calls in the same millisecond produce the same path.
     */
    public static synchronized File newRecordingFile() {
        return new File(recordsDir() + "/" + System.currentTimeMillis() + ".wav");
    }

    public static File newScreenshotFile() {
        return new File(tracksDir() + "/" + System.currentTimeMillis() + ".png");
    }

    public static File newTrackFile() {
        return new File(tracksDir() + "/" + System.currentTimeMillis() + ".wav");
    }

    /**
     * A fixed name, so every mix uses the same path.
     */
    public static File mixedTrackFile() {
        return new File(tracksDir() + "/mixed.wav");
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and the string
     * concatenations below then build paths starting with "null".
     */
    public static File cacheDir() {
        return App.getAppInstance().getApplicationContext().getExternalCacheDir();
    }

    public static String recordsDir() {
        File file = new File(cacheDir() + "/.records");
        // mkdir creates only the last folder and its result is ignored, so this depends on the
        // cache directory already existing.
        if (!file.exists()) file.mkdir();
        return file.getPath();
    }

    public static String tracksDir() {
        File file = new File(cacheDir() + "/.tracks");
        if (!file.exists()) file.mkdir();
        // Rebuilds the path string instead of using file, pointing to the same folder.
        return cacheDir() + "/.tracks";
    }

    public static void deleteFile(String path) {
        // A null path or a missing file is ignored, and the result of delete is discarded.
        if (path == null) return;
        File file = new File(path);
        if (file.exists()) file.delete();
    }
}
