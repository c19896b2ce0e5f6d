/*
 * Pairs an action name with the elapsedRealtime reading taken when AuthLogger.newAction created
 * it; reportAction subtracts that reading to get the duration.
 */
package com.lorletix.auth.logging;

/** One auth action being logged; its duration runs from creation to the report. */
public final class AuthAction {
  public final String action;
  public final long startTimeMs;

  public AuthAction(String action, long startTimeMs) {
    this.action = action;
    this.startTimeMs = startTimeMs;
  }
}
