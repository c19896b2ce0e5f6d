/*
 * Runs one-time setup once provisioning leaves this app as device owner. init logs an event and
 * asks the provisioning utilities to call performPostProvisioning when device owner is in place.
 * That method checks the device admin binding, creates the notification channel and returns early
 * if a stored flag says the work is done. Otherwise it applies the default app, timezone, admin
 * status and enrollment report unless enrollment is handled in FTN. It then enables boot
 * receivers, records the build version and sets the flag last.
 */
package com.lorletix.q4bservice.provision

import android.app.Application
import app.parcel.BindingKey
import app.parcel.LazyProviderDelegate
import app.parcel.Log2
import app.parcel.Preconditions2
import app.parcel.Provider
import app.parcel.ProviderDelegate
import app.parcel.logEvent
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.notification.NotificationBootReceiver
import com.lorletix.os.PreferencesManager
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.os.q4b.mma.MMAControls
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.EnrollmentLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.state.DeviceAdminStatus
import com.lorletix.q4b.common.state.DeviceAdminStatusManager
import com.lorletix.q4b.common.state.EnrollmentStateReporter
import com.lorletix.q4b.common.utils.ProvisioningUtils
import com.lorletix.q4b.common.utils.SystemUtils
import com.lorletix.q4b.common.utils.Utils
import com.lorletix.q4b.common.utils.defaultapp.AppLibraryDefaultAppSetter
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.requiredapps.RequiredAppsBootReceiver

/**
 * One instance per application scope, so all callers share the same injected helpers.
 */
@ScopedOn(Application::class)
class PostProvisioningProcessor @Inject constructor() {

  private val appContext = Preconditions2.appContext()

  private val appLibraryDefaultAppSetter: AppLibraryDefaultAppSetter by
      LazyProviderDelegate.inject(BindingKey.APP_LIBRARY_DEFAULT_APP_SETTER)
  private val deviceAdmin: DeviceAdmin by LazyProviderDelegate.inject(BindingKey.DEVICE_ADMIN)
  private val deviceAdminStatusManager: DeviceAdminStatusManager by
      ProviderDelegate.inject(BindingKey.DEVICE_ADMIN_STATUS_MANAGER)
  private val enrollmentLogger: EnrollmentLogger by
      LazyProviderDelegate.inject(BindingKey.ENROLLMENT_LOGGER)
  private val enrollmentStateReporter: EnrollmentStateReporter by
      LazyProviderDelegate.inject(BindingKey.ENROLLMENT_STATE_REPORTER)
  private val mmaControls: MMAControls by LazyProviderDelegate.inject(BindingKey.MMA_CONTROLS)
  private val preferences: Q4BPreferences by LazyProviderDelegate.inject(BindingKey.PREFERENCES)
  private val preferencesManager: PreferencesManager by
      ProviderDelegate.inject(BindingKey.PREFERENCES_MANAGER)
  private val provisioningUtils: ProvisioningUtils by
      LazyProviderDelegate.inject(BindingKey.PROVISIONING_UTILS)
  private val sysUtils: SystemUtils by LazyProviderDelegate.inject(BindingKey.SYS_UTILS)
  private val timezoneUpdater: TimezoneUpdater by
      LazyProviderDelegate.inject(BindingKey.TIMEZONE_UPDATER)
  private val utils: Utils by LazyProviderDelegate.inject(BindingKey.UTILS)

  /** Runs the post-provisioning tasks once this app is device owner. */
  fun scheduleAdminTasks() = init()

  /**
   * Logs the init event on every call; whether the tasks run is left to
   * provisioningUtils.onDeviceOwner.
   */
  fun init() {
    logEvent(enrollmentLogger, EventType.POST_PROVISIONING_INIT)
    provisioningUtils.onDeviceOwner { performPostProvisioning(this) }
  }

  companion object {

    val TAG = Constants.TAG_PREFIX + PostProvisioningProcessor::class.java.simpleName
    const val NOTIFICATION_CHANNEL_NAME = "Q4BServiceNotifications"

    /**
     * Takes the processor as a parameter because it lives in the companion object.
     */
    fun performPostProvisioning(processor: PostProvisioningProcessor) {
      logEvent(processor.enrollmentLogger, EventType.POST_PROVISIONING_STARTED)
      // Without a bound device admin nothing else runs and the completion flag stays unset, so a
      // later call tries again.
      if (!Provider.isBound(processor.deviceAdmin)) {
        logEvent(processor.enrollmentLogger, EventType.POST_PROVISIONING_ERROR_DEVICE_OWNER_NOT_SET)
        return
      }

      // The channel is created before the completion check, so this happens on every call,
      // including ones that then stop as already completed.
      processor.utils.createNotificationChannel(
          processor.appContext.packageName, NOTIFICATION_CHANNEL_NAME)
      if (processor.preferences.prefs.getBoolean("post_provisioning_complete", false)) {
        logEvent(
            processor.enrollmentLogger, EventType.POST_PROVISIONING_ALREADY_COMPLETED)
        return
      }

      // When enrollment in FTN is enabled, the default app, timezone, admin status and enrollment
      // report are skipped here, but the steps after this branch still run and the flag is still
      // set.
      if (!processor.mmaControls.isQ4BEnrollmentInFtnEnabled) {
        Log2.i(TAG, "Device Provisioning fully Completed. Lets process that")

        // Set the App Library as the default shell application.
        processor.appLibraryDefaultAppSetter.setDefaultApplication()
        processor.timezoneUpdater.initializeTimezone()
        val status = DeviceAdminStatus()
        status.mReason = "SUCCESS"
        status.mMessage = "Device owner is setup successfully."
        processor.deviceAdminStatusManager.saveStatus(status)
        processor.enrollmentStateReporter.reportEnrollmentState()
        logEvent(processor.enrollmentLogger, EventType.MDM_AGENT_SETUP_DONE)

        processor.preferencesManager
            .set("app_library_default_section", "FORWORK")
      } else {
        Log2.d(TAG, "Skip post provisioning processing. It should be done in FTN")
      }
      processor.utils.enableComponent(RequiredAppsBootReceiver::class.java)
      val versionIncremental: Long = processor.sysUtils.getVersionIncremental()
      // Records, as a Long, the incremental build version at which post-provisioning ran, under
      // the key named for critical app updates.
      processor.preferences.prefs
          .edit()
          .putLong("last_system_build_version_incremental_critical_apps_updated", versionIncremental)
          .apply()

      // The notification boot receiver is enabled only when hasOculusDeviceOwner is true;
      // RequiredAppsBootReceiver above is enabled in every case that gets this far.
      if (processor.deviceAdmin.hasOculusDeviceOwner()) {
        Log2.i(TAG, "Enable boot receivers for 1p managed device")
        processor.utils.enableComponent(NotificationBootReceiver::class.java)
      }

      // Written last, so an exception in an earlier step leaves the flag false and the whole
      // sequence runs again next time; apply writes it asynchronously.
      processor.preferences.prefs
          .edit()
          .putBoolean("post_provisioning_complete", true)
          .apply()

      logEvent(processor.enrollmentLogger, EventType.POST_PROVISIONING_SUCCESS)
    }
  }
}
