/*
 * Holds one shared public string constant, MAIN_LAYER, for other code to reference.
 */
package com.lorletix.common.vrshell.panels;

public final class Constants {
  public static final String MAIN_LAYER = "#main";
}
