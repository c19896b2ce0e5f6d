package shared;

/** A listener the looper monitor calls directly. */
public interface LooperObserver extends LooperListener {}
