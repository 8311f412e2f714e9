/*
 * Draws short-lived touch-feedback animations on a transparent overlay, one per call to
 * startRipple or startRandomRipple. Each call becomes a RippleState holding the touch point, start
 * time, effect number and a random colour, and is appended to the ripples list. onDraw turns each
 * record's age into a 0..1 progress value using the effect's duration, hands it to one draw
 * routine per effect, drops finished records and keeps asking for frames while any remain. The
 * particle effects reseed a Random from the start time on every frame, so each frame can recompute
 * the same particle set without storing it. All routines share one Paint, so each must set the
 * style, colour, shader and transfer mode it relies on.
 */
package com.dorralix.realdarbuka.views.instrument;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import settings.EffectSettings;

public class RippleOverlayView extends View {

    /**
     * ARGB colours for confetti pieces, picked by particle index modulo the array length in
     * drawConfetti.
     */
    private static final int[] CONFETTI_COLORS = {
            -841884, -13715713, -14043, -13771661, -8708353, -38356, -11863553,
    };
    /**
     * Colours for bolts and debris in drawBurst, indexed modulo the array length.
     */
    private static final int[] SPARK_COLORS = {
            -12015361, -13245185, -6660865, -11899905, -8399617,
    };
    /**
     * Used only by randomColor. The particle layouts build their own seeded Random instances, so
     * they never advance this one.
     */
    private final Random random = new Random();
    /**
     * Live animations in start order. addRipple appends to it and onDraw removes expired entries,
     * with no locking around either.
     */
    private final ArrayList<RippleState> ripples = new ArrayList<>();
    /**
     * One Paint shared by every draw routine. Shader and transfer-mode settings left by one
     * routine would leak into the next, so onDraw clears the shader per ripple and the additive
     * routines reset the transfer mode when they finish.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every oval drawn so drawing does not allocate a rectangle per frame.
     */
    private final RectF ovalBounds = new RectF();
    /**
     * Scratch path that fillWobblePath rewinds and refills for each bolt or fork.
     */
    private final Path path = new Path();
    /**
     * Pixels per dp. With density 2, maxRadius is 128 px and strokeBase is 10 px.
     */
    private final float density;
    private final float maxRadius;
    private final float strokeBase;

    public RippleOverlayView(final Context context) {
        this(context, null);
    }

