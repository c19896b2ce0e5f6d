/*
 * Serves locally stored HTML privacy pages as read-only files through a content provider whose
 * trusted set holds only the Q4B identity. doOpenFile checks the offline_privacy_pages_enabled
 * flag, maps the URI path to a PrivacyPage slug, and picks the closest supported locale to name
 * the file in the private html_pages directory. Locale choice starts from the current locale,
 * applies an end-to-end test override, narrows to preferred language codes, and switches Burmese
 * to US English when a Unicode font is detected. Writes throw, queries return empty cursors, and
 * every type reported is text/html.
 */
package com.lorletix.oemconfig.privacy

import app.parcel.AppContextHolder
import app.parcel.AppIdentities
import app.parcel.AppIdentity
import app.parcel.ApiType
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.E2ETests
import app.parcel.Log2
import app.parcel.PreferenceHolder
import app.parcel.Provider
import app.parcel.ProviderGetterDelegate2
import app.parcel.ServiceLocator
import app.parcel.SystemPropertyReader
import app.parcel.ZawgyiFontDetector
import app.parcel.ZawgyiFontWidths

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns

import com.facebook.secure.content.provider.TrustedAppsContentProvider
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.privacy.pages.PrivacyPage
import com.lorletix.privacy.pages.supportedLocales

import java.io.File
import java.io.IOException
import java.util.Locale

class PrivacyPagesOfflineProvider : TrustedAppsContentProvider() {

  /**
   * The delegates are created once per provider; the values behind them are resolved through
   * Provider on each property access.
   */
  private val localesDelegate = ProviderGetterDelegate2.create(BindingKey.LOCALES)
  private val deviceConfigClientDelegate = ProviderGetterDelegate2.create(BindingKey.DEVICE_CONFIG_CLIENT)

  private val deviceConfigClient: DeviceConfigClient
    get() = Provider.getDeviceConfigClient(deviceConfigClientDelegate)

  /**
   * Seeds AppContextHolder with this provider's context only when no application context is set
   * yet, so later opens skip it; the cast requires the provider's context to be an Application.
   */
  private fun maybeInit() {
    if (AppContextHolder.sApplicationContext == null) {
      AppContextHolder.injectAppContextLesserCOnlyUseDIWhereYouCanPlease(context as Application)
      Log2.d(TAG, "FbInjector initialized")
    }
  }

  /**
   * The trusted set handed to the base provider contains AppIdentities.Q4B and nothing else.
   */
  override fun getTrustedAppSet(): Set<AppIdentity> = setOf(AppIdentities.Q4B)

