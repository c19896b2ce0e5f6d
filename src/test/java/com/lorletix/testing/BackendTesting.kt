/*
 * Starts BackendStandIn over a temporary folder and writes the files it serves: one JSON file per
 * GraphQL operation, and raw files under files/. start must run before answer, answerEnrollment or
 * file, since they all write into dataDir, which start creates. answerEnrollment splices its
 * device text just before management_info, so a non-empty value must be JSON members ending in a
 * comma, such as "id":"1",.
 */
package com.lorletix.testing

import android.os.Build
import com.lorletix.standin.BackendStandIn
import java.io.File
import java.nio.file.Files

/**
 * Runs the backend stand-in over a fresh temp folder: `start()` in a test or its @Before (the
 * [NewProcessPlugin] stops it before the next test); `answer` and `file` put the data it serves.
 */
object BackendTesting {
  lateinit var backend: BackendStandIn
  lateinit var dataDir: File

  /**
   * A `__typename` with the hash the enrollment-config callback checks (it is not the type's
   * name, which the code keeps hidden; any string of that hash passes the check).
   */
  const val DEVICE_TYPENAME = "StandInDevicefua3mln"

  fun start(): BackendStandIn {
    // A device's runtime sets the default HTTP agent, which the user agent bindings start from.
    if (System.getProperty("http.agent") == null) {
      // Set only when absent, so a value the JVM already has is kept.
      System.setProperty("http.agent",
          "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})")
    }
    // A new folder on every start, so answers written for an earlier test are never served.
    dataDir = Files.createTempDirectory("backend").toFile()
    backend = BackendStandIn.start(dataDir)
    return backend
  }

  /** The answer to the GraphQL operation (its persisted-query name). */
  fun answer(operation: String, json: String) = File(dataDir, "$operation.json").writeText(json)

  /** The EnrollmentConfigQuery answer whose `management_info` holds [managementInfo]. */
  fun answerEnrollment(managementInfo: String, device: String = "") = answer("EnrollmentConfigQuery",
      """{"data":{"me":{"hwm_device":{"__typename":"$DEVICE_TYPENAME",$device"management_info":$managementInfo}}}}""")

  /** A file served at `GET /files/<name>`. */
  fun file(name: String, bytes: ByteArray) =
      File(dataDir, "files").apply { mkdirs() }.resolve(name).writeBytes(bytes)

  fun stop() {
    // Returns at once when start never ran, since backend is then still uninitialized.
    if (!::backend.isInitialized) return
    backend.stop()
    dataDir.deleteRecursively()
  }
}
