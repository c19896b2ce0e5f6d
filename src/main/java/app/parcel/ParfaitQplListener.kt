/*
 * Forwards sampled QPL marker events to the Parfait trigger service over Binder. specs maps marker
 * ids to QplSpec rules. While enabled is true, getMarkerFilter limits events to those ids;
 * otherwise it returns the default filter. onMarkerEvent looks up the spec and draws against its
 * per-million rate. On a hit, it builds a TriggerContext and sends it to the service in a one-way
 * transaction.
 */
package app.parcel

import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import java.util.Random
import vendor.meta.parfait.ITrigger
import vendor.meta.parfait.TriggerContext

class ParfaitQplListener(val defaultProcessName: String) : QplListener() {
    /**
     * Volatile, so a change made on one thread is seen by the thread that builds the filter.
     */
    @Volatile
    var enabled: Boolean = false

    val specs: MutableMap<Int, QplSpec> = HashMap()

    override fun getMarkerFilter(): MarkerFilter? {
        if (enabled) {
            val markerIds = specs.keys.toList().toIntArray()
            return MarkerFilter(markerIds.copyOf(), null)
        }
        return MarkerFilter.DEFAULT
    }

    override fun onMarkerEvent(event: QplEvent) {
        val markerId = event.markerId
        val spec = specs[markerId] ?: return
        val samplingRate = spec.samplingRatePerMillion
        // nextInt gives 0 to 999999, so a rate of 500000 passes about half the time and a rate of
        // 1000000 or more always passes. A rate of zero or below never passes.
        if (samplingRate > 0 && Random().nextInt(1000000) <= samplingRate) {
            val processName = spec.targetProcessName ?: defaultProcessName
            val scenarioName = spec.scenarioName
            val extras: Map<String, String> = emptyMap()
            // When the lookup returns null, the event is dropped without any log.
            val binder: IBinder? = ServiceBinders.getService("vendor.meta.parfait.ITrigger/default")
            if (binder != null) {
                val trigger = ITrigger.Stub.asInterface(binder)
                val context = TriggerContext()
                context.processName = processName
                context.scenarioName = scenarioName
                context.markerId = markerId.toLong()
                // Each extra becomes "key:value", with ':' in the key replaced.
                val annotations = extras.map { (key, value) -> key.replace(':', '_') + ':' + value }
                context.annotations = annotations.toTypedArray()
                try {
                    val proxy = trigger as ITrigger.Stub.Proxy
                    val parcel = Parcel.obtain()
                    try {
                        parcel.writeInterfaceToken("vendor.meta.parfait.ITrigger")
                        // Writes 1 before the context as the AIDL marker that a non-null
                        // parcelable follows.
                        parcel.writeInt(1)
                        context.writeToParcel(parcel, 0)
                        // One-way transaction
                        proxy.mRemote.transact(1, parcel, null, 1)
                    } finally {
                        parcel.recycle()
                    }
                } catch (e: RemoteException) {
                    // Only RemoteException is caught; it is logged and the trigger is lost.
                    Log.e("ParfaitTrigger", "Triggering parfait failed")
                }
            }
        }
    }

    override fun getName(): String {
        return "ParfaitQplListener"
    }
}
