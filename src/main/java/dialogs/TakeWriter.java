package dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.FileOutputStream;
import java.io.IOException;

import storage.FileUtils;

/**
 * Draws a take's samples as a waveform picture and writes it to a file of the session's tracks
 * folder; the take is named by that file, which its row in the studio shows.
 */
public class TakeWriter {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 100;

    private short[] samples;

    public TakeWriter(Context context) {
    }

    public TakeWriter withSamples(short[] samples) {
        this.samples = samples;
        return this;
    }

    /** The listener gets the picture's path; nothing is called when it can't be written. */
    public void whenNamed(OnSuccessListener<String> listener) {
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Each column shows the loudest sample of its share of the take, from the middle line out.
        int perColumn = Math.max(1, samples.length / WIDTH);
        for (int x = 0; x < WIDTH && x * perColumn < samples.length; x++) {
            int peak = 0;
            for (int i = x * perColumn; i < Math.min(samples.length, (x + 1) * perColumn); i++) {
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            float half = Math.max(1f, peak * (HEIGHT / 2f) / Short.MAX_VALUE);
            canvas.drawLine(x, HEIGHT / 2f - half, x, HEIGHT / 2f + half, paint);
        }
        String path = FileUtils.newScreenshotFile().getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        listener.onSuccess(path);
    }
}
