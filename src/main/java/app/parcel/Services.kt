/*
 * Holds one process-wide pair of launchers. One starts services and the kiosk one starts
 * activities, falling back to broadcasts.
 */
package app.parcel

/** The app's launchers: [launcher] starts services, the kiosk launcher starts activities. */
class Services private constructor() {
  /**
   * getServiceLauncher() and starter() both return this same service launcher.
   */
  @JvmField val launcher = ServiceLauncher(false)
  /**
   * Built with true, so it tries an activity launch first and a broadcast second.
   */
  private val kioskLauncher = ServiceLauncher(true)

  fun getServiceLauncher(): ServiceLauncher = launcher

  fun getKioskLauncher(): ServiceLauncher = kioskLauncher

  fun starter(): ServiceLauncher = launcher

  companion object {
    private val INSTANCE = Services()

    @JvmStatic fun getInstance(): Services = INSTANCE
  }
}
