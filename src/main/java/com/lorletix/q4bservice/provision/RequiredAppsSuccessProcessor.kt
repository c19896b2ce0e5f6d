/*
 * Success callback for required-apps processing: switches the UI text to provisioning, then runs
 * the managed provisioning flow.
 */
package com.lorletix.q4bservice.provision

internal class RequiredAppsSuccessProcessor(private val receiver: DeviceOwnerProvisioningPresenter) :
  () -> Unit {
  override fun invoke() {
    receiver.uiHandler.setTextToProvisioning()
    DeviceOwnerProvisioningPresenter.launchManagedProvisioningFlow(receiver)
  }
}
