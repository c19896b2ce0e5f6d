/*
 * Generated subclasses answer dynamicMethod for each MethodToInvoke, and this base builds
 * everything else on those answers: new mutable instances, builders, parsers and a per-class
 * message info that encodes and merges fields. Every parse path turns its input into a
 * CodedInputStream and fills a fresh mutable instance through the message info; the non-partial
 * forms then reject messages missing required fields. Methods without a registry argument pass the
 * empty one.
 */
package app.parcel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of the generated lite messages: building, parsing and encoding by their message info. */
public abstract class GeneratedMessageLite<
        M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLiteBuilder<M, B>>
    implements MessageLiteOrBuilder {
  /**
   * Keyed by concrete message class; ConcurrentHashMap allows puts and gets from many threads
   * without locks.
   */
  private static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();
  private static final Map<Class<?>, RawMessageInfo> infos = new ConcurrentHashMap<>();

  protected abstract Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1);

  public static <T extends GeneratedMessageLite<T, ?>> void registerDefaultInstance(
      Class<T> type, T defaultInstance) {
    defaultInstances.put(type, defaultInstance);
  }

  RawMessageInfo messageInfo() {
    // The first call per concrete class asks dynamicMethod for the info and caches it; later calls
    // reuse it.
    RawMessageInfo info = infos.get(getClass());
    if (info == null) {
      info = (RawMessageInfo) dynamicMethod(MethodToInvoke.BUILD_MESSAGE_INFO, null, null);
      infos.put(getClass(), info);
    }
    return info;
  }

  @SuppressWarnings("unchecked")
  M newMutableInstance() {
    return (M) dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
  }

  @SuppressWarnings("unchecked")
  public final B createBuilder() {
    return (B) dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
  }

  @SuppressWarnings("unchecked")
  public final Parser<M> getParserForType() {
    return (Parser<M>) dynamicMethod(MethodToInvoke.GET_PARSER, null, null);
  }

  public final boolean isInitialized() {
    // The generated code answers with a Byte; only the value 1 counts as initialized.
    return (Byte) dynamicMethod(MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED, null, null) == 1;
  }

  public byte[] toByteArray() {
    return messageInfo().toByteArray(this);
  }

  public static void checkMessageInitialized(GeneratedMessageLite<?, ?> message)
      throws InvalidProtocolBufferException {
    // Null passes unchecked, which lets the delimited reader report end of stream as null.
    if (message != null && !message.isInitialized()) {
      throw new InvalidProtocolBufferException("Message missing required fields");
    }
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parsePartialFrom(
      T defaultInstance, CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException {
    // Parses into a fresh mutable instance, so defaultInstance only supplies the type.
    T message = defaultInstance.newMutableInstance();
    message.messageInfo().mergeFrom(message, input);
    return message;
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parsePartialFrom(
      T defaultInstance, ByteString data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException {
    // Copies the ByteString to an array before reading.
    return parsePartialFrom(defaultInstance, CodedInputStream.newInstance(data.toByteArray()), registry);
  }

  private static <T extends GeneratedMessageLite<T, ?>> T parseFrom(
      T defaultInstance, CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException {
    T message = parsePartialFrom(defaultInstance, input, registry);
    // Partial parsing plus this check is what separates parseFrom from parsePartialFrom.
    checkMessageInitialized(message);
    return message;
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(
      T defaultInstance, CodedInputStream input) throws IOException {
    return parseFrom(defaultInstance, input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(
      T defaultInstance, byte[] data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException {
    return parseFrom(defaultInstance, CodedInputStream.newInstance(data), registry);
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(defaultInstance, data, ExtensionRegistryLite.getEmptyRegistry());
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(
      T defaultInstance, ByteString data) throws InvalidProtocolBufferException {
    return parseFrom(defaultInstance, data.toByteArray());
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(
      T defaultInstance, ByteBuffer data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException {
    return parseFrom(defaultInstance, CodedInputStream.newInstance(data), registry);
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(
      T defaultInstance, InputStream input, ExtensionRegistryLite registry) throws IOException {
    return parseFrom(defaultInstance, CodedInputStream.newInstance(input), registry);
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(
      T defaultInstance, InputStream input) throws IOException {
    return parseFrom(defaultInstance, input, ExtensionRegistryLite.getEmptyRegistry());
  }

  /** Reads a varint length and then that many bytes; null when the stream is already at its end. */
  public static <T extends GeneratedMessageLite<T, ?>> T parsePartialDelimitedFrom(
      T defaultInstance, InputStream input, ExtensionRegistryLite registry) throws IOException {
    int first = input.read();
    if (first == -1) {
      return null;
    }
    // Varint: seven low bits per byte, the high bit meaning more follows. Bytes AC 02 give 0x2C
    // plus 2 shifted by 7, that is 44 + 256 = 300.
    long size = first & 0x7F;
    for (int shift = 7, b = first; (b & 0x80) != 0; shift += 7) {
      b = input.read();
      // A stream ending mid-varint, or a sixth length byte at shift 35, is rejected, so at most
      // five bytes form the length.
      if (b == -1 || shift > 28) {
        throw new InvalidProtocolBufferException("Malformed length");
      }
      size |= (long) (b & 0x7F) << shift;
    }
    byte[] data = new byte[(int) size];
    // read may return fewer bytes than asked, so it loops until the buffer is full; a length of 0
    // skips the loop and parses an empty message.
    for (int off = 0; off < data.length; ) {
      int n = input.read(data, off, data.length - off);
      if (n < 0) {
        throw new InvalidProtocolBufferException("Truncated message");
      }
      off += n;
    }
    // Parses only the copied bytes, so the stream is left at the start of the next delimited
    // message.
    return parsePartialFrom(defaultInstance, CodedInputStream.newInstance(data), registry);
  }

  public static <T extends GeneratedMessageLite<T, ?>> T parseDelimitedFrom(
      T defaultInstance, InputStream input) throws IOException {
    // Required fields are checked only after the whole delimited message is read.
    T message =
        parsePartialDelimitedFrom(defaultInstance, input, ExtensionRegistryLite.getEmptyRegistry());
    checkMessageInitialized(message);
    return message;
  }
}
