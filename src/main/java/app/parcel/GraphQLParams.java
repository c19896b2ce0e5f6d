package app.parcel;

/** See GraphQLQueryParams. */
public final class GraphQLParams extends GraphQLQueryParams {}
