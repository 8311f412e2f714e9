package events

import org.greenrobot.eventbus.EventBus

/**
 * Tells the app's event bus that the user played a note; subscribers receive this object.
 */
object PlayEvents {
    fun notifyPlayed() {
        EventBus.getDefault().post(this)
    }
}
