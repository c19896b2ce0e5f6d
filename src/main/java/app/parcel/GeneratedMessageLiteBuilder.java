/*
 * A builder edits one mutable message in place; build hands that same object out and marks it, and
 * the next change first copies it, so a built message is not altered by later edits.
 */
package app.parcel;

/** Base of the builders of generated lite messages; copies the message on write after build. */
public abstract class GeneratedMessageLiteBuilder<
        M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLiteBuilder<M, B>>
    implements MessageLiteOrBuilder {
  private final M defaultInstance;
  protected M instance;
  private boolean isBuilt;

  protected GeneratedMessageLiteBuilder(M defaultInstance) {
    this.defaultInstance = defaultInstance;
    this.instance = defaultInstance.newMutableInstance();
  }

  /** Gives the builder its own copy of the message once build() handed the current one out. */
  final void copyOnWrite() {
    // Every mutating method must call this first, as mergeFrom does, or it would change the
    // message build already returned.
    if (isBuilt) {
      M copy = defaultInstance.newMutableInstance();
      copy.messageInfo().mergeFrom(copy, instance);
      instance = copy;
      isBuilt = false;
    }
  }

  public M build() {
    if (!instance.isInitialized()) {
      throw new IllegalArgumentException("Message missing required fields");
    }
    isBuilt = true;
    return instance;
  }

  @SuppressWarnings("unchecked")
  public B mergeFrom(M other) {
    copyOnWrite();
    instance.messageInfo().mergeFrom(instance, other);
    return (B) this;
  }
}
