/*
 * Shows a provisioning screen that switches between a loading panel with a spinning indicator and
 * an error panel with a retry button. onCreate inflates the layout through setupView, which binds
 * every view field, sets the default status and error titles and starts the indicator, so the
 * other methods work only after it has run. Callers drive the screen with showLoading,
 * stopLoading, showError and retry, each of which posts its view changes to the main thread so it
 * can be called from any thread.
 */
package com.lorletix.q4bservice.baseui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorletix.q4b.common.baseui.LoadingIndicatorView
import com.lorletix.q4b.common.baseui.Q4BActivity
import com.lorletix.q4bservice.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class ProvisioningLoadingActivity : Q4BActivity() {
    private lateinit var loadingIndicator: LoadingIndicatorView
    private lateinit var loadingRelativeLayout: RelativeLayout
    private lateinit var errorRelativeLayout: RelativeLayout
    /**
     * Public so subclasses can change the status lines after setupView has set the first one.
     */
    lateinit var loadingStatusTextView: TextView
    lateinit var loadingStatusTextViewExtra: TextView
    lateinit var errorStatusTextView: TextView
    private lateinit var retryButton: Button

    /**
     * Must follow setupView, because retryButton is bound there; this listener is also what retry
     * triggers.
     */
    fun setRetryOnClickListener(retryOnclick: View.OnClickListener) {
        retryButton.setOnClickListener(retryOnclick)
    }

    private fun addIndicator() {
        val progressBarLayout = findViewById<RelativeLayout>(R.id.pbLoading)
        loadingIndicator = LoadingIndicatorView(this, 18)
        // The indicator's view is a square twice its radius on each side, centred in the pbLoading
        // container before it starts.
        val targetSize = loadingIndicator.radius * 2
        val par = RelativeLayout.LayoutParams(targetSize, targetSize)
        par.addRule(RelativeLayout.CENTER_IN_PARENT)
        loadingIndicator.layoutParams = par
        progressBarLayout.addView(loadingIndicator)
        loadingIndicator.start()
    }

    /**
     * Also hides the error panel, so calling this after showError leaves only the loading panel
     * visible.
     */
    open fun showLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            errorRelativeLayout.visibility = View.GONE
            loadingRelativeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Hides only the loading panel; the error panel keeps its current visibility, so the screen
     * can end up showing neither.
     */
    open fun stopLoading() {
        CoroutineScope(Dispatchers.Main).launch { loadingRelativeLayout.visibility = View.GONE }
    }

    /** Retries as the retry button does. */
    fun retry() {
        // Posted to the main thread like the other view updates; performClick runs whatever
        // listener setRetryOnClickListener last set.
        CoroutineScope(Dispatchers.Main).launch { retryButton.performClick() }
    }

    open fun finishActivity() {
        finish()
    }

    open fun showError(errorMessage: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            loadingRelativeLayout.visibility = View.GONE
            // A null message leaves the detail text empty.
            findViewById<TextView>(R.id.tvErrorDetail).text = errorMessage
            errorRelativeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Binds every lateinit view field, so any other method called before this throws; onCreate
     * calls it right after super.onCreate.
     */
    fun setupView() {
        setContentView(R.layout.activity_provisioning_new)
        loadingRelativeLayout = findViewById(R.id.rlEnrollmentLoading)
        errorRelativeLayout = findViewById(R.id.rlEnrollmentError)
        loadingStatusTextView = findViewById(R.id.tvLoadingStatus)
        loadingStatusTextView.text = getString(R.string.provisioning_text_required_apps)
        loadingStatusTextViewExtra = findViewById(R.id.tvLoadingStatusSecondLine)
        addIndicator()
        errorStatusTextView = findViewById(R.id.tvErrorStatus)
        errorStatusTextView.text = getString(R.string.provisioning_error_title_required_apps)
        retryButton = findViewById(R.id.btnRetry)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }
}
