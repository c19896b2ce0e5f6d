package shared;

/** Base of the looper history configurations. */
public abstract class LooperHistoryBase {}
