package app.parcel;

/** Filter of the events an event reporter passes on. */
public interface EventFilter {}
