package com.dorralix.realdarbuka.screens.motionpads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.motion.Movements
import engine.EngineState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Motion pads as the host starts them: a gesture recorded, kept, and played when armed. */
@RunWith(RobolectricTestRunner::class)
class MotionPadsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val movements = Movements(app)

    private fun open() = Robolectric.buildActivity(MotionPadsActivity::class.java, Intent(app, MotionPadsActivity::class.java)).setup()

    /** Records gesture 0 as a new template, then opens the screen again. */
    private fun screenWithARecordedGesture(): MotionPadsActivity {
        JNICalls.initialize(app.assets, false)
        val first = open()
        first.get().findViewById<View>(R.id.addButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        repeat(3) { movements.move(0) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        first.pause().stop().destroy()

        return open().get()
    }

    @Test
    fun aRecordedGestureIsKeptAndPlaysItsPadWhenArmed() {
        val activity = screenWithARecordedGesture()
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.templateList).adapter!!.itemCount)
        activity.findViewById<View>(R.id.armSwitch).performClick()
        repeat(500) { if (EngineState.value("keyboardStarted") == 0f) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() } }
        movements.move(1)
        assertEquals(0, EngineState.taps().size)
        movements.move(0)
        assertEquals(listOf("key0"), EngineState.taps().toList())
    }

    @Test
    fun turningTheArmSwitchOffAndOnAgainStillPlaysThePadOnItsGesture() {
        val activity = screenWithARecordedGesture()
        val armSwitch = activity.findViewById<View>(R.id.armSwitch)
        armSwitch.performClick()
        repeat(500) { if (EngineState.value("keyboardStarted") == 0f) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() } }
        armSwitch.performClick()
        armSwitch.performClick()
        val armed = activity.getString(R.string.mp_armed_hint)
        repeat(500) { if (activity.findViewById<TextView>(R.id.statusText).text != armed) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() } }
        movements.move(0)
        assertEquals(listOf("key0"), EngineState.taps().toList())
    }
}
