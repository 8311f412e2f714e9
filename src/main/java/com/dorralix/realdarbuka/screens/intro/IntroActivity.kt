/*
 * Shows a mode-choice gate, or skips it when Prefs.intro already holds "FREE_PLAY" or "STUDIO".
 * Otherwise onCreate inflates the layout, wires both cards with press feedback and click handlers,
 * and animates them in. A click saves the choice only when the checkbox is checked, logs an event
 * and opens the chosen screen. AdManager follows the lifecycle callbacks.
 */
package com.dorralix.realdarbuka.screens.intro

import ads.AdManager
import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import com.dorralix.realdarbuka.R
import app.ui2.BaseActivity
import com.dorralix.realdarbuka.screens.groovemaker.projects.GmProjectsActivity
import com.dorralix.realdarbuka.screens.main.MainActivity
import com.dorralix.realdarbuka.views.StageOverlayView
import org.koin.android.ext.android.inject
import prefs.Prefs

/**
 * Entry gate with two mode cards (Free Play, Studio) and a "remember this choice"
 * checkbox; a remembered choice skips the gate on later launches.
 */
class IntroActivity : BaseActivity() {

    private val adManager: AdManager by inject()

    private var adContainer: ViewGroup? = null
    private var studioImage: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the early returns, so onDestroy always has a matching onCreate call.
        adManager.onCreate(this)

        // On the skip paths no layout is set, so adContainer and studioImage stay null. openStudio
        // then passes a null view, and onResume loads no banner.
        val savedMode = Prefs.intro
        if (savedMode == "FREE_PLAY") {
            openMain()
            return
        }
        if (savedMode == "STUDIO") {
            openStudio()
            return
        }

        setContentView(R.layout.activity_intro)

        findViewById<StageOverlayView>(R.id.introStageBack).backLayer = true

        adContainer = findViewById(R.id.adView)

        val rememberCheckbox = findViewById<CheckBox>(R.id.introRemember)

        val freePlayButton = findViewById<View>(R.id.introFreePlay)
        val studioButton = findViewById<View>(R.id.introStudio)
        studioImage = findViewById(R.id.introStudioImg)

        val freePlayGlow = findViewById<View>(R.id.introFreePlayGlow)
        val studioGlow = findViewById<View>(R.id.introStudioGlow)

        freePlayButton.clipToOutline = true
        studioButton.clipToOutline = true

        bindPressFeedback(freePlayButton, freePlayGlow)
        bindPressFeedback(studioButton, studioGlow)

        freePlayButton.setOnClickListener {
            // ACTION_UP has already started the glow fade before the click arrives. Cancelling it
            // and forcing alpha to 1 keeps the chosen card lit as the next screen opens.
            freePlayGlow.animate().cancel()
            freePlayGlow.alpha = 1f
            if (rememberCheckbox.isChecked) Prefs.intro = "FREE_PLAY"
            Analytics.logEvent("free_play")
            openMain()
        }
        studioButton.setOnClickListener {
            studioGlow.animate().cancel()
            studioGlow.alpha = 1f
            if (rememberCheckbox.isChecked) Prefs.intro = "STUDIO"
            Analytics.logEvent("studio")
            openStudio()
        }

        // The cards enter staggered, at 60 ms and 150 ms.
        animateIn(freePlayButton, 60)
        animateIn(studioButton, 150)
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager.onDestroy(this)
    }

    override fun onPause() { super.onPause(); adManager.onPause() }

    override fun onResume() {
        super.onResume()
        adManager.onResume()
        adContainer?.let { adManager.loadBanner(this, it) }
    }

    private fun openMain() {
        MainActivity.start(this)
        finish()
    }

    private fun openStudio() {
        // On a successful launch, this activity stays for 1.5 s and then finishes unless it is
        // already finishing. Otherwise it finishes at once.
        if (GmProjectsActivity.launch(this, studioImage))
            studioImage?.postDelayed({ if (!isFinishing) finish() }, 1500)
        else
            finish()
    }

    private fun animateIn(view: View, delay: Long) {
        // Each card starts invisible, 26dp lower and at 97% scale, then eases back to rest over
        // 560 ms.
        view.alpha = 0f
        view.translationY = dpToPx(26f)
        view.scaleX = 0.97f
        view.scaleY = 0.97f
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setStartDelay(delay)
            .setDuration(560)
            .setInterpolator(DecelerateInterpolator(1.5f))
            .start()
    }

    /**
     * Press feedback: the glow layer fades in and the button scales up slightly on
     * touch-down; both revert on release or cancel.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindPressFeedback(button: View, glow: View) {
        // Returning false never consumes the event, so the click listeners still fire.
        button.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> animatePress(button, glow, pressed = true)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> animatePress(button, glow, pressed = false)
            }
            false // let the view keep click handling
        }
    }

    private fun animatePress(view: View, glow: View, pressed: Boolean) {
        // Both the glow and the scale use 140 ms when pressed and 260 ms when released.
        val duration = if (pressed) 140L else 260L
        glow.animate().alpha(if (pressed) 1f else 0f).setDuration(duration).start()
        val scale = if (pressed) 1.03f else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
    }

    private fun dpToPx(dp: Float): Float =
        dp * resources.displayMetrics.density
}
