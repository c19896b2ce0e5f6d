package app.parcel;

/** Why a storage use is flagged (member type of BadStorageUse). */
public enum UseReason {}
