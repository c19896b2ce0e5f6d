/*
 * String constants reported by the debug tooling telemetry, grouped into holders that cannot be
 * instantiated: one names the command that ran, the other where it was issued.
 */
package com.lorletix.deviceconfigclient.shared;

/** Values of the debug tooling telemetry. */
public final class Constants {
  private Constants() {}

  /** Which debug command ran. */
  public static final class DebugCommand {
    public static final String CLIENT_ACCESS_LOG = "client_access_log";

    private DebugCommand() {}
  }

  /** Where a debug command came from. */
  public static final class DebugToolSource {
    public static final String COMMAND_LINE = "command_line";

    private DebugToolSource() {}
  }
}
