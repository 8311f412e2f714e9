package settings

import com.dorralix.realdarbuka.preferences.SharedPreferenceKey

/**
 * The app's settings, each stored in [Preferences]. Where callers know one setting under several
 * names, the other names stand after it and share its stored value.
 */
object AppSettings {
    // Switches of the settings dialog.
    @JvmField val vibrationSetting = BooleanSetting(SharedPreferenceKey.VIBRATION_ENABLED.key, true)
    @JvmField val hintSetting = BooleanSetting("hint", true)
    @JvmField val hintsEnabled = hintSetting
    @JvmField val splitViewSetting = BooleanSetting("splitView", false)
    @JvmField val alternateLayout = splitViewSetting
    @JvmField val hidePanelSetting = BooleanSetting(SharedPreferenceKey.hidePanelWhenPlaying.key, false)
    @JvmField val autoHidePanels = hidePanelSetting
    @JvmField val padEnableSetting = BooleanSetting(SharedPreferenceKey.padEnable.key, true)
    @JvmField val showPads = padEnableSetting
    @JvmField val animationSetting = BooleanSetting(SharedPreferenceKey.ANIMATION_ENABLE.key, true)
    @JvmField val ANIMATIONS_ENABLED = animationSetting
    /** Whether the game screen opens on the drum rather than on its level menu; it opens on the menu. */
    @JvmField val animateEntrance = BooleanSetting("animateEntrance", false)
    @JvmField val zoomSetting = BooleanSetting("zoom", false)
    @JvmField val zoom = zoomSetting

    // Stored settings that the dialog resets although it shows no switch for them.
    @JvmField val secondarySetting = BooleanSetting(SharedPreferenceKey.showDancer.key, false)
    @JvmField val auxiliarySetting = BooleanSetting(SharedPreferenceKey.midiRecord.key, false)
    @JvmField val supplementarySetting = Setting(SharedPreferenceKey.dancerType.key, 0)

    // Groove panel and exit.
    @JvmField val showInstrumentNames = BooleanSetting("showInstrumentNames", true)
    @JvmField val showTabs = BooleanSetting(SharedPreferenceKey.showTabs.key, true)
    @JvmField val confirmExit = BooleanSetting("confirmExit", true)
    @JvmField val quickExit = BooleanSetting("quickExit", false)

    // Levels of the mixer: 1 is 100 %, the default. Pitch and sample length are factors.
    @JvmField val pitch = Setting("pitch", 1f)
    @JvmField val CLIENT_PITCH = pitch
    @JvmField val sampleLength = Setting("sampleLength", 1f)
    @JvmField val soundLength = sampleLength
    @JvmField val instrumentVolume = Setting("instrumentVolume", 1f)
    @JvmField val CLIENT_VOL = instrumentVolume
    @JvmField val defaultVolume = instrumentVolume
    @JvmField val masterVolume = Setting("masterVolume", 1f)
    @JvmField val volume = masterVolume
    @JvmField val metronomeVolume = Setting("metronomeVolume", 1f)
    @JvmField val groovesVolume = Setting("groovesVolume", 1f)
    @JvmField val grooveVolume = groovesVolume

    // The instrument picked last, which the main screen, the mixer and the recorders use.
    @JvmField val lastInstrument = InstrumentSetting(SharedPreferenceKey.LAST_INSTRUMENT.key)
    @JvmField val selectedInstrument = lastInstrument
    @JvmField val currentInstrument = lastInstrument
    @JvmField val defaultInstrument = lastInstrument

    /** The key of the chosen BackgroundType; null until one is chosen. */
    @JvmField val background = Setting<String?>(SharedPreferenceKey.BACKGROUND.key, null)
    @JvmField val PROJECT_COUNT = Setting("projectCount", 0)
    /** True until the tutorial levels have been imported once. */
    @JvmField val tutorialsImported = BooleanSetting("tutorialsImported", true)
    @JvmField val youtubeSubscribed = BooleanSetting("youtubeSubscribed", false)
    /** Base URL of the sound-pack server (SoundPackStorage.BASE_URL). */
    @JvmField val soundPackServer = Setting("soundPackServer", "https://cdn.example/soundpacks/v1/")
}
