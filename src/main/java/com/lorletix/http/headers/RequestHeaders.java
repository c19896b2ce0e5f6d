/*
 * Names of the headers the API clients send, plus one fixed value,
 * BUILD_VERSION_REQUEST_HEADER_VALUE, which goes with X-Build-Version.
 */
package com.lorletix.http.headers;

/** Names of the headers the API clients send. */
public final class RequestHeaders {
  public static final String ACCEPT_LANGUAGE_HEADER_NAME = "Accept-Language";
  /**
   * HTTP matches header names without regard to case, so changing only the case of a name here
   * does not change what a server sees.
   */
  public static final String ANDROID_ID_HEADER_NAME = "X-Android-Id";
  public static final String BUILD_MODEL_HEADER_NAME = "X-Build-Model";
  public static final String BUILD_NUMBER_HEADER_NAME = "X-Build-Number";
  public static final String BUILD_TYPE_HEADER_NAME = "X-Build-Type";
  public static final String BUILD_VERSION_REQUEST_HEADER_NAME = "X-Build-Version";
  public static final String BUILD_VERSION_REQUEST_HEADER_VALUE = "1";
  public static final String SELECTED_HEADSET_SERIAL_HEADER_NAME = "X-Selected-Headset-Serial";
  public static final String USER_AGENT_HEADER_NAME = "User-Agent";
  public static final String VRSHELL_BUILD_NAME = "X-VrShell-Build";

  private RequestHeaders() {}
}
