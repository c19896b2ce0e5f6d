package com.lorletix.common.vrshell.panels.systemtooltip;

public class TooltipManager {
  public enum TooltipState {
    // NoAction - represents the base state. do nothing.
    NoAction,
    Show,
    Hide,
  }

  /**
   * Starts at NoAction with an empty configuration string rather than null.
   */
  public TooltipState mSystemTooltipState = TooltipState.NoAction;
  public String mSystemTooltipConfiguration = "";
}
