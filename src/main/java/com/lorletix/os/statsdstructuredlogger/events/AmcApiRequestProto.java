/*
 * Defines a message class in the GeneratedMessageLite style, with seven optional fields, a builder
 * and the dynamicMethod hook that the runtime calls. Each builder setter writes into a mutable
 * instance and records that field's presence bit in bitField0_. The runtime learns the field
 * layout from the name list under BUILD_MESSAGE_INFO and creates instances and builders through
 * the matching cases. Parsing goes through one shared parser that is created on first request. The
 * static block registers DEFAULT_INSTANCE so the runtime can look it up by class.
 */
package com.lorletix.os.statsdstructuredlogger.events;

import app.parcel.BuilderInstances;
import app.parcel.DefaultInstanceBasedParser;
import app.parcel.GeneratedMessageLite;
import app.parcel.GeneratedMessageLiteBuilder;
import app.parcel.MethodToInvoke;
import app.parcel.Parser;
import app.parcel.RawMessageInfo;

/** The AmcApiRequest telemetry atom; its fields carry the numbers of the other AMC atoms. */
public final class AmcApiRequestProto {

  public static final class AmcApiRequest
      extends GeneratedMessageLite<AmcApiRequest, AmcApiRequest.Builder> {
    /**
     * Presence bits, one per field in setter order, from 0x1 for connectedClients to 0x40 for
     * apiIdentifier. A field whose bit is clear still holds its default, an empty string or zero.
     */
    public int bitField0_;
    public static final int CONNECTEDCLIENTS_FIELD_NUMBER = 3;
    public String connectedClients_ = "";
    public static final int DURATION_FIELD_NUMBER = 4;
    public long duration_;
    public static final int REQUESTID_FIELD_NUMBER = 6;
    public String requestId_ = "";
    public static final int EXCEPTION_FIELD_NUMBER = 7;
    public String exception_ = "";
    public static final int OCMSVERSION_FIELD_NUMBER = 8;
    public String ocmsVersion_ = "";
    public static final int CURRENTCONNECTIONSTATE_FIELD_NUMBER = 9;
    public String currentConnectionState_ = "";
    public static final int APIIDENTIFIER_FIELD_NUMBER = 10;
    public String apiIdentifier_ = "";

    /**
     * Each call returns a new builder that starts from DEFAULT_INSTANCE.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLiteBuilder<AmcApiRequest, Builder> {
      /**
       * Private, so outside code gets builders only through newBuilder or the NEW_BUILDER case.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Every setter follows one pattern: take the builder's mutable instance from
       * BuilderInstances, store the value, OR in the field's bit and return this for chaining. For
       * example, setRequestId followed by setDuration leaves bitField0_ at 0x4 | 0x2 = 0x6.
       */
      public Builder setConnectedClients(String value) {
        AmcApiRequest m = BuilderInstances.mutableInstance(this);
        m.connectedClients_ = value;
        m.bitField0_ |= 0x1;
        return this;
      }

      public Builder setDuration(long value) {
        AmcApiRequest m = BuilderInstances.mutableInstance(this);
        m.duration_ = value;
        m.bitField0_ |= 0x2;
        return this;
      }

      public Builder setRequestId(String value) {
        AmcApiRequest m = BuilderInstances.mutableInstance(this);
        m.requestId_ = value;
        m.bitField0_ |= 0x4;
        return this;
      }

      public Builder setException(String value) {
        AmcApiRequest m = BuilderInstances.mutableInstance(this);
        m.exception_ = value;
        m.bitField0_ |= 0x8;
        return this;
      }

      public Builder setOcmsVersion(String value) {
        AmcApiRequest m = BuilderInstances.mutableInstance(this);
        m.ocmsVersion_ = value;
        m.bitField0_ |= 0x10;
        return this;
      }

      public Builder setCurrentConnectionState(String value) {
        AmcApiRequest m = BuilderInstances.mutableInstance(this);
        m.currentConnectionState_ = value;
        m.bitField0_ |= 0x20;
        return this;
      }

      public Builder setApiIdentifier(String value) {
        AmcApiRequest m = BuilderInstances.mutableInstance(this);
        m.apiIdentifier_ = value;
        m.bitField0_ |= 0x40;
        return this;
      }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      // The runtime reaches all per-type behaviour through this switch; any operation not listed
      // falls out and throws UnsupportedOperationException.
      switch (method) {
        // Returns 1 unconditionally, so an instance always reads as initialized and the SET case
        // has nothing to store.
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        // The names refer to the Java fields as strings, bitField0_ first, so renaming or
        // reordering a field means changing this list to match.
        case BUILD_MESSAGE_INFO:
          return new RawMessageInfo(
              DEFAULT_INSTANCE,
              "",
              new Object[] {
                "bitField0_", "connectedClients_", "duration_", "requestId_", "exception_",
                "ocmsVersion_", "currentConnectionState_", "apiIdentifier_"
              });
        case NEW_MUTABLE_INSTANCE:
          return new AmcApiRequest();
        case NEW_BUILDER:
          return new Builder();
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          {
            // Double-checked locking: the volatile PARSER is read once without the lock and
            // checked again under the class lock, so concurrent first calls create only one
            // parser.
            Parser<AmcApiRequest> parser = PARSER;
            if (parser == null) {
              synchronized (AmcApiRequest.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER = parser = new DefaultInstanceBasedParser<AmcApiRequest>(DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Declared above the static block because static initializers run in text order; this
     * assignment has to happen before registerDefaultInstance reads it.
     */
    public static final AmcApiRequest DEFAULT_INSTANCE = new AmcApiRequest();

    public static volatile Parser<AmcApiRequest> PARSER;

    static {
      GeneratedMessageLite.registerDefaultInstance(AmcApiRequest.class, DEFAULT_INSTANCE);
    }
  }
}
