package ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ColorUtils
{
	/**
	 * Resolves a color attribute to an integer color value.
	 * @param context The target context
	 * @param attr The color attribute to resolve.
	 * @param defaultValue The default color value.
	 * @return The resolved color.
	 */
	public static int resolveColor(Context context, int attr, int defaultValue)
	{
		TypedValue v = MaterialAttributes.resolve(context, attr);
		// A null lookup yields defaultValue. Otherwise the raw data field is returned, which is a
		// color only when the attribute resolves to one.
		return v != null ? v.data : defaultValue;
	}
    public static int getColorByName(Context context, int mode, String varName) {
        return MaterialAttributes.resolveOrThrow(context,mode,varName);
    }
    public static int getViewColor(View view, int mode) {
       return MaterialAttributes.resolveOrThrow(view,mode);
    }
	/**
	 * mode is passed through as the attribute id to resolve.
	 */
	public static int resolveViewColor(View view,int mode, int orElse){
        return resolveColor(view.getContext(),mode,orElse);
    }

	/**
	 * The arguments are taken as bottom then top and handed on in the order top, bottom.
	 */
	public static int blendColors(int bot,int top){
        return androidx.core.graphics.ColorUtils.compositeColors(top, bot);
    }
	
	/**
	 * Overlays a color over another color with a specified alpha.
	 * @param base The base color to compose on.
	 * @param overlay The overlay color to draw over the base color.
	 * @param alpha A float between {@code 0f} and {@code 1f} for the overlay alpha.
	 * @return The composite color.
	 */
	public static int withAlpha(int base, int overlay, float alpha)
    {
        // The overlay's own alpha is scaled. For example, alpha 255 with 0.5f gives
        // Math.round(127.5f) = 128.
        int alphaInt = Math.round(Color.alpha(overlay) * alpha);
        return blendColors(base, androidx.core.graphics.ColorUtils.setAlphaComponent(overlay, alphaInt));
    }

	/**
	 * The first attribute's color is the base and the second is drawn over it. The View parameter
	 * supplies the context.
	 */
	public static int blendViewColors(View context, int mode, int mode2, float alpha){
        // overlay the second attribute's color on the first
        return withAlpha(
                getViewColor(context, mode),
                getViewColor(context, mode2),
                alpha);
    }
}
