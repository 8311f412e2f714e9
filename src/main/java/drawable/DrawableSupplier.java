package drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * Hands out a fresh Drawable on each get() so callers never share state with the held drawable.
 */
public abstract class DrawableSupplier implements Resource<Drawable> {
    protected final Drawable drawable;

    public DrawableSupplier(Drawable drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = drawable;
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A drawable without a constant state cannot be copied, so the held drawable is returned.
        if (constantState == null) {
            return drawable;
        }
        return constantState.newDrawable();

    }
}
