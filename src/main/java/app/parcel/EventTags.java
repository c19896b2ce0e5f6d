package app.parcel;

/** Tags attached to an event end. */
public final class EventTags<T> {}
