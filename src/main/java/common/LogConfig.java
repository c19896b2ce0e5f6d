package common;

/** Logging configuration of a quick log builder. */
public class LogConfig {}
