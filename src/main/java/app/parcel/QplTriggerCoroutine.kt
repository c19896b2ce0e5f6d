/*
 * Carries a QuickPerformanceLogger, an optional continuation and a ParfaitQplListener, and is
 * typed as a suspending function of a CoroutineScope.
 */
package app.parcel

import com.facebook.quicklog.QuickPerformanceLogger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class QplTriggerCoroutine(
    val qpl: QuickPerformanceLogger,
    private val completion: Continuation<Unit>?,
    val listener: ParfaitQplListener,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
    }
}
