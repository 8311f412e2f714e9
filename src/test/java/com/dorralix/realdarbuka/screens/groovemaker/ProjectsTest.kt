package com.dorralix.realdarbuka.screens.groovemaker

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.screens.groovemaker.arranger.GmArrangerActivity
import com.dorralix.realdarbuka.screens.groovemaker.projects.GmProjectsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The studio's project list: new, favourite, delete, and the last song opened again. */
@RunWith(RobolectricTestRunner::class)
class ProjectsTest : StudioTestBase() {
    private fun projectsScreen(): GmProjectsActivity =
        Robolectric.buildActivity(GmProjectsActivity::class.java, Intent(app, GmProjectsActivity::class.java)).setup().get()

    /** The cards of one of the screen's lists, once it shows [count] of them, by name. */
    private fun cards(projects: GmProjectsActivity, list: Int, count: Int): Map<String, View> {
        val view = projects.findViewById<RecyclerView>(list)
        waitFor { view.childCount == count }
        return (0 until count).map { view.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.gmpFavName).text.toString() }
    }

    /** The arranger that [projects] started, once its song is loaded. */
    private fun arrangerStartedBy(projects: GmProjectsActivity): GmArrangerActivity {
        waitFor { shadowOf(projects).peekNextStartedActivity() != null }
        val arranger = Robolectric.buildActivity(GmArrangerActivity::class.java, shadowOf(projects).nextStartedActivity).setup().get()
        waitFor { arranger.laneList.childCount > 0 }
        return arranger
    }

    @Test
    fun aNewProjectOpensTheArranger() {
        val projects = projectsScreen()
        projects.findViewById<View>(R.id.gmpFab).performClick()
        val arranger = arrangerStartedBy(projects)

        assertEquals(repository.getAllProjects().single().id, arranger.currentProjectId)
        assertEquals("New Project", arranger.findViewById<TextView>(R.id.gmaTitle).text)
    }

    @Test
    fun favouriteAndDeleteAreKeptAcrossARestart() {
        val kept = song(sequences = emptyList()).apply { name = "Kept"; repository.saveProject(this) }
        val gone = song(sequences = emptyList()).apply { name = "Gone"; repository.saveProject(this) }
        val projects = projectsScreen()
        val regular = cards(projects, R.id.gmpProjectsList, 2)
        regular.getValue("Kept").findViewById<View>(R.id.gmpFavStar).performClick()
        regular.getValue("Gone").findViewById<View>(R.id.gmpFavDelete).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { repository.getProject(gone.id) == null && repository.getProject(kept.id)!!.isFavorite }
        projects.finish()

        val restarted = projectsScreen()
        assertEquals(setOf("Kept"), cards(restarted, R.id.gmpFavoritesList, 1).keys)
        assertEquals(View.GONE, restarted.findViewById<View>(R.id.gmpProjectsList).visibility)
    }

    @Test
    fun theLastProjectOpenedReopens() {
        val last = song(sequences = emptyList())
        val projects = projectsScreen()
        cards(projects, R.id.gmpProjectsList, 1).values.single().performClick()
        arrangerStartedBy(projects).finish()
        projects.finish()

        assertEquals(last.id, arrangerStartedBy(projectsScreen()).currentProjectId)
    }
}
