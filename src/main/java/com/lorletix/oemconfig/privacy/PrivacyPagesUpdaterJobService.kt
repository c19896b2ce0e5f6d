/*
 * JobService that reads the bundle URL from DeviceConfigClient, downloads and unpacks the bundle
 * on a coroutine, and reports the outcome through jobFinished. Pages are unpacked into a staging
 * sibling of the html_pages directory, which then takes the served directory's place by rename.
 */
package com.lorletix.oemconfig.privacy

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import app.parcel.BindingKey
import app.parcel.CoroutineScopes
import app.parcel.DiResolver
import app.parcel.Log2
import com.lorletix.deviceconfigclient.DeviceConfigClient
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Downloads the zip bundle of privacy pages named by device config and unpacks its html files
 * into the directory that [PrivacyPagesOfflineProvider] serves.
 */
class PrivacyPagesUpdaterJobService : JobService() {
  override fun onStartJob(params: JobParameters?): Boolean {
    CoroutineScope(CoroutineScopes.DISPATCHER).launch {
      var retry = false
      try {
        val client: DeviceConfigClient = DiResolver.get(BindingKey.DEVICE_CONFIG_CLIENT)
        val url = client.getString(DC.oculus_q4b_sessionless.offline_privacy_pages_bundle_url)
        // A null or empty URL skips the download and finishes without retry, leaving the current
        // pages as they are.
        if (!url.isNullOrEmpty()) {
          update(URL(url), getDir("html_pages", Context.MODE_PRIVATE))
        }
      } catch (e: IOException) {
        Log2.w(TAG, "Privacy pages update failed", e)
        // An IOException, including a failed move, makes jobFinished ask JobScheduler to
        // reschedule the job.
        retry = true
      }
      jobFinished(params, retry)
    }
    // Returning true tells JobScheduler the work goes on in the coroutine, which ends it with
    // jobFinished.
    return true
  }

  /**
   * Returning true asks JobScheduler to reschedule the job if it is stopped before finishing.
   */
  override fun onStopJob(params: JobParameters?): Boolean = true

  /** Unpacks into a fresh directory first, so a failed download leaves the served pages intact. */
  private fun update(url: URL, pagesDir: File) {
    val staging = File(pagesDir.parentFile, pagesDir.name + ".new")
    staging.deleteRecursively()
    staging.mkdirs()
    ZipInputStream(url.openStream()).use { zip ->
      while (true) {
        val entry = zip.nextEntry ?: break
        // Only the file name is kept, so an entry cannot write outside the directory.
        val name = File(entry.name).name
        // Directory entries and non-html files are skipped. Two entries with the same file name in
        // different folders write to one file, and the later entry wins.
        if (!entry.isDirectory && name.endsWith(".html")) {
          File(staging, name).outputStream().use { zip.copyTo(it) }
        }
      }
    }
    pagesDir.deleteRecursively()
    if (!staging.renameTo(pagesDir)) {
      throw IOException("Cannot move $staging to $pagesDir")
    }
  }

  companion object {
    private const val TAG = "PrivacyPagesUpdaterJobService"
    /**
     * One day, which is 86,400,000 ms.
     */
    @JvmField val JOB_INTERVAL_MILLIS: Long = TimeUnit.DAYS.toMillis(1)
  }
}
