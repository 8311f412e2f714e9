/*
 * A view that draws one drawable over a generated glow, or in a stage style with a mirrored
 * reflection, an elliptical floor shadow and a pulsing highlight flash. rebuildBitmaps renders the
 * drawable into a view-sized frame and caches every derived bitmap and shader; onDraw only
 * composites those caches using the current animation values. Size changes, setImageResource,
 * setGlowPadDp and Tuning change callbacks all trigger a rebuild. The active setter starts and
 * stops a 9-second pulse animator, and startRotation/stopRotation run a separate wobble. Sizes
 * come from Tuning in dp and are scaled by density, so they follow live Tuning updates.
 */
package com.dorralix.realdarbuka.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import tuning.Tuning
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class GlowImageView(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val tintColor = 0xFFFFC534.toInt()

    private val ampX get() = Tuning.ampXDp() * density

    /**
     * The glowPadDpValue override wins over the Tuning default. The dp value is converted to
     * pixels and truncated, and this margin is reserved on every side for the blur to spread into.
     */
    private val pad: Int get() = ((glowPadDpValue ?: Tuning.glowPadDp()) * density).toInt()
    private val tightRadius get() = Tuning.tightRadiusDp() * density
    private val wideRadius get() = Tuning.wideRadiusDp() * density
    /**
     * Registered with Tuning only while attached. Layout and caches both depend on Tuning values,
     * so a change has to rebuild, re-measure and redraw.
     */
    private val invalidator: () -> Unit = { rebuildBitmaps(); requestLayout(); invalidate() }

    private var drawable: Drawable? = null
    private var imageResId = 0
    private var desaturated = false
    private var pulseAnimator: ValueAnimator? = null
    private var pulsePhase = 0f
    private var rotationAnimator: ValueAnimator? = null
    private var rotation = 0f

    private val imageOffset = IntArray(2)
    private val padOffset = IntArray(2)
    private var glowBitmap: Bitmap? = null
    private var padGlowBitmap: Bitmap? = null
    private var stageGradient: LinearGradient? = null
    private var frame: Bitmap? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    private val hsv = FloatArray(3)
    private val grayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }
    /**
     * Takes the low 16 bits of the identity hash and maps them into 0..1. onDraw adds this to
     * pulsePhase, so separate instances cycle their hue at different points instead of in
     * lockstep.
     */
    private val phaseOffset = (System.identityHashCode(this) and 0xFFFF) / 65535f
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val srcAtopMode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    private var auraOnlyWhenActive = false

    fun getAuraOnlyWhenActive(): Boolean = auraOnlyWhenActive

    fun setAuraOnlyWhenActive(value: Boolean) {
        auraOnlyWhenActive = value
        rebuildBitmaps()
        invalidate()
    }

    fun getGlowPadDp(): Float? = glowPadDpValue

    fun setGlowPadDp(value: Float?) {
        // Pad changes both the measured size and the glow geometry, so this forces a relayout and
        // a rebuild. The rebuild runs at the old size first; if the size then changes,
        // onSizeChanged rebuilds again.
        glowPadDpValue = value
        requestLayout()
        rebuildBitmaps()
        invalidate()
    }

    fun setDesaturateMode(value: Boolean) {
        // Desaturated mode draws only the plain frame, so the pulse is stopped. Turning the mode
        // off does not restart the pulse; that happens at the next change of active.
        if (value == desaturated) return
        desaturated = value
        if (value) stopPulse()
        invalidate()
    }

    fun setImageResource(resId: Int) {
        // A null frame means no render has happened yet, for example because the view had no size.
        // In that case the same id is still reloaded.
        if (resId == imageResId && frame != null) return
        imageResId = resId
        drawable = if (resId != 0) ContextCompat.getDrawable(context, resId) else null
        requestLayout(); rebuildBitmaps(); invalidate()
    }
    private var glowPadDpValue: Float? = null   // null = “use Tuning default”
    private var stageMode = false

    fun setStageMode(value: Boolean) {
        if (value == stageMode) return
        stageMode = value
        rebuildBitmaps()
        invalidate()
    }

    private val instrumentZone get() = Tuning.instrumentZone()   // upper portion for drum body
    private val liftY get() = Tuning.liftYDp() * density

    private var shadowGradient: RadialGradient? = null
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var finalBitmap: Bitmap? = null
    private var shadowScale = 0f
    private var shadowRadius = 0f

    private val bounds = Rect()

    private fun instrumentHeight(height: Int): Int {
        // In stage mode the drum is fitted into the top instrumentZone fraction of the height.
        // This leaves room beneath it for the reflection and the shadow.
        return if (stageMode) (height * instrumentZone).toInt() else height
    }

    private fun rebuildBitmaps() {
        val w = width; val h = height; if (w <= 0 || h <= 0) return
        val d = drawable ?: return
        // A drawable without an intrinsic size, reporting -1, is treated as filling the padded
        // area, so its scale comes out near 1.
        val dw = if (d.intrinsicWidth > 0) d.intrinsicWidth else w - pad * 2
        val dh = if (d.intrinsicHeight > 0) d.intrinsicHeight else h - pad * 2
        val zoneHeight = instrumentHeight(h)
        val availW = (w - pad * 2).coerceAtLeast(1)
        val availH = (zoneHeight - pad * 2).coerceAtLeast(1)
        // The drawable is scaled uniformly to fit the padded area. For example, w=300, h=400,
        // pad=20 and a 200x100 drawable give availW=260, availH=360, scale=min(1.3, 3.6)=1.3, a
        // 260x130 drawable, left=20, and top=(400-130)/2=135 when not in stage mode.
        val scale = min(availW / dw.toFloat(), availH / dh.toFloat())
        val dwS = (dw * scale).toInt().coerceAtLeast(1)
        val dhS = (dh * scale).toInt().coerceAtLeast(1)
        val left = (w - dwS) / 2
        // The stage drum sits on the bottom of its zone. With zone fraction 0.7 and the numbers
        // above, zoneHeight=280 and top=280-20-130=130.
        val top = if (stageMode) {
            val bottomPad = pad
            (zoneHeight - bottomPad - dhS).coerceAtLeast(0)
        } else { (h - dhS) / 2 }
        val frameBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val cFrame = Canvas(frameBmp)
        d.setBounds(left, top, left + dwS, top + dhS)
        d.draw(cFrame)
        frame = frameBmp
        // bounds records where the drum landed. It anchors the stage flash rect, the reflection's
        // top edge and the shadow's centre.
        bounds.set(left, top, left + dwS, top + dhS)
        if (stageMode) {
            // -------- Stage top glow (still cached)
            stageGradient = LinearGradient(
                0f, top.toFloat(),
                0f, (top + dhS).toFloat(),
                intArrayOf(
                    0xFFFFF4E2.toInt(),
                    0x82FFEAD2.toInt(),
                    0x00FFFFFF
                ),
                floatArrayOf(0f, 0.42f, 0.88f),
                Shader.TileMode.CLAMP
            )

        } else if (auraOnlyWhenActive && !active) {
            // The aura is skipped until the view becomes active. The active setter rebuilds when
            // it finds glowBitmap null.
            glowBitmap = null; padGlowBitmap = null
        } else {
            // extractAlpha returns a blurred alpha mask larger than the frame and writes into
            // imageOffset the (negative) position at which to draw it. The mask is drawn in white
            // so that the SRC_IN colour filters in onDraw can tint it freely.
            val aura = frameBmp.extractAlpha(Paint().apply { maskFilter = BlurMaskFilter(wideRadius.coerceAtLeast(.1f), BlurMaskFilter.Blur.NORMAL) }, imageOffset)
            val soft = Bitmap.createBitmap(aura.width, aura.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(soft)
            c.drawBitmap(aura, 0f, 0f, Paint().apply { color = 0xFFFFFFFF.toInt() })
            c.drawRect(0f, 0f, soft.width.toFloat(), soft.height.toFloat(), Paint().apply {
                shader = LinearGradient(0f, 0f, 0f, soft.height.toFloat(), intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0x00FFFFFF),
                    floatArrayOf(0f, .40f, .90f), Shader.TileMode.CLAMP)
                // DST_IN keeps the aura's alpha scaled by the gradient. The aura stays full over
                // the top 40% of its height and fades to nothing by 90%, so the glow rises above
                // the image rather than pooling under it.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            })
            aura.recycle(); glowBitmap = soft
            // A tighter blur with its own offset, drawn separately in drawAuraPulse.
            padGlowBitmap = frameBmp.extractAlpha(Paint().apply { maskFilter = BlurMaskFilter(tightRadius.coerceAtLeast(.1f), BlurMaskFilter.Blur.NORMAL) }, padOffset)
        }

        var stageFinal: Bitmap? = null
        if (stageMode) {
            // The reflection spans 90% of the drum height, capped by the space left below the
            // drum. For 130 high at top 130 in a 400-high view this is min(117, 140)=117.
            val reflectionHeight = min((dhS * 0.9f).toInt(), h - top - dhS).coerceAtLeast(1)

            // ---- Create base bitmap FIRST ----
            val base = Bitmap.createBitmap(dwS, dhS, Bitmap.Config.ARGB_8888)
            val baseCanvas = Canvas(base)
            // The drawable's bounds are moved to the origin of this scratch bitmap. The frame has
            // already been drawn, so its earlier bounds are no longer needed.
            d.setBounds(0, 0, dwS, dhS)
            d.draw(baseCanvas)

            // ---- Highlight gradient (bound to image) ----
            val brassPaint = Paint().apply {
                shader = LinearGradient(
                    0f, 0f,
                    0f, dhS.toFloat(),
                    intArrayOf(
                        0xB4FFF4E2.toInt(),
                        0x50FFEAD2.toInt(),
                        0x00_FFFFFF
                    ),
                    floatArrayOf(0f, 0.42f, 0.88f),
                    Shader.TileMode.CLAMP
                )
                // SRC_ATOP confines the highlight to the drum's opaque pixels, so transparent
                // areas stay clear.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            }

            baseCanvas.drawRect(0f, 0f, dwS.toFloat(), dhS.toFloat(), brassPaint)

// ---- Create reflection bitmap SEPARATELY ----
            val reflectBmp = Bitmap.createBitmap(dwS, reflectionHeight, Bitmap.Config.ARGB_8888)
            val rCanvas = Canvas(reflectBmp)

            // A row y of the base maps to dhS-y. The reflection bitmap therefore starts with the
            // drum's bottom row, and its 117 rows show the bottom of the drum upside down.
            val flip = Matrix().apply {
                setScale(1f, -1f)
                postTranslate(0f, dhS.toFloat())
            }

            rCanvas.drawBitmap(base, flip, bitmapPaint)

// ---- Fade mask ----
            val fadePaint = Paint().apply {
                shader = LinearGradient(
                    0f, 0f, 0f, reflectionHeight.toFloat(),
                    (Tuning.reflectionAlpha().toInt() shl 24) or 0xFFFFFF, 0x00FFFFFF,
                    Shader.TileMode.CLAMP
                )
                // The fade runs from reflectionAlpha at the drum's edge to zero at the far end.
                // DST_IN multiplies the reflected pixels' alpha by it.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }

            rCanvas.drawRect(
                0f, 0f, dwS.toFloat(), reflectionHeight.toFloat(),
                fadePaint
            )

            base.recycle()
            stageFinal = reflectBmp
        }

        finalBitmap = stageFinal

// ---- Shadow ONLY in stage mode ----
        if (stageMode) {
            shadowRadius = (dwS * 0.55f).coerceAtLeast(1f)
            val squashBase = Tuning.shadowHeightDp()
            // The circle is squashed vertically into an ellipse of the Tuning height. For dwS=260
            // the radius is 143; a 10 dp height at density 2 gives scale 20/143≈0.14, an ellipse
            // about 286 px wide and 40 px tall.
            shadowScale = squashBase * density / shadowRadius
            shadowGradient = RadialGradient(
                0f, 0f,
                shadowRadius,
                Tuning.shadowAlpha().toInt() shl 24,
                0,
                Shader.TileMode.CLAMP
            )
        } else {
            shadowGradient = null
        }
    }

    // ---------------- Animation control ----------------
    var active = false
        set(value) {
            if (value == field) return
            field = value
            // Builds the aura lazily for the case in which rebuildBitmaps skipped it at an
            // inactive moment.
            if (auraOnlyWhenActive && value && glowBitmap == null && !stageMode && !desaturated) {
                rebuildBitmaps()
            }
            if (value && !desaturated) startPulse() else stopPulse()
            invalidate()
        }

    private fun startPulse() {
        // Needs the view to be attached; onAttachedToWindow starts the pulse later if the view is
        // already active. The null check prevents stacking animators.
        if (pulseAnimator != null || !isAttachedToWindow || desaturated) return
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // One full colour cycle, with pulsePhase moving linearly from 0 to 1 every 9 seconds.
            duration = 9000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { pulsePhase = it.animatedValue as Float; invalidate() }
            start()
        }
    }
    private fun stopPulse() { pulseAnimator?.cancel(); pulseAnimator = null }
    fun startRotation() {
        if (rotationAnimator != null) return   // already running

        // Swings the canvas between -1 and 1 degrees. Each direction takes 500 ms, and REVERSE
        // makes the motion ping-pong.
        rotationAnimator = ValueAnimator.ofFloat(-1f, 1f).apply {
            duration = (500).toLong()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()

            addUpdateListener {
                rotation = it.animatedValue as Float
                invalidate()
            }
        }.also { it.start() }
    }
    fun stopRotation() {
        rotationAnimator?.cancel()
        rotationAnimator = null

        // Resets the pose so a stopped view does not stay tilted.
        if (rotation != 0f) {
            rotation = 0f
            invalidate()
        }
    }

    override fun onAttachedToWindow() { super.onAttachedToWindow(); Tuning.addListener(invalidator); if (active) startPulse() }
    /**
     * Removing the listener drops the Tuning reference to this view through the lambda. Animators
     * are also stopped, so they do not keep invalidating a detached view.
     */
    override fun onDetachedFromWindow() { Tuning.removeListener(invalidator); stopPulse(); stopRotation(); super.onDetachedFromWindow() }

    override fun onDraw(canvas: Canvas) {
        val frame = frame ?: return
        if (desaturated) {
            // Desaturated mode shows the inactive image in grayscale and the active one in full
            // colour, with no glow in either case.
            canvas.drawBitmap(frame, 0f, 0f, if (!active) grayPaint else null); return
        }
        if (stageMode) {
            // The shadow is drawn before the rotation, so it stays still on the floor while the
            // drum wobbles.
            drawShadow(canvas)
            canvas.save()

            // ---- Apply rotation ----
            if (rotation != 0f) {
                // The pivot is at 40% of the view's width and height, not at the drum centre.
                canvas.rotate(
                    rotation,
                    width * 0.4f,
                    height * 0.4f
                )
            }

            // ---- Draw reflection ----
            finalBitmap?.let {
                canvas.drawBitmap(
                    it,
                    bounds.left.toFloat(),
                    bounds.bottom.toFloat(),
                    bitmapPaint
                )
            }

            // ---- Draw ACTUAL DRUM with flash ----
            val gradient = stageGradient
            if (active && gradient != null) {
                // An offscreen layer is needed so that SRC_ATOP only touches the drum pixels.
                // Drawing straight to the canvas would let the flash also land on the reflection
                // and shadow beneath it.
                val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
                canvas.drawBitmap(frame, 0f, 0f, null)
                maskPaint.shader = gradient
                maskPaint.xfermode = srcAtopMode
                // The flash strength follows flashAlpha scaled by the flicker from getPulseAlpha
                // and clamped to a valid paint alpha.
                maskPaint.alpha = (Tuning.flashAlpha() * getPulseAlpha()).toInt().coerceIn(0, 255)
                canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), maskPaint)
                maskPaint.xfermode = null
                maskPaint.alpha = 255
                canvas.restoreToCount(save)
            } else {
                canvas.drawBitmap(frame, 0f, 0f, null)
            }

            canvas.restore()
            return
        }
        // The glow always goes under the image, so the drum itself stays unaltered on top.
        if (active) drawAuraPulse(canvas) else drawIdle(canvas)
        canvas.drawBitmap(frame, 0f, 0f, null)
    }


    private fun drawIdle(canvas: Canvas) {
        glowBitmap?.let {
            bitmapPaint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            // The cached white aura is recoloured to tintColor by SRC_IN. The paint is reset
            // afterwards because bitmapPaint is shared with the reflection and aura draws.
            bitmapPaint.alpha = Tuning.idleGlowAlpha().toInt()
            canvas.drawBitmap(it, imageOffset[0].toFloat(), imageOffset[1].toFloat(), bitmapPaint)
            bitmapPaint.colorFilter = null
            bitmapPaint.alpha = 255
        }
    }

    private fun drawAuraPulse(canvas: Canvas) {
        // The phase is wrapped into one turn. At phase 0 the angle is 0, hShift 0 and hue 350; at
        // phase 0.25, hShift=1 and cos(0.4π)≈0.309 give diff≈0.345 and hue≈12.4.
        val angle = ((pulsePhase + phaseOffset) % 1f * 2.0 * Math.PI)
        val hShift = sin(angle).toFloat(); val diff = (0.5f - cos(angle * 0.8).toFloat() * 0.5f)
        // The 0..1 diff sweeps the hue from 350 through red to 55, wrapping past 360.
        val baseHue = (350f + 65f * diff) % 360f
        glowBitmap?.let {
            hsv[0] = baseHue; hsv[1] = 0.60f; hsv[2] = 1f
            bitmapPaint.colorFilter = PorterDuffColorFilter(Color.HSVToColor(hsv), PorterDuff.Mode.SRC_IN)
            bitmapPaint.alpha = Tuning.auraAlpha().toInt()
            // Two copies of the aura sway in opposite directions by different amounts, with a
            // slightly shifted hue, to give the glow a shimmer.
            canvas.drawBitmap(it, imageOffset[0] + ampX * hShift, imageOffset[1] + liftY * 0.35f, bitmapPaint)
            hsv[0] = (baseHue + 14f) % 360f; hsv[1] = 0.50f
            bitmapPaint.colorFilter = PorterDuffColorFilter(Color.HSVToColor(hsv), PorterDuff.Mode.SRC_IN)
            bitmapPaint.alpha = Tuning.secondaryAuraAlpha().toInt()
            canvas.drawBitmap(it, imageOffset[0] - ampX * hShift * 0.6f, imageOffset[1].toFloat(), bitmapPaint)
            bitmapPaint.colorFilter = null
        }
        padGlowBitmap?.let {
            hsv[0] = baseHue; hsv[1] = 0.14f; hsv[2] = 1f
            bitmapPaint.color = Color.HSVToColor(hsv)
            bitmapPaint.alpha = Tuning.padGlowAlpha().toInt()
            // The pad glow is an alpha bitmap, so paint.color sets its near-white colour. It is
            // lifted by liftY and drifts opposite to the main aura.
            canvas.drawBitmap(it, padOffset[0] - hShift * ampX * 0.3f, padOffset[1] - liftY, bitmapPaint)
        }
        bitmapPaint.alpha = 255
    }

    private fun getPulseAlpha() : Float {
        val angle = 2.0 * Math.PI * pulsePhase
        // The two sines keep v within 0..1, so the result lies in 0.78..1 before the minPulseAlpha
        // floor. At phase 0, v≈0.5+0.18·sin(1.3)≈0.673, giving about 0.928.
        val v = sin(angle * 3.0) * .32 + .5 + sin(angle * 7.0 + 1.3) * .18
        return (.78f + .22f * v.toFloat()).coerceIn(Tuning.minPulseAlpha(), 1f)
    }

    private fun drawShadow(canvas: Canvas) {
        val shader = shadowGradient ?: return

        canvas.save()

        val cx = bounds.exactCenterX()
        val cy = bounds.bottom.toFloat()

        // Translating to the drum's bottom centre before scaling squashes the circle about that
        // point into a floor ellipse.
        canvas.translate(cx, cy)
        canvas.scale(1f, shadowScale)

        shadowPaint.shader = shader

        canvas.drawCircle(
            0f,
            0f,
            shadowRadius,
            shadowPaint
        )

        shadowPaint.shader = null

        canvas.restore()
    }

    override fun onMeasure(wSpec: Int, hSpec: Int) {
        // A drawable reporting -1 for its size counts as 0, so the view wants only its pad and
        // padding.
        val dw = (drawable?.intrinsicWidth ?: 0).coerceAtLeast(0)
        val dh = (drawable?.intrinsicHeight ?: 0).coerceAtLeast(0)
        val w = dw + pad * 2 + paddingLeft + paddingRight
        val h = dh + pad * 2 + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, wSpec), resolveSize(h, hSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Caches depend on width and height, so every resize renders them again.
        super.onSizeChanged(w, h, oldw, oldh); rebuildBitmaps()
    }
}
