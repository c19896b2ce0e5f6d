/*
 * Reports the device's enrollment state through a GraphQL mutation and logs start, outcome and
 * completion events. reportEnrollmentState builds a CompletableFuture chain: a network check, then
 * a device token fetch, then state collection, then the companion's reportEnrollmentStatusGraphQL.
 * That last step turns the collected Q4BDeviceStateInput into query variables and runs the
 * mutation. Each dependency is looked up through a binding delegate at the moment it is needed,
 * using the file-level provider helper or Provider.resolve. The mutation callbacks complete the
 * future the chain waits on, and a final handle stage logs the done event whatever the outcome.
 */
package com.lorletix.q4b.common.state

import android.app.Application
import app.parcel.BindingDelegate
import app.parcel.BindingDelegates
import app.parcel.BindingKey
import app.parcel.DeviceStateUpdateQuery
import app.parcel.DirectBindingDelegates
import app.parcel.InlineExecutor
import app.parcel.JsonBackedModel
import app.parcel.Log2
import app.parcel.LogCalls
import app.parcel.MutationRequest
import app.parcel.ParamsMap
import app.parcel.ParamsPool
import app.parcel.Provider
import app.parcel.QueryExecutor
import app.parcel.QueryResult
import app.parcel.SharedCalls
import com.facebook.graphql.calls.GraphQlCallInput
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.auth.device.DeviceAuthTokenStore
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.EnrollmentLogger
import com.lorletix.q4b.common.logging.EventLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.Q4BDeviceStateInput
import com.lorletix.q4b.common.state.graphql.OculusDeviceStateUpdateResponse
import com.lorletix.q4b.common.state.graphql.OculusDeviceStateUpdateResponseImpl
import com.lorletix.q4b.common.utils.NetworkUtils
import java.util.concurrent.CompletableFuture

@ScopedOn(Application::class)
class EnrollmentStateReporter @Inject() constructor() {

  /**
   * These delegates hold lookup keys only; each is resolved when a step needs it, and
   * reportEnrollmentStatusGraphQL reads the executor and logger delegates from the instance passed
   * to it.
   */
  val deviceAuthTokenStoreDelegate = BindingDelegates.create(BindingKey.DEVICE_AUTH_TOKEN_STORE)
  val enrollmentStateCollectorDelegate = BindingDelegates.create(BindingKey.ENROLLMENT_STATE_COLLECTOR)
  val enrollmentLoggerDelegate = BindingDelegates.create(BindingKey.ENROLLMENT_LOGGER)
  val graphQLQueryExecutorDelegate = BindingDelegates.create(BindingKey.GRAPHQL_QUERY_EXECUTOR)
  val networkUtilsDelegate = DirectBindingDelegates.create(BindingKey.NETWORK_UTILS)

  // Waits for the network, fetches a device token, collects the state and reports it.
  @Synchronized
  fun reportEnrollmentState() {
    SharedCalls.logEvent(
        Provider.resolve(enrollmentLoggerDelegate), EventType.ENROLLMENT_STATE_REPORT_STARTED)
    // The lock covers only building the chain; its stages may run after this method returns, so
    // two reports can still overlap.
    provider<NetworkUtils>(networkUtilsDelegate)
        .checkNetwork()
        .thenCompose {
          // A failure in any stage skips the later compose stages and goes straight to handle.
          provider<DeviceAuthTokenStore>(deviceAuthTokenStoreDelegate).fetchToken(null)
        }.thenCompose() {
          provider<EnrollmentStateCollector>(enrollmentStateCollectorDelegate).collectState()
        }.thenCompose() { deviceStateInput: Q4BDeviceStateInput ->
          reportEnrollmentStatusGraphQL(deviceStateInput, this)
        }.handle() { _, _ ->
          LogCalls.logConcat("Thread: ", Thread.currentThread().name, TAG)
          // handle ignores both the value and the error, so DONE is logged on success and failure
          // alike and the chain ends normally with null.
          SharedCalls.logEvent(
              Provider.resolve(enrollmentLoggerDelegate), EventType.ENROLLMENT_STATE_REPORT_DONE)
          null
        }
  }

