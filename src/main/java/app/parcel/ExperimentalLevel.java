package app.parcel;

/** Level of an experimental API (member type of com.facebook.annotations.Experimental). */
public enum ExperimentalLevel {}
