/*
 * Radio button that builds on a theme-overlay-wrapped context, applies a buttonTint attribute when
 * one is given, and can tint its button from theme colors instead. The constructor reads the
 * attributes and stores the useMaterialThemeColors flag without acting on it; onAttachedToWindow
 * applies that flag only when no tint list has been set yet. The theme-colour tint list is built
 * on first use and cached in tintList, and setUseMaterialThemeColors(false) clears whatever tint
 * is set.
 */
package app.radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

import app.theme.ThemeOverlayWrapper;

import ui.theme.ColorUtils;

public class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Passed both to the overlay wrapper and to the attribute lookup, so both resolve against the
   * same default style.
   */
  private static final int defaultStyleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

  /**
   * Each row lines up by index with the colors array in getMaterialThemeColorsTintList; a negative
   * attribute means that state must be absent, and because ColorStateList uses the first row that
   * matches, this order decides which colour wins.
   */
  private static final int[][] stateSets =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  /**
   * Built on the first call to getMaterialThemeColorsTintList and returned unchanged on every
   * later call.
   */
  @Nullable private ColorStateList tintList;

  /**
   * Read from the attribute in the constructor, applied in onAttachedToWindow and overwritten by
   * setUseMaterialThemeColors.
   */
  private boolean useThemeColors;

  public MaterialRadioButton(@NonNull Context context, @NonNull AttributeSet attrs) {
    this(context, attrs, R.attr.radioButtonStyle);
  }

  public MaterialRadioButton(
      @NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
    super(
        ThemeOverlayWrapper.wrapWithThemeOverlay(context, attrs, defStyleAttr, defaultStyleRes),
        attrs,
        defStyleAttr);

    // Replaces the caller's context with the wrapped one, so the attributes below are resolved
    // through the theme overlay.
    context = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context, attrs, R.styleable.MaterialRadioButton, defStyleAttr, defaultStyleRes);

    // When the attribute is absent no tint is set, so the tint list stays null and
    // onAttachedToWindow can still apply theme colours.
    if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          MaterialResources.getColorStateList(
              context, a, R.styleable.MaterialRadioButton_buttonTint));
    }

    // Only stored at this point; the tint is applied later, on attach, once the view can resolve
    // its theme colours.
    useThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

    // Recycled after the last read from the array; no value from it may be read after this.
    a.recycle();
  }

  @NonNull
  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int colorControlActivated = ColorUtils.getViewColor(this, R.attr.colorControlActivated);
      int colorOnSurface = ColorUtils.getViewColor(this, R.attr.colorOnSurface);
      int colorSurface = ColorUtils.getViewColor(this, R.attr.colorSurface);

      int[] colors = new int[stateSets.length];
      // Enabled and checked uses the activated colour at alpha 1.0; enabled and unchecked uses
      // on-surface at 0.54; both disabled rows use on-surface at 0.38, each computed together with
      // the surface colour.
      colors[0] = ColorUtils.withAlpha(colorSurface, colorControlActivated, 1.0f);
      colors[1] = ColorUtils.withAlpha(colorSurface, colorOnSurface, 0.54f);
      colors[2] = ColorUtils.withAlpha(colorSurface, colorOnSurface, 0.38f);
      colors[3] = ColorUtils.withAlpha(colorSurface, colorOnSurface, 0.38f);
      tintList = new ColorStateList(stateSets, colors);
    }
    return tintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // We don't want to set the tint if it has already been manually set.
    if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Passing true installs the cached theme tint and replaces any tint already set, including one
   * from buttonTint; passing false sets the tint to null.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    useThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

}
