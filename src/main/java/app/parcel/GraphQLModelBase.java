package app.parcel;

/** Base of the generated GraphQL model classes. */
public abstract class GraphQLModelBase {}
