/*
 * Implements the arranger controller's listener by handing each event to the activity. Refresh,
 * action and save requests pass straight through. A timeline update re-applies the controller's
 * snapshot and then redraws. Restored lanes are pushed into the activity, the view model and the
 * lane adapter, in that order.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity

/** Bridges the arranger controller's callbacks to the activity. */
class ArrangerCallbacks(
    private val activity: GmArrangerActivity,
) : ArrangerController.ArrangerListener {
    override fun onRequestRefresh() = activity.refreshBlocks()
    override fun onRequestAction() = activity.runAction()
    override fun onRequestSave() = activity.saveProject()

    override fun onTimelineUpdated() {
        activity.applySnapshot(activity.arranger.snapshot())
        activity.timeline.invalidate()
    }

    override fun onBlockSelected(index: Int, bar: Int) {
        activity.timeline.selectedBlockIndex = index
        // Scroll the timeline so the selected bar sits a third of the view width from the left.
        with(activity.binding.gmaTimelineScroll) {
            // Example: bar 4 with 120 px bars in a 600 px view scrolls to 480 - 200 = 280. A
            // negative bar counts as bar 0, and the target is never below 0. Posting defers the
            // scroll to the view's message queue.
            post { smoothScrollTo(((bar.coerceAtLeast(0) * activity.timeline.barWidthPx).toInt() - width / 3).coerceAtLeast(0), 0) }
        }
    }

    override fun onLanesRestored(restored: List<GrooveMakerProjectEntity>) {
        activity.setProjects(restored)
        activity.viewModel.updateLanes(restored)
        activity.laneList.adapter?.notifyDataSetChanged()
    }

    override fun onSelectionIndexChanged(index: Int) {
        activity.timeline.selectedBlockIndex = index
    }

    /**
     * Lane titles are 1-based, so index 0 is shown as lane 1.
     */
    override fun laneTitle(index: Int) =
        activity.getString(R.string.gma_lane_default, index + 1)

    override fun onLaneMoved(from: Int, to: Int) = activity.moveLane(from, to)
}
