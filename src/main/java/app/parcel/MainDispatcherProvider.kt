/*
 * Names threads from an AtomicInteger that the caller passes in, so factories sharing one counter
 * never repeat a number. The first thread is threadName-1, because incrementAndGet runs before the
 * value is used. The companion's get returns Dispatchers.Main.
 */
package app.parcel

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Names the threads of an executor `threadName-N`, counting N with [counter]; [get] gives the main
 * thread's dispatcher.
 */
class MainDispatcherProvider(private val threadName: String, private val counter: AtomicInteger) :
    ThreadFactory {
  override fun newThread(runnable: Runnable): Thread =
      Thread(runnable, "$threadName-${counter.incrementAndGet()}")

  companion object {
    @JvmStatic fun get(): CoroutineDispatcher = Dispatchers.Main
  }
}
