package app.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hands each value of a flow to a screen while the screen is started. Each collection is posted
 * to the main thread, so a screen's collections start in the order it asked for them.
 */
object LifecycleCollector {
    @JvmStatic
    fun <T> collect(owner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) {
        owner.lifecycleScope.launch(Dispatchers.Main) {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { block(it) } }
        }
    }
}
