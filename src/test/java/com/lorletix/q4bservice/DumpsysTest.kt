/*
 * Dumps the Q4B and OEM config dump services and checks their output. dump calls the protected
 * Service.dump by reflection and collects what it prints. The OEM config dump is JSON with the
 * live restrictions and the control store under separate keys. The secondary-process test clears
 * the context holder's fields and renames the process before running onCreate again, so only the
 * OEM config dump service starts.
 */
package com.lorletix.q4bservice

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import app.parcel.AppContextHolder
import com.lorletix.oemconfig.dumpsys.OemConfigDumpsysService
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.q4b.common.dumpsys.Q4BDumpService
import com.lorletix.testing.AppTesting
import java.io.FileDescriptor
import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
class DumpsysTest {
  private val app = RuntimeEnvironment.getApplication()

  private fun dump(service: android.app.Service): String {
    val out = StringWriter()
    // dumpsys calls the protected Service.dump
    val dump = android.app.Service::class.java.getDeclaredMethod(
        "dump", FileDescriptor::class.java, PrintWriter::class.java, Array<String>::class.java)
    dump.isAccessible = true
    // The file descriptor is null; all output goes to the PrintWriter.
    PrintWriter(out).use { dump.invoke(service, null, it, arrayOf<String>()) }
    return out.toString()
  }

  @Test
  fun q4bDumpListsEventRows() {
    AppTesting.awaitStart()
    val text = dump(Robolectric.buildService(Q4BDumpService::class.java).create().get())
    // Requires a non-zero event count; the full text is the failure message.
    assertTrue(text, Regex("Events count: [1-9]").containsMatchIn(text))
    assertTrue(text, text.contains("APPLICATION_INITIALIZED:"))
  }

  @Test
  fun oemConfigDumpHasRestrictionsAndStore() = assertOemConfigDump()

  @Test
  fun secondaryProcessStartsOnlyOemConfigDumpWhichHasRestrictionsAndStore() {
    // The main process's start (this test's application) starts its dump service in the background.
    AppTesting.awaitStart()
    // Clears the main process's start so only services from the second onCreate are seen.
    shadowOf(app).clearStartedServices()
    // A new process of the app, with a name of its own: nothing is handed to the holder yet.
    AppContextHolder.run { app = null; application = null; context = null; sApplicationContext = null; instance = null }
    ShadowApplication.setProcessName(app.packageName + ":remote")
    app.onCreate()
    assertEquals(OemConfigDumpsysService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    // Exactly one service started: a second poll finds nothing.
    assertNull(shadowOf(app).nextStartedService)
    assertOemConfigDump()
  }

  private fun assertOemConfigDump() {
    val nested = Bundle().apply { putInt("INACTIVITY_TIMEOUT", 5) }
    val restrictions = Bundle().apply {
      putBoolean("SOCIAL_ENABLED", false)
      // A nested bundle must come out as a nested JSON object.
      putBundle("SHARED_MODE", nested)
    }
    val rm = app.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
    shadowOf(rm).setApplicationRestrictions(restrictions)
    // The store holds the opposite SOCIAL_ENABLED value from the restrictions, so the dump proves
    // it reads the two sources separately.
    OemControlStore().putBooleanPreference("SOCIAL_ENABLED", true).commit()

    val json = JSONObject(
        dump(Robolectric.buildService(OemConfigDumpsysService::class.java).create().get()))
    val restrictionsJson = json.getJSONObject("restrictions")
    assertEquals(false, restrictionsJson.getBoolean("SOCIAL_ENABLED"))
    assertEquals(5, restrictionsJson.getJSONObject("SHARED_MODE").getInt("INACTIVITY_TIMEOUT"))
    assertEquals(true, json.getJSONObject("store").getBoolean("SOCIAL_ENABLED"))
  }
}
