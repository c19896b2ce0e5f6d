package app.parcel;

/** Where an event reporter gets extra metadata. */
public interface EventMetadataSource {}
