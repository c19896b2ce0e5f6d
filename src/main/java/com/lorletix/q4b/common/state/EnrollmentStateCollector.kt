/*
 * Holds the sub-collectors that CollectStateSupplier reads from and starts state collection off
 * the calling thread. The preferences and each collector are bound lazily by binding id, so none
 * is resolved until first accessed, which happens inside the supplier. collectState gives this
 * instance to a new supplier on each call. It returns a future that supplyAsync runs on the common
 * fork-join pool and that completes with the snapshot.
 */
package com.lorletix.q4b.common.state

import android.app.Application
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.Q4BDeviceStateInput
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import java.util.concurrent.CompletableFuture
import app.parcel.BindingIds
import shared.LazyBinding
import shared.ScopedLazyBinding

/**
 * One instance is kept per application scope.
 */
@ScopedOn(Application::class)
class EnrollmentStateCollector @Inject constructor() {
  val preferences: Q4BPreferences by ScopedLazyBinding.create(BindingIds.Q4B_PREFERENCES)
  val batteryCollector: BatteryCollector by LazyBinding.create(BindingIds.BATTERY_COLLECTOR)
  val deviceAdminStatusManager: DeviceAdminStatusManager by
      LazyBinding.create(BindingIds.DEVICE_ADMIN_STATUS_MANAGER)
  val deviceOwnerCollector: DeviceOwnerCollector by
      LazyBinding.create(BindingIds.DEVICE_OWNER_COLLECTOR)
  val interactiveStateCollector: InteractiveStateCollector by
      LazyBinding.create(BindingIds.INTERACTIVE_STATE_COLLECTOR)
  val peripheralStateCollector: PeripheralStateCollector by
      LazyBinding.create(BindingIds.PERIPHERAL_STATE_COLLECTOR)
  val provisioningStateCollector: ProvisioningStateCollector by
      LazyBinding.create(BindingIds.PROVISIONING_STATE_COLLECTOR)

  /** Collects the device state off the calling thread. */
  fun collectState(): CompletableFuture<Q4BDeviceStateInput> =
      CompletableFuture.supplyAsync { CollectStateSupplier(this).get() }

  companion object {
    /**
     * Also used by CollectStateSupplier to tag its config, provisioning and admin status log
     * lines.
     */
    val TAG = Constants.TAG_PREFIX + "EnrollmentStateCollector"
  }
}
