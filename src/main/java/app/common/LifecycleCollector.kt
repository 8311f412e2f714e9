package app.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of a flow to a screen while the screen is started. */
object LifecycleCollector {
    @JvmStatic
    fun <T> collect(owner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { block(it) } }
        }
    }
}
