package com.lorletix.testing

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import org.robolectric.RuntimeEnvironment

/** Starts scheduled jobs as the system would, and waits for work the app hands to its threads. */
object JobTesting {
  fun pending(id: Int): JobInfo =
      RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java).getPendingJob(id)
          ?: throw AssertionError("job $id is not scheduled")

  /** The parameters the system starts [job] with: its id and extras. */
  fun params(job: JobInfo) =
      JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)

  /** Waits (bounded) until [done] holds. */
  fun await(what: String, done: () -> Boolean) {
    val deadline = System.nanoTime() + 10_000_000_000L
    while (!done()) {
      if (System.nanoTime() > deadline) throw AssertionError("timed out waiting for $what")
      Thread.sleep(5)
    }
  }
}
