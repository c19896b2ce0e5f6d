package parcel;

import java.util.concurrent.Executor;

/** A scheduled executor whose tasks report completion to listeners. */
public interface ListeningScheduledService extends Executor {}
