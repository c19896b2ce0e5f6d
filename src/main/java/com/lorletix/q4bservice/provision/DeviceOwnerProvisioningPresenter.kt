/*
 * Runs device-owner enrollment for a bound UI screen. initiate marks the device setting, then
 * fetches the enrollment config (cached or remote) and hands the result back on the main thread. A
 * successful fetch stores the config and starts required-apps processing. A failed one saves a
 * failure status and either asks the UI to retry or shows an error. launchManagedProvisioningFlow
 * picks the next step from the user provisioning state: start platform provisioning, start
 * finalization, or mark setup complete and finish. onActivityResult records the outcome of those
 * activities and either re-enters that flow or finishes the screen; initiate must bind the UI
 * first, since these paths all report through it.
 */
package com.lorletix.q4bservice.provision

import shared.AppSupport
import app.parcel.BindingIds
import shared.IntentSender
import shared.LazyAppBinding
import shared.LazyBinding
import app.parcel.Log2 as Logger

import android.annotation.SuppressLint
import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle

import com.facebook.ultralight.Inject
import com.lorletix.os.PreferencesManager
import com.lorletix.os.SettingsManager
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.q4b.common.logging.EnrollmentLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.state.DeviceAdminStatus
import com.lorletix.q4b.common.state.DeviceAdminStatusManager
import com.lorletix.q4b.common.state.EnrollmentStateReporter
import com.lorletix.q4b.common.utils.ProvisioningUtils
import com.lorletix.q4b.common.utils.Q4BException
import com.lorletix.q4bservice.config.EnrollmentConfig
import com.lorletix.q4bservice.config.EnrollmentConfigRepo
import com.lorletix.q4bservice.config.EnrollmentError
import com.lorletix.q4bservice.configurator.AutoProvisioningUtil
import com.lorletix.q4bservice.virtualenvironment.VirtualEnvironmentUtil

import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmField

/**
 * Holds per-screen enrollment state: the retry count, the pending flag and the fetched config.
 * Companion helpers take the presenter as a parameter so they can reach its private collaborators.
 */
class DeviceOwnerProvisioningPresenter @Inject constructor() {
  /**
   * Callbacks the presenter drives. initiate also casts the implementation to Activity, so it must
   * be one.
   */
  interface UI {
    val activity: Activity

    fun setTextToProvisioning()

    fun setTextToRequiredApps()

    fun showLoading()

    fun stopLoading()

    fun retry()

    fun showError(message: String?)

    fun startProvisioning(intent: Intent)

    fun startFinalization(intent: Intent)

    fun finishActivity()
  }

  /**
   * Fetch results are posted through this main-looper handler, so UI callbacks and config state
   * change on the main thread whichever thread completed the future.
   */
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Counts automatic required-apps retries. Nothing in this class resets it, so each instance
   * retries at most MAX_AUTO_RETRY_COUNT times.
   */
  private var autoRetryCount = 0

  private val appContext: Context = AppSupport.getAppContext()
  private val packageManager = appContext.packageManager
  private val deviceAdmin: DeviceAdmin by LazyBinding.of(BindingIds.DEVICE_ADMIN)
  private val deviceAdminStatusManager: DeviceAdminStatusManager by
      LazyAppBinding.of(BindingIds.DEVICE_ADMIN_STATUS_MANAGER)
  private val provisioningUtils: ProvisioningUtils by LazyBinding.of(BindingIds.PROVISIONING_UTILS)
  private val preferencesManager: PreferencesManager by
      LazyAppBinding.of(BindingIds.PREFERENCES_MANAGER)
  private val enrollmentStateReporter: EnrollmentStateReporter by
      LazyBinding.of(BindingIds.ENROLLMENT_STATE_REPORTER)
  private val enrollmentConfigRepo: EnrollmentConfigRepo by
      LazyBinding.of(BindingIds.ENROLLMENT_CONFIG_REPO)
  private val enrollmentLogger: EnrollmentLogger by LazyBinding.of(BindingIds.ENROLLMENT_LOGGER)
  private val settingsManager: SettingsManager by LazyAppBinding.of(BindingIds.SETTINGS_MANAGER)
  private val virtualEnvironmentUtil: VirtualEnvironmentUtil by
      LazyAppBinding.of(BindingIds.VIRTUAL_ENVIRONMENT_UTIL)
  private val autoProvisioningUtil: AutoProvisioningUtil by
      LazyBinding.of(BindingIds.AUTO_PROVISIONING_UTIL)

