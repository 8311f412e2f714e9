/*
 * Pushes each emitted lane project list into the activity, saves, and refreshes the lane list.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ProjectListCollector(
    private val activity: GmArrangerActivity,
) : FlowCollector<List<GrooveMakerProjectEntity>> {
    override suspend fun emit(projects: List<GrooveMakerProjectEntity>) {
        // Duplicate ids keep their first entry, so ids 1, 2, 1 become 1, 2.
        val distinct = projects.distinctBy { it.id }
        activity.setProjects(distinct)
        activity.saveProject()
        activity.laneList.adapter?.notifyDataSetChanged()
    }
}
