/*
 * Maps each attenuation option to the string held in its attenuation field.
 */
package com.lorletix.common.vrshell.panels;

public enum AttenuationType {
  NONE("none"),
  INVERSESQUARE("inverseSquare");

  public final String attenuation;

  AttenuationType(final String attenuation) {
    this.attenuation = attenuation;
  }
}
