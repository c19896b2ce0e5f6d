package app.parcel;

/** A sampling scope of markers. */
public interface SampleMarker {}
