/*
 * Adds nothing to DefaultInstanceBasedParser; parsing is identical.
 */
package app.parcel;

/** Parser that fills new instances made by the default instance. */
public class DefaultInstanceParser<M extends GeneratedMessageLite<M, ?>>
    extends DefaultInstanceBasedParser<M> {
  public DefaultInstanceParser(M defaultInstance) {
    super(defaultInstance);
  }
}
