/*
 * Static helpers for views, colors, time text, screen size and random values, several reading
 * resources through the App instance. Two static fields hold shared state: the color matrix that
 * setImageSaturated resets on each call, and the index that nextPaletteColor advances through the
 * colors array.
 */
package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class ViewUtils {

    static final ColorMatrix saturationMatrix = new ColorMatrix();

    /**
     * Starts at 0 and is advanced before reading, so the first nextPaletteColor call returns
     * colors[1], not colors[0].
     */
    private static int paletteIndex = 0;

    public static void toggleFadeAnimation(Context context, View view, boolean toActivate) {
        if (toActivate) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_repeat);
            view.startAnimation(animation);
        } else {
            view.clearAnimation();
        }

    }

    public static String formatTime(long time) {
        // Hours are dropped because minutes wrap at 60: 125000 ms gives "02:05", and 3725000 ms (1
        // h 2 min 5 s) also gives "02:05".
        return String.format(Locale.getDefault(), "%02d:%02d", (time / 60000) % 60, (time / 1000) % 60);

    }

    public static String formatTimeDifference(long timeMillis1, long timeMillis2) {
        return formatTime(timeMillis1 - timeMillis2);
    }

    public static float pxToDp(float px) {
        return px / App.getOrCreateInstance().getResources().getDisplayMetrics().density;
    }

    public static float randomFloat(float min, float max) {
        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");
        // nextFloat lies in [0, 1), but float rounding can still make the sum equal max; the check
        // below keeps the result under max, and for a positive max it becomes the next float below
        // it.
        float result = ThreadLocalRandom.current().nextFloat() * (max - min) + min;
        if (result >= max) {
            result = Float.intBitsToFloat(Float.floatToIntBits(max) - 1);
        }
        return result;
    }

    public static String formatSignedOffset(float size, float value) {
        float signedValue = value * 100F;
        float half = size / 2F;
        if (signedValue == half) {
            return App.getResString(R.string.off);
        }
        // The difference is truncated to whole hundredths of value, then divided by 10: size 100
        // and value 0.8 give 80 - 50 = 30, so "+3.0"; a difference under 1 gives "0.0" with no
        // sign.
        float finalValue = (int) (signedValue - half) / 10F;
        return finalValue >= 0.1F ? "+" + finalValue : finalValue + "";
    }


    public static String formatPercent(float value) {
        // Truncates, so 0.456 gives "45%".
        return ((int) (value * 100)) + "%";
    }

    public static int getAverageColor(Bitmap bitmap) {
        // Scaling to one pixel with filtering averages the whole bitmap into that pixel; the small
        // copy is recycled after its color is read.
        Bitmap bitmapCopy = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int averageColor = bitmapCopy.getPixel(0, 0);
        bitmapCopy.recycle();
        return averageColor;
    }

    public static int nextPaletteColor() {
        int[] colors = App.getIntArray(R.array.colors);
        // Wraps at the end of the array, so with 5 colors the index goes 1, 2, 3, 4, 0.
        paletteIndex = (paletteIndex + 1) % colors.length;
        return colors[paletteIndex];
    }

    public static int invertColor(int color) {
        // Color.rgb sets alpha to 255, so any transparency of the input is lost.
        return Color.rgb(255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }


    public static int randomPaletteColor() {
        int[] colors = App.getIntArray(R.array.colors);
        Random rand = new Random();
        return colors[rand.nextInt(colors.length)];
    }

    public static int getScreenWidth() {
        return App.getOrCreateInstance().getResources().getDisplayMetrics().widthPixels;
    }


    public static int lightenColor(int color, double fraction) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Each channel is scaled by 1 + fraction and capped at 255: with fraction 0.5, red 100
        // becomes 150 and red 200 becomes 255; a negative fraction darkens.
        int changedRed = (int) Math.min(red + (red * fraction), 255);
        int changedGreen = (int) Math.min(green + (green * fraction), 255);
        int changedBlue = (int) Math.min(blue + (blue * fraction), 255);

        return Color.argb(Color.alpha(color), changedRed, changedGreen, changedBlue);
    }

    /**
     * The darker shade to lightenColor's lighter one: each channel scaled by 0.7, alpha kept.
     */
    public static int darkenColor(int color) {
        return lightenColor(color, -0.3);
    }


    public static void setImageSaturated(ImageView imageView, boolean saturated) {
        if (saturated) {
            // Saturation 1 keeps the original colors and 0 renders the image in grayscale.
            saturationMatrix.setSaturation(1);

        } else {
            saturationMatrix.setSaturation(0);
        }
        imageView.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));

    }

    /**
     * The android.resource URI of one of the app's resources, such as an instrument's picture.
     */
    public static Uri toUri(int resId) {
        return Uri.parse("android.resource://" + App.getOrCreateInstance().getPackageName() + "/" + resId);
    }
}
