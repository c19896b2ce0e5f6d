/*
 * Checks two interceptors of the HTTP client obtained from DI, both against the local test
 * backend: gzip responses are unpacked, and throttled request bodies still arrive whole. Requests
 * run on a background thread through CompletableFuture and are joined before the assertions.
 */
package com.lorletix.http.core.interceptor

import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.HttpClient
import app.parcel.HttpClientBuilder
import app.parcel.MediaType
import app.parcel.RequestBuilder
import com.lorletix.testing.BackendTesting
import common.RequestBody
import java.net.URLEncoder
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The GraphQL HTTP client's interceptors, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
  @Before fun setUp() { BackendTesting.start() }

  /**
   * The client is resolved on a background thread and joined.
   */
  private fun client(): HttpClient =
      CompletableFuture.supplyAsync { DiResolver.getInstance<HttpClient>(BindingKey.HTTP_CLIENT) }.join()

  @Test
  fun gzipAnswerIsUnpacked() {
    // The backend serves these bytes at /files/config.json.
    BackendTesting.file("config.json", """{"a":1}""".toByteArray())
    // A request that names its own encoding gets the gzip body past the transport.
    val request = RequestBuilder().url(BackendTesting.backend.url() + "/files/config.json")
        .header("Accept-Encoding", "gzip").build()
    val response = CompletableFuture.supplyAsync { client().execute(request) }.join()
    // After unpacking, the Content-Encoding header is gone and the body is plain text.
    assertNull(response.headers.get("Content-Encoding"))
    assertEquals("""{"a":1}""", response.body.readString())
  }

  @Test
  fun throttledBodyArrivesWhole() {
    BackendTesting.answer("OculusDeviceStateUpdate", """{"data":{}}""")
    // 4L shl 20 is 4,194,304 bytes per second. The field is static, so it sets the rate for every
    // throttle interceptor.
    ThrottleRequestInterceptor.mBytesPerSecond = 4L shl 20
    // A new client wraps the DI one with the throttle added.
    val client = HttpClient(HttpClientBuilder(client()).addInterceptor(ThrottleRequestInterceptor()))
    // About 600,000 bytes at 4,194,304 bytes per second is roughly 0.14 seconds of throttled
    // sending.
    val blob = "x".repeat(600_000)
    val form = "client_doc_id=q4b-device-state-update-mutation&variables=" +
        URLEncoder.encode("""{"blob":"$blob"}""", "UTF-8")
    val request = RequestBuilder().url(BackendTesting.backend.url() + "/graphql").method("POST",
        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form.toByteArray())).build()
    assertEquals(200, CompletableFuture.supplyAsync { client.execute(request).code }.join())
    // The backend decoded the whole 600,000-character blob, so throttling dropped no bytes.
    assertEquals(600_000, BackendTesting.backend.requests().single().variables.getString("blob").length)
    // The static throttler list is empty once the request ends.
    assertTrue(ThrottleRequestInterceptor.sThrottlerList.isEmpty())
  }
}
