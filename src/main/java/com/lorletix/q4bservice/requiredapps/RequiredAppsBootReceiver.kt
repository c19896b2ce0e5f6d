/*
 * Checks whether the system build has changed since the last recorded critical app update and, if
 * so, opens the required apps update screen and refreshes the virtual environment settings in the
 * background. The receiver only reads the stored version. RequiredAppsUpdateActivity writes it
 * when it finishes, so until then every broadcast that reaches onReceive passes the check again
 * and relaunches the screen.
 */
package com.lorletix.q4bservice.requiredapps

import android.content.Context
import android.content.Intent
import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.InjectionFactory
import app.parcel.LazyInjectionFactory
import app.parcel.PinStore
import app.parcel.Provider
import app.parcel.SecureContextHelper
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.EnrollmentLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4bservice.config.EnrollmentConfig
import com.lorletix.q4bservice.config.EnrollmentConfigRepo
import com.lorletix.q4bservice.virtualenvironment.VirtualEnvironmentUtil
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RequiredAppsBootReceiver : OculusSystemSecureBroadcastReceiver() {
  private val appContext: Context = AppContextHolder.get()
  private val preferencesManager: PinStore = PinStore(appContext)
  private val deviceAdminProvider: Provider<DeviceAdmin> =
        InjectionFactory.get(BindingKey.DEVICE_ADMIN_UTILS)
  private val requiredAppsUtilsProvider: Provider<RequiredAppsUtils> =
        InjectionFactory.get(BindingKey.REQUIRED_APPS_UTILS)
  private val enrollmentConfigRepoProvider: Provider<EnrollmentConfigRepo> =
        InjectionFactory.get(BindingKey.ENROLLMENT_CONFIG_REPO)
  private val enrollmentLoggerProvider: Provider<EnrollmentLogger> =
        InjectionFactory.get(BindingKey.ENROLLMENT_LOGGER)
  private val virtualEnvironmentUtilProvider: Provider<VirtualEnvironmentUtil> =
        LazyInjectionFactory.get<VirtualEnvironmentUtil>(BindingKey.VIRTUAL_ENVIRONMENT_UTIL)

  private val secureContextHelper: SecureContextHelper = SecureContextHelper.get()

  /** After a system update, opens the required apps update screen and refreshes the virtual environment. */
  override fun onReceive(context: Context, intent: Intent) {
    // The stored build number reads as 0 when it was never written and is compared with the
    // current incremental build, so until a value is stored any nonzero current build counts as
    // changed.
    if (!requiredAppsUtilsProvider.get().isSystemVersionChanged()) {
      return
    }
    // The receiver's context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
    // start the screen from it.
    secureContextHelper
        .intentLauncher()
        .launchActivity(
            context,
            Intent(context, RequiredAppsUpdateActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    // This runs without waiting for the update screen, and the two proceed independently.
    updateVirtualEnvironmentConfig()
  }

  private fun updateVirtualEnvironmentConfig() {
    // Each call builds a new scope with its own Job on the IO dispatcher, tied to no lifecycle, so
    // onReceive returns before the config fetch finishes.
    CoroutineScope(Job() + Dispatchers.IO)
        .launch {
          // Config and error are handled separately: a non-null config is applied, a non-null
          // error is logged, and if both are null nothing happens.
          enrollmentConfigRepoProvider.get().getVirtualEnvironmentConfig {
              config: EnrollmentConfig?,
              e: Throwable? ->
            if (config != null) {
              virtualEnvironmentUtilProvider
                  .get()
                  .updateVirtualEnvironmentConfig(
                      config.virtualEnvironmentConfigBundle,
                      config.isSharedModeEnabled,
                      config.isPassthroughByDefault)
            }

            if (e != null) {
              val logger = enrollmentLoggerProvider.get()
              logger.eventLogger.logErrorEvent(EventType.MDM_VE_SETUP_ERROR, e)
            }
          }
        }
  }

  companion object {
    private val TAG = "${Constants.TAG_PREFIX}${RequiredAppsBootReceiver::class.simpleName}"
  }
}
