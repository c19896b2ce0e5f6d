/*
 * Refuses binding by returning null from onBind, and writes dumpState's text once per dump
 * request, ignoring args; a null writer prints nothing.
 */
package app.parcel

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.FileDescriptor
import java.io.PrintWriter

/** A service that only answers dumpsys: it prints [dumpState]. */
abstract class DumpService : Service() {
  abstract fun dumpState(): String

  override fun onBind(intent: Intent?): IBinder? = null

  override fun dump(fd: FileDescriptor?, writer: PrintWriter?, args: Array<out String>?) {
    writer?.println(dumpState())
  }
}
