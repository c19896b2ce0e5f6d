/*
 * Enrollment helpers. One returns the application context from AppContextHolder. The other starts
 * required-apps processing with the enrollment source and wires its success and failure processors
 * to the given presenter.
 */
package shared

import android.content.Context
import app.parcel.AppContextHolder
import com.lorletix.q4b.common.requiredapps.RequiredAppsProcessor
import com.lorletix.q4bservice.provision.DeviceOwnerProvisioningPresenter
import com.lorletix.q4bservice.provision.RequiredAppsErrorProcessor
import com.lorletix.q4bservice.provision.RequiredAppsSuccessProcessor

/** The enrollment screen's links to the app: its context and the required-apps step. */
object AppSupport {
  @JvmStatic fun getAppContext(): Context = AppContextHolder.get()

  /** Processes the required apps on the enrollment screen; the outcome goes back to [presenter]. */
  @JvmStatic
  fun processRequiredApps(
      presenter: DeviceOwnerProvisioningPresenter,
      ui: DeviceOwnerProvisioningPresenter.UI
  ) {
    // A new processor is built for each call, using the UI's activity and the ENROLLMENT request
    // source. The success and error processors each hold the presenter.
    RequiredAppsProcessor(
            activity = ui.activity,
            requestSource = RequiredAppsProcessor.RequestSource.ENROLLMENT,
            successCallback = RequiredAppsSuccessProcessor(presenter),
            failureCallback = RequiredAppsErrorProcessor(presenter))
        .process()
  }
}
