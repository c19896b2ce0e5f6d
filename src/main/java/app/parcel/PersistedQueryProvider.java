package app.parcel;

/** Maps a query name to the id under which the server stores the query text. */
public interface PersistedQueryProvider {
  /** Null when the query has no persisted id. */
  String clientDocIdForQuery(String callName);
}
