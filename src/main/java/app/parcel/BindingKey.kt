/*
 * Central table of integer DI ids: each constant names the id used to build one bound object.
 * Alias constants repeat an earlier value, so callers that use different spellings reach the same
 * binding.
 */
package app.parcel

import com.lorletix.oemconfig.logging.EventLogger

/**
 * DI keys: each constant is the [StaticBindingFactory] id that builds the bound object (table 1
 * entry N is id 128 + N). Several spellings of one binding share one id.
 */
object BindingKey {
  /**
   * Ids are not kept in ascending order (120 comes before 118 below), so check the whole list for
   * a clash before adding a new id.
   */
  const val LINK_CONFIG_UPDATER = 0
  const val BOOT_LISTENERS = 1
  const val APP_LOGGER = 15
  /**
   * Aliases have no id of their own: EXCEPTION_LOGGER and UNEXPECTED_EXCEPTION_LOGGER are both 15,
   * so changing APP_LOGGER moves all three.
   */
  const val EXCEPTION_LOGGER = APP_LOGGER
  const val UNEXPECTED_EXCEPTION_LOGGER = APP_LOGGER
  const val ENROLLMENT_LOGGER = 16
  const val POLICY_MGMT_LOGGER = 17
  const val policyMgmtLogger = POLICY_MGMT_LOGGER
  const val LOGGER = POLICY_MGMT_LOGGER
  const val THREAD_HELPER = 18
  const val CONTEXT = 19
  const val CONTEXT_KEY = CONTEXT
  const val PACKAGE_MANAGER = 20
  const val PACKAGE_MANAGER_KEY = PACKAGE_MANAGER
  const val USER_SETTINGS_STORE = 22
  const val DEVICE_SETTINGS_STORE = 23
  const val APP_SETTINGS_STORE = 24
  const val LOCALE = 29
  const val LOCALES = 34
  const val BUILD_INFO_STORE = 38
  const val VERSION_INFO_PROVIDER = 39
  const val EVENT_MANAGER_IMPL = 43
  const val DEVICE_AUTH_TOKEN_STORE = 46
  const val DEVICE_AUTH_TOKEN_STORE_ID = DEVICE_AUTH_TOKEN_STORE
  const val DEVICEAUTHTOKENSTORE = DEVICE_AUTH_TOKEN_STORE
  const val AUTH_LOGGER_ID = 47
  const val DEVICE_AUTH_TOKEN_SUBSCRIBER = 48
  const val CALLER_INFO_PROVIDER = 52
  const val THREAD_EXECUTOR = 55
  const val CREDENTIALS = 60
  const val OVR_AUTH = 61
  /**
   * Has the same id as THREAD_EXECUTOR, 55, even though it is declared after CREDENTIALS and
   * OVR_AUTH.
   */
  const val OCULUSTHREADEXECUTOR = THREAD_EXECUTOR
  const val DEFAULT_DISPATCHER = 57
  /**
   * Both scope names are 57, the default dispatcher id, just as the IO trio below shares 58.
   */
  const val DEFAULT_SCOPE = DEFAULT_DISPATCHER
  const val DEFAULT_SCOPE_FACTORY = DEFAULT_DISPATCHER
  const val IO_DISPATCHER = 58
  const val IO_SCOPE = IO_DISPATCHER
  const val IO_SCOPE_FACTORY = IO_DISPATCHER
  const val PROCESS_INFO_COLLECTOR = 63
  const val SOCKET_CONFIG = 64
  const val CERTIFICATE_PINNER = 65
  const val CONNECTION_SPEC = 66
  const val USER_AGENT = 67
  const val USER_AGENT_STRING = USER_AGENT
  const val PACKAGE_INFO = 68
  const val USER_AGENT_APP_NAME = 69
  const val USER_AGENT_VM_NAME = 70
  const val USER_AGENT_FACTORY = 71
  const val DSAT_FETCHER = 73
  const val API_RESPONSE_CONVERTER = 76
  const val DEVICE_AUTHORIZATION_INTERCEPTOR = 79
  const val OCULUS_AUTHORIZATION_INTERCEPTOR = 80
  const val HARDWARE_GRAPH_URL = 82
  const val BASE_URL = HARDWARE_GRAPH_URL
  const val META_GRAPH_URL = 83
  /**
   * The three HTTP client ids 85, 86 and 87 are separate bindings, and HTTP_CLIENT is yet another
   * at 90.
   */
  const val BASE_HTTP_CLIENT = 85
  const val API_HTTP_CLIENT = 86
  const val CUSTOM_ENDPOINT_HTTP_CLIENT = 87
  const val HTTP_CLIENT = 90
  const val PERSISTED_QUERY_PROVIDER = 97
  const val OEM_EVENT_LOGGER = 98
  const val FEEDBACK_MANAGER = 99
  const val DEVICE_ADMIN = 101
  const val deviceAdmin = DEVICE_ADMIN
  const val DEVICE_ADMIN_UTILS = DEVICE_ADMIN
  const val PIN_STORE = 102
  const val DEVICE_CONFIG_CLIENT = 103
  const val OEM_CONTROL_STORE = 104
  const val TOAST_NOTIFIER = 105
  const val MANAGED_MODE = 106
  const val COROUTINE_SCOPE = 108
  const val SCOPE = COROUTINE_SCOPE
  const val SHARED_MODE_MANAGER = 109
  const val KEYGUARD_MANAGER = 110
  const val NETWORK_RECONNECTOR = 111
  const val PROVISIONING_UTIL = 112
  const val SHELL_UTIL = 114
  const val FEEDBACK_EXECUTOR = 117
  const val PROCESS_RESTRICTIONS_MANAGER = 120
  /**
   * Declared after 120 but holds 118; GRAPHQL_QUERY_EXECUTOR names the same binding.
   */
  const val HARDWARE_GRAPHQL_EXECUTOR = 118
  const val GRAPHQL_QUERY_EXECUTOR = HARDWARE_GRAPHQL_EXECUTOR
  const val EVENT_LOGGER = 125
  const val LOGGER_IMPL = 126
  const val Q4B_EVENT_DB_HELPER = 127
  /**
   * By the 128 + N rule this is entry 0 of table 1, and MMA_CONTROLS (130) is entry 2. Four names
   * here and one in BindingIds all resolve to it.
   */
  const val Q4B_PREFERENCES = 128
  const val Q4BPREFERENCES = Q4B_PREFERENCES
  const val PREFERENCES = Q4B_PREFERENCES
  const val preferences = Q4B_PREFERENCES
  const val MMA_CONTROLS = 130
  const val VIRTUAL_ENVIRONMENT_COMMON_UTILS = 131
  const val DEVICE_ADMIN_STATUS_MANAGER = 134
  const val ENROLLMENT_STATE_COLLECTOR = 139
  const val NETWORK_UTILS = 140
  const val NETWORKUTILS = NETWORK_UTILS
  const val DEVICETOKENPROVIDER = 142
  const val ENROLLMENT_CONFIG_UTILS = 143
  const val VIRTUAL_ENVIRONMENT_NOTIFICATION_MANAGER = 145
  const val VIRTUAL_ENVIRONMENT_UTIL = 146
  const val ENROLLMENT_CONFIG_REPO = 149
  const val enrollmentConfigRepo = ENROLLMENT_CONFIG_REPO
  const val REQUIRED_APPS_UTILS = 150
  const val SYS_UTILS = 151
  const val SYSTEM_UTILS = SYS_UTILS
  const val DEVICE_OWNER_PROVISIONING_PRESENTER = 152
  const val ENROLLMENT_STATE_REPORTER = 154
  const val PROVISIONING_UTILS = 155
  const val UTILS = 157
  const val APP_LIBRARY_DEFAULT_APP_SETTER = 158
  const val TIMEZONE_UPDATER = 159
  const val POST_PROVISIONING = 160
  /**
   * integrationUpdateManager and taskFactory are ids in their own right, 161 and 162, even though
   * lowercase names elsewhere in this object are aliases.
   */
  const val integrationUpdateManager = 161
  const val taskFactory = 162
  /**
   * 164 is a separate id from SHARED_MODE_MANAGER (109); each name builds its own binding.
   */
  const val Q4B_SHARED_MODE_MANAGER = 164
  const val PRIVACY_PAGES_UPDATER = 166
  const val PREFERENCES_MANAGER = 170
  const val OS_PREFERENCES_MANAGER = PREFERENCES_MANAGER
  const val NIGHT_SHIFT_CONTROLLER = 171
  const val ZAWGYI_FONT_DETECTOR = 173
  const val MAIN_SCOPE = 174
  const val MAIN_SCOPE_FACTORY = MAIN_SCOPE
  const val COROUTINE_COMPONENT = 175
  /**
   * Shares 175 with COROUTINE_COMPONENT, just as MAIN_SCOPE_FACTORY above shares 174 with
   * MAIN_SCOPE.
   */
  const val BACKGROUND_SCOPE = COROUTINE_COMPONENT

  /** Lazily resolves the oemconfig [EventLogger] binding, typed by the caller. */
  @JvmStatic fun <T> eventLogger(): LazyProvider<T> = LazyProvider(OEM_EVENT_LOGGER)

  /**
   * Fixes eventLogger's type argument to EventLogger, giving a typed provider for id 98 without
   * the caller naming the type.
   */
  @JvmStatic fun lazyEventLogger(): LazyProvider<EventLogger> = eventLogger()
}
