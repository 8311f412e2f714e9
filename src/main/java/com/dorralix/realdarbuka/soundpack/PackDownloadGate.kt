/*
 * Decides how sound-pack downloads start, based on the ad-block detector's free-mode and blocked
 * state, and runs bulk downloads with an on-screen progress chip. Each entry point checks free
 * mode first and downloads at once. Otherwise a coroutine rechecks blocking through isBlocker,
 * then shows a confirm dialog; confirming shows a rewarded ad, then the download runs.
 * doDownloadAll filters to downloadable packs, updates a TextView chip as each pack finishes and
 * reloads the registry when anything arrived. Two volatile fields shared across calls hold the
 * throttle timestamp and the last prompted missing count.
 */
package com.dorralix.realdarbuka.soundpack

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorralix.realdarbuka.R

import ads.AdBlockDetector
import ads.RewardedAd

import util.Toaster

import app.ui2.ConfirmDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gates sound-pack downloads behind a rewarded ad:
 * * **Free mode** → downloads start directly, no ad.
 * * **Blocked** → no ad is shown; a throttle toast is shown instead.
 * * **Otherwise** → confirm dialog → rewarded ad → download.
 *
 * Entry points:
 *  - [onDownloadAllTap] — "Download All" button;
 *  - [onPickerOpen] — sound-picker open with missing packs: prompt once per missing count;
 *  - [onPerPackTap] — a single pack; throttled to one attempt per minute while blocked.
 *
 * Coroutines run in the [CoroutineScope] of the screen they were started from.
 */
object PackDownloadGate {

    private const val TAG = "PackDownloadGate"
    /**
     * One minute. Divided by 1000 it gives the 60 seconds shown in the throttle toast.
     */
    private const val COOLDOWN_MS = 60_000L

    /** Time of the last per-pack download allowed while blocked; 0 = none yet. */
    @Volatile private var lastManualMs = 0L

    /** Missing count the picker last prompted for; -1 when nothing is missing. */
    @Volatile private var lastNaggedMissingCount = -1

    /** Single pack tap: downloads right away, except while blocked, where attempts are throttled. */
    fun onPerPackTap(activity: Activity, adBlock: AdBlockDetector, pack: SoundPackManifest, onOne: (SoundPackManifest) -> Unit) {
        if (adBlock.isFreeMode()) { onOne(pack); return }
        // Blocked: at most one manual attempt per cooldown
        if (adBlock.isBlocked()) {
            val now = System.currentTimeMillis()
            // Milliseconds since the last allowed blocked-mode attempt.
            val since = now - lastManualMs
            // The zero check lets the very first tap through whatever the clock reads.
            if (lastManualMs == 0L || since >= COOLDOWN_MS) {
                // Stamped before the download callback runs, so a second tap within the minute is
                // throttled even if the first download is still going.
                lastManualMs = now
                onOne(pack)
                // The toast reports the full cooldown because a new window has just started.
                Toaster.warn(activity, activity.getString(R.string.pack_dns_throttle, (COOLDOWN_MS / 1000).toInt()))
            } else {
                // Integer division truncates, so the +1 rounds up. If since is 25,000 ms, the wait
                // is 35 + 1 = 36 s. If since is 59,500 ms, the wait is 0 + 1 = 1 s, so it never
                // shows 0.
                val wait = ((COOLDOWN_MS - since) / 1000).toInt() + 1
                Toaster.warn(activity, activity.getString(R.string.pack_dns_throttle, wait))
            }
            return
        }
        // Neither free nor blocked: a single pack downloads without a rewarded ad.
        onOne(pack)
    }

    /** "Download All": free mode downloads directly; otherwise confirm → rewarded ad → download. */
    fun onDownloadAllTap(
        scope: CoroutineScope,
        activity: Activity,
        reward: RewardedAd,
        adBlock: AdBlockDetector,
        packs: List<SoundPackManifest>,
        onProgress: (done: Int, total: Int) -> Unit = { _, _ -> },
        onDone: () -> Unit = {}
    ) {
        // Free mode skips the coroutine and downloads directly on the caller's thread.
        if (adBlock.isFreeMode()) { doDownloadAll(activity, packs, onProgress, onDone); return }
        scope.launch {
            // isBlocker may suspend for a recheck, so it runs inside the launched coroutine.
            if (isBlocker(adBlock)) {
                // Bulk taps while blocked always show the full cooldown rather than a countdown,
                // and lastManualMs is left untouched.
                Toaster.warn(activity, activity.getString(R.string.pack_dns_throttle, (COOLDOWN_MS / 1000).toInt()))
                return@launch
            }
            confirmThenReward(
                activity, reward,
                R.string.pack_confirm_all_title, R.string.pack_confirm_all_msg, R.string.pack_watch_download
            ) { doDownloadAll(activity, packs, onProgress, onDone) }
        }
    }

