/*
 * Defines an immutable-style message record with ten optional fields (eight strings, two longs), a
 * Builder for filling it in, and static entry points for parsing it from buffers, byte arrays,
 * ByteStrings and streams. Presence of each field is tracked in one int bitmask, bitField0_, where
 * the field numbered n uses bit 1 << (n - 1); every private setter sets that bit and every clearer
 * drops it. The Builder never touches fields itself: its getters read the wrapped instance, and
 * its setters reach the message's private setters through BuilderHelper.mutableInstance(this).
 * Parsing and builder creation all start from DEFAULT_INSTANCE, which the static initializer
 * creates and registers.
 */
package com.lorletix.os.statsdstructuredlogger.events;

import app.parcel.BooleanUtils;
import app.parcel.BuilderHelper;
import app.parcel.ByteString;
import app.parcel.CodedInputStream;
import app.parcel.CollectionUtils;
import app.parcel.DefaultInstanceParser;
import app.parcel.ExtensionRegistryDefaults;
import app.parcel.ExtensionRegistryLite;
import app.parcel.FieldArrays;
import app.parcel.GeneratedMessageLite;
import app.parcel.GeneratedMessageLiteBuilder;
import app.parcel.InvalidProtocolBufferException;
import app.parcel.MessageLiteOrBuilder;
import app.parcel.MethodToInvoke;
import app.parcel.Parser;
import app.parcel.RawMessageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Only a namespace for the interface and the message class; it holds no state of its own.
 */
public final class AmcConnectionStatusChangeProto {

  /**
   * The body is empty, so calling this leaves the registry exactly as it was; the
   * extension-registry overloads below still accept any registry the caller passes.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view shared by the message and its Builder, so code that only inspects fields can
   * accept either. Every string field has a has, a get and a getBytes form; the two long fields
   * have only has and get.
   */
  public interface AmcConnectionStatusChangeOrBuilder extends 
      MessageLiteOrBuilder {

    boolean hasOldConnectionState();
    String getOldConnectionState();
    ByteString
        getOldConnectionStateBytes();

    boolean hasCurrentConnetionState();
    String getCurrentConnetionState();
    ByteString
        getCurrentConnetionStateBytes();

    boolean hasConnectedClients();
    String getConnectedClients();
    ByteString
        getConnectedClientsBytes();

    /**
     * Numeric fields return 0L from get when never set, so has is the only way to tell "unset"
     * from "set to zero".
     */
    boolean hasDuration();
    long getDuration();

    boolean hasApiName();
    long getApiName();

    boolean hasRequestId();
    String getRequestId();
    ByteString
        getRequestIdBytes();

    boolean hasException();
    String getException();
    ByteString
        getExceptionBytes();

    boolean hasOcmsVersion();
    String getOcmsVersion();
    ByteString
        getOcmsVersionBytes();

    boolean hasCurrentConnectionState();
    String getCurrentConnectionState();
    ByteString
        getCurrentConnectionStateBytes();

    boolean hasApiIdentifier();
    String getApiIdentifier();
    ByteString
        getApiIdentifierBytes();
  }

