package setup

import android.app.Activity
import com.dorralix.realdarbuka.jni.JNICalls
import settings.AppSettings

/**
 * The sound engine's start on the main screen: the engine opens on the app's assets and takes the
 * levels that the mixer stored.
 */
class SoundSetup(activity: Activity) {
    init {
        JNICalls.initialize(activity.assets, true)
        JNICalls.setVolInstrument(AppSettings.instrumentVolume.get())
        JNICalls.setPitchInstrument(AppSettings.pitch.get())
        JNICalls.setSampleLength(AppSettings.sampleLength.get())
        JNICalls.setVolGrooves(AppSettings.groovesVolume.get())
        JNICalls.setVolMetronome(AppSettings.metronomeVolume.get())
    }
}