    /**
     * Sound-picker open: if packs are missing, prompt once per missing count.
     */
    fun onPickerOpen(
        scope: CoroutineScope,
        activity: Activity,
        reward: RewardedAd,
        adBlock: AdBlockDetector,
        packs: List<SoundPackManifest>,
        onDone: () -> Unit = {}
    ) {
        val missing = missing(packs)
        // Resetting to -1 means that whenever packs go missing again, any count will prompt.
        if (missing.isEmpty()) { lastNaggedMissingCount = -1; return }
        // Free mode downloads without a prompt and bypasses the once-per-count check.
        if (adBlock.isFreeMode()) { doDownloadAll(activity, packs, onDone = onDone); return }
        // Example: with 3 missing the picker prompts once, and reopening with 3 still missing
        // stays quiet. After one pack downloads, 2 are missing and it prompts again.
        if (missing.size == lastNaggedMissingCount) return // already prompted for this missing count
        // Recorded before the coroutine runs, so a blocked result or a dismissed dialog still
        // counts as prompted for this count.
        lastNaggedMissingCount = missing.size
        scope.launch {
            if (isBlocker(adBlock)) return@launch // silent here
            if (activity.isFinishing || activity.isDestroyed) return@launch // activity may be gone after the check
            // On confirm this calls rewardThenAction directly rather than going through
            // confirmThenReward, and it uses its own update-available texts.
            ConfirmDialog(activity).show(
                activity.getString(R.string.pack_update_available_title),
                activity.getString(R.string.pack_update_available_msg),
                activity.getString(R.string.pack_reward_watch),
                activity.getString(R.string.pack_reward_later)
            ) { rewardThenAction(activity, reward) { doDownloadAll(activity, packs, onDone = onDone) } }
        }
    }

    /** Packs that are not on the device yet and can be downloaded. */
    fun missing(packs: List<SoundPackManifest>): List<SoundPackManifest> =
        packs.filter { SoundPackStorage.stateOf(it) == SoundPackStorage.State.DOWNLOADABLE }

    /** Confirmation dialog; on confirm a rewarded ad is shown, then [afterConfirm] runs. */
    internal fun confirmThenReward(
        activity: Activity, reward: RewardedAd, titleRes: Int, messageRes: Int, confirmRes: Int, afterConfirm: () -> Unit
    ) {
        if (activity.isFinishing || activity.isDestroyed) return // activity may have gone away meanwhile
        ConfirmDialog(activity).show(
            activity.getString(titleRes), activity.getString(messageRes),
            activity.getString(confirmRes), activity.getString(R.string.pack_reward_later)
        ) { rewardThenAction(activity, reward, afterConfirm) }
    }

    /** Shows a rewarded ad, then runs [afterReward] whether it was watched or unavailable. */
    internal fun rewardThenAction(activity: Activity, reward: RewardedAd, afterReward: () -> Unit) {
        // Both outcomes run the same action, so the download goes ahead whether or not an ad
        // actually plays.
        reward.setListener(object : RewardedAd.Listener {
            override fun onRewarded() = afterReward()
            override fun onRewardUnavailable() = afterReward() // go on even without an ad
        })
        reward.show(activity)
    }

