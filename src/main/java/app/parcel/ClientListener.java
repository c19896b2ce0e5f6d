package app.parcel;

/** Observer of one client call. */
public abstract class ClientListener {}
