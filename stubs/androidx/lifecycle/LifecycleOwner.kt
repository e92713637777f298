/*
 * Stand-in for androidx.lifecycle's LifecycleOwner and lifecycleScope (no registry here serves the
 * AAR): a coroutine scope on the main thread that is cancelled when its owner is destroyed.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class LifecycleOwner {
    internal val coroutineScope: CoroutineScope = MainScope()

    fun destroy() = coroutineScope.cancel()
}

val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = coroutineScope
