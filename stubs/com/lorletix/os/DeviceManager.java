// Stand-in for the OS's device manager client; the app only obtains it.
package com.lorletix.os;

import android.content.Context;

public class DeviceManager {
  public final Context context;

  public DeviceManager(Context context) {
    this.context = context;
  }
}
