package com.lorletix.processhelper

import android.app.ActivityThread
import android.app.Application
import app.parcel.Log2
import com.facebook.common.stringformat.StringFormatUtil

/**
 * Helper class to simplify identifying whether code is being run in the Application's default
 * process.
 */
object ProcessHelper {
  /**
   * The tag is the fully qualified class name, not a short name.
   */
  @JvmField val TAG: String = ProcessHelper::class.java.name

  class ProcessHelperException(message: String) : Exception(message)

  /**
   * Returns true if the current Context represents the Application in its default process, and
   * false otherwise.
   *
   * @param currentContext the Application instance.
   * @return true iff this process is the Application's default process.
   * @throws ProcessHelperException if the process name or package name is unavailable.
   */
  @JvmStatic
  @Throws(ProcessHelperException::class)
  fun isInDefaultProcess(currentContext: Application): Boolean {
    val currentProcessName = ActivityThread.currentProcessName()
    val packageName = currentContext.packageName

    /**
     * Both values are read before either check, and a null process name is reported before a null
     * package name.
     */
    if (currentProcessName == null) {
      throw ProcessHelperException("Unable to get process name.")
    }
    if (packageName == null) {
      throw ProcessHelperException("Unable to get package name.")
    }

    /**
     * The default process is named after the package; a process with a suffix, such as
     * "com.example:remote" against "com.example", compares unequal.
     */
    val isDefault = currentProcessName == packageName
    // Only format the message when this log level is enabled
    if (Log2.logger.isLoggable(4)) {
      Log2.logDebug(
          TAG,
      StringFormatUtil.formatStrLocaleSafe(
                  "isInDefaultProcess - procName = %s, packageName = %s, result = %s",
                  currentProcessName, packageName, if (isDefault) "True" else "False"))
    }

    return isDefault
  }
}