    public RippleOverlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        maxRadius = 64f * density;
        strokeBase = 5f * density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Asks the framework to call onDraw even though the view draws no background of its own.
        setWillNotDraw(false);
    }

    /**
     * Returns the animation length in milliseconds. onDraw divides elapsed time by it to get
     * progress, so for Splash (760 ms), 380 ms elapsed gives 0.5. Effect 1 and any unlisted number
     * get 460, matching the default ring branch in onDraw.
     */
    private static long getDuration(final int effect) {
        switch (effect) {
            case 2:
                return 380; // Fading Dot
            case 3:
                return 520; // Halo
            case 4:
                return 440; // Spokes
            case 5:
                return 850; // Confetti
            case 6:
                return 2600; // Glow Dots
            case 7:
                return 760; // Splash
            case 8:
                return 2200; // Bubbles
            case 9:
                return 1000; // Flame
            case 10:
                return 700;  // Burst
            default:
                return 460; // Default / 1
        }
    }

    /** Traces a jittery lightning path into {@code path}, stores its end point, returns nothing. */
    private static void fillWobblePath(final Path path, final float x0, final float y0, final double angle, final float length,
                                       final int segments, final float wobble, final Random random, final float[] endOut) {
        // Unit direction of the bolt. (px, py) is that direction rotated a quarter turn and
        // carries the sideways jitter.
        final float dx = (float) Math.cos(angle);
        final float dy = (float) Math.sin(angle);
        final float px = -dy; // perpendicular
        final float py = dx;
        path.rewind();
        path.moveTo(x0, y0);
        float x = x0;
        float y = y0;
        // Vertex s sits at fraction s/segments of the length, nudged up to ±3% along the bolt. For
        // example, with 8 segments vertex 4 lands between 0.47 and 0.53 of the length, and its
        // sideways jitter is scaled by 1 - 0.5 × 0.45 = 0.775 of wobble.
        for (int s = 1; s <= segments; s++) {
            final float t = s / (float) segments;
            final float along = length * (t + (random.nextFloat() - 0.5f) * 0.06f);
            // Sideways jitter shrinks toward the tip.
            final float jitter = (random.nextFloat() - 0.5f) * 2f * wobble * (1f - t * 0.45f);
            x = x0 + dx * along + px * jitter;
            y = y0 + dy * along + py * jitter;
            path.lineTo(x, y);
        }
        // Writes the final jittered vertex rather than the exact point at the given length. endOut
        // must hold at least two floats.
        endOut[0] = x;
        endOut[1] = y;
    }

    /**
     * Random hue at saturation 0.85 and full brightness. Only the fading dot, halo and spokes read
     * this colour.
     */
    private int randomColor() {
        final float[] hsv = {random.nextFloat() * 360f, 0.85f, 1f};
        return Color.HSVToColor(hsv);
    }

    /**
     * Effect 0 adds nothing. Both this method and onDraw read SystemClock.uptimeMillis, so start
     * times and frame times share one clock. postInvalidateOnAnimation schedules the next frame,
     * which restarts the drawing loop if it had stopped.
     */
    private void addRipple(final float x, final float y, final int effect) {
        if (effect == 0) {
            return; // none
        }
        final RippleState state = new RippleState();
        state.centerX = x;
        state.centerY = y;
        state.startTime = SystemClock.uptimeMillis();
        state.color = randomColor();
        state.effect = effect;
        ripples.add(state);
        postInvalidateOnAnimation();
    }

    /**
     * The effect comes from EffectSettings.INSTANCE at call time, not from the arguments.
     */
    public void startRandomRipple(final float x, final float y, final int equipment) {
        addRipple(x, y, EffectSettings.INSTANCE.getEffect());
    }

    /**
     * The caller picks the effect directly. 0 shows nothing, and numbers outside 2..10 draw the
     * default ring.
     */
    public void startRipple(final float x, final float y, final int effect) {
        addRipple(x, y, effect);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Sampled once so every ripple in a frame is timed against the same instant.
        final long now = SystemClock.uptimeMillis();
        boolean active = false;
        // Walks backwards so that remove(i) only shifts entries already visited. Newer ripples are
        // therefore drawn first, and older ones paint over them.
        for (int i = ripples.size() - 1; i >= 0; i--) {
            final RippleState state = ripples.get(i);
            final long duration = getDuration(state.effect);
            // Progress from 0 to 1, for example 230 ms into a 460 ms ring gives 0.5. At 1 or
            // beyond, the record is dropped without a final frame.
            final float value = (now - state.startTime) / (float) duration;
            if (value >= 1f) {
                ripples.remove(i);
                continue;
            }
            active = true;
            // Clears a gradient left by the previous ripple's routine, since several routines fill
            // without setting their own shader.
            paint.setShader(null);
            switch (state.effect) {
                case 2:
                    drawFadingDot(canvas, state, value);
                    break;
                case 3:
                    drawHalo(canvas, state, value);
                    break;
                case 4:
                    drawSpokes(canvas, state, value);
                    break;
                case 5:
                    drawConfetti(canvas, state, value, now);
                    break;
                case 6:
                    drawGlowDots(canvas, state, value, now);
                    break;
                case 7:
                    drawSplash(canvas, state, value, now);
                    break;
                case 8:
                    drawBubbles(canvas, state, value, now);
                    break;
                case 9:
                    drawFlame(canvas, state, value, now);
                    break;
                case 10:
                    drawBurst(canvas, state, value, now);
                    break;
                case 1:
                default:
                    drawDefaultRing(canvas, state, value);
                    break;
            }
        }
        // Frames are requested only while something is still animating, so the loop idles once the
        // list empties until addRipple posts again.
        if (active) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so events reach the views beneath the overlay.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Decorative only: never consumes touches.
        return false;
    }

    /**
     * Lightning effect drawn in additive mode, layered as core glow, three jagged bolts with
     * strike pools and forks, falling spark debris, an opening white flash and a flickering core.
     * fade2 is (1 - t) squared, so at t = 0.5 everything runs at a quarter of full alpha.
     */
    private void drawBurst(final Canvas canvas, final RippleState s, final float t, final long now) {
        final long elapsedMs = now - s.startTime;
        final float elapsed = elapsedMs / 1000f;
        final float fade = 1f - t;
        final float fade2 = fade * fade;
        // Jagged spark paths re-randomize every 45 ms via a frame-derived seed.
        final int frame = (int) (elapsedMs / 45);

        // ADD sums source and destination colours, so overlapping glows brighten toward white. It
        // is reset at the end of this method.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

        // Flickering glow at the core.
        final Random flicker = new Random(s.startTime * 31L + frame);
        final float glow = 0.7f + flicker.nextFloat() * 0.3f;
        // Grows from 30 dp to 50 dp over the animation.
        final float glowR = (30f + 20f * t) * density;
        final int cyan = 0x60b0ff;
        final int glowA = (int) (70f * fade2 * glow);
        if (glowA > 0) {
            paint.setStyle(Paint.Style.FILL);
            // The outer colour has no alpha byte, so the glow fades to fully transparent at its
            // rim.
            paint.setShader(new RadialGradient(s.centerX, s.centerY, glowR,
                    (glowA << 24) | cyan, 0x2040FF, Shader.TileMode.CLAMP));
            canvas.drawCircle(s.centerX, s.centerY, glowR, paint);
            paint.setShader(null);
        }

        // --- Main lightning bolts: jagged paths, re-randomized per frame. ---
        final float[] end = new float[2];
        for (int b = 0; b < 3; b++) {
            // The seed mixes start time, bolt index and frame, so the three bolts differ and
            // reshape every frame. All values below are drawn from br in a fixed order, and
            // reordering the draws would change every bolt's shape.
            final Random br = new Random(s.startTime + b * 7919L + frame * 104729L);
            // After 12% progress, each bolt has about an 18% chance to be skipped for this frame,
            // which gives a flicker. Its origin and strike values are still drawn first.
            final boolean sub = br.nextFloat() < 0.18f && t > 0.12f;
            final float vAccel = 0.35f + br.nextFloat() * 0.55f;
            final float jx = s.centerX + 80f * (br.nextFloat() - 0.5f) * density;
            // The origin sits up to ±40 dp sideways and 48 to 103 dp above the touch, scaled by
            // vAccel. vAccel also scales the bolt's wobble and stroke widths.
            final float jy = s.centerY - (48f + 55f * br.nextFloat()) * density * vAccel;
            // Strike point near the touch center.
            final float mx = s.centerX + 18f * density * (br.nextFloat() - 0.5f);
            final float my = s.centerY + 8f * density * (br.nextFloat() - 0.5f);
            if (sub) {
                continue;
            }
            // Aim from the origin toward the strike point near the touch.
            final double angle = Math.atan2(my - jy, mx - jx);
            final float boltLen = (float) Math.hypot(mx - jx, my - jy);
            // The bolt reaches full length within the first ~80 ms.
            final float grow = 0.55f + 0.45f * Math.min(1f, elapsed * 12f);
            final float drawLen = grow * boltLen;
            final int boltCol = SPARK_COLORS[b % SPARK_COLORS.length];
            // 190 × fade2 × a random 0.55 to 0.9. The bolt is skipped once this rounds to 0.
            final int boltAlpha = (int) (190 * fade2 * (0.55f + 0.35f * br.nextFloat()));
            if (boltAlpha <= 0) {
                continue;
            }
            final int segs = 8;
            final float wobble = 10f * density * vAccel;
            // Fills the shared path and writes the jittered tip into end, which places the strike
            // pool below.
            fillWobblePath(path, jx, jy, angle, drawLen, segs, wobble, br, end);
            strokeGlowPath(canvas, path, boltCol, boltAlpha, vAccel);
            // Electric pool at the strike point so contacts read as real discharges.
            paint.setStyle(Paint.Style.FILL);
            final float poolR = 5.5f * density * vAccel;
            // The pool's centre is near-white at the bolt's alpha, capped at 255 to stay within
            // one byte. Its edge is the bolt colour with alpha cleared.
            paint.setShader(new RadialGradient(end[0], end[1], poolR,
                    (Math.min(255, boltAlpha) << 24) | 0xEAF7FF, boltCol & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawCircle(end[0], end[1], poolR, paint);
            paint.setShader(null);
            // Fork off the main bolt.
            if (br.nextFloat() < 0.7f) {
                final float forkPos = 0.3f + br.nextFloat() * 0.35f;
                final float fx = jx + (float) Math.cos(angle) * drawLen * forkPos;
                final float fy = jy + (float) Math.sin(angle) * drawLen * forkPos;
                final double forkAngle = angle + (br.nextFloat() < 0.5f ? -1 : 1) * (0.5 + br.nextDouble() * 0.6);
                fillWobblePath(path, fx, fy, forkAngle, drawLen * 0.45f, 5, 7f * density * vAccel, br, end);
                strokeGlowPath(canvas, path, boltCol, (int) (boltAlpha * 0.75f), vAccel * 0.7f);
            }
        }

        // --- Spark debris: bright dots with gravity. ---
        final Random dr = new Random(s.startTime);
        paint.setStyle(Paint.Style.FILL);
        // Eases from 0 toward 0.3: at 0.3 s it is (1 - e⁻¹) × 0.3 ≈ 0.19. A spark's spread is
        // therefore at most 0.3 × 300 dp = 90 dp, while the gravity term adds 100 dp × elapsed²,
        // about 49 dp of drop at 0.7 s.
        final float drift = (1f - (float) Math.exp(-elapsed / 0.3f)) * 0.3f;
        for (int i = 0; i < 8; i++) {
            final double a = dr.nextDouble() * 2 * Math.PI;
            final float speed = (120f + 180f * dr.nextFloat()) * density;
            final float x = s.centerX + (float) Math.cos(a) * speed * drift;
            final float y = s.centerY + (float) Math.sin(a) * speed * drift + 100f * density * elapsed * elapsed;
            final float sz = (1.1f + dr.nextFloat()) * density;
            final int a2 = (int) (180 * fade2);
            if (a2 <= 0) {
                continue;
            }
            paint.setColor(SPARK_COLORS[i % SPARK_COLORS.length]);
            paint.setAlpha(a2);
            canvas.drawCircle(x, y, sz, paint);
            // A white centre at 45% size and 70% alpha over each coloured spark.
            paint.setColor(0xFFFFFFFF);
            paint.setAlpha((int) (a2 * 0.7f));
            canvas.drawCircle(x, y, sz * 0.45f, paint);
        }

        // --- White flash at the start. ---
        if (t < 0.16f) {
            final float flash = t / 0.16f;
            paint.setColor(0xFFFFFFFF);
            paint.setAlpha((int) (150 * (1f - flash)));
            canvas.drawCircle(s.centerX, s.centerY, (6f + 20f * flash) * density, paint);
        }

        // Flickering glowing core.
        final int coreA = (int) (150 * fade2 * glow);
        if (coreA > 0) {
            final float coreR = 6f * density;
            paint.setShader(new RadialGradient(s.centerX, s.centerY, coreR,
                    (coreA << 24) | 0xFFFFFF, 0x60B0FF, Shader.TileMode.CLAMP));
            canvas.drawCircle(s.centerX, s.centerY, coreR, paint);
            paint.setShader(null);
        }
        paint.setXfermode(null);
    }

    /** Strokes a path as a wide soft bloom, a narrower line and a bright core line. */
    private void strokeGlowPath(final Canvas canvas, final Path p, final int color, final int alpha, final float w) {
        // Three passes over the same path: 9 dp × w at 28% alpha, 3.6 dp × w at 80%, then a fixed
        // pale colour at full alpha, at least 1 px wide. The later, narrower strokes land on top.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAlpha((int) (alpha * 0.28f));
        paint.setStrokeWidth(9f * density * w);
        canvas.drawPath(p, paint);
        paint.setAlpha((int) (alpha * 0.8f));
        paint.setStrokeWidth(3.6f * density * w);
        canvas.drawPath(p, paint);
        paint.setColor(0xFFEAF7FF);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(Math.max(1f, 1.5f * density * w));
        canvas.drawPath(p, paint);
    }

    /**
     * 46 fire particles rising from the touch in additive mode, over a ground glow and under a
     * flickering core. The Random is reseeded from the start time each frame, so every particle
     * keeps its parameters.
     */
    private void drawFlame(final Canvas canvas, final RippleState s, final float t, final long now) {
        final Random dr = new Random(s.startTime);
        final float elapsed = (now - s.startTime) / 1000f;
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        final float flameH = 120f * density;
        // Falls off as 1 - t², so it holds up longer than a linear fade: 0.75 at t = 0.5.
        final float fade = 1f - t * t;
        // Shared sideways push of ±5 dp, swinging at 5 rad/s and scaled by each particle's
        // progress.
        final float wind = (float) Math.sin(elapsed * 5f) * 5f * density;
        // Warm ground glow under the flame.
        final float gA = (1f - Math.min(1f, t / 0.6f));
        if (gA > 0f) {
            final float gr = (30f + 34f * t) * density;
            paint.setShader(new RadialGradient(s.centerX, s.centerY - 6f * density, gr,
                    ((int) (gA * 130)) << 24 | 0xFF7A20, 0xFF2000, Shader.TileMode.CLAMP));
            canvas.drawCircle(s.centerX, s.centerY - 6f * density, gr, paint);
        }
        // All seven random values are drawn before either continue, so hidden particles use up the
        // same draws as visible ones and later particles keep identical parameters from frame to
        // frame.
        for (int i = 0; i < 46; i++) {
            final float tStart = dr.nextFloat() * 0.4f;
            final float angle = (dr.nextFloat() * 2f - 1f) * 0.55f;
            final float lift = 80f + dr.nextFloat() * 95f;
            final float wob = dr.nextFloat() * 6.283f;
            final float wobSp = 7f + dr.nextFloat() * 7f;
            final float size = (8f + dr.nextFloat() * 8f) * density;
            final float colorJitter = dr.nextFloat();

            // tStart of up to 0.4 staggers the emission. p rescales the particle's remaining time
            // to 0..1, for example tStart 0.2 at t = 0.6 gives p = 0.5.
            final float at = t - tStart;
            if (at <= 0f) {
                continue;
            }
            float p = at / (1f - tStart);
            if (p >= 1f) {
                continue;
            }
            // Accelerating rise with sideways sway and wind.
            final float h = lift * density * p * (p + 0.55f);
            final float sway = (float) Math.sin(wobSp * elapsed + wob) * 9f * density * p;
            final float px = s.centerX + (float) Math.sin(angle) * h + sway + wind * p;
            // Vertical travel is squashed to 78% and subtracted, because screen y grows downward.
            final float py = s.centerY - (float) Math.cos(angle) * h * 0.78f;
            // Size shrinks with height; temperature white→yellow→orange→deep red.
            final float heatT = Math.min(1f, h / flameH);
            // Shrinks from 105% of base size at the bottom to 40% at heatT 1.
            final float sz = size * (1.05f - heatT * 0.65f);
            final int r;
            final int g;
            final int b;
            if (heatT < 0.18f) {
                r = 255;
                g = 250;
                b = 215;
            } else if (heatT < 0.42f) {
                r = 255;
                g = 205;
                b = 70;
            } else if (heatT < 0.7f) {
                r = 255;
                g = 120;
                b = 20;
            } else {
                r = 215;
                g = 45;
                b = 12;
            }
            // Alpha falls with the overall fade, drops to 45% at full height and carries a
            // 0.65–1.0 random factor.
            final int a = (int) (205 * fade * (1f - heatT * 0.55f) * (0.65f + colorJitter * 0.35f));
            if (a <= 0) {
                continue;
            }
            paint.setShader(new RadialGradient(px, py, sz,
                    (a << 24) | (r << 16) | (g << 8) | b, (r << 16) | (g << 8) | b, Shader.TileMode.CLAMP));
            canvas.drawCircle(px, py, sz, paint);
        }
        // Bright flickering core.
        if (fade > 0f) {
            // A sine wave at 22 rad/s makes the core radius swing between 0.6 and 1.0 of its base.
            final float coreFlick = 0.8f + 0.2f * (float) Math.sin(elapsed * 22f);
            final float cr = (10f + 9f * t) * density * coreFlick;
            // Quadratic fall-off, for example 55 at t = 0.5.
            final int coreA = (int) (220 * (1f - t) * (1f - t));
            if (coreA > 0) {
                paint.setShader(new RadialGradient(s.centerX, s.centerY - 3f * density, cr,
                        (coreA << 24) | 0xFFF4D0, 0xFFA030, Shader.TileMode.CLAMP));
                canvas.drawCircle(s.centerX, s.centerY - 3f * density, cr, paint);
            }
        }
        // Cleared only after the loop, because every particle set its own gradient.
        paint.setShader(null);
        paint.setXfermode(null);
    }

    /**
     * Two flattened wet rings, 14 teardrop droplets thrown upward under gravity, and a short
     * opening flash.
     */
    private void drawSplash(final Canvas canvas, final RippleState s, final float t, final long now) {
        final Random dr = new Random(s.startTime);
        final float elapsed = (now - s.startTime) / 1000f;
        final float gravity = 1500f * density;
        // Two perspective-foreshortened wet rings staggered in time.
        paint.setStyle(Paint.Style.STROKE);
        for (int r = 0; r < 2; r++) {
            // The second ring starts 0.14 of the duration later and is skipped until its own
            // progress is above 0.
            final float lt = t - r * 0.14f;
            if (lt <= 0f || lt >= 1f) {
                continue;
            }
            // Radius runs from 15% to 110% of maxRadius, and the oval's height is 0.42 of its
            // width to suggest a surface seen at an angle.
            final float radius = maxRadius * (0.15f + lt * 0.95f);
            paint.setColor(0xFFBFEAFF);
            paint.setAlpha((int) (170 * (1f - lt)));
            // Thins from 0.5 + 2.5 dp to 0.5 px as the ring ages.
            paint.setStrokeWidth(0.5f + 2.5f * density * (1f - lt));
            ovalBounds.set(s.centerX - radius, s.centerY - radius * 0.42f, s.centerX + radius, s.centerY + radius * 0.42f);
            canvas.drawOval(ovalBounds, paint);
        }
        // Radial droplets with gravity + stretched teardrop shape by velocity.
        paint.setStyle(Paint.Style.FILL);
        final int a = (int) (235 * (1f - t));
        for (int i = 0; i < 14; i++) {
            // Angles between -0.12π and -0.88π point up, because screen y grows downward.
            final double angle = -Math.PI * (0.12 + dr.nextDouble() * 0.76); // upward fan
            final float speed = (220f + 300f * dr.nextFloat()) * density;
            final float vx = (float) Math.cos(angle) * speed;
            final float vy = (float) Math.sin(angle) * speed;
            final float x = s.centerX + vx * elapsed;
            // Ballistic position with a downward acceleration of 1500 dp/s².
            final float y = s.centerY + vy * elapsed + 0.5f * gravity * elapsed * elapsed;
            final float sz = (2.5f + dr.nextFloat() * 3.5f) * density;
            // Current vertical speed. Stretch is 1 + speed / 520 dp, capped at 2.6, so 520 dp/s
            // doubles the drop's height.
            final float speedNow = Math.abs(vy + gravity * elapsed);
            final float stretch = Math.min(2.6f, speedNow / (520f * density) + 1f);
            paint.setColor(0xFF8FD6FF);
            paint.setAlpha(Math.max(0, a));
            ovalBounds.set(x - sz, y - sz * stretch, x + sz, y + sz * stretch);
            canvas.drawOval(ovalBounds, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setAlpha(Math.max(0, (int) (a * 0.5f)));
            // Highlight offset up and left at 40% of the drop's size.
            canvas.drawCircle(x - sz * 0.3f, y - sz * 0.4f, sz * 0.4f, paint);
        }
        // Flash for the first 22% of the 760 ms, growing from 8 dp to 34 dp as it fades.
        if (t < 0.22f) {
            final float flash = t / 0.22f;
            paint.setColor(0xFFFFFFFF);
            paint.setAlpha((int) (200 * (1f - flash)));
            canvas.drawCircle(s.centerX, s.centerY, (8f + 26f * flash) * density, paint);
        }
    }

    /**
     * Radius grows from 12% to 100% of maxRadius while the stroke narrows from strokeBase to 0.
     */
    private void drawDefaultRing(final Canvas canvas, final RippleState s, final float t) {
        paint.setShader(null);
        final float radius = maxRadius * (0.12f + 0.88f * t);
        final float w = strokeBase * (1f - t);
        // Drop shadow: a faint dark ring offset down and to the left, behind the white one.
        final float off = (9f + 16f * t) * density;
        final float shadowLift = (4f + 7f * t) * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2A2A2A);
        // Peaks at alpha 13 and falls off quadratically.
        paint.setAlpha((int) (13 * (1f - t) * (1f - t)));
        paint.setStrokeWidth(w + 1f * density);
        canvas.drawCircle(s.centerX - off, s.centerY + shadowLift, radius, paint);
        // Main white ring.
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha((int) (230 * (1f - t)));
        paint.setStrokeWidth(w);
        canvas.drawCircle(s.centerX, s.centerY, radius, paint);
    }

    /**
     * Up to 16 soft grey discs rising, swaying and swelling from the touch, each starting at a
     * random point in the first 45% of the animation.
     */
    private void drawBubbles(final Canvas canvas, final RippleState s, final float t, final long now) {
        final Random dr = new Random(s.startTime);
        final float elapsed = (now - s.startTime) / 1000f;
        paint.setStyle(Paint.Style.FILL);
        final float fade = 1f - t;
        for (int i = 0; i < 16; i++) {
            final float tStart = dr.nextFloat() * 0.45f;
            final float riseSpeed = 90f + 70f * dr.nextFloat();
            final float drift = (dr.nextFloat() - 0.5f) * 60f;
            final float phase = dr.nextFloat() * 6.283f;
            final float wobSpeed = 1.2f + dr.nextFloat();
            final float radius = (14f + 18f * dr.nextFloat()) * density;
            // Grey level from 70 to 139, used for all three channels.
            final int shade = 70 + dr.nextInt(70);
            final float alphaJitter = dr.nextFloat();
            final float at = t - tStart;
            if (at <= 0f) {
                continue;
            }
            float p = at / (1f - tStart);
            // Rise accelerates; sway sideways; the bubble grows as it rises.
            final float y = s.centerY - riseSpeed * density * p * (p + 0.6f);
            final float x = s.centerX + drift * density * p + (float) Math.sin(phase + wobSpeed * elapsed) * 14f * density * p;
            // Grows from 50% to 180% of its base radius.
            final float r = radius * (0.5f + 1.3f * p);
            // Dims with both the overall fade and the bubble's own progress, so it reaches 0 at p
            // = 1.
            final int a = (int) (70 * fade * (1f - p) * (0.6f + 0.4f * alphaJitter));
            if (a <= 0) {
                continue;
            }
            paint.setShader(new RadialGradient(x, y, r,
                    (a << 24) | (shade << 16) | (shade << 8) | shade, (shade << 16) | (shade << 8) | shade, Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, r, paint);
        }
        paint.setShader(null);
    }

    /**
     * 16 rotating rectangles thrown in random directions under gravity. Each piece draws exactly
     * two random values, so every frame recomputes the same pieces.
     */
    private void drawConfetti(final Canvas canvas, final RippleState s, final float t, final long now) {
        paint.setStyle(Paint.Style.FILL);
        final Random dr = new Random(s.startTime);
        final float elapsed = (now - s.startTime) / 1000f;
        final float gravity = 620f * density;
        final float l = 5.5f * density;
        for (int i = 0; i < 16; i++) {
            final double angle = dr.nextDouble() * Math.PI * 2.0;
            final float speed = (110f + 200f * dr.nextFloat()) * density;
            final float vx = (float) Math.cos(angle) * speed;
            // An extra 150 dp/s upward is added to the random velocity, so pieces rise before
            // gravity (620 dp/s²) brings them down.
            final float vy = (float) Math.sin(angle) * speed - 150f * density;
            final float x = s.centerX + vx * elapsed;
            final float y = s.centerY + vy * elapsed + 0.5f * gravity * elapsed * elapsed;
            paint.setColor(CONFETTI_COLORS[i % CONFETTI_COLORS.length]);
            paint.setAlpha((int) (255 * (1f - t)));
            // 540 degrees per second, in opposite directions for even and odd pieces.
            final float rotation = 540 * elapsed * (i % 2 == 0 ? 1 : -1) % 360;
            // save and restore confine the rotation to this one piece.
            canvas.save();
            canvas.rotate(rotation, x, y);
            // Each piece is 11 dp by 6.6 dp, centred on its position.
            canvas.drawRect(x - l, y - l * 0.6f, x + l, y + l * 0.6f, paint);
            canvas.restore();
        }
    }

    /**
     * 16 large, soft, warm-toned discs that drift out from the touch and slowly orbit while fading
     * over 2.6 s.
     */
    private void drawGlowDots(final Canvas canvas, final RippleState s, final float t, final long now) {
        final Random dr = new Random(s.startTime);
        final float elapsed = (now - s.startTime) / 1000f;
        paint.setStyle(Paint.Style.FILL);
        // Eases toward 0.75 with a 0.75 s time constant, so a dot covers about 47% of its target
        // offset after 0.75 s.
        final float travel = (1f - (float) Math.exp(-elapsed / 0.75f)) * 0.75f;
        // Moves every target 24 dp upward.
        final float dotDrop = -24f * density;
        final float fade = (1f - t) * (1f - t);
        for (int i = 0; i < 16; i++) {
            final double angle = dr.nextDouble() * Math.PI * 2;
            final float dist = (14f + 70f * dr.nextFloat()) * density;
            final float dx = (float) Math.cos(angle) * dist;
            final float dy = (float) Math.sin(angle) * dist + dotDrop;
            final float w1 = dr.nextFloat() * 6.283f;
            // The orbit amplitude ramps up over the first second, so dots begin without wobble.
            final float orbit = (6f + 14f * dr.nextFloat()) * density * Math.min(1f, elapsed);
            final float wob = (float) Math.sin(w1 + (0.6f + 1.1f * dr.nextFloat()) * elapsed) * orbit;
            // The wobble is applied perpendicular to the dot's outward direction, so it swings
            // sideways around the path.
            final float x = s.centerX + dx * travel - (float) Math.sin(angle) * wob;
            final float y = s.centerY + dy * travel + (float) Math.cos(angle) * wob;
            // Radius grows from 60% to 170% of its base.
            final float r = (16f + 22f * dr.nextFloat()) * density * (0.6f + 1.1f * t);
            final float shade = 0.55f + 0.45f * dr.nextFloat();
            // Base channels scaled by 0.55 to 1.0, keeping the same hue at different brightness.
            final int red = (int) (208 * shade);
            final int green = (int) (188 * shade);
            final int blue = (int) (150 * shade);
            // At most 55 alpha, with the fade taken as (1 - t) squared.
            final int a = (int) (55 * fade * (0.6f + 0.4f * dr.nextFloat()));
            if (a <= 0) {
                continue;
            }
            paint.setShader(new RadialGradient(x, y, r,
                    (a << 24) | (red << 16) | (green << 8) | blue, (red << 16) | (green << 8) | blue, Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, r, paint);
        }
        paint.setShader(null);
    }

    /**
     * A filled disc of 46 dp in the ripple's random colour, fading from alpha 185.
     */
    private void drawFadingDot(final Canvas canvas, final RippleState s, final float t) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(s.color);
        paint.setAlpha((int) (185 * (1f - t)));
        canvas.drawCircle(s.centerX, s.centerY, 46f * density, paint);
    }

    /**
     * Radius grows from 60 dp to 94 dp. The centre carries the ripple colour at 190 × (1 - t)
     * alpha, and the rim is transparent.
     */
    private void drawHalo(final Canvas canvas, final RippleState s, final float t) {
        paint.setStyle(Paint.Style.FILL);
        final float radius = (60f + 34f * t) * density;
        paint.setShader(new RadialGradient(s.centerX, s.centerY, radius,
                (s.color & 0x00FFFFFF) | ((int) (190 * (1f - t)) << 24), s.color & 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(s.centerX, s.centerY, radius, paint);
        paint.setShader(null);
    }

    /**
     * Ten rays moving outward: inner end at 10 dp × t, length 52 dp × t, so at t = 0.5 they span 5
     * dp to 31 dp.
     */
    private void drawSpokes(final Canvas canvas, final RippleState s, final float t) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(s.color);
        paint.setAlpha((int) (255 * (1f - t)));
        paint.setStrokeWidth(1f + 3f * density * (1f - t));
        final float inner = 10f * density * t;
        final float outer = inner + 52f * density * t;
        for (int i = 0; i < 10; i++) {
            // 36 degrees apart, starting along the positive x axis.
            final double angle = Math.PI * 2 * i / 10;
            final float cos = (float) Math.cos(angle);
            final float sin = (float) Math.sin(angle);
            canvas.drawLine(s.centerX + cos * inner, s.centerY + sin * inner, s.centerX + cos * outer, s.centerY + sin * outer, paint);
        }
    }

    /**
     * One record per touch. color is read only by the fading dot, halo and spokes, and startTime
     * also seeds the particle layouts.
     */
    private static class RippleState {
        float centerX;
        float centerY;
        long startTime;
        int color;
        int effect;
    }
}
