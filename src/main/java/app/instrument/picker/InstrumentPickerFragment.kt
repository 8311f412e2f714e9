/*
 * Shows a picker in which the bottom list of instrument types controls which instruments the view
 * model publishes to the top list. Flows are collected for the view's lifecycle: the selected
 * instrument scrolls the top list and highlights its type, each new instrument list fades in, and
 * a progress flag shows or hides the spinner. Tapping an instrument starts a purchase. An animated
 * item, or a double click once the interstitial closes, posts a pick event and removes the
 * fragment.
 */
package app.instrument.picker

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import base.BaseFragment
import billing.BillingManager
import ads.AdBannerManager
import app.common.InterstitialAds
import app.common.LifecycleCollector
import app.databinding.PickerFragmentBinding
import app.holder.InstrumentPickedEvent
import listeners.BackPressListener
import com.dorralix.realdarbuka.factory.Instrument
import com.dorralix.realdarbuka.factory.InstrumentType
import settings.AppSettings
import app.ui.DarbukaAdapter
import app.ui.InstrumentTypeAdapter
import com.dorralix.realdarbuka.R
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class InstrumentPickerFragment :
	BaseFragment(R.layout.frag_darbuka_picker),
	DarbukaAdapter.DarbukaListener,
	BackPressListener {

	companion object {
		/**
		 * Shared by every instance in the process: the first opening raises it from 0 to 1 without
		 * loading, later openings load the banner, and it then stays at 1.
		 */
		private var launchCount: Int = 0
	}

	private val viewModel: PickerViewModel by viewModels()
	private val purchaseManager: EventBus by inject()
	private val adManager: AdBannerManager by inject()
	private val instrumentManager: BillingManager by inject()
	private val interstitialAds: InterstitialAds by inject()

	private lateinit var binding: PickerFragmentBinding
	private lateinit var adapterInstrumentType: InstrumentTypeAdapter
	private lateinit var adapterInstruments: DarbukaAdapter
	private lateinit var fadeInAnimation: Animation

	private fun onCloseClicked(view: View) {
		onBackPressed()
	}

	/**
	 * Removes this fragment with fade animations, swallows any exception from the transaction, and
	 * always returns true so the press counts as handled.
	 */
	override fun onBackPressed(): Boolean {
		try {
			activity
				?.supportFragmentManager
				?.beginTransaction()
				?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
				?.remove(this)
				?.commit()
		} catch (_: Exception) {
		}
		return true
	}

	override fun onDestroyView() {
		super.onDestroyView()

		instrumentManager.release()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding = PickerFragmentBinding.bind(view)
		super.onViewCreated(view, savedInstanceState)

		adapterInstruments = DarbukaAdapter()
		adapterInstrumentType = InstrumentTypeAdapter()

		adapterInstruments.setListener(this)
		adapterInstruments.attachTo(binding.topRecycler)

		adapterInstrumentType.setListener(this)
		adapterInstrumentType.attachTo(binding.bottomRecycler)
		adapterInstrumentType.setInstruments(InstrumentType.values())

		//animations
		fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in).apply {
			// Overrides the duration from the animation resource with 500 ms.
			duration = 500
		}

		binding.backButton.setOnClickListener { onCloseClicked(it) }

		adManager.showBanner(requireActivity(), binding.adView)
		// The ad is only loaded from the second opening onwards
		if (launchCount >= 1) {
			adManager.load()
		} else {
			launchCount++
		}

		LifecycleCollector.collect(this, viewModel.selectedInstrument) { selectedInstrument ->
			adapterInstruments.scrollToItem(selectedInstrument)
			adapterInstrumentType.toggleInstrument(selectedInstrument.instrumentsType)
		}

		LifecycleCollector.collect(this, viewModel.instruments) { items ->
			with(binding.topRecycler) {
				// Clearing first restarts the fade from the beginning on each new list emission,
				// even if the previous fade is still running.
				clearAnimation()
				startAnimation(fadeInAnimation)
				adapterInstruments.setItems(items)
			}
		}

		LifecycleCollector.collect(this, viewModel.showProgress) { show ->
			binding.progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
		}
	}

	override fun onItemSelected(instrument: Instrument) {
		// On a successful purchase the instrument's type is selected again in the view model, and
		// a failed purchase does nothing.
		instrumentManager.purchase(requireActivity(), instrument.skuId)
		instrumentManager.addListener(object : BillingManager.BillingListener {
			override fun onPurchaseFailed() {
			}

			override fun onPurchased() {
				viewModel.selectInstrumentType(instrument.instrumentsType)
			}
		})
	}

	override fun onItemAnimated(instrument: Instrument) {
		// Only an instrument that needs no purchase is saved.
		if (!instrument.isNeedToPay) {
			AppSettings.lastInstrument.set(instrument)
		}

		// Posted as sticky, so a subscriber that registers after this fragment closes still gets
		// the latest pick.
		purchaseManager.postSticky(InstrumentPickedEvent(instrument))
		onBackPressed()
	}

	override fun onInstrumentTypeSelected(instrumentType: InstrumentType) {
		viewModel.selectInstrumentType(instrumentType)
	}

	override fun onItemDoubleClick(instrument: Instrument?) {
		// The pick completes only in the ad-closed callback and only for a non-null instrument,
		// and load() is called after show() is requested.
		interstitialAds.show(object : InterstitialAds.InterstitialCallback {
			override fun onAdClosed() {
				if (instrument != null) {
					onItemAnimated(instrument)
				}
			}
		})

		interstitialAds.load()
	}
}
