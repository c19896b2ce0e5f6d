package com.lorletix.q4bservice.config

import android.content.ComponentName
import android.net.Uri
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.os.DeviceAuth
import com.lorletix.q4b.common.constants.DeviceAdminConstants
import com.lorletix.standin.BackendStandIn
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EnrollmentConfigRepoTest {
  private lateinit var repo: EnrollmentConfigRepo
  private lateinit var backend: BackendStandIn

  @Before
  fun setUp() {
    repo = DiResolver.get(BindingKey.ENROLLMENT_CONFIG_REPO)
    // Started for each test; its request log is what queries() reads.
    backend = BackendTesting.start()
    // With no retries a failing answer ends the future after one query, so each fetch adds exactly
    // one query.
    repo.retryCount = 0
  }

  /**
   * Only the enrollment queries; other requests the app sends to the backend are left out of the
   * counts.
   */
  private fun queries() = backend.requests().filter { it.operation == "EnrollmentConfigQuery" }

  /**
   * device carries extra device-level members as raw JSON text ending in a comma, as in the first
   * test.
   */
  private fun fetch(managementInfo: String, device: String = ""): CompletableFuture<EnrollmentConfig> {
    BackendTesting.answerEnrollment(managementInfo, device)
    // The answer is scripted before fetchConfig, and the future is returned only once done, so get
    // or join never wait; a failed fetch comes back completed exceptionally.
    return repo.fetchConfig().also { future -> AppTesting.awaitMain(online = true) { future.isDone } }
  }

  @Test
  fun fetchSendsDeviceTokenAndReadsConfig() {
    val apk = "${backend.url()}/files/mdm.apk"
    val config = fetch("""{"device_config":{"config_version":7,
        "kiosk_config":{"is_passthrough_enabled":true,"is_enabled":1}},
      "virtual_environment":{"package_name":"p","debug_package_name":"d","mr_home_world_id":"mr",
        "vr_home_world_id":"vr","footprint_package_name":"fp","vista_package_name":"vp"},
      "mdm_information":{"component_name":"com.example.mdm/.Admin","package_download_uri":"$apk",
        "signature_checksum":"c3Vt","package_download_origin":"q4b_private",
        "package_download_cookie_header":"c=1","version":5,
        "extra_bundles":{"bundle":[{"key":"k","value":"v"},{"key":"no value"}]}}}""",
        """"is_owner_test_instance":1,"is_edu_owned":true,""").get()

    val token = DeviceAuth(RuntimeEnvironment.getApplication()).getDeviceAccessToken(false)
    // Exactly one query went out, carrying the device token as a bearer authorization header.
    assertEquals("Bearer $token", queries().single().headers["authorization"])
    // A short name such as com.example.mdm/.Admin expands its leading dot with the package, giving
    // com.example.mdm.Admin.
    assertEquals(ComponentName("com.example.mdm", "com.example.mdm.Admin"), config.componentName)
    // The mdm_information download URI gains an access_token parameter in this form, with the
    // token inside a small JSON object; the profile URI in the next test stays exactly as given.
    val tokenParam = "OC|<APP_ID>||{\"device_access_token\":\"$token\"}"
    assertEquals(Uri.parse(apk).buildUpon().appendQueryParameter("access_token", tokenParam).build().toString(),
        config.downloadLocation)
    assertEquals("c3Vt", config.checksum)
    assertEquals("c=1", config.cookieHeader)
    // The bundle entry with no value is dropped, so only k remains.
    assertEquals(setOf("k"), config.extrasBundle!!.keySet())
    // Each virtual_environment field lands in the bundle under its camel-case key.
    assertEquals(listOf("p", "d", "mr", "vr", "fp", "vp"),
        listOf("packageName", "debugPackageName", "mrHomeWorldId", "vrHomeWorldId", "footprintPackageName",
            "vistaPackageName").map { config.virtualEnvironmentConfigBundle!!.getString(it) })
    assertEquals(7, config.configVersion)
    assertEquals(5, config.mdmIntegrationVersion)
    // With an empty device_config the shared-mode flag is false instead, as the next test checks.
    assertTrue(config.isEduOwned && config.isPassthroughByDefault && config.isSharedModeEnabled)
    // is_owner_test_instance is stored under is_q4b_test_instance; readBoolean gives a pair whose
    // second element is the value.
    assertEquals(true, repo.preferences.preferencesManager.store.readBoolean("is_q4b_test_instance").second)
    assertSame(config, repo.cachedEnrollmentConfig)
  }

  @Test
  fun mdmIntegrationProfileGivesConfig() {
    // The mdm_integration path reads device_admin_params inside mdm_enrollment_profile, with
    // extras as a plain list and the version on mdm_integration.
    val config = fetch("""{"device_config":{},"mdm_integration":{"version":4,"mdm_enrollment_profile":
        {"device_admin_params":{"component_name":"com.example.mdm/.Admin","package_download_uri":"u",
        "signature_checksum":"s","extras_bundle":[{"key":"k","value":"v"}]}}}}""").get()
    assertEquals(ComponentName("com.example.mdm", "com.example.mdm.Admin"), config.componentName)
    assertEquals("u", config.downloadLocation)
    assertEquals("v", config.extrasBundle!!.getString("k"))
    assertEquals(4, config.mdmIntegrationVersion)
  }

  @Test
  fun configWithoutMdmFieldsUsesBuiltInAdmin() {
    val config = fetch("""{"device_config":{}}""").get()
    // With no component in the answer the config falls back to the service's own admin, with no
    // download and version -1.
    assertEquals(DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4BSERVICE, config.componentName)
    assertNull(config.downloadLocation)
    assertEquals(-1, config.mdmIntegrationVersion)
    assertFalse(config.isSharedModeEnabled)
    // is_mdm_app_enabled selects the other built-in admin.
    assertEquals(DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4B_MDM,
        fetch("""{"device_config":{},"is_mdm_app_enabled":true}""").get().componentName)
  }

  @Test
  fun incompleteConfigsFailWithTheirError() {
    // Each answer lacks one thing: device_config, the component, a slash in the component, or a
    // download URI under mdm_information; under the profile, a download URI or a checksum.
    val cases = mapOf(
        """{}""" to EnrollmentError.MissingBaseFields::class.java,
        """{"device_config":{},"mdm_information":{}}""" to EnrollmentError.MissingComponent::class.java,
        """{"device_config":{},"mdm_information":{"component_name":"nopackage"}}""" to
            EnrollmentError.InvalidComponent::class.java,
        """{"device_config":{},"mdm_information":{"component_name":"a/.B","signature_checksum":"s"}}""" to
            EnrollmentError.MissingDownloadFields::class.java,
        """{"device_config":{},"mdm_integration":{"mdm_enrollment_profile":{"device_admin_params":
            {"component_name":"a/.B","signature_checksum":"s"}}}}""" to
            EnrollmentError.MissingDownloadLocation::class.java,
        """{"device_config":{},"mdm_integration":{"mdm_enrollment_profile":{"device_admin_params":
            {"component_name":"a/.B","package_download_uri":"u"}}}}""" to
            EnrollmentError.MissingChecksum::class.java)
    for ((answer, error) in cases) {
      // join wraps the failure in a CompletionException whose cause is the repository's
      // EnrollmentError.
      val failure = runCatching { fetch(answer).join() }.exceptionOrNull() as CompletionException
      // The answer text is the assertion message, so a failing case names itself.
      assertEquals(answer, error, failure.cause!!.javaClass)
    }
  }

  @Test
  fun failedAttemptIsRetriedWithRefreshedToken() {
    repo.retryCount = 1
    // An empty answer fails with MissingBaseFields, which triggers the retry.
    BackendTesting.answerEnrollment("{}")
    val future = repo.fetchConfig()
    // The good answer is scripted only after the first query is seen; otherwise the first attempt
    // would already succeed.
    AppTesting.awaitMain(online = true) { queries().isNotEmpty() }
    BackendTesting.answerEnrollment("""{"device_config":{}}""")
    AppTesting.awaitMain(online = true) { future.isDone }
    assertEquals(DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4BSERVICE, future.get().componentName)
    val tokens = queries().map { it.headers["authorization"] }
    assertEquals(2, tokens.size)
    // The two queries carry different authorization headers, so the token was refreshed before the
    // retry.
    assertNotEquals(tokens[0], tokens[1])
  }
}