  /**
   * External writes are rejected; the pages are read-only.
   */
  override fun doInsert(uri: Uri, values: ContentValues?): Uri = throw SecurityException("No external inserts")
  override fun doUpdate(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = throw SecurityException("No external updates")
  override fun doDelete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw SecurityException("No external deletes")

  /**
   * Returns an empty cursor with the requested columns.
   */
  override fun doQuery(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor = MatrixCursor(projection ?: COLUMNS)

  /**
   * Returns null when the flag is off or an IOException is thrown, including the
   * FileNotFoundException ParcelFileDescriptor.open raises for a missing file; the flag is read on
   * every open, so a change applies to the next request.
   */
  override fun doOpenFile(uri: Uri, mode: String): ParcelFileDescriptor? {
    maybeInit()
    return if (deviceConfigClient.getBoolean("oculus_q4b_sessionless:offline_privacy_pages_enabled")) {
      try {
        getFileForUri(uri).let { file ->
          Log2.d(TAG, "doOpenFile: $uri, $file")
          ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
      } catch (e: IOException) {
        Log2.e(TAG, "doOpenFile", e)
        null
      }
    } else {
      Log2.d(TAG, "doOpenFile: feature disabled, ignoring...")
      null
    }
  }

  /**
   * Trims one leading and one trailing slash, then requires an exact slug match: for a
   * hypothetical slug terms, path /terms/ becomes terms, and with locale fr-FR the file is
   * terms_fr-FR.html in getDir(html_pages). Nested or unknown paths throw IOException.
   */
  @Throws(IOException::class)
  private fun getFileForUri(uri: Uri): File {
    var path = uri.path
    if (path != null) {
      if (path.startsWith("/")) {
        path = path.substring("/".length)
      }
      if (path.endsWith("/")) {
        path = path.substring(0, path.length - "/".length)
      }
    }

    val page = PrivacyPage.values().firstOrNull { it.slug == path }
    if (page != null) {
      closerSupportedLocale().let {
        return File(requireContext().getDir("html_pages", Context.MODE_PRIVATE), "${page.slug}_${it.toLanguageTag()}.html")
      }
    }
    throw IOException("No path in uri: $uri, path: $path, page: $page")
  }

  /**
   * Matches current system locale with a supported page locale.
   */
  private fun closerSupportedLocale(): Locale {
    // Each later step may replace lc; the matching at the end always returns some locale,
    // Locale.US at worst.
    var lc = locales.currentLocale.get()

    if (E2ETests.isEnabled()) {
      // Forced locale for end-to-end tests, read from system properties
      val localexTest: String =
          if (E2ETests.isEnabled()) {
            // Lookup order is the plain JVM property, then the same key under a second fb.e2e.
            // prefix, then SystemPropertyReader; null or empty values in the first two are
            // skipped.
            System.getProperty("fb.e2e.e2e_locale").takeUnless { it.isNullOrEmpty() }
                ?: System.getProperty("fb.e2e." + "fb.e2e.e2e_locale").takeUnless { it.isNullOrEmpty() }
                ?: SystemPropertyReader.get("fb.e2e.e2e_locale")
          } else {
            SystemPropertyReader.get("fb.e2e.e2e_locale")
          }
      if (localexTest != ServiceLocator.ENGLISH_US_DUMMY_LOCALE.toString()) {
        // Splits on underscore: fr gives Locale(fr) and fr_CA gives Locale(fr, CA); any other part
        // count leaves lc unchanged.
        val localSplit = localexTest.split("_")
        if (localSplit.size == 1) {
          localSplit[0].let {
            lc = Locale(it)
          }
        } else if (localSplit.size == 2) {
          lc = Locale(localSplit[0], localSplit[1])
        }
      } else {
        lc = ServiceLocator.ENGLISH_US_DUMMY_LOCALE
      }
    }

    if (PreferenceHolder.sPreferredLanguageCodes.isNotEmpty()) {
      // The first check compares only the language, the second the full fallback string: with
      // preferred codes {pt_BR} and lc pt_BR, pt is absent but pt_BR is present, so lc is kept;
      // with {es}, lc becomes ENGLISH_US_LOCALE.
      if (!PreferenceHolder.sPreferredLanguageCodes.contains(lc.language)) {
        // add fallbackLocale
        var fallbackLocale = locales.fallbackLocaleMap[lc]
        // A missing entry is built from lc's language and country and stored, so later calls reuse
        // it.
        if (fallbackLocale == null) {
          fallbackLocale = Locale(lc.language, lc.country)
          locales.fallbackLocaleMap.put(lc, fallbackLocale)
        }
        // If fallbackLocale not in PreferenceHolder.sPreferredLanguageCodes then fall back to the default locale
        if (!PreferenceHolder.sPreferredLanguageCodes.contains(fallbackLocale.toString()) &&
            lc.toString() != ServiceLocator.ENGLISH_US_DUMMY_LOCALE.toString()) {
          lc = ServiceLocator.ENGLISH_US_LOCALE
        }
      }
    }
    if ("my_MM" == lc.toString()) {
      val zawgyiFontDetector = DiResolver.get(BindingKey.ZAWGYI_FONT_DETECTOR) as ZawgyiFontDetector
      // Compares rendered glyph widths to tell which Burmese font the device uses
      val isFontDetected =
          try {
            // Widths are measured once and cached on the detector, so later calls skip the three
            // measurements.
            var widths = zawgyiFontDetector.cachedWidths
            if (widths == null) {
              val paint = zawgyiFontDetector.paintFactory.invoke(AppContextHolder.getContext())
              widths = ZawgyiFontWidths()
              widths.kaWidth = (zawgyiFontDetector.widthMeasurer.measure(paint, "\u1000") as Number).toInt()
              widths.stackedKaWidth = (zawgyiFontDetector.widthMeasurer.measure(paint, "\u1000\u1039\u1000") as Number).toInt()
              widths.symbolWidth = (zawgyiFontDetector.widthMeasurer.measure(paint, "\u104e") as Number).toInt()
              zawgyiFontDetector.cachedWidths = widths
            }
            val kaWidth = widths.kaWidth
            // A zero base width would make both ratios divide by zero, so it is reported as a
            // failed detection.
            if (kaWidth == 0) {
              ApiType.DETECTION_FAILED
            } else {
              val stackedRatio = widths.stackedKaWidth.toDouble() / kaWidth
              val symbolRatio = widths.symbolWidth.toDouble() / kaWidth
              // Example: ka 10, stacked 20 and symbol 11 give ratios 2.0 and 1.1, a Unicode
              // result; stacked 10 and symbol 9 give 1.0 and 0.9, a stacking result; anything else
              // is unrecognized.
              if (Math.abs(stackedRatio - 2.0) < 0.2 && symbolRatio >= 1.05) {
                ApiType.UNICODE_FONT_DETECTED
              } else if (Math.abs(stackedRatio - 1.0) < 0.2 && symbolRatio <= 0.95) {
                ApiType.STACKING_FONT_DETECTED
              } else {
                ApiType.UNRECOGNIZED_FONT
              }
            }
          } catch (e: Exception) {
            Log2.e("ZawgyiFontDetector", "Exception in detectDeviceBurmeseFontSupport", e)
            ApiType.DETECTION_FAILED
          }
      // Only a Unicode result switches to en_US; failed, unrecognized and stacking results keep
      // my_MM.
      if (ApiType.UNICODE_FONT_DETECTED == isFontDetected) {
        lc = Locale("en", "US")
      }
    }
    // Prefers an exact language tag, then the first supported locale with the same language, then
    // Locale.US; fr-CA would take a supported fr-FR if fr-CA itself were absent.
    supportedLocales.firstOrNull { it.toLanguageTag() == lc.toLanguageTag() }?.let {
      return it
    } ?: supportedLocales.firstOrNull { it.language == lc.language }?.let {
      return it
    } ?: return Locale.US
  }

  override fun onInitialize() {
    Log2.d(TAG, "init. Serving pages from ${requireContext().getDir("html_pages", Context.MODE_PRIVATE).absolutePath}")
  }

  private val locales: ServiceLocator
    get() = Provider.get(localesDelegate) as ServiceLocator

  /**
   * Every URI reports text/html, whether or not it maps to a page.
   */
  override fun doGetType(uri: Uri): String = "text/html"

  companion object {
    /**
     * Default projection doQuery uses when the caller passes null.
     */
    @JvmField
    val COLUMNS = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
  }
}

/**
 * Top-level constant used as the log tag by this file's logging calls.
 */
const val TAG = "PrivacyPagesOfflineProvider"
