/*
 * Declares no fields or methods beyond its int-taking constructor.
 */
package com.lorletix.logging.utils;

/** Storage logging helpers bound in the app's DI. */
public class StorageLoggingUtils {
  public StorageLoggingUtils(int unused) {}
}
