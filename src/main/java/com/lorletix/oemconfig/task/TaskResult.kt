/*
 * The two shared instances, DEFAULT_RESULT and ERROR_RESULT, both carry requiresRestart false and
 * an empty beforeReboot.
 */
package com.lorletix.oemconfig.task

/**
 * Outcome of a control task: whether the change needs a reboot, and the work to run once the
 * reboot is decided (before it, when one follows).
 */
class TaskResult(val requiresRestart: Boolean, val beforeReboot: () -> Unit) {
  companion object {
    @JvmField val DEFAULT_RESULT = TaskResult(false) {}
    @JvmField val ERROR_RESULT = TaskResult(false) {}
  }
}
