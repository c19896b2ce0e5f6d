package app.parcel;

/** Marks a callback bound to a context key. */
public interface Callback {}
