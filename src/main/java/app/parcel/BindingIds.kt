/*
 * A second set of names for DI ids. Most constants alias BindingKey, so both spellings resolve to
 * the same binding; the rest are literal ids that BindingKey doesn't name.
 */
package app.parcel

import com.lorletix.oemconfig.logging.EventLogger

/** The second spelling of the DI keys: [StaticBindingFactory] ids, as in [BindingKey]. */
object BindingIds {
  /**
   * Literal ids like this one exist only here. The aliases below follow BindingKey, so editing a
   * BindingKey value moves both spellings.
   */
  const val CONTROL_TASKS = 3
  const val ENROLLMENT_LOGGER = BindingKey.ENROLLMENT_LOGGER
  const val POLICY_MGMT_LOGGER = BindingKey.POLICY_MGMT_LOGGER
  const val NO_OP_DEVICE_AUTH_TOKEN_SUBSCRIBER = 50
  const val IO_DISPATCHER = BindingKey.IO_DISPATCHER
  const val FEEDBACK_MANAGER = BindingKey.FEEDBACK_MANAGER
  const val DEVICE_ADMIN = BindingKey.DEVICE_ADMIN
  const val DEVICE_CONFIG_CLIENT = BindingKey.DEVICE_CONFIG_CLIENT
  const val TOAST_NOTIFIER = BindingKey.TOAST_NOTIFIER
  const val PROVISIONING_UTIL = BindingKey.PROVISIONING_UTIL
  const val DEVICE_CONFIG_UPDATER = 121
  const val SHARED_MODE_SECTION_TASK = 122
  const val AUTHORIZATION_UTIL = 123
  const val DEVICE_UTIL = 124
  const val Q4B_PREFERENCES = BindingKey.Q4B_PREFERENCES
  const val DEVICE_POLICY_MANAGER = 129
  const val MMA_CONTROLS = BindingKey.MMA_CONTROLS
  const val VIRTUAL_ENVIRONMENT_COMMON_UTILS = BindingKey.VIRTUAL_ENVIRONMENT_COMMON_UTILS
  const val BATTERY_COLLECTOR = 133
  const val DEVICE_ADMIN_STATUS_MANAGER = BindingKey.DEVICE_ADMIN_STATUS_MANAGER
  const val DEVICE_OWNER_COLLECTOR = 135
  const val INTERACTIVE_STATE_COLLECTOR = 136
  const val PERIPHERAL_STATE_COLLECTOR = 137
  const val PROVISIONING_STATE_COLLECTOR = 138
  const val VIRTUAL_ENVIRONMENT_UTIL = BindingKey.VIRTUAL_ENVIRONMENT_UTIL
  const val ENROLLMENT_CONFIG_REPO = BindingKey.ENROLLMENT_CONFIG_REPO
  const val ENROLLMENT_STATE_REPORTER = BindingKey.ENROLLMENT_STATE_REPORTER
  const val PROVISIONING_UTILS = BindingKey.PROVISIONING_UTILS
  const val AUTO_PROVISIONING_UTIL = 156
  /**
   * Maps to BindingKey.POST_PROVISIONING, id 160, under a longer name.
   */
  const val POST_PROVISIONING_PROCESSOR = BindingKey.POST_PROVISIONING
  const val PASSWORD_RESET_UTIL = 163
  /**
   * Resolves to id 164, not to BindingKey.SHARED_MODE_MANAGER, which is 109.
   */
  const val SHARED_MODE_MANAGER = BindingKey.Q4B_SHARED_MODE_MANAGER
  /**
   * 165 is separate from DEVICE_UTIL's 124, just as PROVISIONING_UTILS (155) differs from
   * PROVISIONING_UTIL (112).
   */
  const val DEVICE_UTILS = 165
  const val PREFERENCES_MANAGER = BindingKey.PREFERENCES_MANAGER
  const val SETTINGS_MANAGER = 172
  const val FEEDBACK_SCOPE = 176

  /**
   * Delegates to BindingKey, so both return a provider for OEM_EVENT_LOGGER, id 98.
   */
  @JvmStatic fun lazyEventLogger(): LazyProvider<EventLogger> = BindingKey.lazyEventLogger()
}
