package recorder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a video take is set up: orientation, the camera picture (on, front or back, as the stage's
 * background or in its own window), the window's place and size, and the backing song or studio
 * project. It travels in the recorder's intent.
 */
public class RecordConfig implements Parcelable {

    public boolean portrait = true;
    /** The camera picture fills the stage behind the instrument instead of a window over it. */
    public boolean backgroundSwapped;
    public boolean pipHidden;
    public boolean cameraEnabled = true;
    /** The back camera instead of the front one. */
    public boolean cameraFlipped;
    public String songPath;
    public String songId;
    public String songTitle;
    public String projectId;
    /** The camera window's size (1 is a third of the stage) and its offset from its corner, in stage pixels. */
    public float overlayScale = 1.0f;
    public float overlayX;
    public float overlayY;

    public RecordConfig() {
    }

    protected RecordConfig(Parcel in) {
        portrait = in.readInt() != 0;
        backgroundSwapped = in.readInt() != 0;
        pipHidden = in.readInt() != 0;
        cameraEnabled = in.readInt() != 0;
        cameraFlipped = in.readInt() != 0;
        songPath = in.readString();
        songId = in.readString();
        songTitle = in.readString();
        projectId = in.readString();
        overlayScale = in.readFloat();
        overlayX = in.readFloat();
        overlayY = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(portrait ? 1 : 0);
        out.writeInt(backgroundSwapped ? 1 : 0);
        out.writeInt(pipHidden ? 1 : 0);
        out.writeInt(cameraEnabled ? 1 : 0);
        out.writeInt(cameraFlipped ? 1 : 0);
        out.writeString(songPath);
        out.writeString(songId);
        out.writeString(songTitle);
        out.writeString(projectId);
        out.writeFloat(overlayScale);
        out.writeFloat(overlayX);
        out.writeFloat(overlayY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordConfig> CREATOR = new Creator<RecordConfig>() {
        @Override
        public RecordConfig createFromParcel(Parcel in) {
            return new RecordConfig(in);
        }

        @Override
        public RecordConfig[] newArray(int size) {
            return new RecordConfig[size];
        }
    };
}
