package parcel;

/** Per-query options of a GraphQL executor. */
public final class QueryOptions {}
