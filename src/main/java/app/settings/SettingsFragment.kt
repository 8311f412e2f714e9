/*
 * Shows the settings dialog, where each check view mirrors one AppSettings value and writes it
 * back when tapped. onCreateView inflates the binding and onViewCreated wires it up, so every
 * binding access depends on that order and stops working once onDestroyView clears the binding.
 * Values reach the views through observers on SettingsViewModel's LiveData. Taps go the other way:
 * they animate the view, store the new state in AppSettings and usually post a Toggle on the view
 * model's event bus. The reset button leaves the writing to the view model, and the views then
 * update through the same observers.
 */
package app.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import settings.AppSettings
import app.databinding.SettingsDialogBinding
import analytics.Analytics
import com.dorralix.realdarbuka.views.SettingsCheckView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import model.Toggle
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : DialogFragment() {
    /**
     * Posts Toggle(true), as the reset does, while the other setting handlers post Toggle(false);
     * the value returned by toggle() is what the splitter view then shows.
     */
    private fun onSplitViewClick(view: View) {
        playFlipAnimation(view)
        // The stored value is flipped directly instead of being read from the view
        binding.instrumentViewSplitter.setEnable(AppSettings.splitViewSetting.toggle())
        viewModel.eventBus.post(Toggle(true))
    }

    /**
     * Nothing is redrawn here; resetAllSettings reposts the observed values, and the observers set
     * up in onViewCreated update the check views.
     */
    private fun onResetClick(view: View) {
        viewModel.resetAllSettings()
    }

    /**
     * The lint warning is suppressed because the version label is built from a literal prefix and
     * a computed string.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.version.text = "V." + Analytics.version()
        // The adapter belongs to the view model, so it is attached again to the grid each time a
        // new view is created.
        viewModel.adapterBgPicker.attachTo(binding.backgroundGrid)
        binding.bgChange.setOnClickListener {
            toggleBoxVisibility(binding.backgroundGrid)
        }
        // Observers are tied to viewLifecycleOwner so they stop before onDestroyView clears the
        // binding; if the fragment itself were the owner, a later update would hit the null
        // binding and throw.
        viewModel.vibration.observe(viewLifecycleOwner) { updateVibrationView(it) }
        viewModel.hidePanel.observe(viewLifecycleOwner) { updateHidePanelView(it) }
        viewModel.hint.observe(viewLifecycleOwner) { updateHintView(it) }
        viewModel.splitView.observe(viewLifecycleOwner) { updateSplitView(it) }
        viewModel.animation.observe(viewLifecycleOwner) { updateAnimationView(it) }
        viewModel.padEnable.observe(viewLifecycleOwner) { updatePadEnableView(it) }
        viewModel.zoom.observe(viewLifecycleOwner) { updateZoomView(it) }
        binding.defaultButton.setOnClickListener(::onResetClick)
        binding.vibration.setOnClickListener(::onVibrationClick)
        binding.instrumentViewSplitter.setOnClickListener(::onSplitViewClick)
        binding.hint.setOnClickListener(::onHintClick)
        binding.hidePanel.setOnClickListener(::onHidePanelClick)
        binding.padEnable.setOnClickListener(::onPadEnableClick)
        binding.animationEnable.setOnClickListener(::onAnimationClick)
        binding.zoomEnable.setOnClickListener(::onZoomClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The safe calls skip this when there is no dialog, for example when the fragment is not
        // shown as a dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this._binding = SettingsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val viewModel: SettingsViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; the getter below throws outside that
     * window.
     */
    private var _binding: SettingsDialogBinding? = null

    private val binding: SettingsDialogBinding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Vibration changes are tracked but post no Toggle, unlike the other settings.
     */
    private fun onVibrationClick(view: View) {
        playFlipAnimation(view)
        AppSettings.vibrationSetting.set(isViewChecked(view))
        Analytics.track()
    }

    private fun onHintClick(view: View) {
        playFlipAnimation(view)
        AppSettings.hintSetting.set(isViewChecked(view))
        viewModel.eventBus.post(Toggle(false))
    }

    /**
     * GONE, unlike INVISIBLE, also gives up the grid's layout space, so the dialog shrinks while
     * the grid is hidden.
     */
    private fun toggleBoxVisibility(view: View) {
        binding.backgroundGrid.visibility = if (binding.backgroundGrid.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun onHidePanelClick(view: View) {
        playFlipAnimation(view)
        AppSettings.hidePanelSetting.set(isViewChecked(view))
        viewModel.eventBus.post(Toggle(false))
    }

    private fun onPadEnableClick(view: View) {
        playFlipAnimation(view)
        AppSettings.padEnableSetting.set(isViewChecked(view))
        viewModel.eventBus.post(Toggle(false))
    }

    private fun onAnimationClick(view: View) {
        playFlipAnimation(view)
        AppSettings.animationSetting.set(isViewChecked(view))
        viewModel.eventBus.post(Toggle(false))
    }

    private fun onZoomClick(view: View) {
        playFlipAnimation(view)
        AppSettings.zoomSetting.set(isViewChecked(view))
        viewModel.eventBus.post(Toggle(false))
    }

    // Views other than a SettingsCheckView always count as enabled
    fun isViewChecked(view : View) : Boolean {
        // toggle() flips the view's own state, and its result is what gets stored, so calling this
        // twice for one tap would store the opposite value.
        return if(view is SettingsCheckView) view.toggle() else true
    }

    /**
     * The update methods only push observed values into views and never write to AppSettings.
     */
    private fun updateVibrationView(isChecked: Boolean) {
        binding.vibration.setEnable(isChecked)
    }

    private fun updateHidePanelView(isChecked: Boolean) {
        binding.hidePanel.setEnable(isChecked)
    }

    private fun updateHintView(isChecked: Boolean) {
        binding.hint.setEnable(isChecked)
    }

    private fun updateSplitView(isChecked: Boolean) {
        binding.instrumentViewSplitter.setEnable(isChecked)
    }

    private fun updatePadEnableView(isChecked: Boolean) {
        binding.padEnable.setEnable(isChecked)
    }

    private fun updateAnimationView(isChecked: Boolean) {
        binding.animationEnable.setEnable(isChecked)
    }

    private fun updateZoomView(isChecked: Boolean) {
        binding.zoomEnable.setEnable(isChecked)
    }

    /**
     * The handlers store the new value right after this call rather than waiting for the animation
     * to finish.
     */
    private fun playFlipAnimation(view: View) {
        YoYo.with(Techniques.FlipInX).playOn(view)
    }

}
