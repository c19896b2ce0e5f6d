/*
 * Hosts device owner provisioning as a screen that leaves all decisions to an injected presenter
 * and acts as its UI. The presenter is started in onCreate with the saved state. It launches the
 * pre-provisioning and finalization activities through this class and gets their results back by
 * request code. Saved state records that provisioning was launched and the current enrollment
 * config, so a recreated activity can hand both to the presenter.
 */
package com.lorletix.q4bservice.provision

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.parcel.BindingKey
import app.parcel.DispatcherFactory
import app.parcel.Log2
import app.parcel.ProviderDelegate
import app.parcel.SecureContextHelper
import app.parcel.TaskRunner
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4bservice.R
import com.lorletix.q4bservice.baseui.ProvisioningLoadingActivity

class DeviceOwnerProvisioningActivity :
    ProvisioningLoadingActivity(), DeviceOwnerProvisioningPresenter.UI {

  /**
   * The presenter is looked up by binding key rather than created by this activity.
   */
  private val presenter: DeviceOwnerProvisioningPresenter by
      ProviderDelegate.inject(BindingKey.DEVICE_OWNER_PROVISIONING_PRESENTER)
  private val secureContextHelper = SecureContextHelper.get()

  override val activity: Activity
    get() = this

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setRetryOnClickListener(
        View.OnClickListener {
          // Retry only refetches the enrollment config when no enrollment is already pending, so
          // repeated taps cannot start a second fetch.
          if (presenter.enrollmentPending.get()) {
            Log2.i(DeviceOwnerProvisioningPresenter.TAG, "Already has pending enrollment, skipping")
          } else {
            presenter.fetchEnrollmentConfig()
          }
        })

    // Runs after the retry listener is set, and passes savedInstanceState, which is null on a
    // first launch.
    presenter.initiate(this, savedInstanceState)
  }

  override fun onBackPressed() {
    // Back presses are ignored while provisioning.
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // These entries are what onCreate later passes on to the presenter through savedInstanceState.
    outState.putBoolean(LAUNCHED_PROVISIONING, true)
    outState.putParcelable(ENROLLMENT_CONFIG, presenter.enrollmentConfig)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only the request code and result code reach the presenter; the returned Intent is not passed
    // on.
    presenter.onActivityResult(requestCode, resultCode)
  }

  override fun startFinalization(intent: Intent) {
    secureContextHelper
        .activityHelper
        .startActivityForResult(intent, FINALIZATION_REQUEST_CODE, this)
  }

  override fun startProvisioning(intent: Intent) {
    secureContextHelper
        .activityHelper
        .startActivityForResult(intent, PRE_PROVISIONING_REQUEST_CODE, this)
  }

  override fun setTextToProvisioning() {
    // Status views are updated on the main thread.
    TaskRunner.launch(
        {
          loadingStatusTextView.setText(R.string.provisioning_text_default)
          loadingStatusTextViewExtra.setText(R.string.provisioning_text_line2)
          errorStatusTextView.setText(R.string.provisioning_error_title_default)
        },
        DispatcherFactory.mainScope())
  }

  override fun setTextToRequiredApps() {
    // Status views are updated on the main thread.
    TaskRunner.launch(
        {
          loadingStatusTextView.setText(R.string.provisioning_text_required_apps)
          loadingStatusTextViewExtra.setText(R.string.provisioning_text_line2)
          errorStatusTextView.setText(R.string.provisioning_error_title_required_apps)
        },
        DispatcherFactory.mainScope())
  }

  companion object {
    val TAG = Constants.TAG_PREFIX + DeviceOwnerProvisioningActivity::class.java.simpleName
    const val LAUNCHED_PROVISIONING = "launched_provisioning"
    const val ENROLLMENT_CONFIG = "enrollment_config"
    /**
     * Distinct codes let the presenter tell a returning pre-provisioning activity (1) from
     * finalization (2).
     */
    const val PRE_PROVISIONING_REQUEST_CODE = 1
    const val FINALIZATION_REQUEST_CODE = 2
  }
}
