package shared;

/** Base of the looper history collector configurations. */
public class LooperHistoryCollectorBase {}