  /**
   * Assigned only in initiate; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var uiHandler: UI

  /**
   * Set true when a fetch starts and cleared on the main thread once its result is handled, on
   * success or failure.
   */
  val enrollmentPending = AtomicBoolean()

  /**
   * Written from saved state in initiate and after a successful fetch, and read when provisioning
   * launches. Volatile so a write made on one thread is seen on another. Null means no config is
   * available yet.
   */
  @JvmField @Volatile var enrollmentConfig: EnrollmentConfig? = null

  companion object {
    const val TAG: String = "DeviceOwnerProvisioningPresenter"

    const val EXTRA_KEY_EXTRA_META_PROVISIONING_IS_AUTOMATED: String =
        "com.lorletix.q4bservice.EXTRA_META_PROVISIONING_IS_AUTOMATED"

    const val EXTRA_KEY_EXTRA_META_PROVISIONING_EXTERNALS_3P_SHARED_MODE: String =
        "com.lorletix.q4bservice.EXTRA_META_PROVISIONING_EXTERNALS_3P_SHARED_MODE"

    /**
     * Read as a set/value pair; shared mode counts as on only when the preference is set and true.
     */
    const val PREFERENCES_KEY_MANAGED_DEVICE_EXTERNALS_3P_SHARED_MODE: String =
        "first_time_nux_q4b_externals_shared_mode_flow"

    /**
     * launchManagedProvisioningFlow compares the user provisioning state with these: 0 starts
     * provisioning, any other value below 3 starts finalization, and 3 or more finishes.
     */
    const val STATE_USER_UNMANAGED = 0
    const val STATE_USER_SETUP_FINALIZED = 3

    /**
     * With auto provisioning on, failures with the count at 0 and at 1 retry automatically; the
     * next failure shows the error.
     */
    const val MAX_AUTO_RETRY_COUNT = 2

    const val UPDATE_PINNED_APP_REQUEST_ACTION =
        "com.lorletix.panelapp.intent.action.UPDATE_PINNED_APP_REQUEST"
    const val SYSUX_PACKAGE_NAME = "com.lorletix.systemux"

    const val REMOTE_DESKTOP_APP_IDENTIFIER = "com.lorletix.remotedesktop"
    const val RDPA_REQUESTED_POSITION = 2
    const val APP_IDENTIFIER_EXTRA = "app_identifier"
    const val SCORE_EXTRA = "score"
    const val POSITION_EXTRA = "position"
    const val Q4B_DEFAULT_APP_SCORE = 20

    const val NAV_BAR_ITEM_TYPE_EXTRA = "nav_bar_item_type"
    const val NAV_BAR_ITEM_TYPE_APP = "APP"

    const val SYSTEM_CALENDAR_APP_IDENTIFIER = "com.lorletix.panelapp.calendar"
    const val CALENDAR_REQUESTED_POSITION = 0

    /**
     * Builds an explicit intent for the system UX package, with score and position as strings.
     * Example: the remote desktop identifier at position 2 gives app_identifier set to that
     * identifier, score "20", position "2" and nav_bar_item_type "APP".
     */
    private fun createPinnedAppIntent(appIdentifier: String, position: Int): Intent {
      val intent = Intent(UPDATE_PINNED_APP_REQUEST_ACTION)
      intent.putExtra(APP_IDENTIFIER_EXTRA, appIdentifier)
      intent.putExtra(SCORE_EXTRA, Q4B_DEFAULT_APP_SCORE.toString())
      intent.putExtra(POSITION_EXTRA, position.toString())
      intent.putExtra(NAV_BAR_ITEM_TYPE_EXTRA, NAV_BAR_ITEM_TYPE_APP)
      intent.setPackage(SYSUX_PACKAGE_NAME)
      return intent
    }

    @JvmStatic
    fun launchManagedProvisioningFlow(presenter: DeviceOwnerProvisioningPresenter) {
      val userProvisioningState = presenter.provisioningUtils.getUserProvisioningState()
      val hasDeviceOwner = presenter.deviceAdmin.hasDeviceOwner()
      Logger.info(
          TAG,
          "launchManagedProvisioningFlow with userProvisioningState: " +
              userProvisioningState +
              ", hasDeviceOwner: " +
              hasDeviceOwner)
      when {
        userProvisioningState == STATE_USER_UNMANAGED -> {
          if (hasDeviceOwner) {
            // Provisioning state and device owner disagree; record it as a provisioning error
            Logger.error(
                TAG,
                "userProvisioningState is not synced with DO. Abort and Factory Reset")
            // This is only logged; the branch still goes on to build and start provisioning below.
            presenter.enrollmentLogger.logError(
                EventType.PROVISIONING_ERROR,
                Exception(
                    "userProvisioningState STATE_USER_UNMANAGED not in sync after DO is set. FDR is triggered by launchPreProvisioning"))
          }

          // With no config there is nothing to build the intent from. The fetch shows loading
          // again and restarts the required-apps path, and this call returns without launching.
          val enrollmentConfig =
              presenter.enrollmentConfig
                  ?: run {
                    // Fetch the config again when it is missing
                    Logger.error(TAG, "Missing enrollment config when launching provisioning")
                    fetchEnrollmentConfig(presenter)
                    return
                  }

          presenter.enrollmentLogger.logEvent(EventType.PROVISIONING_STARTED)
          getAutoProvisioningUtil(presenter)
              .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.PROVISIONING_STARTED)

          val isFirstPartyAdmin =
              presenter.provisioningUtils.isFirstPartyAdmin(enrollmentConfig.componentName)
          presenter.enrollmentLogger.logEvent(
              if (isFirstPartyAdmin) EventType.PROVISIONING_1P_STARTED
              else EventType.PROVISIONING_3P_STARTED)

          val isAutomated = getAutoProvisioningUtil(presenter).isAutoProvisioningEnabled()
          val sharedModePreference =
              presenter.preferencesManager.getBoolean(
                  PREFERENCES_KEY_MANAGED_DEVICE_EXTERNALS_3P_SHARED_MODE)
          // The first value tells whether the preference is set, the second holds its value
          val isSharedMode = sharedModePreference.first && sharedModePreference.second

          val intent = Intent()
          // Falls back to an empty bundle when the config has none. Either way both flags are
          // added before it is attached as the admin extras bundle.
          val extrasBundle = enrollmentConfig.extrasBundle ?: PersistableBundle()
          extrasBundle.putBoolean(EXTRA_KEY_EXTRA_META_PROVISIONING_IS_AUTOMATED, isAutomated)
          extrasBundle.putBoolean(
              EXTRA_KEY_EXTRA_META_PROVISIONING_EXTERNALS_3P_SHARED_MODE, isSharedMode)
          // isAutomated goes both on the intent itself and inside the admin extras bundle.
          intent.putExtra(EXTRA_KEY_EXTRA_META_PROVISIONING_IS_AUTOMATED, isAutomated)
          // Targets the platform managed provisioning package with the trusted-source action.
          // Component, download location, checksum and cookie header come from the config; after a
          // fetch, the download location is null for a first-party admin.
          intent.action = "android.app.action.PROVISION_MANAGED_DEVICE_FROM_TRUSTED_SOURCE"
          intent.setPackage("com.android.managedprovisioning")
          intent.putExtra(
              "android.app.extra.PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME",
              enrollmentConfig.componentName)
          intent.putExtra("android.app.extra.PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED", true)
          intent.putExtra(
              "android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION",
              enrollmentConfig.downloadLocation)
          intent.putExtra(
              "android.app.extra.PROVISIONING_DEVICE_ADMIN_SIGNATURE_CHECKSUM",
              enrollmentConfig.checksum)
          intent.putExtra(
              "android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_COOKIE_HEADER",
              enrollmentConfig.cookieHeader)
          intent.putExtra("android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE", extrasBundle)
          Logger.debug(TAG, "prepareProvisionIntent $intent")
          presenter.uiHandler.startProvisioning(intent)
        }
        // Reached for any state other than 0 that is below 3, including a negative one.
        userProvisioningState < STATE_USER_SETUP_FINALIZED -> {
          Logger.info(TAG, "Launch Finalization Activity as device is not fully finalized")
          presenter.enrollmentLogger.logEvent(EventType.MDM_AGENT_SETUP_STARTED)
          presenter.uiHandler.startFinalization(Intent(DevicePolicyManager.ACTION_PROVISION_FINALIZATION))
        }
        else -> {
          Logger.info(TAG, "Device provisioning is finalized. finish.")
          presenter.preferencesManager.set("q4b_setup_complete", true)
          presenter.uiHandler.finishActivity()
        }
      }
    }

