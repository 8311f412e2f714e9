/*
 * Hosts the main screen. It inflates the data-binding layout, hands the binding and activity to
 * MainViewModel, and forwards lifecycle calls to IronSource and the view model. EventBus,
 * AudioRecorder and DialogHelper come from Koin lazily on first use. Each back press reaches
 * handleBack through exactly one route, chosen by SDK level. handleBack then tries a fixed chain
 * of handlers, and the first one that claims the press ends it.
 */
package com.dorralix.realdarbuka.screens.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dorralix.realdarbuka.R
import com.ironsource.mediationsdk.IronSource
import app.databinding.DarbukaBaseBinding
import dialogs.DialogHelper
import events.ActivityResultEvent
import app.helper.Navigator
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import recorder.AudioRecorder
import settings.AppSettings
import app.ui2.BaseActivity
import app.ui2.ConfirmDialog
import app.main.MainViewModel

class MainActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: AppCompatActivity) {
            // overridePendingTransition must follow startActivity directly to apply the fade to
            // this launch.
            context.startActivity(Intent(context, MainActivity::class.java))
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Resolved on first access, which happens in onCreate when the binding gets its view model.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<MainViewModel>()
    }
    private val resultHandler: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(EventBus::class, null, null)
    }
    private val serviceHelper: AudioRecorder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AudioRecorder::class, null, null)
    }
    private val dialogHelper: DialogHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(DialogHelper::class, null, null)
    }
    lateinit var binding: DarbukaBaseBinding

    /**
     * The binding must exist before the view model receives it, and the view model needs both the
     * binding and the activity before startZoomIntro runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_main
        )
        // Initialised here, before onResume calls IronSource.onResume.
        IronSource.init(this, this.getString(R.string.iron_source_app_key))
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        viewModel.binding = binding
        viewModel.activity = this
        viewModel.startZoomIntro()
        // The callback is registered only above SDK 35, and onBackPressed acts only at 35 and
        // below, so a press never reaches handleBack twice.
        if (Build.VERSION.SDK_INT > 35) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                OnBackInvokedCallback { handleBack() })
        }
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    override fun onStop() {
        // The view model is paused from onStop rather than onPause, so it stays active while the
        // activity is only partly hidden.
        viewModel.onPause();
        super.onStop()
    }

    override fun onDestroy() = super.onDestroy().also { viewModel.releaseMetronome() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result without data stops the recorder and returns without calling super.
        if (data == null) {
            viewModel.stopRecorder()
            return
        }
        if (requestCode == 32459) {
            // The event is sticky, so a subscriber that registers after this post still receives
            // it.
            resultHandler.postSticky(ActivityResultEvent(requestCode, resultCode, data))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Newer releases route back presses through the callback registered in onCreate.
    override fun onBackPressed() {
        if (Build.VERSION.SDK_INT <= 35) {
            handleBack()
        }
    }

    /**
     * Each check below returns once it consumes the press. Closing a back stack entry does not
     * return, so the checks after it still run.
     */
    fun handleBack() {
        if (binding.fullscreenView.isShown){
            binding.fullscreenView.hide()
            return
        }
        if (binding.grooveView.consumeBackPress()) {
            return
        }
        if (Navigator.dispatchBackPressToFragments(this)) {
            return
        }
        if (Navigator.hasBackStackEntries(this)) {
            Navigator.close(this)
        }
        if (viewModel.isHeaderShown()) {
            // An open header panel is collapsed instead of leaving the screen.
            viewModel.togglePanel(false, null)
            return
        }
        if (serviceHelper.isRecording()) {
            // While recording, back acts as the play/pause toggle.
            viewModel.onPlayPauseClicked(null)
            return
        }
        if (dialogHelper.isActive()) {
            viewModel.stopPlayback()
            return
        }
        // With confirm-exit on but no prompt, control falls through to the exit dialog below.
        if(AppSettings.confirmExit.isEnabled()){
            if (dialogHelper.shouldShowPrompt()) {
                // Confirming runs onExit and then shows the exit dialog; the other callback
                // finishes the activity directly.
                ConfirmDialog(this).showStopDialog(
                    dialogHelper.promptTitle(),
                    dialogHelper.promptMessage(),
                    View.OnClickListener {
                        dialogHelper.onExit()
                        ConfirmDialog(this).showExitDialog({ finish() })
                    },  { finish() }
                )
                    .show()
                return
            }
        }
        else if(AppSettings.quickExit.isEnabled()) {
            super.onBackPressed()
            return
        }
        else {
            // With neither setting enabled, onExit runs before the default back handling.
            dialogHelper.onExit()
            super.onBackPressed()
            return
        }
        ConfirmDialog(this).showExitDialog( { finish() })
    }
}
