package media;

import com.dorralix.realdarbuka.models.types.FileType;

/**
 * What a playlist entry holds: a tap recording (MIDI), a microphone take, a song from the device,
 * a screen video, or a take of the app's own sound. PlaylistEntity stores it in its fileType
 * column as the matching FileType code.
 */
public enum FileFlag {
    MIDI(FileType.MIDI), MIC(FileType.MIC), MUSIC(FileType.MUSIC), SCREEN(FileType.SCREEN), INTERNAL(FileType.INTERNAL);

    private final FileType type;

    FileFlag(FileType type) {
        this.type = type;
    }

    public int getFileType() {
        return type.getCode();
    }

    /**
     * Codes that match no flag fall back to MIC, as FileType.fromCode does.
     */
    public static FileFlag fromValue(int code) {
        for (FileFlag flag : values()) {
            if (flag.getFileType() == code) return flag;
        }
        return MIC;
    }
}