  companion object {
    @JvmField
    val TAG: String = Constants.TAG_PREFIX + "EnrollmentStateReporter"

    public fun reportEnrollmentStatusGraphQL(
        deviceStatusInput: Q4BDeviceStateInput,
        stateReporter: EnrollmentStateReporter
    ) : CompletableFuture<Void> {
      // Completed only by the mutation callbacks below; the caller's compose stage waits on it.
      var future = CompletableFuture<Void>()

      // Set up base query
      val query = DeviceStateUpdateQuery()

      // Thrown inside thenCompose, this fails that stage, so reportEnrollmentState still logs DONE
      // but no mutation is sent.
      if (deviceStatusInput.batteryLevel == null || deviceStatusInput.osVersion == null) {
        throw IllegalArgumentException("Battery level and OS version must be specified")
      }

      // Add variables to the query
      var hasAdminAppInfo = false
      var adminAppInfoParams: ParamsPool? = null
      var adminAppInfoNode: ParamsMap? = null
      // Admin app name and version go into a pooled map only when adminAppInfo is present;
      // otherwise admin_app_info is left out of the variables.
      if (deviceStatusInput.adminAppInfo != null) {
        hasAdminAppInfo = true
        adminAppInfoParams = GraphQlCallInput.PARAMS_COLLECTION_POOL
        adminAppInfoNode = adminAppInfoParams.acquire()
        ParamsMap.put(adminAppInfoNode, "name", deviceStatusInput.adminAppInfo?.name)
        ParamsMap.put(adminAppInfoNode, "version", deviceStatusInput.adminAppInfo?.version)
      }

      // The second part of the config version, or -1 when there is none
      var instanceVariables = ParamsMap.createDeviceStateInput(
          deviceStatusInput,
          deviceStatusInput.batteryLevel,
          deviceStatusInput.osVersion,
          (deviceStatusInput.configVersion ?.split(".")?.getOrNull(1)?.toInt() ?: -1))

      if (hasAdminAppInfo) {
        instanceVariables.A03()
            .putMap(adminAppInfoNode ?: adminAppParamsOrNew(adminAppInfoParams), "admin_app_info")
      }
      ParamsMap.put(instanceVariables.A03(), "admin_setting_status", deviceStatusInput.adminSettingStatus)
      DeviceStateUpdateQuery.applyVariables(
          instanceVariables, query, deviceStatusInput, deviceStatusInput.adminSettingExtraInfo)

      val params: MutationRequest<Any?> =
          MutationRequest<Any?>(
              "OculusDeviceStateUpdate",
              query,
              OculusDeviceStateUpdateResponseImpl::class.java,
              null,
              null,
              true,
              "oculus-q4b-common")

      // Only one of the two callbacks completes the future; InlineExecutor is the executor they
      // are dispatched on.
      provider<QueryExecutor>(stateReporter.graphQLQueryExecutorDelegate).executeMutation(
          params,
          { result: QueryResult? ->
            Log2.info(TAG, "device state update success")
            val logger = provider<EnrollmentLogger>(stateReporter.enrollmentLoggerDelegate)
            // A null result gives a null response, and the safe calls below then do nothing.
            val response = result?.response as OculusDeviceStateUpdateResponse?
            // The raw model is only read, its text is not used
            (response as JsonBackedModel?)?.rawJSONModel?.toString()
            EnrollmentLogger.eventLoggerOf(logger).log(
                EnrollmentLogger.eventLoggerOf(logger)
                    .createEvent(EventType.ENROLLMENT_STATE_REPORT_SUCCESS, deviceStatusInput))
            future.complete(null)
          },
          { error: Throwable ->
            Log2.error(TAG, "device state update failed with error", error)
            // The future is completed before the error event is logged, so dependent stages may
            // run first.
            future.completeExceptionally(error)
            val logger = provider<EnrollmentLogger>(stateReporter.enrollmentLoggerDelegate)
            val eventLogger = EnrollmentLogger.eventLoggerOf(logger)
            val event = EnrollmentLogger.eventLoggerOf(logger)
                .createEvent(EventType.ENROLLMENT_STATE_REPORT_ERROR, deviceStatusInput)
            EventLogger.attachThrowable(event, error)
            eventLogger.log(event)
          },
          InlineExecutor.INSTANCE)

      return future
    }

    /**
     * Acquires from the given pool, or from GraphQlCallInput.PARAMS_COLLECTION_POOL when none is
     * given.
     */
    private fun adminAppParamsOrNew(startEnrollmentParams: ParamsPool?): ParamsMap =
        startEnrollmentParams?.let { it.acquire() } ?: GraphQlCallInput.PARAMS_COLLECTION_POOL.acquire()
  }
}

/**
 * The cast is unchecked, so a wrong type only fails where the caller uses the value as T.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <T> provider(delegate: BindingDelegate): T =
    Provider.get(delegate) as T
