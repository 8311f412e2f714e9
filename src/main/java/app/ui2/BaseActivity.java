/*
 * Keeps each subclass window in sticky immersive full-screen mode. onCreate applies the flags and
 * installs a listener that reapplies them whenever the system reports the fullscreen flag cleared.
 * onWindowFocusChanged reapplies them on focus gain, but only after onCreate has stored the SDK
 * level, since that check reads the stored field.
 */
package app.ui2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    private int sdkVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK level is cached here for onWindowFocusChanged. Until onCreate runs the field
        // stays 0, so the focus check fails.
        sdkVersion = Build.VERSION.SDK_INT;

        // Hides the status and navigation bars and lays content out as if both were hidden.
        // LAYOUT_STABLE keeps the layout from jumping when the bars toggle, and IMMERSIVE_STICKY
        // lets a swipe show the bars only temporarily.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        final View decorView = getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // This runs when the bars come back, for example after a swipe. Only when the
                    // FULLSCREEN bit is clear are the same six flags set again; without this, the
                    // bars would stay on screen.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        );
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // IMMERSIVE_STICKY exists from API 19, so older devices skip this. Flags are set only on
        // focus gain, not when another window takes focus.
        if (sdkVersion >= 19 && hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }
}
