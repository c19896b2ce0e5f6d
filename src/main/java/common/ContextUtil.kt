/*
 * Gives Java callers static access to the app-wide Context and its JobScheduler.
 */
package common

import android.app.job.JobScheduler
import android.content.Context
import app.parcel.AppContextHolder

/** The application context and its services. */
object ContextUtil {
  @JvmStatic fun getApplicationContext(): Context = AppContextHolder.getContext()

  /**
   * The cast throws when the service is missing, so this never returns null.
   */
  @JvmStatic fun getJobScheduler(context: Context): JobScheduler =
      context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
}
