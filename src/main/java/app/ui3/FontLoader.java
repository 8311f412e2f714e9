package app.ui3;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dorralix.realdarbuka.R;

/**
 * Loads typefaces from assets. The last one loaded is also kept in typeface.
 */
public class FontLoader {

    private Typeface typeface;

    public  static Typeface createTypeface(AssetManager assets, String fontName) {
        // Typeface.createFromAsset throws if no font asset exists at that path.
        return Typeface.createFromAsset(assets, fontName);
    }

    /** The app's base font (the base_font asset), for the views that draw their own text. */
    public static Typeface load(Context context) {
        return createTypeface(context.getAssets(), context.getString(R.string.base_font));
    }

    public Typeface loadFromAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        // the first TextViewPlus attribute holds the font asset path
        String fontName = typedArray.getString(0);
        typeface = createTypeface(context.getAssets(), fontName);
        // The TypedArray must not be read after recycle, so fontName is read first.
        typedArray.recycle();
        return typeface;
    }

    public Typeface loadFromName(Context context, String fontName) {
        typeface = createTypeface(context.getAssets(), fontName);
        return typeface;
    }
}
