package com.lorletix.common.vrshell.panels;

import app.parcel.CollectionUtils;

import java.util.List;

/**
 * Holds the queue of pending frame commands.
 */
public class FrameCommandChannel {
  public static final String TAG = "FrameCommandChannel";

  /**
   * Starts empty and is public and mutable, so callers add and drain commands directly.
   */
  public List<String> mQueuedCommands = CollectionUtils.newArrayList();
}
