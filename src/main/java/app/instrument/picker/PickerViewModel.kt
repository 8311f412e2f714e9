package app.instrument.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorralix.realdarbuka.factory.Instrument
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.factory.InstrumentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import settings.AppSettings

/**
 * The instrument picker's state: the catalogue (every instrument, or those of the type chosen
 * last), whether it is loading, and the instrument played now.
 */
class PickerViewModel : ViewModel() {
    val instruments = MutableStateFlow<List<Instrument>>(emptyList())
    val showProgress = MutableStateFlow(false)

    /**
     * Given once the catalogue is in; it yields first, so that the screen, which collects both,
     * has the catalogue before it looks for the instrument in it.
     */
    val selectedInstrument: Flow<Instrument> = instruments.filter { it.isNotEmpty() }.take(1).map {
        yield()
        AppSettings.lastInstrument.get() as Instrument
    }

    init {
        viewModelScope.launch { load(null) }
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
