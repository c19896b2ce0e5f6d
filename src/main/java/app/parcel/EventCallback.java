package app.parcel;

/** Callback state of a quick event listener registry. */
public final class EventCallback {}
