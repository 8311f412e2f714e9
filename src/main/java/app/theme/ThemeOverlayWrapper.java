/*
 * Builds a context that carries the Material theme overlay a view declares through
 * materialThemeOverlay, in its attributes or its default style. The overlay goes into a new
 * ContextThemeWrapper. The view's own android:theme or app theme is then applied on top with
 * force, so an explicit theme still takes precedence. With no overlay, the given context is
 * returned unchanged. It is also returned unchanged when it is already a wrapper for that same
 * overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayWrapper {

    /**
     * Index 0 is android:theme and index 1 is the app theme. readThemeResId reads them by these
     * positions.
     */
    static private final int[] themeAttrs = new int[] {
            android.R.attr.theme,
            R.attr.theme};

    static private final int[] overlayAttrs = new int[] {
            R.attr.materialThemeOverlay};

    private static int readThemeResId(Context context, AttributeSet attrs) {
        TypedArray systemTheme = context.obtainStyledAttributes(attrs, themeAttrs);
        int nativeThemeResId = systemTheme.getResourceId(0 /* index */, 0 /* default */);
        int appCompatThemeResId = systemTheme.getResourceId(1 /* index */, 0 /* default */);
        systemTheme.recycle();
        // android:theme wins when both are set; 0 means neither is.
        return nativeThemeResId != 0 ? nativeThemeResId : appCompatThemeResId;
    }

    private static int readOverlayResId(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlay =
                context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayResId = overlay.getResourceId(0, 0);
        overlay.recycle();
        return overlayResId;
    }

    public static Context wrapWithThemeOverlay(
            final Context context,
            final AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        int overlayResId = readOverlayResId(context, attrs, defStyleAttr, defStyleRes);
        // Comparing with the wrapper's theme id avoids stacking a second wrapper for the same
        // overlay.
        boolean useThemeOverlay =
                (!(context instanceof ContextThemeWrapper)
                        || ((ContextThemeWrapper) context).getThemeResId() != overlayResId)
                        && overlayResId != 0;
        if (useThemeOverlay) {
            Context themedContext = new ContextThemeWrapper(context, overlayResId);

            int themeResId = readThemeResId(context, attrs);

            if (themeResId != 0) {
                themedContext.getTheme().applyStyle(themeResId, true);
            }

            return themedContext;
        }

        return context;
    }
}
