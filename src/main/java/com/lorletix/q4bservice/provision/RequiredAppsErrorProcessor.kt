/*
 * Error callback for required-apps processing: passes a fixed message to the presenter's failure
 * handling, which may auto-retry.
 */
package com.lorletix.q4bservice.provision

internal class RequiredAppsErrorProcessor(private val receiver: DeviceOwnerProvisioningPresenter) :
  () -> Unit {
  override fun invoke() {
    DeviceOwnerProvisioningPresenter.handleRequiredAppsFailure(
        receiver, "Failed to install required apps.")
  }
}
