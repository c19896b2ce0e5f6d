/*
 * Holds one record of ten optional fields, numbered 1 to 10: eight strings and two longs. Each
 * field has a presence bit, and all the bits live in the shared int bitField0_. Reads go through
 * the has/get methods declared in AmcApiResponseOrBuilder, which both the message and its Builder
 * implement. Writes go only through the Builder, whose public setters get a mutable instance from
 * BuilderInstances and call the message's private setters. Every parse overload hands
 * DEFAULT_INSTANCE and the input to GeneratedMessageLite, and dynamicMethod supplies new
 * instances, builders, field layout and the shared parser.
 */
package com.lorletix.os.statsdstructuredlogger.events;

import app.parcel.BooleanUtils;
import app.parcel.BuilderInstances;
import app.parcel.ByteString;
import app.parcel.CodedInputStream;
import app.parcel.CollectionUtils;
import app.parcel.DefaultInstanceBasedParser;
import app.parcel.ExtensionRegistryHolder;
import app.parcel.ExtensionRegistryLite;
import app.parcel.GeneratedMessageLite;
import app.parcel.GeneratedMessageLiteBuilder;
import app.parcel.InvalidProtocolBufferException;
import app.parcel.MessageLiteOrBuilder;
import app.parcel.MethodToInvoke;
import app.parcel.Parser;
import app.parcel.ProtoFieldInfos;
import app.parcel.RawMessageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AmcApiResponseProto {

  /**
   * Adds nothing to the registry because the body is empty, so any registry passed in, including
   * null, is left as it was.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Immutable from outside except through its public fields: every setter and clear method is
   * private and is reached only through Builder.
   */
  public static final class AmcApiResponse extends GeneratedMessageLite<AmcApiResponse, AmcApiResponse.Builder>
      implements AmcApiResponseOrBuilder {
    /**
     * Starts every string field at the empty string rather than null, so a getter on an unset
     * field never returns null. The longs and bitField0_ start at Java's default of zero, so a
     * fresh instance reports every field as absent.
     */
    public AmcApiResponse() {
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
     * Field number N uses presence bit 1 << (N-1), so field 1 is 0x1 and field 10 is 0x200. For
     * example, calling setDuration and then setRequestId on a fresh instance leaves 0x08 | 0x20 =
     * 0x28, which is 40. Because the field is public, writing to it directly changes what the has
     * methods report without touching any value.
     */
    public int bitField0_;
    public static final int OLDCONNECTIONSTATE_FIELD_NUMBER = 1;
    public String oldConnectionState_;
    @Override
    public boolean hasOldConnectionState() {
      // The other nine presence checks mask bitField0_ with their own bit before testing it, while
      // this one hands the whole word to BooleanUtils.hasLowBit.
      return BooleanUtils.hasLowBit(bitField0_);
    }
    @Override
    public String getOldConnectionState() {
      return oldConnectionState_;
    }
    @Override
    public ByteString getOldConnectionStateBytes() {
      // Encodes the stored String into a new ByteString on every call with nothing cached, so
      // calling it repeatedly repeats the UTF-8 encoding.
      return ByteString.copyFromUtf8(oldConnectionState_);
    }
    private void setOldConnectionState(String value) {
      // Dereferencing the argument throws NullPointerException on null before bitField0_ changes,
      // so a null leaves both the value and its presence bit as they were.
      value.getClass();
  bitField0_ |= 0x00000001;
      oldConnectionState_ = value;
    }
    private void setOldConnectionStateBytes(ByteString value) {
      // Converts the bytes before setting the presence bit, so a null ByteString throws on the
      // dereference with the field left unchanged, just as the String setter behaves.
      oldConnectionState_ = value.toStringUtf8();
  bitField0_ |= 0x00000001;
    }
    private void clearOldConnectionState() {
  // Clears the presence bit and then copies the default instance's value, which the constructor
  // set to the empty string, so after clearing, has returns false and get returns the empty
  // string.
  bitField0_ &= ~0x00000001;
      oldConnectionState_ = getDefaultInstance().getOldConnectionState();
    }

    public static final int CURRENTCONNETIONSTATE_FIELD_NUMBER = 2;
    /**
     * This is field 2 with bit 0x2; currentConnectionState_ is a different field, number 9 with
     * bit 0x100. Setting or clearing one never affects the other.
     */
    public String currentConnetionState_;
    @Override
    public boolean hasCurrentConnetionState() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000002);
    }
    @Override
    public String getCurrentConnetionState() {
      return currentConnetionState_;
    }
    @Override
    public ByteString getCurrentConnetionStateBytes() {
      return ByteString.copyFromUtf8(currentConnetionState_);
    }
    private void setCurrentConnetionState(String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      currentConnetionState_ = value;
    }
    private void setCurrentConnetionStateBytes(ByteString value) {
      currentConnetionState_ = value.toStringUtf8();
  bitField0_ |= 0x00000002;
    }
    private void clearCurrentConnetionState() {
  bitField0_ &= ~0x00000002;
      currentConnetionState_ = getDefaultInstance().getCurrentConnetionState();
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
    public ByteString getConnectedClientsBytes() {
      return ByteString.copyFromUtf8(connectedClients_);
    }
    private void setConnectedClients(String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      connectedClients_ = value;
    }
    private void setConnectedClientsBytes(ByteString value) {
      connectedClients_ = value.toStringUtf8();
  bitField0_ |= 0x00000004;
    }
    private void clearConnectedClients() {
  bitField0_ &= ~0x00000004;
      connectedClients_ = getDefaultInstance().getConnectedClients();
    }

    public static final int DURATION_FIELD_NUMBER = 4;
    /**
     * Starts at 0 like apiName_, so only the presence bit 0x8 tells a value explicitly set to 0
     * apart from an unset one.
     */
    public long duration_;
    @Override
    public boolean hasDuration() {
      return BooleanUtils.isNonZero(bitField0_ & 0x00000008);
    }
    @Override
    public long getDuration() {
      return duration_;
    }
    private void setDuration(long value) {
      // A primitive argument needs no null check, and any value, including 0 or a negative number,
      // marks the field present.
      bitField0_ |= 0x00000008;
      duration_ = value;
    }
    private void clearDuration() {
      // Writes 0L directly instead of reading the default instance, which gives the same result
      // because the default's long fields are never set.
      bitField0_ &= ~0x00000008;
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
      bitField0_ &= ~0x00000010;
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
    public ByteString getRequestIdBytes() {
      return ByteString.copyFromUtf8(requestId_);
    }
    private void setRequestId(String value) {
      value.getClass();
  bitField0_ |= 0x00000020;
      requestId_ = value;
    }
    private void setRequestIdBytes(ByteString value) {
      requestId_ = value.toStringUtf8();
  bitField0_ |= 0x00000020;
    }
    private void clearRequestId() {
  bitField0_ &= ~0x00000020;
      requestId_ = getDefaultInstance().getRequestId();
    }

    public static final int EXCEPTION_FIELD_NUMBER = 7;
    /**
     * The field's type is String, holding text rather than a Throwable, and like the others it
     * defaults to the empty string.
     */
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
    public ByteString getExceptionBytes() {
      return ByteString.copyFromUtf8(exception_);
    }
    private void setException(String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      exception_ = value;
    }
    private void setExceptionBytes(ByteString value) {
      exception_ = value.toStringUtf8();
  bitField0_ |= 0x00000040;
    }
    private void clearException() {
  bitField0_ &= ~0x00000040;
      exception_ = getDefaultInstance().getException();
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
    public ByteString getOcmsVersionBytes() {
      return ByteString.copyFromUtf8(ocmsVersion_);
    }
    private void setOcmsVersion(String value) {
      value.getClass();
  bitField0_ |= 0x00000080;
      ocmsVersion_ = value;
    }
    private void setOcmsVersionBytes(ByteString value) {
      ocmsVersion_ = value.toStringUtf8();
  bitField0_ |= 0x00000080;
    }
    private void clearOcmsVersion() {
  bitField0_ &= ~0x00000080;
      ocmsVersion_ = getDefaultInstance().getOcmsVersion();
    }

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
    public ByteString getCurrentConnectionStateBytes() {
      return ByteString.copyFromUtf8(currentConnectionState_);
    }
    private void setCurrentConnectionState(String value) {
      value.getClass();
  bitField0_ |= 0x00000100;
      currentConnectionState_ = value;
    }
    private void setCurrentConnectionStateBytes(ByteString value) {
      currentConnectionState_ = value.toStringUtf8();
  bitField0_ |= 0x00000100;
    }
    private void clearCurrentConnectionState() {
  bitField0_ &= ~0x00000100;
      currentConnectionState_ = getDefaultInstance().getCurrentConnectionState();
    }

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
    public ByteString getApiIdentifierBytes() {
      return ByteString.copyFromUtf8(apiIdentifier_);
    }
    private void setApiIdentifier(String value) {
      value.getClass();
  bitField0_ |= 0x00000200;
      apiIdentifier_ = value;
    }
    private void setApiIdentifierBytes(ByteString value) {
      apiIdentifier_ = value.toStringUtf8();
  bitField0_ |= 0x00000200;
    }
    private void clearApiIdentifier() {
  bitField0_ &= ~0x00000200;
      apiIdentifier_ = getDefaultInstance().getApiIdentifier();
    }

    public static AmcApiResponse parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Passes an empty extension registry explicitly, while the one-argument ByteString, byte[]
      // and InputStream overloads leave the registry choice to GeneratedMessageLite.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, ExtensionRegistryLite.getEmptyRegistry());
    }
    public static AmcApiResponse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AmcApiResponse parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AmcApiResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses without the final check, runs checkMessageInitialized on the partial result, and
      // only then casts. The cast holds because DEFAULT_INSTANCE, the prototype passed in, is an
      // AmcApiResponse.
      GeneratedMessageLite message = GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (AmcApiResponse) message;
    }
    public static AmcApiResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AmcApiResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AmcApiResponse parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AmcApiResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AmcApiResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AmcApiResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Follows the same two-step path as the ByteString overload with a registry, but reads
      // through parsePartialDelimitedFrom.
      GeneratedMessageLite message = GeneratedMessageLite.parsePartialDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (AmcApiResponse) message;
    }
    public static AmcApiResponse parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AmcApiResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      GeneratedMessageLite message = GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (AmcApiResponse) message;
    }

    public static Builder newBuilder() {
      // The builder comes from DEFAULT_INSTANCE, so it starts with every presence bit clear and
      // every string empty.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AmcApiResponse prototype) {
      // Creates an empty builder and merges the prototype into it. The result therefore carries
      // the prototype's set fields while later builder writes go to the builder's own instance.
      GeneratedMessageLiteBuilder builder = DEFAULT_INSTANCE.createBuilder();
      builder.mergeFrom(prototype);
      return (Builder) builder;
    }

    /**
     * Reads go straight to the inherited instance field, while every write first fetches
     * BuilderInstances.mutableInstance(this) and then calls the message's private setter or clear
     * method. Each write returns this so calls can be chained. The constructor is private, so
     * builders come only from newBuilder or from dynamicMethod case 4.
     */
    public static final class Builder extends
        GeneratedMessageLiteBuilder<AmcApiResponse, Builder> implements
        AmcApiResponseOrBuilder {
      private Builder() {
        // Seeds the builder with DEFAULT_INSTANCE, which matches what newBuilder would otherwise
        // create.
        super(DEFAULT_INSTANCE);
      }
      @Override
      public boolean hasOldConnectionState() {
        return instance.hasOldConnectionState();
      }
      @Override
      public String getOldConnectionState() {
        return instance.getOldConnectionState();
      }
      @Override
      public ByteString getOldConnectionStateBytes() {
        return instance.getOldConnectionStateBytes();
      }
      public Builder setOldConnectionState(String value) {
        // A null argument reaches the message setter and throws NullPointerException there,
        // leaving the builder's field as it was.
        BuilderInstances.mutableInstance(this).setOldConnectionState(value);
        return this;
      }
      public Builder setOldConnectionStateBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setOldConnectionStateBytes(value);
        return this;
      }
      public Builder clearOldConnectionState() {
        (BuilderInstances.mutableInstance(this)).clearOldConnectionState();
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
      public ByteString getCurrentConnetionStateBytes() {
        return instance.getCurrentConnetionStateBytes();
      }
      public Builder setCurrentConnetionState(String value) {
        BuilderInstances.mutableInstance(this).setCurrentConnetionState(value);
        return this;
      }
      public Builder setCurrentConnetionStateBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setCurrentConnetionStateBytes(value);
        return this;
      }
      public Builder clearCurrentConnetionState() {
        (BuilderInstances.mutableInstance(this)).clearCurrentConnetionState();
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
      public ByteString getConnectedClientsBytes() {
        return instance.getConnectedClientsBytes();
      }
      public Builder setConnectedClients(String value) {
        BuilderInstances.mutableInstance(this).setConnectedClients(value);
        return this;
      }
      public Builder setConnectedClientsBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setConnectedClientsBytes(value);
        return this;
      }
      public Builder clearConnectedClients() {
        (BuilderInstances.mutableInstance(this)).clearConnectedClients();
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
        BuilderInstances.mutableInstance(this).setDuration(value);
        return this;
      }
      public Builder clearDuration() {
        (BuilderInstances.mutableInstance(this)).clearDuration();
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
        BuilderInstances.mutableInstance(this).setApiName(value);
        return this;
      }
      public Builder clearApiName() {
        (BuilderInstances.mutableInstance(this)).clearApiName();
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
      public ByteString getRequestIdBytes() {
        return instance.getRequestIdBytes();
      }
      public Builder setRequestId(String value) {
        BuilderInstances.mutableInstance(this).setRequestId(value);
        return this;
      }
      public Builder setRequestIdBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setRequestIdBytes(value);
        return this;
      }
      public Builder clearRequestId() {
        (BuilderInstances.mutableInstance(this)).clearRequestId();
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
      public ByteString getExceptionBytes() {
        return instance.getExceptionBytes();
      }
      public Builder setException(String value) {
        BuilderInstances.mutableInstance(this).setException(value);
        return this;
      }
      public Builder setExceptionBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setExceptionBytes(value);
        return this;
      }
      public Builder clearException() {
        (BuilderInstances.mutableInstance(this)).clearException();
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
      public ByteString getOcmsVersionBytes() {
        return instance.getOcmsVersionBytes();
      }
      public Builder setOcmsVersion(String value) {
        BuilderInstances.mutableInstance(this).setOcmsVersion(value);
        return this;
      }
      public Builder setOcmsVersionBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setOcmsVersionBytes(value);
        return this;
      }
      public Builder clearOcmsVersion() {
        (BuilderInstances.mutableInstance(this)).clearOcmsVersion();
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
      public ByteString getCurrentConnectionStateBytes() {
        return instance.getCurrentConnectionStateBytes();
      }
      public Builder setCurrentConnectionState(String value) {
        BuilderInstances.mutableInstance(this).setCurrentConnectionState(value);
        return this;
      }
      public Builder setCurrentConnectionStateBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setCurrentConnectionStateBytes(value);
        return this;
      }
      public Builder clearCurrentConnectionState() {
        (BuilderInstances.mutableInstance(this)).clearCurrentConnectionState();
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
      public ByteString getApiIdentifierBytes() {
        return instance.getApiIdentifierBytes();
      }
      public Builder setApiIdentifier(String value) {
        BuilderInstances.mutableInstance(this).setApiIdentifier(value);
        return this;
      }
      public Builder setApiIdentifierBytes(ByteString value) {
        BuilderInstances.mutableInstance(this).setApiIdentifierBytes(value);
        return this;
      }
      public Builder clearApiIdentifier() {
        (BuilderInstances.mutableInstance(this)).clearApiIdentifier();
        return this;
      }

    }

    // Dispatches on the ordinal of the requested method kind.
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // The result type depends on the ordinal. Cases 0 to 6 return a byte, null, field layout, a
      // new message, a new builder, the shared default, or the shared parser, and any other
      // ordinal ends in the throw below.
      switch (method.ordinal()) {
        case 0:
          // Boxed as a Byte because the return type is Object.
          return (byte) 1;
        case 1:
          return null;
        case 2:
          {
            Object[] objects = ProtoFieldInfos.fieldObjects();
            // Describes the layout with DEFAULT_INSTANCE and the field objects from
            // ProtoFieldInfos.fieldObjects(). That array is fetched again on each call to this
            // case.
            return new RawMessageInfo(
                DEFAULT_INSTANCE,
                "",
                objects);
          }
        case 3:
          // Returns a fresh instance with all fields absent, which is distinct from
          // DEFAULT_INSTANCE.
          return new AmcApiResponse();
        case 4:
          return new Builder();
        case 5: {
          return DEFAULT_INSTANCE;
        }
        case 6: {
          // PARSER is read once into a local so the volatile field is not read again between the
          // null test and the return.
          Parser<AmcApiResponse> parser = PARSER;
          if (parser == null) {
            synchronized (AmcApiResponse.class) {
              parser = PARSER;
              // A second thread waiting on the lock sees the parser the first thread stored and
              // reuses it instead of replacing it, so only one parser is ever published.
              if (parser == null) {
                ExtensionRegistryLite registry = ExtensionRegistryHolder.REGISTRY;
                PARSER = parser =
                    new DefaultInstanceBasedParser<AmcApiResponse>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      }
      // Reached for any ordinal above 6.
      throw CollectionUtils.unsupportedMethod();
    }

    /**
     * Shared by the parse methods, newBuilder, clear methods and the Builder constructor; changing
     * its fields through the public members would change what every one of those callers sees.
     */
    public static final AmcApiResponse DEFAULT_INSTANCE = new AmcApiResponse();

    public static AmcApiResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until dynamicMethod case 6 first runs, and is declared volatile so a parser
     * stored under the lock becomes visible to threads reading without it.
     */
    public static volatile Parser<AmcApiResponse> PARSER;

    public static Parser<AmcApiResponse> parser() {
      // Gets the parser through getParserForType on DEFAULT_INSTANCE rather than reading PARSER,
      // which may still be null.
      return DEFAULT_INSTANCE.getParserForType();
    }

    static {
      // Static initialisers run in textual order, so DEFAULT_INSTANCE is already built when it is
      // registered here. Moving this block above that field would register null.
      GeneratedMessageLite.registerDefaultInstance(
          AmcApiResponse.class, DEFAULT_INSTANCE);
    }
  }

  /**
   * Lets code that only reads a record accept either a finished AmcApiResponse or a Builder still
   * being filled in. Each string field has three methods, has, get and a bytes getter, while the
   * two long fields, duration and apiName, have only has and get.
   */
  public interface AmcApiResponseOrBuilder extends
      MessageLiteOrBuilder {
      boolean hasOldConnectionState();
      String getOldConnectionState();
      ByteString getOldConnectionStateBytes();

      boolean hasCurrentConnetionState();
      String getCurrentConnetionState();
      ByteString getCurrentConnetionStateBytes();

      boolean hasConnectedClients();
      String getConnectedClients();
      ByteString getConnectedClientsBytes();

      boolean hasDuration();
      long getDuration();

      boolean hasApiName();
      long getApiName();

      boolean hasRequestId();
      String getRequestId();
      ByteString getRequestIdBytes();

      boolean hasException();
      String getException();
      ByteString getExceptionBytes();

      boolean hasOcmsVersion();
      String getOcmsVersion();
      ByteString getOcmsVersionBytes();

      boolean hasCurrentConnectionState();
      String getCurrentConnectionState();
      ByteString getCurrentConnectionStateBytes();

      boolean hasApiIdentifier();
      String getApiIdentifier();
      ByteString getApiIdentifierBytes();

  }
}
