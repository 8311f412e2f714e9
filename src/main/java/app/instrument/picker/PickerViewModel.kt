package app.instrument.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorralix.realdarbuka.factory.Instrument
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.factory.InstrumentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.AppSettings

/**
 * The instrument picker's state: the catalogue (every instrument, or those of the type chosen
 * last), whether it is loading, and the instrument played now, given once the catalogue is in.
 */
class PickerViewModel : ViewModel() {
    val instruments = MutableStateFlow<List<Instrument>>(emptyList())
    val showProgress = MutableStateFlow(false)
    val selectedInstrument = MutableSharedFlow<Instrument>(replay = 1)

    init {
        viewModelScope.launch {
            load(null)
            selectedInstrument.emit(AppSettings.lastInstrument.get() as Instrument)
        }
    }

    fun selectInstrumentType(type: InstrumentType) {
        viewModelScope.launch { load(type) }
    }

    private suspend fun load(type: InstrumentType?) {
        showProgress.value = true
        instruments.value = withContext(Dispatchers.Default) {
            InstrumentFactory.getInstruments().filter { type == null || it.instrumentsType == type }
        }
        showProgress.value = false
    }
}
