/*
 * Draws a stage-lighting overlay in one of three styles chosen in onDraw: drifting soft particles
 * when backLayer is set, two mirrored swaying light beams under a vignette otherwise, and in
 * partyMode four coloured beams that swing and pulse. The party beams are driven by a beat clock,
 * a smoothed audio level, or an idle sine. buildShaders turns the current size and
 * IntIntValueCallback values into a vignette, a particle shader and pre-blurred beam bitmaps, and
 * runs again on size changes, config notifications and partyMode changes. A looping ValueAnimator,
 * running only while the view is attached and visible, advances phase and drift and redraws each
 * frame. The public methods only set fields that the next onDraw reads.
 */
package com.dorralix.realdarbuka.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import config.IntIntValueCallback

import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.sin

class StageOverlayView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Turning reactivity off zeroes both levels, so re-enabling starts from silence instead of a
     * stale smoothed value.
     */
    var audioReactive = false
        set(value) {
            if (value == field) return
            field = value
            if (!value) {
                audioLevel = 0f
                smoothedLevel = 0f
            }
            invalidate()
        }
    /**
     * Volatile because it may be written off the UI thread and then read in onDraw. onDraw clamps
     * it to 0..1 and eases smoothedLevel toward it.
     */
    @Volatile private var audioLevel = 0f
    private var smoothedLevel = 0f
    /**
     * pulseStartTime starts the 350 ms pulse decay, and lastPulseTime enforces the 320 ms minimum
     * gap between audio-triggered pulses.
     */
    private var pulseStartTime = 0L
    private var lastPulseTime = 0L
    /**
     * The last positive size, kept so that refreshShaders and the partyMode setter can rebuild
     * without waiting for a new layout.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Held in a field so the same instance is passed to both addListener and removeListener.
     */
    private val updateListener: () -> Unit = { refreshShaders() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    /**
     * Additive blending, so overlapping beams brighten each other instead of covering one another.
     */
    private val addMode = PorterDuffXfermode(PorterDuff.Mode.ADD)
    private val dest = RectF()
    /**
     * Per-beam swing speeds are redrawn from speedChoices at the times held in nextChangeTimes.
     * Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right, matching angles.
     */
    private val speedChoices = floatArrayOf(0.10f, 0.20f, 0.25f, 0.50f)
    private val speeds = floatArrayOf(0.50f, 0.20f, 0.25f, 0.10f)
    private val angles = DoubleArray(4)
    private val nextChangeTimes = LongArray(4)

    private var vignette: RadialGradient? = null
    private var particleShader: RadialGradient? = null
    private var particleRadius = 0f
    /**
     * These stay null when a bitmap allocation fails, or when only the back layer is built. Both
     * drawing paths skip null bitmaps.
     */
    private var blobLeft: Bitmap? = null
    private var blobRight: Bitmap? = null
    private var blobBottomLeft: Bitmap? = null
    private var blobBottomRight: Bitmap? = null

    // 0..1 animation phase, advanced by the looping animator
    private var phase = 0f
    private var animator: ValueAnimator? = null

    /**
     * Has no setter, so changing it neither rebuilds nor redraws; buildShaders and onDraw read it
     * on their next run.
     */
    var backLayer: Boolean = false
    /**
     * Rebuilds because party mode uses four coloured bitmaps instead of two warm ones.
     */
    var partyMode: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            if (viewWidth > 0 && viewHeight > 0) buildShaders(viewWidth, viewHeight)
            invalidate()
        }

    // Back-layer particle drift (accumulated across frames)
    private var drift = 0f
    private var swayVelocity = 0f

    // Party sequencer
    private var beatRate = 0f
    private var playing = false
    private var startTime = 0L
    @Volatile private var flashUntil = 0L
    @Volatile private var flashAlpha = 0
    /**
     * beatPosition is the elapsed beat count seen on the previous frame. It is compared with the
     * current count to detect beat boundaries.
     */
    private var beatPosition = 0.0
    /**
     * activeIndex picks which of the four beams gets the pulse boost.
     */
    private var activeIndex = 0

    init {
        setWillNotDraw(false)
    }

    companion object {
        /**
         * Adds the pulse only to the active beam, then scales and clamps. For example, base 0.6
         * plus pulse 0.4 gives 255 for the active beam, while any other beam gets 153.
         */
        private fun computeAlpha(base: Float, overlay: StageOverlayView, pulse: Ref.FloatRef, index: Int): Int =
            (((base + if (index == overlay.activeIndex) pulse.element else 0f) * 255f).toInt())
                .coerceIn(0, 255)
    }

    /**
     * Runs on every config notification. Before the first layout it can only redraw.
     */
    private fun refreshShaders() {
        if (viewWidth > 0 && viewHeight > 0) {
            buildShaders(viewWidth, viewHeight)
        }
        invalidate()
    }

    private fun buildShaders(w: Int, h: Int) {
        val fw = w.toFloat()
        val fh = h.toFloat()
        // With a 1080x1920 view, r = 1920 * 0.62 = 1190.4.
        val r = maxOf(w, h) * 0.62f
        // The colour is transparent out to the 0.40 stop, then darkens to black. The low byte of
        // each configured alpha is shifted into the alpha channel, with RGB left at zero.
        val colors = intArrayOf(
            0, 0,
            (IntIntValueCallback.vignetteMidAlpha.toInt() shl 24),
            (IntIntValueCallback.vignetteEdgeAlpha.toInt() shl 24)
        )
        val stops = floatArrayOf(0f, 0.40f, IntIntValueCallback.vignetteMidStop, 1f)
        val cx = fw * 0.5f
        val cy = fh * 0.46f
        vignette = RadialGradient(cx, cy, r, colors, stops, Shader.TileMode.CLAMP)

        particleRadius = dpToPx(IntIntValueCallback.particleRadiusDp)
        particleShader = RadialGradient(
            0f, 0f, particleRadius,
            0x40FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP
        )

        // The back layer draws no beams, so no beam bitmaps are built for it.
        if (!backLayer) {
            val heroH = fh * IntIntValueCallback.beamLengthFraction
            if (partyMode) {
                // Top beams run down from y=0 to heroH, and bottom beams run up from fh to
                // bottomH. With fraction 0.6 and fh 2000, the top beams end at 1200 and the bottom
                // beams end at 800, so the two sets overlap in the middle.
                val bottomH = fh * (1f - IntIntValueCallback.beamLengthFraction)
                blobLeft = createBlobBitmap(w, h, 0f, cx, 0f, heroH, 0xFFFFE6DC.toInt(), 0x8CFF4438.toInt())
                blobRight = createBlobBitmap(w, h, fw, cx, 0f, heroH, 0xFFDCE8FF.toInt(), 0x803A6BFF.toInt())
                blobBottomLeft = createBlobBitmap(w, h, 0f, cx, fh, bottomH, 0xFFDCFFDC.toInt(), 0x8C3CE85C.toInt())
                blobBottomRight = createBlobBitmap(w, h, fw, cx, fh, bottomH, 0xFFFFFBDC.toInt(), 0x8CF5D030.toInt())
            } else {
                // Negative, so the calm-mode beams begin above the top edge.
                val sidePad = -dpToPx(IntIntValueCallback.beamTopOffsetDp)
                blobLeft = createBlobBitmap(w, h, fw * IntIntValueCallback.leftBeamX, cx, sidePad, heroH, 0xFFFFFDF2.toInt(), 0x8CFFF2B8.toInt())
                blobRight = createBlobBitmap(w, h, fw * IntIntValueCallback.rightBeamX, cx, sidePad, heroH, 0xFFFFFDF2.toInt(), 0x8CFFF2B8.toInt())
                blobBottomLeft = null
                blobBottomRight = null
            }
        }
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    private fun createBlobBitmap(w: Int, h: Int, edgeX: Float, cx: Float, topY: Float, bottomY: Float, bright: Int, dim: Int): Bitmap? =
        try {
            // Renders at one third of the size, e.g. 360x640 for 1080x1920. The canvas scale keeps
            // the path in full-view coordinates, and stretching the result back up softens it.
            // coerceAtLeast(1) prevents a zero-sized bitmap.
            val scale = 1f / 3
            val bitmap = Bitmap.createBitmap((w / 3).coerceAtLeast(1), (h / 3).coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.scale(scale, scale)

            val blobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // BlurMaskFilter rejects a radius of zero or less, so the radius is kept at 0.1 or
                // above.
                maskFilter = BlurMaskFilter(dpToPx(IntIntValueCallback.beamBlurDp).coerceAtLeast(0.1f), BlurMaskFilter.Blur.NORMAL)
                // The gradient is full brightness at topY, reaches dim by the 24% point, and fades
                // to fully transparent at bottomY.
                shader = LinearGradient(
                    0f, topY, 0f, bottomY,
                    intArrayOf(bright, dim, dim and 0x00FFFFFF),
                    floatArrayOf(0f, 0.24f, 1f),
                    Shader.TileMode.CLAMP
                )
            }

            // A trapezoid with one end centred on edgeX at topY and the other centred horizontally
            // at cx at bottomY.
            val path = Path()
            path.moveTo(edgeX - dpToPx(IntIntValueCallback.beamTopHalfWidthDp), topY)
            path.lineTo(edgeX + dpToPx(IntIntValueCallback.beamTopHalfWidthDp), topY)
            path.lineTo(cx + dpToPx(IntIntValueCallback.beamBottomHalfWidthDp), bottomY)
            path.lineTo(cx - dpToPx(IntIntValueCallback.beamBottomHalfWidthDp), bottomY)
            path.close()
            canvas.drawPath(path, blobPaint)
            bitmap
        } catch (e: OutOfMemoryError) {
            null
        }

    private fun drawParticles(canvas: Canvas, w: Float, h: Float) {
        val sh = particleShader ?: return
        val laneHeight = h * IntIntValueCallback.particleLaneFraction
        val range = w + particleRadius * 2f
        val count = IntIntValueCallback.particleCount.toInt().coerceAtLeast(1)
        paint.shader = sh
        for (i in 0 until count) {
            // Particles sit in evenly spaced slots, and each moves at drift times (0.6 + 0.18i) so
            // they travel at different speeds.
            val x = (
                i + 0.5f
            ) * w / count + drift * (i * 0.18f + 0.6f)
            // Wrapping over w + 2r means a particle leaves the screen completely before it
            // reappears. With w=1000 and r=20, x=1050 wraps to 10 and is drawn at -10.
            val wrappedX = (x % range).let { if (it < 0f) it + range else it } - particleRadius
            // Odd-numbered particles sit 10 dp lower.
            val stagger = (i % 2) * dpToPx(10f)
            canvas.save()
            canvas.translate(wrappedX, laneHeight + stagger)
            canvas.scale(1f, IntIntValueCallback.particleScaleY)
            paint.alpha = IntIntValueCallback.particleAlpha.toInt()
            canvas.drawCircle(0f, 0f, particleRadius, paint)
            canvas.restore()
        }
        // The paint is shared by every draw, so its alpha and shader are reset here.
        paint.alpha = 255
        paint.shader = null
    }

    /**
     * Rotates the whole canvas about a corner, so the full-view-sized bitmap swings like a stage
     * light.
     */
    private fun drawBlob(canvas: Canvas, blob: Bitmap?, rotation: Float, pivotX: Float, pivotY: Float) {
        if (blob == null) return
        canvas.save()
        canvas.rotate(rotation, pivotX, pivotY)
        dest.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawBitmap(blob, null, dest, paint)
        canvas.restore()
    }

    // === Back-layer methods ===
    fun pushSway(direction: Int) {
        // Each call adds 0.18 px per unit of direction, clamped to ±9 dp. The animator adds this
        // velocity to drift and damps it by 0.9 on every frame.
        val maxSway = dpToPx(9f)
        swayVelocity = (
            swayVelocity + direction * 0.18f
        ).coerceIn(-maxSway, maxSway)
    }

    // === Party methods ===
    fun flash(value: Float) {
        // The lower clamp of 0.15 keeps every flash visible. onDraw paints a white overlay until
        // 80 ms after this call, and postInvalidateOnAnimation can be called from any thread.
        flashAlpha = ((value.coerceIn(0.15f, 1f) * 255f).toInt())
        flashUntil = SystemClock.uptimeMillis() + 80
        postInvalidateOnAnimation()
    }

    fun setAudioLevel(value: Float) {
        // No redraw is requested; the next animator frame reads the value.
        audioLevel = value
    }

    fun setBeatRate(bpm: Int, play: Boolean) {
        beatRate = bpm.toFloat()
        // The beat clock restarts only when going from stopped to playing.
        if (play && !playing) {
            startTime = SystemClock.uptimeMillis()
            beatPosition = 0.0
        }
        playing = play
        invalidate()
    }

    private fun startAnimation() {
        // Refuses to start a second animator, or to start one while detached. One loop of phase
        // lasts 14 s.
        if (animator != null) return
        if (!isAttachedToWindow) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 14000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                if (backLayer) {
                    // Drift advances per animation frame, not per elapsed time.
                    drift += dpToPx(0.25f) + swayVelocity
                    swayVelocity *= 0.9f
                }
                invalidate()
            }
            start()
        }
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered while attached, so config changes rebuild the bitmaps; detaching removes the
        // listener.
        IntIntValueCallback.addListener(updateListener)
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        IntIntValueCallback.removeListener(updateListener)
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()

        when {
            backLayer -> drawParticles(canvas, w, h)
            !partyMode -> {
                // Gentle side-to-side breathing (two full cycles per animation loop)
                val breath = sin(phase.toDouble() * 2.0 * PI * 2.0).toFloat()
                val float = breath * dpToPx(IntIntValueCallback.swayDp)
                // Alpha runs from base up to base + pulse at 1.5 cycles per loop, a period of
                // about 9.3 s.
                val beatAlpha = IntIntValueCallback.beamBaseAlpha + IntIntValueCallback.beamPulseAlpha * (
                    0.5f + 0.5f * sin(phase.toDouble() * 2.0 * PI * 1.5).toFloat()
                )
                paint.xfermode = addMode
                paint.alpha = (beatAlpha * 255f).toInt().coerceIn(0, 255)
                blobLeft?.let { dest.set(float, 0f, float + w, h); canvas.drawBitmap(it, null, dest, paint) }
                blobRight?.let { dest.set(-float, 0f, -float + w, h); canvas.drawBitmap(it, null, dest, paint) }
                paint.xfermode = null
                paint.alpha = 255
                vignette?.let { paint.shader = it; canvas.drawRect(0f, 0f, w, h, paint); paint.shader = null }
            }
            else -> {
                val now = SystemClock.uptimeMillis()
                var beatAlpha = 0.6f
                val pulseBoost = Ref.FloatRef()
                val timeStep: Double
                if (playing && beatRate > 0f) {
                    // At 120 bpm and 1250 ms, elapsedBeats = 2.5 and beatFrac = 0.5, so env = 0.5
                    // and the pulse is 0.4 * 0.25 = 0.1.
                    val elapsedBeats = (now - startTime) * beatRate / 60000.0
                    val beatFrac = (elapsedBeats - floor(elapsedBeats)).toFloat()
                    val deltaBeats = elapsedBeats - beatPosition
                    // Crossing a whole beat, or the first frame after play starts, picks a new
                    // random beam to pulse.
                    if (floor(elapsedBeats) > floor(beatPosition) || (playing && beatPosition == 0.0)) {
                        activeIndex = (4 * Math.random()).toInt().coerceAtMost(3)
                    }
                    beatPosition = elapsedBeats
                    // Steps of zero or less, or of 4 beats or more (such as after a long stall),
                    // are dropped so the beams don't jump.
                    timeStep = if (deltaBeats > 0.0 && deltaBeats < 4.0) deltaBeats * PI else 0.0
                    val env = 1f - beatFrac
                    pulseBoost.element = 0.4f * env * env
                    beatAlpha = 0.6f
                } else if (audioReactive) {
                    val target = audioLevel.coerceIn(0f, 1f)
                    // Moves 6% toward the target each frame, so timeStep ranges from 0.015π to
                    // 0.135π.
                    smoothedLevel += (target - smoothedLevel) * 0.06f
                    timeStep = ((smoothedLevel * 0.12 + 0.015) * PI).toDouble()
                    beatAlpha = 0.45f + smoothedLevel * 0.3f
                    // A pulse fires when the raw level exceeds 0.55, is over 1.25 times the
                    // smoothed level, and at least 320 ms have passed since the last pulse. For
                    // example, smoothed 0.4 with raw 0.6 fires, because 0.6 > 0.5.
                    if (audioLevel > 0.55f && audioLevel > smoothedLevel * 1.25f
                        && now - lastPulseTime > 320) {
                        lastPulseTime = now
                        pulseStartTime = now
                        activeIndex = (4 * Math.random()).toInt().coerceAtMost(3)
                    }
                    val t = (now - pulseStartTime).toFloat() / 350f
                    // The pulse decays linearly from 0.4 to 0 over 350 ms.
                    if (t in 0f..1f) pulseBoost.element = (1f - t) * 0.4f
                } else {
                    beatAlpha = IntIntValueCallback.beamBaseAlpha + IntIntValueCallback.beamPulseAlpha * (
                        0.5f + 0.5f * sin(phase.toDouble() * 2.0 * PI * 1.5).toFloat()
                    )
                    timeStep = 0.05
                }

                val amp = IntIntValueCallback.beamSwingDegrees
                for (i in 0 until 4) {
                    // Each beam picks a new speed at a random interval of 900–3100 ms. Its angle
                    // accumulates speed times timeStep, and sin(angle) times amp gives the swing
                    // in degrees, between -amp and +amp.
                    if (now >= nextChangeTimes[i]) {
                        speeds[i] = speedChoices[(speedChoices.size * Math.random()).toInt().coerceAtMost(speedChoices.size - 1)]
                        val jitter = 900L + (2200 * Math.random()).toLong()
                        nextChangeTimes[i] = now + jitter
                    }
                    angles[i] = angles[i] + speeds[i] * timeStep
                }
                val rxL = sin(angles[0]).toFloat() * amp
                val rxR = sin(angles[1]).toFloat() * amp
                val ryL = sin(angles[2]).toFloat() * amp
                val ryR = sin(angles[3]).toFloat() * amp

                paint.xfermode = addMode
                // The top beams pivot on the top corners and the bottom beams on the bottom
                // corners.
                paint.alpha = computeAlpha(beatAlpha, this, pulseBoost, 0)
                drawBlob(canvas, blobLeft, rxL, 0f, 0f)
                paint.alpha = computeAlpha(beatAlpha, this, pulseBoost, 1)
                drawBlob(canvas, blobRight, rxR, w, 0f)
                paint.alpha = computeAlpha(beatAlpha, this, pulseBoost, 2)
                drawBlob(canvas, blobBottomLeft, ryL, 0f, h)
                paint.alpha = computeAlpha(beatAlpha, this, pulseBoost, 3)
                drawBlob(canvas, blobBottomRight, ryR, w, h)
                paint.xfermode = null
                paint.alpha = 255

                vignette?.let { paint.shader = it; canvas.drawRect(0f, 0f, w, h, paint); paint.shader = null }

                // The flash is drawn last so it washes over the beams and the vignette.
                if (SystemClock.uptimeMillis() < flashUntil) {
                    paint.color = (flashAlpha shl 24) or 0x00FFFFFF
                    canvas.drawRect(0f, 0f, w, h, paint)
                    paint.color = Color.TRANSPARENT
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are ignored, so the cached size and bitmaps from the last valid layout are
        // kept.
        if (w > 0 && h > 0) {
            viewWidth = w
            viewHeight = h
            buildShaders(w, h)
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // The animator runs only while the view is both visible and attached.
        if (isVisible && isAttachedToWindow) startAnimation() else stopAnimation()
    }
}
