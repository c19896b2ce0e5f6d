/*
 * Runs the session setup screen. onCreate builds the loading and error views, then hands control
 * to SessionSetupController, which calls back through the SessionActivity methods to show loading,
 * show errors, remove a passcode or set up a new password. Passcode removal opens an external
 * passcode screen in remove mode. Once the keyguard is confirmed no longer secure, it clears the
 * stored removal password and runs the controller's continuation on the main thread. Password
 * setup opens the system new-password screen and finishes only if the keyguard ends up secure;
 * otherwise the error view's retry button runs controller.setup() again.
 */
package com.lorletix.oemconfig.sm

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.parcel.Log2
import com.lorletix.oemconfig.R
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.q4b.common.baseui.LoadingIndicatorView
import com.lorletix.q4b.common.baseui.Q4BActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SessionSetupActivity :
    Q4BActivity(), SessionActivity {
  /**
   * Read again after each external screen returns, and used to decide the outcome instead of the
   * returned result code.
   */
  val keyguardManager: KeyguardManager by lazy {
    injected<KeyguardManager>()
  }
  val sharedModeManager: SharedModeManager by lazy {
    injected<SharedModeManager>()
  }
  private val eventLogger: EventLogger by lazy { injected<EventLogger>() }
  /**
   * Built during construction with this activity; the controller's own dependencies are lazy, so
   * none are resolved until setup() runs.
   */
  private val controller: SessionSetupController<SessionSetupActivity> = SessionSetupController(this)

  private lateinit var loadingRelativeLayout: RelativeLayout
  private lateinit var errorRelativeLayout: RelativeLayout
  private lateinit var loadingStatusTextView: TextView
  private lateinit var loadingStatusTextViewExtra: TextView
  private lateinit var errorStatusTextView: TextView
  private lateinit var retryButton: Button
  private lateinit var loadingIndicator: LoadingIndicatorView

  /**
   * Both launchers are registered as property initializers because AndroidX requires registration
   * before the activity reaches STARTED.
   */
  private val activityResultLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleNewPasswordActivityResult(it)
      }

  /**
   * Kept as a field so maybeShowPasswordRemoval can store the continuation in it before each
   * launch.
   */
  private val removePasswordCallback = RemovePasswordCallback()
  private val removePasscodeLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
          removePasswordCallback)

  private fun handleNewPasswordActivityResult(activityResult: ActivityResult) {
    // The result code is ignored: a secure keyguard is taken to mean a new password was set, and
    // anything else shows the error view.
    if (keyguardManager.isKeyguardSecure) {
      finish()
    } else {
      Log2.warn(TAG, "handleNewPasswordActivityResult - error - keyguard not secure")
      showError()
    }
  }

  private fun setupView() {
    setContentView(R.layout.session_setup)

    loadingRelativeLayout = findViewById(R.id.rlSessionSetupLoading)
    errorRelativeLayout = findViewById(R.id.rlSessionSetupError)

    // In case of loading state
    loadingStatusTextView = findViewById(R.id.tvLoadingStatus)
    loadingStatusTextView.text = getString(R.string.session_setup_text)

    loadingStatusTextViewExtra = findViewById(R.id.tvLoadingStatusSecondLine)

    // In case of error state
    errorStatusTextView = findViewById(R.id.tvErrorStatus)
    errorStatusTextView.text = getString(R.string.session_setup_error_title)
    retryButton = findViewById(R.id.btnRetry)
    retryButton.setOnClickListener { controller.setup() }

    // Centered loading indicator sized to its diameter
    val rlLoadingContainer: RelativeLayout = findViewById(R.id.rlLoading)
    loadingIndicator = LoadingIndicatorView(this, 18)
    val rlLoadingParams =
        RelativeLayout.LayoutParams(
            loadingIndicator.radius * 2, loadingIndicator.radius * 2)
    rlLoadingParams.addRule(RelativeLayout.CENTER_IN_PARENT)
    loadingIndicator.layoutParams = rlLoadingParams
    rlLoadingContainer.addView(loadingIndicator)
    loadingIndicator.start()
  }

  // Remove password if required as part of the workflow
  override fun maybeShowPasswordRemoval(after: () -> Unit) {
    // This runs before the keyguard check, so that check sees the state left by this call.
    sharedModeManager.remediatePasscodeReset(this)
    if (keyguardManager.isKeyguardSecure) {
      eventLogger.logEvent(EventType.SHARED_MODE_SESSION_SETUP_PASSWORD_REMOVAL)
      val intent = Intent(ACTION_VIEW_PASSCODE)
      intent.setPackage("com.lorletix.systemux")
      intent.putExtra(EXTRA_FLOW, FLOW_REMOVE)
      // Setting this replaces any earlier continuation, so only the latest caller's lambda runs
      // when the screen returns.
      removePasswordCallback.after = after
      removePasscodeLauncher.launch(intent)
    } else {
      // With no secure keyguard there is nothing to remove, so the workflow continues at once
      // without opening a screen.
      after()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupView()
    controller.setup()
  }

  override fun showError() {
    // Posted to the main dispatcher because RemovePasswordCallback calls this from a
    // Dispatchers.IO coroutine, and views may only change on the main thread.
    MainScope().launch {
      loadingRelativeLayout.visibility = View.GONE
      errorRelativeLayout.visibility = View.VISIBLE
    }
  }

  override fun showLoading() {
    // Applied directly, since callers are onCreate and the retry button, both on the main thread.
    loadingRelativeLayout.visibility = View.VISIBLE
    errorRelativeLayout.visibility = View.GONE
    loadingStatusTextViewExtra.visibility = View.VISIBLE
  }

  override fun showPasswordSetup() {
    activityResultLauncher.launch(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
  }

  inner class RemovePasswordCallback(var after: () -> Unit = {}) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
      // The keyguard is checked again rather than trusting the result code, so backing out of the
      // prompt shows the error view with retry instead of calling after.
      CoroutineScope(Dispatchers.IO).launch {
        // Verify that the password was actually removed
        val passwordRemoved = !keyguardManager.isKeyguardSecure
        if (!passwordRemoved) {
          Log2.warn(TAG, "remove password prompt result - removal not confirmed")
          showError()
        } else {
          // Cleared only after removal is confirmed, so a failed attempt leaves the stored value
          // in place for a retry.
          sharedModeManager.passwordForRemoval = null
          // The continuation may finish the activity or launch another screen, so it is switched
          // back to the main thread.
          withContext(Dispatchers.Main) { after() }
        }
      }
    }
  }

  companion object {
    const val TAG = "SessionSetupActivity"

    // Extras that open the passcode flow in remove mode
    const val EXTRA_FLOW = "flow"
    const val FLOW_REMOVE = "remove"
    const val ACTION_VIEW_PASSCODE = "com.lorletix.intent.action.VIEW_PASSCODE"
  }
}
