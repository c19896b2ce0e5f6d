package app.parcel;

/** Base of the components a quick logger sends finished events to. */
public abstract class ComponentProvider {}
