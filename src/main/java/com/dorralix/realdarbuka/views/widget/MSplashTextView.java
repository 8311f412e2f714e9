/*
 * Shimmering text view for a splash screen, with its font loaded the same way as the other widget
 * text views. start posts the shimmer so it begins on the UI thread after pending view work, using
 * a white reflection and a 2000 ms cycle; stop cancels it.
 */
package com.dorralix.realdarbuka.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import app.ui3.FontLoader;

import com.romainpiel.shimmer.ShimmerTextView;

import com.romainpiel.shimmer.Shimmer;

public class MSplashTextView extends ShimmerTextView {
	private FontLoader fontLoader = new FontLoader();
	private Shimmer splashAnimator = new Shimmer();
	public MSplashTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		// Edit mode skips this, and a failure leaves the default typeface.
		try {
			setTypeface(fontLoader.loadFromAttributes(context, attrs));
		} catch (Exception e) {
		}
	}

	private void startSplash() {
		setReflectionColor(App.getResColor(R.color.white));
		splashAnimator.setDuration(2000).start(this);
	}
	public void start() {
		post(this::startSplash);
	}
	public void stop() {
		splashAnimator.cancel();
	}
	public void setFont(String fontName) {
		setTypeface(fontLoader.loadFromName(getContext(), fontName));
	}
	@Override
	public void setSelected(boolean selected) {
		setFont(App.getResString(selected ? R.string.bold_font : R.string.base_font));
	}
}
