package com.lorletix.oemconfig.util

/** Common constants used throughout the codebase. */
object Constants {
  /**
   * Job ids must stay distinct, since the scheduler treats jobs that share an id as one job.
   */
  const val PROCESS_JOB_ID = 6461542
  const val DEVICE_PROVISIONED_JOB_ID = 845123451
  const val NOTIFICATION_JOB_ID = 2451646
  const val REMEDIATION_JOB_ID = 54321548
}
