/*
 * Auto-fitting text view that takes its typeface from FontLoader, first from XML attributes and
 * then by name whenever the selection changes.
 */
package com.dorralix.realdarbuka.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import app.ui3.FontLoader;

import me.grantland.widget.AutofitTextView;

public class MAutoFItTextView extends AutofitTextView {
	private FontLoader fontLoader = new FontLoader();

	public MAutoFItTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout previews skip font loading; any load failure keeps the default typeface.
		if (isInEditMode()) {
			return;
		}
		try {
			setTypeface(fontLoader.loadFromAttributes(context, attrs));
		} catch (Exception e) {
		}
	}

	public void setFont(String fontName) {
		setTypeface(fontLoader.loadFromName(getContext(), fontName));
	}
	/**
	 * Swaps between the bold and base fonts named in string resources, without calling the
	 * superclass.
	 */
	@Override
	public void setSelected(boolean selected) {
		setFont(App.getResString(selected ? R.string.bold_font : R.string.base_font));
	}
}
