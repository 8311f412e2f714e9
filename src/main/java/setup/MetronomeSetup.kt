package setup

import android.app.Activity
import android.widget.SeekBar
import app.sequencer.SequencerPresenter
import com.dorralix.realdarbuka.R
import org.koin.java.KoinJavaComponent

/**
 * The main screen's tempo bar, the metronome's beats per minute, starts at the groove player's
 * tempo. It runs before the groove panel lays out its own tempo bar under the same id.
 */
class MetronomeSetup(activity: Activity) {
    init {
        activity.findViewById<SeekBar>(R.id.seekBpm).progress =
            KoinJavaComponent.get<SequencerPresenter>(SequencerPresenter::class.java).tempo
    }
}
