/*
 * Maps each sound type to the audio name string in audioName, for example HOVER to hover1.
 */
package com.lorletix.common.vrshell.panels;

public enum SoundType {
  CLOSE("close1"),
  HOVER("hover1"),
  SELECT("select1"),
  SELECT_TASKBAR("selectTaskbar");

  public final String audioName;

  private SoundType(final String audioName) {
    this.audioName = audioName;
  }
}
