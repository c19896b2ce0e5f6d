package parcel;

/** A sent GraphQL call whose outcome is a T. */
public interface GraphQLCall<T> {}
