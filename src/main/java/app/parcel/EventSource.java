package app.parcel;

/** Where an event store's events come from. */
public interface EventSource {}
