package com.lorletix.testing

import android.os.Build
import android.os.Looper
import com.lorletix.standin.BackendStandIn
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/**
 * Runs the backend stand-in over a fresh temp folder: `start()` in @Before, `stop()` in @After;
 * `answer` and `file` put the data the stand-in serves.
 */
object BackendTesting {
  lateinit var backend: BackendStandIn
  lateinit var dataDir: File

  fun start(): BackendStandIn {
    // A device's runtime sets the default HTTP agent, which the user agent bindings start from.
    if (System.getProperty("http.agent") == null) {
      System.setProperty("http.agent",
          "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})")
    }
    dataDir = Files.createTempDirectory("backend").toFile()
    backend = BackendStandIn.start(dataDir)
    return backend
  }

  /** The answer to the GraphQL operation (its persisted-query name). */
  fun answer(operation: String, json: String) = File(dataDir, "$operation.json").writeText(json)

  /** A file served at `GET /files/<name>`. */
  fun file(name: String, bytes: ByteArray) =
      File(dataDir, "files").apply { mkdirs() }.resolve(name).writeBytes(bytes)

  /** Waits for future, running what the app posts to the main thread meanwhile. */
  fun <T> await(future: Future<T>): T {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
    while (!future.isDone && System.nanoTime() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return future.get(0, TimeUnit.SECONDS)
  }

  fun stop() {
    backend.stop()
    dataDir.deleteRecursively()
  }
}
