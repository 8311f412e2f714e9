/*
 * Applies each emitted project to the activity. A null project only reaches onProjectLoaded. A
 * real one is loaded into the arranger, updates the header and views, and triggers a save.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import kotlinx.coroutines.flow.FlowCollector
import prefs.Prefs

internal class ProjectCollector(
    private val activity: GmArrangerActivity,
) : FlowCollector<GmProjectEntity?> {
    override suspend fun emit(project: GmProjectEntity?) {
        activity.onProjectLoaded(project)
        if (project != null) {
            // Switch handling runs only when the id changes, so re-emitting the same project does
            // not record it again as last opened.
            if (project.id != activity.currentProjectId) {
                activity.currentProjectId = project.id
                Prefs.GM_LAST_PROJECT_ID.set(project.id)
                activity.onProjectSwitched(project)
            }
            activity.arranger.loadProject(project)
            if (!activity.isUntitled) {
                activity.headerCtrl.setTitle(project.name ?: activity.getString(R.string.gma_title))
            }
            activity.headerCtrl.refresh()
            activity.saveProject()
            activity.refreshViews()
        }
    }
}
