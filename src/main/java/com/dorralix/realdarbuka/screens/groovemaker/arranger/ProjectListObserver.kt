/*
 * Collects the view model's lane project list flow into a ProjectListCollector while it emits.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

internal class ProjectListObserver(private val activity: GmArrangerActivity) {
    suspend fun run() {
        activity.viewModel.listFlow().collect(ProjectListCollector(activity))
    }
}
