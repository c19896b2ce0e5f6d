package com.lorletix.q4bservice.provision

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.os.PreferencesManager
import com.lorletix.os.SettingsManager
import com.lorletix.q4bservice.R
import com.lorletix.q4bservice.config.EnrollmentConfigRepo
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class DeviceOwnerProvisioningTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * A getter, so each use reads the backend that the current test started in setUp.
   */
  private val backend get() = BackendTesting.backend

  @Before
  fun setUp() {
    BackendTesting.start()
    // A failing answer fails the fetch at once, so the error panel follows a single query.
    DiResolver.get<EnrollmentConfigRepo>(BindingKey.ENROLLMENT_CONFIG_REPO).retryCount = 0
  }

  /**
   * Its fields reappear as provisioning extras in the first test.
   */
  private fun answerMdm() = BackendTesting.answerEnrollment(
      """{"device_config":{},"mdm_information":{"component_name":"com.example.mdm/.Admin",
      "package_download_uri":"${backend.url()}/files/mdm.apk","signature_checksum":"c3Vt",
      "package_download_cookie_header":"c=1","extra_bundles":{"bundle":[{"key":"k","value":"v"}]}}}""")

  /**
   * Waits without consuming until the activity asks for a result, then consumes that request.
   */
  private fun provisioningStarted(activity: ShadowActivity): ShadowActivity.IntentForResult {
    AppTesting.awaitMain(online = true) { activity.peekNextStartedActivityForResult() != null }
    return activity.nextStartedActivityForResult
  }

  @Test
  fun enrollmentStartsManagedProvisioningThenFinalizes() {
    answerMdm()
    val controller = Robolectric.buildActivity(DeviceOwnerProvisioningActivity::class.java).setup()
    val activity = shadowOf(controller.get())
    val provisioning = provisioningStarted(activity)
    // Starting provisioning stores 3 under managed_device.
    assertEquals(3, SettingsManager().getInt("managed_device", -1))
    assertEquals(app.getString(R.string.provisioning_text_default),
        controller.get().findViewById<TextView>(R.id.tvLoadingStatus).text.toString())
    // Request code 1 marks managed provisioning; finalization below uses 2.
    assertEquals(1, provisioning.requestCode)
    with(provisioning.intent) {
      assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE_FROM_TRUSTED_SOURCE, action)
      // Sent explicitly to the platform's provisioning package.
      assertEquals("com.android.managedprovisioning", `package`)
      assertEquals(ComponentName("com.example.mdm", "com.example.mdm.Admin"),
          getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME))
      // The extra is the plain URI, with no access_token parameter added.
      assertEquals("${backend.url()}/files/mdm.apk",
          getStringExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION))
      assertEquals("c3Vt", getStringExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_SIGNATURE_CHECKSUM))
      assertEquals("c=1",
          getStringExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_COOKIE_HEADER))
      val adminExtras = getParcelableExtra<PersistableBundle>(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)!!
      assertEquals("v", adminExtras.getString("k"))
      // With true as the default, false can only come from an explicit false in the extras.
      assertFalse(adminExtras.getBoolean(DeviceOwnerProvisioningPresenter.EXTRA_KEY_EXTRA_META_PROVISIONING_IS_AUTOMATED, true))
    }

    // The platform made the MDM device owner; the user setup is not finalized yet.
    shadowOf(app.getSystemService(DevicePolicyManager::class.java))
        .setUserProvisioningState(DevicePolicyManager.STATE_USER_SETUP_COMPLETE)
    // With user setup already complete, an OK result leads directly to the finalization request.
    activity.receiveResult(provisioning.intent, Activity.RESULT_OK, null)
    val finalization = activity.nextStartedActivityForResult
    assertEquals(2, finalization.requestCode)
    assertEquals(DevicePolicyManager.ACTION_PROVISION_FINALIZATION, finalization.intent.action)

    // An OK finalization triggers the pin broadcasts, the completion flag and the finish.
    activity.receiveResult(finalization.intent, Activity.RESULT_OK, null)
    val pins = shadowOf(app).broadcastIntents.filter {
      it.action == DeviceOwnerProvisioningPresenter.UPDATE_PINNED_APP_REQUEST_ACTION && it.`package` == "com.lorletix.systemux"
    }
    // Two pins in this order, each giving its app and its position as strings.
    assertEquals(listOf("com.lorletix.remotedesktop" to "2", "com.lorletix.panelapp.calendar" to "0"),
        pins.map { it.getStringExtra("app_identifier") to it.getStringExtra("position") })
    assertEquals(true, PreferencesManager().getBoolean("q4b_setup_complete").second)
    assertTrue(controller.get().isFinishing)
  }

  @Test
  fun fetchErrorShowsErrorPanelAndRetryFetchesAgain() {
    // An empty mdm_information has no component, so the fetch fails with the message checked
    // below.
    BackendTesting.answerEnrollment("""{"device_config":{},"mdm_information":{}}""")
    val activity = Robolectric.buildActivity(DeviceOwnerProvisioningActivity::class.java).setup().get()
    val error = activity.findViewById<View>(R.id.rlEnrollmentError)
    AppTesting.awaitMain(online = true) { error.visibility == View.VISIBLE }
    // The loading panel is hidden while the error shows.
    assertEquals(View.GONE, activity.findViewById<View>(R.id.rlEnrollmentLoading).visibility)
    assertEquals("Unable to set device owner; specified component was missing",
        activity.findViewById<TextView>(R.id.tvErrorDetail).text.toString())

    answerMdm()
    // The retry fetches again, gets the good answer, and starts provisioning as in the first test.
    activity.findViewById<View>(R.id.btnRetry).performClick()
    assertEquals(1, provisioningStarted(shadowOf(activity)).requestCode)
    // Two queries were made: the failed one and the retry.
    assertEquals(2, backend.requests().count { it.operation == "EnrollmentConfigQuery" })
  }

  @Test
  fun cancelledProvisioningIsReportedAndStartedAgain() {
    answerMdm()
    val activity = shadowOf(Robolectric.buildActivity(DeviceOwnerProvisioningActivity::class.java).setup().get())
    val provisioning = provisioningStarted(activity)
    // A cancelled provisioning counts as a failed install of the owner app.
    activity.receiveResult(provisioning.intent, Activity.RESULT_CANCELED, null)
    // Provisioning is requested again with the same request code.
    assertEquals(1, provisioningStarted(activity).requestCode)
    // The failure info stored in these preferences holds both the failure code and its message.
    val status = horizonosx.preferences.PreferencesManager().getString("setDeviceOwnerFailureInfo").second
    assertTrue(status, status.contains("INTALLATION_FAILURE") && status.contains("Failed to install device owner app"))
    // The same message reaches the backend as admin_setting_extra_info in a device-state update.
    AppTesting.awaitMain(online = true) {
      backend.requests().any {
        it.operation == "OculusDeviceStateUpdate" &&
            it.variables.getJSONObject("input").getString("admin_setting_extra_info") == "Failed to install device owner app"
      }
    }
  }
}
