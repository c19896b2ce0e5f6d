package app.parcel;

/** The receiver on whose behalf an action handler runs. */
public interface ReceiverHandler {}
