package app.settings;

import com.dorralix.realdarbuka.R;

import settings.AppSettings;

/**
 * The backgrounds the user can pick in the settings dialog; the chosen key is stored in
 * AppSettings.background. The code names no background of its own, so there is one, with
 * placeholder art that serves as its icon too.
 */
public enum BackgroundType {
    DEFAULT("default", R.drawable.background_default);

    public final String key;
    public final int iconRes;

    BackgroundType(String key, int iconRes) {
        this.key = key;
        this.iconRes = iconRes;
    }

    /**
     * The drawable of the chosen background; the first one until a choice is stored.
     */
    public static int getDrawableRes() {
        for (BackgroundType type : values()) {
            if (type.key.equals(AppSettings.background.get())) return type.iconRes;
        }
        return values()[0].iconRes;
    }

    public static int getResource() {
        return getDrawableRes();
    }
}
