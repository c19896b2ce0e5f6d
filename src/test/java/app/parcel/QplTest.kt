/*
 * Tests two paths of the quick performance logger under Robolectric. In the first, a listener
 * forwards markers to a vendor binder service: a hand-made Binder is registered with the shadow
 * service manager, then onMarkerEvent is driven for three ids. In the second, a log task writes an
 * event's JSON to the debug log in chunks and appends it to a file. That task is run
 * synchronously, and its future, its log lines and the file are checked afterwards.
 */
package app.parcel

import android.os.Binder
import android.os.IInterface
import android.os.Parcel
import android.util.Log
import com.facebook.quicklog.QuickEventImpl
import com.google.common.util.concurrent.SettableFuture
import common.ListenerRegistryWrapper
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowServiceManager
import vendor.meta.parfait.ITrigger
import vendor.meta.parfait.TriggerContext

@RunWith(RobolectricTestRunner::class)
class QplTest {
  @Test
  fun parfaitListenerTriggersTheVendorServiceForSampledMarkersOfItsSpecs() {
    val name = "vendor.meta.parfait.ITrigger/default"
    val triggered = ArrayList<TriggerContext>()
    // The vendor trigger service, as the device's service manager hands it out.
    val service = object : Binder() {
      // Records only transaction code 1 whose first int after the interface token is 1, the AIDL
      // mark of a non-null parcelable; the TriggerContext is then read from the rest of the
      // parcel. Every transaction returns true.
      override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Fails the transaction unless the caller wrote the ITrigger descriptor first, so only a
        // real ITrigger proxy call is recorded.
        data.enforceInterface(ITrigger.DESCRIPTOR)
        if (code == 1 && data.readInt() == 1) triggered.add(TriggerContext.CREATOR.createFromParcel(data))
        return true
      }
    }
    // Registers under the default instance name the listener looks up.
    ShadowServiceManager.addBinderService(name, IInterface::class.java, IInterface { service })
    // Reflection reaches the shadow's static map of registered services to get this name's entry.
    val entry = (ShadowServiceManager::class.java.getDeclaredField("binderServices")
        .apply { isAccessible = true }.get(null) as Map<*, *>)[name]!!
    // Setting the entry's cachedBinder makes the service manager hand out this exact Binder, so
    // its onTransact sees the listener's calls.
    entry.javaClass.getDeclaredField("cachedBinder").apply { isAccessible = true }.set(entry, service)

    val listener = ParfaitQplListener("main")
    // Specs are keyed by marker id: 7 carries 1_000_000 and "always", 8 carries 0, "never" and
    // "other".
    listener.specs[7] = QplSpec(7, 1_000_000, "always", null)
    listener.specs[8] = QplSpec(8, 0, "never", "other")
    listener.enabled = true
    // Marker 9 has no spec, so the filter rejects it.
    assertFalse(listener.getMarkerFilter()!!.accepts(9))
    // All three ids are delivered, including the filtered 9, to prove only 7 triggers the service.
    for (id in 7..9) listener.onMarkerEvent(QplEvent(id))
    // single() fails on zero or several triggers, so markers 8 and 9 must have sent nothing.
    val context = triggered.single()
    // The process name comes from the listener's constructor argument, the scenario and id from
    // spec 7.
    assertEquals("main always 7", "${context.processName} ${context.scenarioName} ${context.markerId}")
  }

  @Test
  fun logTaskLogsTheEventJsonInChunksAndAppendsItToTheQplFile() {
    // One provider with the default filter, so the task has a name provider for the JSON.
    val entry = ProviderEntry(MetricsCollector(0, 0), ProviderFilter.DEFAULT, ListenerRegistryWrapper(ListenerRegistry(0)))
    val owner = QuickLogLogger().apply { providers = arrayOf(entry) }
    // 200 points make the JSON long enough to span several log chunks.
    val event = QuickEventImpl(5, 0, 0).apply { points.addAll(List(200) { "point$it" }) }
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "qpl/events.json")
    // QplConfig is global: it must be enabled and given a path before the task runs.
    QplConfig.enabled = true
    QplConfig.path = file.path
    val future = SettableFuture.create<Any>()
    // run() is called on the test thread, so the log and file are complete when the assertions
    // start.
    QplLogTask(event, owner, future).run()
    // The future completes with the event object itself.
    assertSame(event, future.get())
    val logged = ShadowLog.getLogsForTag("QuickPerformanceLoggerImpl").filter { it.type == Log.DEBUG }.map { it.msg }
    val chunks = logged.dropLast(1)
    assertEquals("EndQPLSentJson", logged.last())
    // The first chunk is 1000 characters; each later one is 1003, the same 1000 plus a "..."
    // prefix.
    assertEquals(listOf(1000, 1003, 1003), chunks.take(3).map { it.length })
    // Stripping each prefix and joining rebuilds exactly the JSON that toJson gives with its flag
    // set to true.
    assertEquals(ProviderEntry.toJson(event, entry.nameProvider, true),
        chunks.joinToString("") { it.removePrefix("...") })
    // The file gains one line per event, holding the whole JSON with all 200 points.
    assertEquals(200, JSONObject(file.readLines().single()).getJSONArray("points").length())
  }
}