  public  static final class AmcConnectionStatusChange extends
      GeneratedMessageLite<
          AmcConnectionStatusChange, AmcConnectionStatusChange.Builder> implements
      AmcConnectionStatusChangeOrBuilder {
    /**
     * Strings start as "" rather than null, so every string getter and getBytes call works on a
     * fresh or cleared instance; bitField0_ starts at 0, so every has method returns false until a
     * setter runs.
     */
    public AmcConnectionStatusChange() {
      oldConnectionState_ = "";
      currentConnetionState_ = "";
      connectedClients_ = "";
      requestId_ = "";
      exception_ = "";
      ocmsVersion_ = "";
      currentConnectionState_ = "";
      apiIdentifier_ = "";
    }
    /**
     * Presence mask for all ten fields. Example: setDuration(5) then setApiName(7) gives 0x08 |
     * 0x10 = 0x18; clearDuration then computes 0x18 & ~0x08 = 0x10, so hasApiName stays true while
     * hasDuration turns false. A has method can be true for an empty string or 0L, because setting
     * is what marks presence, not the value.
     */
    public int bitField0_;
    /**
     * Field numbers run 1 to 10 and each matches the bit used below: field 1 uses 0x001 and field
     * 10 uses 0x200, i.e. 1 << (n - 1).
     */
    public static final int OLDCONNECTIONSTATE_FIELD_NUMBER = 1;
    public String oldConnectionState_;
    @Override
    public boolean hasOldConnectionState() {
      // Presence of field 1 is read through BooleanUtils.hasFirstBit, while its setters and
      // clearer use the mask 0x00000001 inline, unlike the other has methods, which mask inline.
      return BooleanUtils.hasFirstBit(bitField0_);
    }
    @Override
    public String getOldConnectionState() {
      return oldConnectionState_;
    }
    @Override
    public ByteString
        getOldConnectionStateBytes() {
      // Encodes the stored string as UTF-8 on every call; nothing is cached in the message, so
      // repeated calls repeat the encoding.
      return ByteString.copyFromUtf8(oldConnectionState_);
    }
    private void setOldConnectionState(
        String value) {
      // Calling getClass on a null value throws NullPointerException before the bit or the field
      // changes, so a failed set leaves the message as it was.
      value.getClass();
    bitField0_ |= 0x00000001;
      oldConnectionState_ = value;
    }
    private void clearOldConnectionState() {
      // Drops only this field's bit, then restores the value held by the default instance, which
      // its constructor set to "".
      bitField0_ = (bitField0_ & ~0x00000001);
      oldConnectionState_ = getDefaultInstance().getOldConnectionState();
    }
    private void setOldConnectionStateBytes(
        ByteString value) {
      // Decodes before the bit is set, so if value is null the method call throws and neither the
      // field nor bitField0_ changes; there is no separate null check here.
      oldConnectionState_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int CURRENTCONNETIONSTATE_FIELD_NUMBER = 2;
    public String currentConnetionState_;
    @Override
    public boolean hasCurrentConnetionState() {
      // Masks out bit 0x02 and tests it for non-zero; the other has methods follow the same
      // pattern with their own bit.
      return BooleanUtils.isNonZero(bitField0_ & 0x00000002);
    }
    @Override
    public String getCurrentConnetionState() {
      return currentConnetionState_;
    }
    @Override
    public ByteString
        getCurrentConnetionStateBytes() {
      return ByteString.copyFromUtf8(currentConnetionState_);
    }
    private void setCurrentConnetionState(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000002;
      currentConnetionState_ = value;
    }
    private void clearCurrentConnetionState() {
      bitField0_ = (bitField0_ & ~0x00000002);
      currentConnetionState_ = getDefaultInstance().getCurrentConnetionState();
    }
    private void setCurrentConnetionStateBytes(
        ByteString value) {
      currentConnetionState_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CONNECTEDCLIENTS_FIELD_NUMBER = 3;
    public String connectedClients_;
    @Override
    public boolean hasConnectedClients() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000004);
    }
    @Override
    public String getConnectedClients() {
      return connectedClients_;
    }
    @Override
    public ByteString
        getConnectedClientsBytes() {
      return ByteString.copyFromUtf8(connectedClients_);
    }
    private void setConnectedClients(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000004;
      connectedClients_ = value;
    }
    private void clearConnectedClients() {
      bitField0_ = (bitField0_ & ~0x00000004);
      connectedClients_ = getDefaultInstance().getConnectedClients();
    }
    private void setConnectedClientsBytes(
        ByteString value) {
      connectedClients_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int DURATION_FIELD_NUMBER = 4;
    public long duration_;
    @Override
    public boolean hasDuration() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000008);
    }
    @Override
    public long getDuration() {
      return duration_;
    }
    /**
     * Setting 0L still marks the field present; only clearDuration removes presence.
     */
    private void setDuration(long value) {
      bitField0_ |= 0x00000008;
      duration_ = value;
    }
    private void clearDuration() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Long fields have no default-instance lookup; clearing writes 0L directly.
      duration_ = 0L;
    }

    public static final int APINAME_FIELD_NUMBER = 5;
    public long apiName_;
    @Override
    public boolean hasApiName() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000010);
    }
    @Override
    public long getApiName() {
      return apiName_;
    }
    private void setApiName(long value) {
      bitField0_ |= 0x00000010;
      apiName_ = value;
    }
    private void clearApiName() {
      bitField0_ = (bitField0_ & ~0x00000010);
      apiName_ = 0L;
    }

    public static final int REQUESTID_FIELD_NUMBER = 6;
    public String requestId_;
    @Override
    public boolean hasRequestId() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000020);
    }
    @Override
    public String getRequestId() {
      return requestId_;
    }
    @Override
    public ByteString
        getRequestIdBytes() {
      return ByteString.copyFromUtf8(requestId_);
    }
    private void setRequestId(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000020;
      requestId_ = value;
    }
    private void clearRequestId() {
      bitField0_ = (bitField0_ & ~0x00000020);
      requestId_ = getDefaultInstance().getRequestId();
    }
    private void setRequestIdBytes(
        ByteString value) {
      requestId_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int EXCEPTION_FIELD_NUMBER = 7;
    public String exception_;
    @Override
    public boolean hasException() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000040);
    }
    @Override
    public String getException() {
      return exception_;
    }
    @Override
    public ByteString
        getExceptionBytes() {
      return ByteString.copyFromUtf8(exception_);
    }
    private void setException(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000040;
      exception_ = value;
    }
    private void clearException() {
      bitField0_ = (bitField0_ & ~0x00000040);
      exception_ = getDefaultInstance().getException();
    }
    private void setExceptionBytes(
        ByteString value) {
      exception_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static final int OCMSVERSION_FIELD_NUMBER = 8;
    public String ocmsVersion_;
    @Override
    public boolean hasOcmsVersion() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000080);
    }
    @Override
    public String getOcmsVersion() {
      return ocmsVersion_;
    }
    @Override
    public ByteString
        getOcmsVersionBytes() {
      return ByteString.copyFromUtf8(ocmsVersion_);
    }
    private void setOcmsVersion(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000080;
      ocmsVersion_ = value;
    }
    private void clearOcmsVersion() {
      bitField0_ = (bitField0_ & ~0x00000080);
      ocmsVersion_ = getDefaultInstance().getOcmsVersion();
    }
    private void setOcmsVersionBytes(
        ByteString value) {
      ocmsVersion_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }

    /**
     * Field 9 is a separate field from field 2 despite the similar name: it has its own value, its
     * own bit (0x100) and its own accessors, and setting one never affects the other.
     */
    public static final int CURRENTCONNECTIONSTATE_FIELD_NUMBER = 9;
    public String currentConnectionState_;
    @Override
    public boolean hasCurrentConnectionState() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000100);
    }
    @Override
    public String getCurrentConnectionState() {
      return currentConnectionState_;
    }
    @Override
    public ByteString
        getCurrentConnectionStateBytes() {
      return ByteString.copyFromUtf8(currentConnectionState_);
    }
    private void setCurrentConnectionState(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000100;
      currentConnectionState_ = value;
    }
    private void clearCurrentConnectionState() {
      bitField0_ = (bitField0_ & ~0x00000100);
      currentConnectionState_ = getDefaultInstance().getCurrentConnectionState();
    }
    private void setCurrentConnectionStateBytes(
        ByteString value) {
      currentConnectionState_ = value.toStringUtf8();
      bitField0_ |= 0x00000100;
    }

    /**
     * Field 10 holds the highest bit in use (0x200); another field would take 0x400 in the same
     * int.
     */
    public static final int APIIDENTIFIER_FIELD_NUMBER = 10;
    public String apiIdentifier_;
    @Override
    public boolean hasApiIdentifier() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000200);
    }
    @Override
    public String getApiIdentifier() {
      return apiIdentifier_;
    }
    @Override
    public ByteString
        getApiIdentifierBytes() {
      return ByteString.copyFromUtf8(apiIdentifier_);
    }
    private void setApiIdentifier(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000200;
      apiIdentifier_ = value;
    }
    private void clearApiIdentifier() {
      bitField0_ = (bitField0_ & ~0x00000200);
      apiIdentifier_ = getDefaultInstance().getApiIdentifier();
    }
    private void setApiIdentifierBytes(
        ByteString value) {
      apiIdentifier_ = value.toStringUtf8();
      bitField0_ |= 0x00000200;
    }

    /**
     * Uses the empty extension registry; the overload below lets the caller pass one instead.
     */
    public static AmcConnectionStatusChange parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, ExtensionRegistryLite.getEmptyRegistry());
    }
    public static AmcConnectionStatusChange parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AmcConnectionStatusChange parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * Parses without requiring full initialization, then checks initialization explicitly before
     * casting, so an invalid message fails here rather than being returned.
     */
    public static AmcConnectionStatusChange parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      GeneratedMessageLite message = GeneratedMessageLite.parsePartialFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (AmcConnectionStatusChange) message;
    }
    public static AmcConnectionStatusChange parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AmcConnectionStatusChange parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AmcConnectionStatusChange parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AmcConnectionStatusChange parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length-delimited message from the stream, starting from DEFAULT_INSTANCE like every
     * other parse method.
     */
    public static AmcConnectionStatusChange parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AmcConnectionStatusChange parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Same partial-parse-then-check sequence as the ByteString overload, applied to a delimited
      // stream.
      GeneratedMessageLite message = GeneratedMessageLite.parsePartialDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (AmcConnectionStatusChange) message;
    }
    public static AmcConnectionStatusChange parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AmcConnectionStatusChange parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      GeneratedMessageLite message = GeneratedMessageLite.parsePartialFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (AmcConnectionStatusChange) message;
    }

    /**
     * Builders are always created from DEFAULT_INSTANCE, so a new builder starts with every field
     * unset and every string "".
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * Starts from the default instance and merges in the prototype, so the builder begins with the
     * prototype's field values rather than empty ones.
     */
    public static Builder newBuilder(AmcConnectionStatusChange prototype) {
      GeneratedMessageLiteBuilder builder = DEFAULT_INSTANCE.createBuilder();
      builder.mergeFrom(prototype);
      return (Builder) builder;
    }

    /**
     * Fluent writer for the message: every setter and clearer returns this so calls can be
     * chained, and every getter answers from the wrapped instance.
     */
    public static final class Builder extends
        GeneratedMessageLiteBuilder<
            AmcConnectionStatusChange, Builder> implements
        AmcConnectionStatusChangeOrBuilder {
      /**
       * Private, so builders come only from newBuilder or from the NEW_BUILDER case of
       * dynamicMethod.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * Getters read instance directly without going through BuilderHelper, so reading never
       * changes which instance the builder holds.
       */
      @Override
      public boolean hasOldConnectionState() {
        return instance.hasOldConnectionState();
      }
      @Override
      public String getOldConnectionState() {
        return instance.getOldConnectionState();
      }
      @Override
      public ByteString
          getOldConnectionStateBytes() {
        return instance.getOldConnectionStateBytes();
      }
      public Builder setOldConnectionState(
          String value) {
        // Routes through BuilderHelper.mutableInstance(this) and then calls the message's private
        // setter, which the nested Builder may reach because it is declared inside the message
        // class; the null check and bit update happen there.
        BuilderHelper.mutableInstance(this).setOldConnectionState(value);
        return this;
      }
      public Builder clearOldConnectionState() {
        BuilderHelper.mutableInstance(this).clearOldConnectionState();
        return this;
      }
      public Builder setOldConnectionStateBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setOldConnectionStateBytes(value);
        return this;
      }

      @Override
      public boolean hasCurrentConnetionState() {
        return instance.hasCurrentConnetionState();
      }
      @Override
      public String getCurrentConnetionState() {
        return instance.getCurrentConnetionState();
      }
      @Override
      public ByteString
          getCurrentConnetionStateBytes() {
        return instance.getCurrentConnetionStateBytes();
      }
      public Builder setCurrentConnetionState(
          String value) {
        BuilderHelper.mutableInstance(this).setCurrentConnetionState(value);
        return this;
      }
      public Builder clearCurrentConnetionState() {
        BuilderHelper.mutableInstance(this).clearCurrentConnetionState();
        return this;
      }
      public Builder setCurrentConnetionStateBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setCurrentConnetionStateBytes(value);
        return this;
      }

      @Override
      public boolean hasConnectedClients() {
        return instance.hasConnectedClients();
      }
      @Override
      public String getConnectedClients() {
        return instance.getConnectedClients();
      }
      @Override
      public ByteString
          getConnectedClientsBytes() {
        return instance.getConnectedClientsBytes();
      }
      public Builder setConnectedClients(
          String value) {
        BuilderHelper.mutableInstance(this).setConnectedClients(value);
        return this;
      }
      public Builder clearConnectedClients() {
        BuilderHelper.mutableInstance(this).clearConnectedClients();
        return this;
      }
      public Builder setConnectedClientsBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setConnectedClientsBytes(value);
        return this;
      }

      @Override
      public boolean hasDuration() {
        return instance.hasDuration();
      }
      @Override
      public long getDuration() {
        return instance.getDuration();
      }
      public Builder setDuration(long value) {
        // Long setters take a primitive, so unlike the string setters there is no null case to
        // reject.
        BuilderHelper.mutableInstance(this).setDuration(value);
        return this;
      }
      public Builder clearDuration() {
        BuilderHelper.mutableInstance(this).clearDuration();
        return this;
      }

      @Override
      public boolean hasApiName() {
        return instance.hasApiName();
      }
      @Override
      public long getApiName() {
        return instance.getApiName();
      }
      public Builder setApiName(long value) {
        BuilderHelper.mutableInstance(this).setApiName(value);
        return this;
      }
      public Builder clearApiName() {
        BuilderHelper.mutableInstance(this).clearApiName();
        return this;
      }

      @Override
      public boolean hasRequestId() {
        return instance.hasRequestId();
      }
      @Override
      public String getRequestId() {
        return instance.getRequestId();
      }
      @Override
      public ByteString
          getRequestIdBytes() {
        return instance.getRequestIdBytes();
      }
      public Builder setRequestId(
          String value) {
        BuilderHelper.mutableInstance(this).setRequestId(value);
        return this;
      }
      public Builder clearRequestId() {
        BuilderHelper.mutableInstance(this).clearRequestId();
        return this;
      }
      public Builder setRequestIdBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setRequestIdBytes(value);
        return this;
      }

      @Override
      public boolean hasException() {
        return instance.hasException();
      }
      @Override
      public String getException() {
        return instance.getException();
      }
      @Override
      public ByteString
          getExceptionBytes() {
        return instance.getExceptionBytes();
      }
      public Builder setException(
          String value) {
        BuilderHelper.mutableInstance(this).setException(value);
        return this;
      }
      public Builder clearException() {
        BuilderHelper.mutableInstance(this).clearException();
        return this;
      }
      public Builder setExceptionBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setExceptionBytes(value);
        return this;
      }

      @Override
      public boolean hasOcmsVersion() {
        return instance.hasOcmsVersion();
      }
      @Override
      public String getOcmsVersion() {
        return instance.getOcmsVersion();
      }
      @Override
      public ByteString
          getOcmsVersionBytes() {
        return instance.getOcmsVersionBytes();
      }
      public Builder setOcmsVersion(
          String value) {
        BuilderHelper.mutableInstance(this).setOcmsVersion(value);
        return this;
      }
      public Builder clearOcmsVersion() {
        BuilderHelper.mutableInstance(this).clearOcmsVersion();
        return this;
      }
      public Builder setOcmsVersionBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setOcmsVersionBytes(value);
        return this;
      }

      @Override
      public boolean hasCurrentConnectionState() {
        return instance.hasCurrentConnectionState();
      }
      @Override
      public String getCurrentConnectionState() {
        return instance.getCurrentConnectionState();
      }
      @Override
      public ByteString
          getCurrentConnectionStateBytes() {
        return instance.getCurrentConnectionStateBytes();
      }
      public Builder setCurrentConnectionState(
          String value) {
        BuilderHelper.mutableInstance(this).setCurrentConnectionState(value);
        return this;
      }
      public Builder clearCurrentConnectionState() {
        BuilderHelper.mutableInstance(this).clearCurrentConnectionState();
        return this;
      }
      public Builder setCurrentConnectionStateBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setCurrentConnectionStateBytes(value);
        return this;
      }

      @Override
      public boolean hasApiIdentifier() {
        return instance.hasApiIdentifier();
      }
      @Override
      public String getApiIdentifier() {
        return instance.getApiIdentifier();
      }
      @Override
      public ByteString
          getApiIdentifierBytes() {
        return instance.getApiIdentifierBytes();
      }
      public Builder setApiIdentifier(
          String value) {
        BuilderHelper.mutableInstance(this).setApiIdentifier(value);
        return this;
      }
      public Builder clearApiIdentifier() {
        BuilderHelper.mutableInstance(this).clearApiIdentifier();
        return this;
      }
      public Builder setApiIdentifierBytes(
          ByteString value) {
        BuilderHelper.mutableInstance(this).setApiIdentifierBytes(value);
        return this;
      }
    }
    /**
     * Single dispatch point the base class uses to create instances, builders, message info and
     * the parser; any MethodToInvoke value without a case falls through to the throw at the end.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Returns a fresh message with all bits clear and all strings "", the same state the
          // constructor gives DEFAULT_INSTANCE.
          return new AmcConnectionStatusChange();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Message info is built from the object array FieldArrays supplies together with
          // DEFAULT_INSTANCE, each time this case is asked for.
          Object[] objects = FieldArrays.messageInfoObjects();
          return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER is read once without a lock, and only if
          // it is null is it read again under the class lock, so concurrent first calls create at
          // most one parser and later calls take no lock.
          Parser<AmcConnectionStatusChange> parser = PARSER;
          if (parser == null) {
            synchronized (AmcConnectionStatusChange.class) {
              parser = PARSER;
              if (parser == null) {
                // Read of the shared registry; the value itself is not used.
                ExtensionRegistryLite registry = ExtensionRegistryDefaults.EMPTY;
                // The parser is tied to DEFAULT_INSTANCE and is published to PARSER only after it
                // has been fully constructed.
                parser =
                    new DefaultInstanceParser<AmcConnectionStatusChange>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Answers the constant byte 1 on every call without looking at any field or at bitField0_.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        // Returns null and stores nothing, so the answer from the case above never changes.
        return null;
      }
      }
      // Reached for every MethodToInvoke value the switch does not handle; the result of
      // unsupportedOperation is thrown here, not returned.
      throw CollectionUtils.unsupportedOperation();
    }


    /**
     * Shared template that newBuilder, the Builder constructor, the clear methods and every parse
     * method start from; it is assigned once, during class initialization.
     */
    public static final AmcConnectionStatusChange DEFAULT_INSTANCE;
    static {
      // The instance is created and registered with GeneratedMessageLite before the field is
      // assigned, so the registration sees the same object that DEFAULT_INSTANCE will later hold.
      AmcConnectionStatusChange defaultInstance = new AmcConnectionStatusChange();
      GeneratedMessageLite.registerDefaultInstance(
        AmcConnectionStatusChange.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * The string clear methods read their reset value from here, so what this instance holds
     * decides what a cleared string field becomes.
     */
    public static AmcConnectionStatusChange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled lazily by the GET_PARSER case; volatile so a parser published under the lock is seen
     * by threads that read it without the lock.
     */
    public static volatile Parser<AmcConnectionStatusChange> PARSER;

    /**
     * Delegates to getParserForType on the default instance instead of reading PARSER directly, so
     * a caller still gets a parser when PARSER has not been created yet.
     */
    public static Parser<AmcConnectionStatusChange> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
