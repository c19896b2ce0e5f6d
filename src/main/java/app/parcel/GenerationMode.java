/*
 * Two-valued choice for a generated member: kept or left out.
 */
package app.parcel;

/** Whether the data class plugin keeps or omits a generated member. */
public enum GenerationMode {
  KEEP,
  OMIT
}
