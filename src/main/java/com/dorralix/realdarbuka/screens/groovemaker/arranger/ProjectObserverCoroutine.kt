/*
 * Collects the view model's project flow into a ProjectCollector for as long as the flow emits.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

internal class ProjectObserverCoroutine(private val activity: GmArrangerActivity) {
    suspend fun run() {
        activity.viewModel.projectFlow().collect(ProjectCollector(activity))
    }
}
