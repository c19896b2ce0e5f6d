package app.parcel;

/** Returned for each query sent. */
public interface QueryHandle {}
