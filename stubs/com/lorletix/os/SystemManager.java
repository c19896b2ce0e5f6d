// Stand-in for the OS's system manager client; the app only obtains it.
package com.lorletix.os;

import android.content.Context;

public class SystemManager {
  public final Context context;

  public SystemManager(Context context) {
    this.context = context;
  }
}