    /** Download every missing pack of [packs]; [onProgress] after each finished download,
     *  [onDone] once all are through. */
    internal fun doDownloadAll(
        activity: Activity,
        packs: List<SoundPackManifest>,
        onProgress: (Int, Int) -> Unit = { _, _ -> },
        onDone: () -> Unit = {}
    ) {
        val app = activity.applicationContext
        // The registry is looked up from Koin on each call and used only in the completion
        // callback.
        val registry = org.koin.java.KoinJavaComponent.get<SoundPackRegistry>(SoundPackRegistry::class.java)
        // Recomputed here, so packs downloaded since the caller last checked are left out.
        val missing = missing(packs)
        Log.i(TAG, "doDownloadAll: scope=${packs.size} missing=${missing.size}")
        if (missing.isEmpty()) {
            // With nothing to fetch, a done toast with 0 and onDone still fire, so callers always
            // see completion.
            Toaster.info(app, app.getString(R.string.piano_dl_done, 0))
            onDone()
            return
        }
        // Progress chip showing i/N while packs download.
        var done = 0
        // Total counts only the missing packs and is fixed at the start. Each per-file callback
        // moves done one step towards it.
        val total = missing.size
        onProgress(0, total)
        // This can be null if the activity is finishing or has no content root. Later ticks then
        // try again to create the chip.
        var chip: TextView? = showProgressChip(activity, app.getString(R.string.pack_download_progress, 0, total), null)
        // The first callback fires once per finished pack, and its arguments are ignored. The
        // second receives the number actually downloaded.
        SoundPackStorage.downloadAllMissing(
            packs,
            { _, _ ->
                done += 1
                onProgress(done, total)
                // Reassigned because the returned chip may be newly created when the previous
                // reference was null.
                chip = showProgressChip(activity, app.getString(R.string.pack_download_progress, done, total), chip)
            },
            { downloaded ->
                Log.i(TAG, "doDownloadAll: complete downloaded=$downloaded")
                hideProgressChip(chip)
                // The registry reloads only when at least one pack arrived. The toast then reports
                // that count.
                if (downloaded > 0) registry.reload()
                Toaster.info(app, app.getString(R.string.piano_dl_done, downloaded))
                onDone()
            }
        )
    }

    /** Top progress pill; reused across per-file ticks (null → create). Returns the existing chip
     *  unchanged if the activity is finishing or has no content root. */
    private fun showProgressChip(activity: Activity, text: String, existing: TextView?): TextView? {
        // Returning the existing chip keeps the caller's reference when the screen is going away.
        if (activity.isFinishing || activity.isDestroyed) return existing
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return existing
        val chip = existing ?: TextView(activity).apply {
            // Sizes are given in dp and scaled to pixels. At density 2, padding is 28 by 16 px,
            // the corner radius is 36 px and the top margin is 144 px.
            val dp = activity.resources.displayMetrics.density
            setTextColor(Color.BLACK)
            textSize = 13f
            setTypeface(typeface, Typeface.BOLD)
            setPadding((14 * dp).toInt(), (8 * dp).toInt(), (14 * dp).toInt(), (8 * dp).toInt())
            background = GradientDrawable().apply {
                cornerRadius = 18 * dp
                setColor(ContextCompat.getColor(activity, R.color.base_color2))
            }
            elevation = 12 * dp
            // Attached only when first created. Later ticks just replace the text.
            root.addView(this, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            ).apply { topMargin = (72 * dp).toInt() })
        }
        chip.text = text
        return chip
    }

    /**
     * Removes the chip from whatever parent holds it. A null or detached chip is ignored.
     */
    private fun hideProgressChip(chip: TextView?) {
        (chip?.parent)?.let { (it as? ViewGroup)?.removeView(chip) }
    }

    /** The bulk button shows in free mode or when downloads are not blocked. */
    fun downloadAllVisible(adBlock: AdBlockDetector): Boolean = adBlock.isFreeMode() || !adBlock.isBlocked()

    /** Label for the bulk button: Update when every missing pack is stale, else Download.
     *  null = hide the button (not visible, or nothing missing). */
    fun bulkLabel(ctx: Context, adBlock: AdBlockDetector, packs: List<SoundPackManifest>): String? {
        // Blocked outside free mode hides the button, matching downloadAllVisible.
        if (!downloadAllVisible(adBlock)) return null
        val missing = missing(packs)
        if (missing.isEmpty()) return null
        // Example: two missing packs that are both stale give the Update label. If any missing
        // pack is not stale, the label is Download.
        return if (missing.all { SoundPackStorage.isStale(it) }) ctx.getString(R.string.pack_update_all)
        else ctx.getString(R.string.pack_download_all)
    }

    /** True when downloads are blocked: rechecked when a recheck is possible, else the cached flag. */
    internal suspend fun isBlocker(adBlock: AdBlockDetector): Boolean =
        if (adBlock.canRecheck()) adBlock.recheck() == AdBlockDetector.Status.BLOCKED
        else adBlock.isBlocked()
}
