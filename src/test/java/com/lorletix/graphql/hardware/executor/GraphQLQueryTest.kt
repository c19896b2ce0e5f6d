/*
 * Runs the time zone query through the hardware GraphQL executor against a local test backend
 * started before each test. queryTimezone chains the device token query and the estimate query off
 * the test thread. The tests then check the request the backend recorded: its operation, its
 * bearer token and its headers. Other tests check which exception reaches the caller for an error
 * answer, an HTTP error and a stopped backend.
 */
package com.lorletix.graphql.hardware.executor

import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.GraphQlResponseException
import com.lorletix.os.DeviceAuth
import com.lorletix.q4bservice.provision.DeviceAuthTokenQuery
import com.lorletix.q4bservice.provision.EstimatedTimezoneQuery
import com.lorletix.q4bservice.provision.TimezoneUpdater
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The hardware GraphQL executor as the time zone query uses it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GraphQLQueryTest {
  @Before fun setUp() {
    // Each test's requests go to a running backend, which records them for the assertions.
    BackendTesting.start()
  }

  /** Fetches the device token, then asks for the time zone, as TimezoneUpdater chains them. */
  @Suppress("UNCHECKED_CAST")
  private fun queryTimezone(): CompletableFuture<String> {
    val updater = DiResolver.get<TimezoneUpdater>(BindingKey.TIMEZONE_UPDATER)
    // The token query is joined before the estimate query starts, because the estimate request
    // must carry the token.
    return CompletableFuture.supplyAsync {
      (DeviceAuthTokenQuery(updater).invoke(null) as CompletableFuture<*>).join()
      // The estimate query's own future is returned from inside supplyAsync, and thenCompose
      // flattens the nested future into the String the caller awaits.
      EstimatedTimezoneQuery(updater).invoke(null) as CompletableFuture<String>
    }.thenCompose { it }
  }

  /**
   * A success is an assertion failure; a failure comes back as the cause inside the
   * ExecutionException.
   */
  private fun failureOf(future: CompletableFuture<*>): Throwable =
      try {
        AppTesting.await(future)
        throw AssertionError("query succeeded")
      } catch (e: ExecutionException) {
        e.cause!!
      }

  @Test
  fun queryCarriesDeviceTokenAndHeadersAndItsAnswerReachesTheCaller() {
    // The backend answers this operation name with this JSON body.
    BackendTesting.answer("TimezoneEstimatorQuery", """{"data":{"xhw_estimate_timezone":"Europe/Paris"}}""")
    assertEquals("Europe/Paris", AppTesting.await(queryTimezone()))

    // Exactly one request was recorded, and it is the estimate query.
    val request = BackendTesting.backend.requests().single()
    assertEquals("TimezoneEstimatorQuery", request.operation)
    // The bearer header must match the token DeviceAuth returns when called with false.
    val token = DeviceAuth(RuntimeEnvironment.getApplication()).getDeviceAccessToken(false)
    assertEquals("Bearer $token", request.headers["authorization"])
    assertEquals("minimal", request.headers["x-graphql-client-library"])
    val userAgent = request.headers["user-agent"]!!
    // The agent string must contain its client marker and use no comma-space separator.
    assertTrue(userAgent, userAgent.contains("FBAN/Oculus Q4BService;") && !userAgent.contains(", "))
    // Exactly these three build headers are sent, and no others with those prefixes.
    assertEquals(setOf("x-build-version", "x-build-type", "x-vrshell-build"),
        request.headers.keys.filter { it.startsWith("x-build") || it.startsWith("x-vrshell") }.toSet())
  }

  @Test
  fun errorAnswerReachesTheErrorPath() {
    BackendTesting.answer("TimezoneEstimatorQuery", """{"error":{"message":"denied"},"data":{}}""")
    val error = failureOf(queryTimezone())
    // An answer with an error object, even beside a data object, fails as a critical
    // GraphQlResponseException.
    assertTrue(error.toString(), error is GraphQlResponseException && error.mIsCriticalError)
  }

  @Test
  fun httpErrorAndUnreachableBackendReachTheErrorPath() {
    // No answer file: the stand-in's HTTP error body is not the JSON the handler parses.
    assertTrue(failureOf(queryTimezone()) is JSONException)
    // With the backend stopped, the connection itself fails.
    BackendTesting.backend.stop()
    val error = failureOf(queryTimezone())
    // The base client's exception handling wraps the transport's failure.
    assertTrue(error.toString(), error is IOException && error.cause is IOException)
  }
}
