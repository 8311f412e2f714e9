package storage;

import java.io.File;

/** Where the recorded videos are kept: beside the recordings, in the folder the app shares from. */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static String getVideoDir() {
        File dir = new File(FileUtils.cacheDir(), "videos");
        dir.mkdirs();
        return dir.getPath();
    }
}
