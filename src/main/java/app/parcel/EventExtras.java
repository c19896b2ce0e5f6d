package app.parcel;

/** Extra data passed along with an event notification. */
public final class EventExtras {}
