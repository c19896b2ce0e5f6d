package shared;

/** Told about each message a monitored looper dispatched. */
public interface LooperListener {
  /** The task is reused after the call returns. */
  void onMessageDispatched(LooperTask task);
}
