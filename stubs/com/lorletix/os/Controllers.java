// Stand-in for the OS's controllers (input devices) client; the app only creates it.
package com.lorletix.os;

import android.content.Context;

public class Controllers {
  public final Context context;

  public Controllers(Context context) {
    this.context = context;
  }
}
