/*
 * Wraps one send call so a batch of reports can run on an Executor.
 */
package app.parcel

/** Sends a batch of reports through a [FeedbackSender]. */
class FeedbackSendTask(
    private val sender: FeedbackSender,
    private val reports: Collection<FeedbackReport>,
) : Runnable {
  override fun run() {
    sender.send(reports)
  }
}
