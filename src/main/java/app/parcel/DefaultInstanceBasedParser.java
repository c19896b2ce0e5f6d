/*
 * Parses messages by handing the stored default instance, the stream and the registry to
 * GeneratedMessageLite.parsePartialFrom.
 */
package app.parcel;

/** Parser that fills new instances made by the default instance. */
public class DefaultInstanceBasedParser<M extends GeneratedMessageLite<M, ?>> implements Parser<M> {
  /**
   * The template every parse starts from; it is fixed at construction.
   */
  private final M defaultInstance;

  public DefaultInstanceBasedParser(M defaultInstance) {
    this.defaultInstance = defaultInstance;
  }

  @Override
  public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parsePartialFrom(defaultInstance, input, registry);
  }
}
