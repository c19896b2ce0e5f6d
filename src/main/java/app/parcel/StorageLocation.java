package app.parcel;

/** Where attributed storage lives (member type of the storage attribution annotations). */
public enum StorageLocation {}
