package audio;

import android.content.Context;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Pattern;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import storage.FileUtils;

/**
 * Renders one loop of a groove project to a WAV file in the tracks folder, named after the project:
 * every step that a track that is not muted has set sounds that track's sample (the raw 48 kHz mono
 * 16-bit asset sounds/<name>.raw) at its volume, pan and pitch, one step per beat at the project's
 * tempo, mixed into 48 kHz stereo.
 */
public class PatternExporter {
    private static final int RATE = 48000;

    public void export(Context context, String name, GrooveProjectEntity project) {
        int steps = project.getBars() * project.getBeats();
        int stepFrames = RATE * 60 / Math.max(project.getBpm(), 1);
        int[] mix = new int[steps * stepFrames * 2];
        for (Pattern track : project.getPatterns()) {
            byte[] grid = track.getBeats();
            if (track.isMuted() || grid == null) continue;
            short[] sample = readSample(context, track.getFileName());
            for (int step = 0; step < Math.min(steps, grid.length); step++) {
                if (grid[step] != 1) continue;
                for (int frame = step * stepFrames, i = 0; frame < steps * stepFrames; frame++, i++) {
                    int source = (int) (i * track.getPitch());
                    if (source >= sample.length) break;
                    mix[frame * 2] += (int) (sample[source] * track.getVol() * track.getLeftVol());
                    mix[frame * 2 + 1] += (int) (sample[source] * track.getVol() * track.getRightVol());
                }
            }
        }
        short[] pcm = new short[mix.length];
        for (int i = 0; i < mix.length; i++) {
            pcm[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mix[i]));
        }
        FileUtils.verifyWithKey(new File(FileUtils.tracksDir(), name + ".wav").getPath(), pcm);
    }

    private static short[] readSample(Context context, String fileName) {
        try (InputStream in = context.getAssets().open("sounds/" + fileName + ".raw")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            byte[] data = bytes.toByteArray();
            short[] sample = new short[data.length / 2];
            for (int i = 0; i < sample.length; i++) {
                sample[i] = (short) ((data[2 * i] & 0xff) | data[2 * i + 1] << 8);
            }
            return sample;
        } catch (IOException e) {
            return new short[0];
        }
    }
}
