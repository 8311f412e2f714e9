/*
 * Holds one LiveData per setting the dialog shows, each loaded from AppSettings when the view
 * model is created and again after a reset. Only read-only LiveData is exposed. The fragment
 * writes tapped settings straight to AppSettings, so these values change only when
 * postDefaultValues runs. The event bus and background adapter are passed through for the fragment
 * to use.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import settings.AppSettings
import app.data.ProjectRepository
import app.ui.BackgroundAdapter
import org.greenrobot.eventbus.EventBus
import model.Toggle

class SettingsViewModel(private val realmManager: ProjectRepository, val eventBus: EventBus, val adapterBgPicker: BackgroundAdapter) : ViewModel() {
    /**
     * Created without a value, so observers are not called until the first post from init is
     * delivered.
     */
    private val _vibration: MutableLiveData<Boolean> = MutableLiveData()
    private val _hint: MutableLiveData<Boolean> = MutableLiveData()
    private val _hidePanel: MutableLiveData<Boolean> = MutableLiveData()
    private val _padEnable: MutableLiveData<Boolean> = MutableLiveData()
    private val _animation: MutableLiveData<Boolean> = MutableLiveData()
    private val _zoom: MutableLiveData<Boolean> = MutableLiveData()
    private val _splitView: MutableLiveData<Boolean> = MutableLiveData()

    val vibration: LiveData<Boolean>
        get() = _vibration
    val hint: LiveData<Boolean>
        get() = _hint
    val hidePanel: LiveData<Boolean>
        get() = _hidePanel
    val padEnable: LiveData<Boolean>
        get() = _padEnable
    val animation: LiveData<Boolean>
        get() = _animation
    val zoom: LiveData<Boolean>
        get() = _zoom
    val splitView: LiveData<Boolean>
        get() = _splitView

    /**
     * Runs once per view model instance; a recreated dialog view that observes again receives the
     * most recently posted values.
     */
    init {
        postDefaultValues()
    }

    /**
     * postValue delivers on the main thread later, so observers see these values after the current
     * frame rather than immediately. Split view is posted here as well.
     */
    private fun postDefaultValues() {
        _vibration.postValue(AppSettings.vibrationSetting.get())
        _hint.postValue(AppSettings.hintSetting.get())
        _hidePanel.postValue(AppSettings.hidePanelSetting.get())
        _padEnable.postValue(AppSettings.padEnableSetting.get())
        _animation.postValue(AppSettings.animationSetting.get())
        _zoom.postValue(AppSettings.zoomSetting.get())
        _splitView.postValue(AppSettings.splitViewSetting.get())
    }

    /**
     * Resets secondary, auxiliary and supplementary too, though they have no LiveData here and so
     * are reset but not reposted.
     */
    fun resetAllSettings() {
        AppSettings.vibrationSetting.reset()
        AppSettings.hintSetting.reset()
        AppSettings.splitViewSetting.reset()
        AppSettings.hidePanelSetting.reset()
        AppSettings.padEnableSetting.reset()
        AppSettings.secondarySetting.reset()
        AppSettings.animationSetting.reset()
        AppSettings.auxiliarySetting.reset()
        AppSettings.supplementarySetting.reset()
        AppSettings.zoomSetting.reset()
        // Toggle(true) is posted before the reposts, and postValue delivers later on the main
        // thread, so bus listeners may run before the dialog's views show the reset values.
        eventBus.post(Toggle(true))
        postDefaultValues()
    }
}
