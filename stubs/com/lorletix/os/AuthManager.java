// Stand-in for the OS's account authentication manager client; the app only obtains it.
package com.lorletix.os;

import android.content.Context;

public class AuthManager {
  public final Context context;

  public AuthManager(Context context) {
    this.context = context;
  }
}
