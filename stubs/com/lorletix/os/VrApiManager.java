// Stand-in for the OS's VR runtime manager: holds the display brightness that was last set.
package com.lorletix.os;

public class VrApiManager {
  private static final VrApiManager sInstance = new VrApiManager();
  private volatile int mDisplayBrightness = -1;

  public static VrApiManager getInstance() {
    return sInstance;
  }

  /** Brightness in percent, 0 to 100. */
  public void setDisplayBrightness(int percent) {
    if (percent < 0 || percent > 100) {
      throw new IllegalArgumentException("brightness out of range: " + percent);
    }
    mDisplayBrightness = percent;
  }
}
