/*
 * Draws one instrument pad with a hint label and icon, read from InstrumentHint XML attributes,
 * and drives its visual states: dimmed when deselected, full opacity when selected, and a glow
 * overlay in the binding's effect view for correct or wrong hits. The constructor reads attributes
 * before inflating the layout, because setUpViews applies the text, color, icon and bottom
 * alignment those attributes set. The post methods queue private state changes onto the UI thread
 * with View.post, so other threads can trigger them. flashGlow, fadeInView, showHint, hideHint and
 * the setters touch views directly and need the UI thread.
 */
package com.dorralix.realdarbuka.views.instrument;

import app.databinding.InstrumentPadBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import settings.AppSettings;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class HintPadView extends RelativeLayout {
    private final static String TAG = HintPadView.class.getCanonicalName();

    public InstrumentPadBinding binding;

    private String hintText;
    private Drawable hintIcon;
    private int hintTextColor;
    private boolean reactToDrum;
    private boolean alignBottom;
    private int iconRotation;
    private int padSize;
    protected Animation shakerAnim;
    private Animation hintReactionAnim;
    private Animation halfFadeInAnim;
    private Animation drumReactionAnim;


    public HintPadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        setUpViews();

    }

    private void setUpViews() {
        binding = InstrumentPadBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // Pad side is a third of the screen height minus the large padding; a 1920-pixel-tall
        // screen gives 640 minus that padding. It is only stored here and applied later by
        // applyPadSize.
        padSize = (int) (getContext().getResources().getDisplayMetrics().heightPixels / 3 - App.getDimension(R.dimen.large_padding));

        binding.hintText.setTextColor(hintTextColor);
        binding.hintText.setText(hintText);

        halfFadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.half_fade_in);
        drumReactionAnim = AnimationUtils.loadAnimation(getContext(), R.anim.drum_reaction);
        hintReactionAnim = AnimationUtils.loadAnimation(getContext(), R.anim.hint_reaction);
        shakerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.simon_hint_shaker);


        // Pins the hint text to the pad's bottom edge, lifted by the extra-large padding, instead
        // of its layout position.
        if (alignBottom) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) binding.hintText.getLayoutParams();
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.setMargins(0, 0, 0, (int) App.getAppInstance().getResources().getDimension(R.dimen.xxlarge_padding));
            binding.hintText.setLayoutParams(layout);
        }

        // Without an icon attribute the image keeps whatever the layout defines, and iconRotation
        // is not applied.
        if (hintIcon != null) {
            binding.confetiContainer.setImageDrawable(hintIcon);
            binding.confetiContainer.setRotation(iconRotation);
        }
    }

    /**
     * An exception while reading leaves the fields not yet assigned at Java defaults (null, 0,
     * false). The array is recycled in every case, so it must not be used after this method. A
     * missing color attribute falls back to the instrumentHintColor resource.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.InstrumentHint);

        // Indices into the InstrumentHint styleable
        try {
            iconRotation = attributes.getInt(2, 0);
            hintText = attributes.getString(4);
            hintIcon = attributes.getDrawable(3);

            reactToDrum = attributes.getBoolean(1, false);
            alignBottom = attributes.getBoolean(0, false);
            hintTextColor = attributes.getColor(5, App.getResColor(R.color.instrumentHintColor));
        } catch (Exception ignored) {

        } finally {
            attributes.recycle();
        }
    }

    /**
     * Makes the pad square at padSize; getLayoutParams must be non-null, so call this only once
     * the view has layout params, typically after it is added to a parent.
     */
    public void applyPadSize() {
        ViewGroup.LayoutParams params = getLayoutParams();

        params.height = params.width = padSize;

        setLayoutParams(params);
    }

    /**
     * Hides any glow, stops the running animation and dims the pad to half opacity.
     */
    private void deselectPad() {
        Log.i(TAG, "deSelect: ");
        binding.effect.setVisibility(GONE);
        clearAnimation();
        setAlpha(0.5f);
    }

    /**
     * When the ANIMATIONS_ENABLED setting is off this only clears the current animation; otherwise
     * reactToDrum picks the drum or the hint reaction.
     */
    private void playFadeInReaction() {
        clearAnimation();
        if (AppSettings.ANIMATIONS_ENABLED.getValue()) {
            startAnimation(halfFadeInAnim);
            if (reactToDrum) {
                startAnimation(drumReactionAnim);
            } else {
                startAnimation(hintReactionAnim);
            }
        }
    }

    /**
     * With toAnimate, the correct glow is queued through postCorrect, so it runs after the current
     * UI-thread task, while the pad shakes; without it, the pad just stops animating at full
     * opacity.
     */
    private void selectPad(boolean toAnimate) {
        Log.i(TAG, "select: ");

        setAlpha(1f);

        if (toAnimate) {
            postCorrect();

            startAnimation(shakerAnim);
        } else {
            clearAnimation();
        }
    }

    /**
     * glow1 marks a correct hit; showWrong differs only by using glow2.
     */
    private void showCorrect() {
        Log.i(TAG, "setAsCorrect: ");

        setAlpha(1f);
        binding.effect.setVisibility(View.VISIBLE);
        binding.effect.setBackgroundResource(R.drawable.glow1);
        fadeInView(binding.effect);
    }

    private void showWrong() {
        Log.i(TAG, "setWrong: ");

        setAlpha(1f);
        binding.effect.setVisibility(VISIBLE);
        binding.effect.setBackgroundResource(R.drawable.glow2);
        fadeInView(binding.effect);
    }

    private void playHintReaction() {
        startAnimation(hintReactionAnim);
    }

    public void postFadeInReaction() {
        this.post(this::playFadeInReaction);
    }

    public void postHintReaction() {
        this.post(this::playHintReaction);
    }

    /**
     * synchronized guards only the enqueue; the UI thread runs posted work later, in the order it
     * was posted.
     */
    public synchronized void postSelect(boolean toAnimate) {
        // The effect is hidden and the selection applied together once the UI thread runs it.
        this.post(() -> {
            binding.effect.setVisibility(GONE);
            selectPad(toAnimate);
        });
    }

    /**
     * Runs on the calling thread rather than being posted, so call it from the UI thread; shows
     * glow1, then fades it out over 400 ms.
     */
    public synchronized void flashGlow() {
        Log.i(TAG, "flash: ");
        binding.effect.setVisibility(VISIBLE);
        binding.effect.setBackgroundResource(R.drawable.glow1);
        YoYo.with(Techniques.FadeOut).duration(400).playOn(binding.effect);
    }

    public synchronized void postDeselect() {
        this.post(this::deselectPad);
    }

    public synchronized void postWrong() {
        this.post(this::showWrong);
    }

    public synchronized void postCorrect() {
        this.post(this::showCorrect);
    }

    public synchronized void fadeInView(View targetView) {
        Log.i(TAG, "dimmerOnAnimation: ");
        YoYo.with(Techniques.FadeIn).duration(300).playOn(targetView);
    }

    /**
     * The hintCircle visibility check makes repeat calls no-ops; the circle hides at once while
     * the text fades out after a 400 ms delay over 1200 ms. showHint mirrors this.
     */
    public void hideHint() {
        if (binding.hintCircle.getVisibility() != GONE) {
            YoYo.with(Techniques.FadeOut).delay(400).duration(1200).playOn(binding.hintText);

            binding.hintCircle.setVisibility(GONE);
        }
    }

    public void showHint() {
        if (binding.hintCircle.getVisibility() != VISIBLE) {
            YoYo.with(Techniques.FadeIn).delay(400).duration(1200).playOn(binding.hintText);

            binding.hintCircle.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the icon set from the hintIcon attribute; the rotation applied at setup stays.
     */
    public void setHintBackground(int res) {
        binding.confetiContainer.setImageResource(res);
    }

    public void setTextColor(int textColor) {
        binding.hintText.setTextColor(textColor);
    }

}