    @JvmStatic
    private fun fetchEnrollmentConfig(presenter: DeviceOwnerProvisioningPresenter) {
      Logger.debug(TAG, "Start fetching enrollment")

      presenter.uiHandler.showLoading()

      presenter.enrollmentPending.set(true)

      val future: CompletableFuture<EnrollmentConfig> =
          presenter.enrollmentConfigRepo.let {
            it.cachedEnrollmentConfig?.let { config -> CompletableFuture.completedFuture(config) }
                ?: run { it.fetchConfig() }
          }
      future.whenComplete { config, error -> presenter.onFetchResult(config, error) }
    }

    @JvmStatic
    fun getAutoProvisioningUtil(
        presenter: DeviceOwnerProvisioningPresenter
    ): AutoProvisioningUtil {
      return presenter.autoProvisioningUtil
    }

    /**
     * Saves the failure status and stops loading in every case. If auto provisioning is on and the
     * count is below the limit, it bumps the count, asks the UI to retry and returns before the
     * state report. Otherwise it shows the message, records the error state and reports enrollment
     * state. Example: counts 0 and 1 retry and become 1 and 2; at 2 the error is shown.
     */
    @JvmStatic
    fun handleRequiredAppsFailure(
        presenter: DeviceOwnerProvisioningPresenter,
        message: String?
    ) {
      presenter.deviceAdminStatusManager.saveStatus(
          DeviceAdminStatus("INTALLATION_FAILURE", message))
      presenter.uiHandler.stopLoading()
      if (getAutoProvisioningUtil(presenter).isAutoProvisioningEnabled() &&
          presenter.autoRetryCount < MAX_AUTO_RETRY_COUNT) {
        presenter.autoRetryCount++
        Logger.infoFormat(
            TAG,
            "Auto provisioning is enabled, auto retrying (autoRetryCount: %d)",
            presenter.autoRetryCount)
        presenter.enrollmentLogger.logEvent(EventType.REQUIRED_APPS_PROCESSING_AUTO_RETRY)
        getAutoProvisioningUtil(presenter)
            .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.REQUIRED_APPS_RETRYING)
        presenter.uiHandler.retry()
        return
      } else {
        presenter.uiHandler.showError(message)
        getAutoProvisioningUtil(presenter)
            .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.REQUIRED_APPS_ERROR)
      }
      presenter.enrollmentStateReporter.reportEnrollmentState()
    }

    @JvmStatic
    private fun setManagedDeviceState(
        presenter: DeviceOwnerProvisioningPresenter,
        newState: Int
    ) {
      // A failed write is only logged; callers carry on either way.
      val setSuccess = presenter.settingsManager.setInt("managed_device", newState)
      if (!setSuccess) {
        Logger.error(TAG, "Failed to set device as managed")
      } else {
        Logger.debug(TAG, "Success to set device as managed")
      }
    }
  }

  /** Fetches the enrollment config again, as on a retry. */
  fun fetchEnrollmentConfig() = fetchEnrollmentConfig(this)

  /**
   * Runs on the thread that completed the future. Config side effects happen there immediately:
   * the virtual environment settings, and the managed device state for an edu-owned config. They
   * run even when an error comes with a non-null config. Everything touching the UI or presenter
   * state is posted to the main thread.
   */
  private fun onFetchResult(config: EnrollmentConfig?, error: Throwable?) {
    config?.let {
      virtualEnvironmentUtil.updateVirtualEnvironmentConfig(
          it.virtualEnvironmentConfigBundle,
          it.isSharedModeEnabled,
          it.isPassthroughByDefault)
      if (it.isEduOwned) {
        setManagedDeviceState(this, 4)
      }
    }
    handler.post {
      // Both a null config and a non-null error lead to the failure branch.
      enrollmentPending.set(false)
      if (error == null && config != null) {
        handleEnrollmentFetchSuccess(config)
      } else {
        // A completed future with a null config counts as a failure too. The future chain wraps
        // the error; an enrollment error inside it picks the message below.
        val throwable = generateSequence(error) { it.cause }.firstOrNull { it is EnrollmentError }
            ?: error ?: Q4BException("Enrollment config is null")
        Logger.error(TAG, "Failed to fetch enrollment $throwable")
        getAutoProvisioningUtil(this)
            .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.ENROLLMENT_CONFIG_FETCH_ERROR)
        val message: String
        when (throwable) {
          is EnrollmentError.MissingChecksum -> {
            message = "Unable to set device owner; specified checksum was missing"
          }
          is EnrollmentError.MissingComponent -> {
            message = "Unable to set device owner; specified component was missing"
          }
          is EnrollmentError.MissingDownloadLocation -> {
            message = "Unable to set device owner; specified location was missing"
          }
          else -> message = "Failed to fetch enrollment config"
        }
        // Fetch failures reuse the required-apps failure handling, so they can also auto-retry up
        // to the limit.
        handleRequiredAppsFailure(this, message)
      }
    }
  }

  private fun handleEnrollmentFetchSuccess(config: EnrollmentConfig) {
    Logger.debug(TAG, "Success to fetch enrollment")
    getAutoProvisioningUtil(this)
        .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.ENROLLMENT_CONFIG_FETCH_SUCCESS)
    val updatedConfig: EnrollmentConfig =
        if (provisioningUtils.isFirstPartyAdmin(config.componentName)) {
          // First-party admin components are provisioned without a download location
          config.copy(downloadLocation = null)
        } else {
          config
        }
    // Stored before required-apps processing starts, so the later provisioning launch finds it
    // instead of fetching again.
    enrollmentConfig = updatedConfig
    uiHandler.setTextToRequiredApps()
    AppSupport.processRequiredApps(this, uiHandler)
  }

  @SuppressLint("NewApi")
  fun initiate(bridge: UI, savedInstanceState: Bundle?) {
    Logger.debug(TAG, "initiate")
    uiHandler = bridge

    // Needs the bridge to also be an Activity; otherwise this cast throws ClassCastException.
    val extras = (uiHandler as Activity).intent.extras
    if (extras == null) {
      Logger.debug(TAG, "Launched with no extras")
    } else {
      for (key in extras.keySet()) {
        val value = extras[key]
        Logger.debugFormat(TAG, "Launched with extra: %s = %s", key, value?.toString())
      }
    }

    if (savedInstanceState != null) {
      Logger.debug(TAG, "Restore saved instance state")
      enrollmentConfig = savedInstanceState.getParcelable("enrollment_config")
      if (savedInstanceState.getBoolean("launched_provisioning", false)) {
        Logger.debug(
            TAG,
            "Activity relaunched skip provisioning flow")
        return
      }
    }

    // The setting reads -1 when unset. Example: -1 or 2 logs the sign-in and setup-start events
    // and writes 3, while 3 or more skips them. After a successful write, later launches do not
    // log these events again.
    val deviceState = settingsManager.getInt("managed_device", -1)
    if (deviceState < 3) {
      enrollmentLogger.logEvent(EventType.WA_SIGNED_IN)
      enrollmentLogger.logEvent(EventType.ENROLLMENT_SETUP_STARTED)
      setManagedDeviceState(this, 3)
    }

    fetchEnrollmentConfig(this)
  }

  /**
   * Handles the results of the provisioning and finalization activities. Provisioning results, and
   * a cancelled finalization, re-enter launchManagedProvisioningFlow and return. Only a completed
   * finalization or an unknown request code reaches finishActivity at the end.
   */
  fun onActivityResult(requestCode: Int, resultCode: Int) {
    when (requestCode) {
      DeviceOwnerProvisioningActivity.PRE_PROVISIONING_REQUEST_CODE -> {
        if (resultCode == Activity.RESULT_CANCELED) {
          enrollmentLogger.logError(
              EventType.PROVISIONING_ERROR,
              Q4BException("Platform Provisioning of Device Owner failed"))
          val config = enrollmentConfig
          // The reason and message depend on how far provisioning got. With no config, or with the
          // admin package not installed, the install-failure reason is kept. With the package
          // installed but no device owner, the set-owner failure is used; with the package
          // installed and a device owner present, the reason is unknown.
          var reason = "INTALLATION_FAILURE"
          val message: String
          if (config == null) {
            message = "Failed to fetch enrollment config"
          } else if (provisioningUtils.isPackageInstalled(config.componentName.packageName)) {
            if (!deviceAdmin.hasDeviceOwner()) {
              reason = "SETTING_DEVICE_OWNER_FAILURE"
              message = "Failed to set MDM as device owner via DevicePolicyManager tool."
            } else {
              reason = "UNKNOWN_FAILURE"
              message = "Unknown error"
            }
          } else {
            message = "Failed to install device owner app"
          }
          deviceAdminStatusManager.saveStatus(DeviceAdminStatus(reason, message))
          Logger.error(TAG, "Error in provisioning flow, enforcing user to provision again")
          enrollmentStateReporter.reportEnrollmentState()
          getAutoProvisioningUtil(this)
              .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.PROVISIONING_ERROR)
        } else {
          Logger.debug(TAG, "Start finalization process")
          enrollmentLogger.logEvent(EventType.PROVISIONING_DONE)
          getAutoProvisioningUtil(this)
              .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.PROVISIONING_DONE)
        }
        // Reached on both cancel and success. The provisioning state read inside decides whether
        // provisioning is shown again, finalization starts or the screen finishes.
        launchManagedProvisioningFlow(this)
        return
      }
      DeviceOwnerProvisioningActivity.FINALIZATION_REQUEST_CODE -> {
        if (resultCode == Activity.RESULT_CANCELED) {
          enrollmentLogger.logEvent(EventType.FINALIZATION_RELAUNCHED)
          launchManagedProvisioningFlow(this)
          return
        }
        Logger.info(TAG, "Finalization Completed")
        getAutoProvisioningUtil(this)
            .setMdmInstallState(AutoProvisioningUtil.MdmInstallState.FINALIZATION_COMPLETED)
        Logger.info(TAG, "Pinning Q4B default apps to the AUI nav bar")
        // Both pin requests are sent before the setup-complete flag is written and the activity
        // finishes.
        val rdpaPinnedAppIntent =
            createPinnedAppIntent(REMOTE_DESKTOP_APP_IDENTIFIER, RDPA_REQUESTED_POSITION)
        IntentSender.get()
            .defaultScope()
            .send(appContext, rdpaPinnedAppIntent)

        val calendarPinnedAppIntent =
            createPinnedAppIntent(SYSTEM_CALENDAR_APP_IDENTIFIER, CALENDAR_REQUESTED_POSITION)
        IntentSender.get()
            .defaultScope()
            .send(appContext, calendarPinnedAppIntent)

        preferencesManager.set("q4b_setup_complete", true)
        enrollmentLogger.logEvent(EventType.ENROLLMENT_SETUP_DONE)
      }
      else -> {
        Logger.warn(
            TAG,
            "Unknown request code: $requestCode")
      }
    }
    uiHandler.finishActivity()
  }
}
