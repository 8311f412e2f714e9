/*
 * Text view that briefly shows a message: showText fades it in, then fades it out and hides it,
 * using animations loaded once at construction. The showing flag, read and written only inside
 * posted UI-thread code and animation callbacks, keeps a new message from restarting a sequence
 * already under way.
 */
package com.dorralix.realdarbuka.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.helper.ViewUtils;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import app.ui3.FontLoader;

import listeners.AnimationEndListener;

public class MTextView extends AppCompatTextView {
	private FontLoader fontLoader = new FontLoader();
	/**
	 * True from the start of the fade-in until the fade-out ends.
	 */
	private boolean showing = false;
	private Animation fadeInAnim, fadeOutAnim;

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFontAndAnimations(context, attrs);
	}

	public void setFont(String fontName) {
		setTypeface(fontLoader.loadFromName(getContext(), fontName));
	}
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setFont(App.getResString(selected ? R.string.bold_font : R.string.base_font));
	}

	/**
	 * In edit mode nothing loads and both animations stay null; an exception skips whatever would
	 * have loaded after it.
	 */
	public void initFontAndAnimations(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}
		try {
			setTypeface(fontLoader.loadFromAttributes(context, attrs));

			fadeInAnim = AnimationUtils.loadAnimation(App.getAppInstance(), R.anim.fade_in);
			fadeOutAnim = AnimationUtils.loadAnimation(App.getAppInstance(), R.anim.fade_out);

		} catch (Exception e) {
		}
	}
	/**
	 * duration applies to each half, so a 500 ms call stays visible for about 1000 ms. Highlighted
	 * messages get a random palette color, others get white.
	 */
	public void showText(final String messageString, long duration, boolean toHighlighted) {
		setTextColor(toHighlighted ? ViewUtils.randomPaletteColor() : App.getResColor(R.color.white));

		fadeInAnim.setDuration(duration);
		fadeOutAnim.setDuration(duration);

		post(new Runnable() {
			@Override
			public void run() {
				// Fade in, then fade out and hide; while showing only the text is replaced
				if (!showing) {
					showing = true;
					setVisibility(View.VISIBLE);
					clearAnimation();

					// The fade-out listener is set only once the fade-in ends, so the view hides
					// only after both halves have run.
					fadeInAnim.setAnimationListener(new AnimationEndListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							super.onAnimationEnd(animation);
							clearAnimation();
							fadeOutAnim.setAnimationListener(new AnimationEndListener() {
								@Override
								public void onAnimationEnd(Animation animation) {
									showing = false;
									setVisibility(View.GONE);
								}
							});

							startAnimation(fadeOutAnim);
						}
					});
					startAnimation(fadeInAnim);
				}
				setText(messageString);
			}
		});
	}
}
