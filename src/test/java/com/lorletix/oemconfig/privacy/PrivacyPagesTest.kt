/*
 * Tests the privacy pages provider. It serves locally stored HTML pages by slug and locale, gated
 * by a config flag and a caller check. It also tests the init call that schedules a periodic job,
 * which downloads a zip of pages into the pages directory. open reads a page through the
 * provider's openFile and returns its text, or null when the provider gives no file.
 */
package com.lorletix.oemconfig.privacy

import android.app.job.JobScheduler
import android.content.Context
import android.content.pm.Signature
import android.net.Uri
import android.os.Binder
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceConfigTesting
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

@RunWith(RobolectricTestRunner::class)
class PrivacyPagesTest {
  private val app = RuntimeEnvironment.getApplication()
  private val enabled = "oculus_q4b_sessionless:offline_privacy_pages_enabled"
  /**
   * The app's private html_pages directory, where pages are stored as slug_locale.html.
   */
  private val pages get() = app.getDir("html_pages", Context.MODE_PRIVATE)

  /**
   * Opens read-only through a provider client, reads every byte as UTF-8 and returns null when no
   * file descriptor comes back.
   */
  private fun open(page: String): String? =
      app.contentResolver.acquireContentProviderClient("com.lorletix.oemconfig.privacy")!!
          .use { it.openFile(Uri.parse("content://com.lorletix.oemconfig.privacy/$page/"), "r") }
          ?.let { FileInputStream(it.fileDescriptor).use { s -> s.readBytes().decodeToString() } }

  @Test
  fun servesPageInClosestSupportedLocale() {
    DeviceConfigTesting.install(mapOf(enabled to true))
    File(pages, "terms_en-US.html").writeText("en")
    File(pages, "terms_de-DE.html").writeText("de")
    assertEquals("en", open("terms"))
    // Austrian German matches the de-DE page, since the languages agree.
    RuntimeEnvironment.setQualifiers("de-rAT")
    assertEquals("de", open("terms"))
    // A locale the pages do not support falls back to en-US.
    RuntimeEnvironment.setQualifiers("zh-rCN")
    assertEquals("en", open("terms"))
  }

  @Test
  fun noPageForUnknownSlugMissingFileOrDisabledFlag() {
    DeviceConfigTesting.install(mapOf(enabled to true))
    // No file yet, so no page.
    assertNull(open("terms"))
    File(pages, "cookies_en-US.html").writeText("x")
    // A cookies file exists, but cookies is not a slug the provider serves.
    assertNull(open("cookies"))
    File(pages, "terms_en-US.html").writeText("en")
    DeviceConfigTesting.set(enabled, false)
    // With the flag off, even an existing page is not served.
    assertNull(open("terms"))
  }

  @Test
  fun onlyTheQ4bAppIsServedFromOtherProcesses() {
    DeviceConfigTesting.install(mapOf(enabled to true))
    File(pages, "terms_en-US.html").writeText("en")
    val pm = shadowOf(app.packageManager)
    // This app's signature becomes "0102", so it can be told apart from other callers.
    pm.getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
    // Uid 10999 maps to a package that was never installed with a signature.
    pm.setPackagesForUid(10999, "com.example.other")
    // A different calling pid makes the open look like it comes from another process.
    ShadowBinder.setCallingPid(Binder.getCallingPid() + 1)
    // The Q4B app from its other process is trusted.
    assertEquals("en", open("terms"))
    ShadowBinder.setCallingUid(10999)
    // The foreign uid is refused with a SecurityException.
    val refused = assertThrows(SecurityException::class.java) { open("terms") }
    assertTrue(refused.message, refused.message!!.startsWith("Component access not allowed"))
  }

  @Test
  fun initPrivacyPagesSchedulesJobThatStoresTheBundle() {
    // start returns the backend, whose URL the bundle setting needs.
    val backend = BackendTesting.start()
    val zip = ByteArrayOutputStream().also { out ->
      ZipOutputStream(out).use {
        // The page sits under pages/ in the zip, the way the job expects it.
        it.putNextEntry(ZipEntry("pages/terms_en-US.html"))
        it.write("downloaded".toByteArray())
      }
    }
    // The backend serves the zip at /files/pages.zip.
    BackendTesting.file("pages.zip", zip.toByteArray())
    DeviceConfigTesting.install(mapOf(enabled to true,
        "oculus_q4b_sessionless:offline_privacy_pages_bundle_url" to "${backend.url()}/files/pages.zip"))

    // The init call goes to another provider authority, under the method name initPrivacyPages.
    app.contentResolver.call(Uri.parse("content://com.lorletix.q4bservice.sm"), "initPrivacyPages", null, null)
    // The updater is scheduled as a periodic job under id 10001.
    val job = shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(10001)!!
    assertEquals(PrivacyPagesUpdaterJobService::class.java.name, job.service.className)
    assertTrue(job.isPeriodic)

    val service = Robolectric.buildService(PrivacyPagesUpdaterJobService::class.java).create().get()
    // The job's start is called directly.
    service.onStartJob(null)
    AppTesting.awaitMain { shadowOf(service).isJobFinished }
    // The job downloaded the bundle exactly once.
    assertEquals("/files/pages.zip", backend.requests().single().operation)
    // The downloaded page is now served for the default locale.
    assertEquals("downloaded", open("terms"))
  }
}
