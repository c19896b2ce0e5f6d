/*
 * The constant order is part of the contract: reordering the constants changes the ordinals that
 * generated messages switch on.
 */
package app.parcel;

/** What a message's dynamicMethod is asked for; generated messages switch on the ordinal. */
public enum MethodToInvoke {
  GET_MEMOIZED_IS_INITIALIZED,
  SET_MEMOIZED_IS_INITIALIZED,
  BUILD_MESSAGE_INFO,
  NEW_MUTABLE_INSTANCE,
  NEW_BUILDER,
  GET_DEFAULT_INSTANCE,
  GET_PARSER
}
