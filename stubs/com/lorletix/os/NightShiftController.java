// Stand-in for the OS's night shift (night light) controller: switches the platform's night
// display setting.
package com.lorletix.os;

import android.content.Context;
import android.provider.Settings;

public class NightShiftController {
  private final Context mContext;

  public NightShiftController(Context context) {
    mContext = context;
  }

  public boolean setActivated(boolean activated) {
    return Settings.Secure.putInt(
        mContext.getContentResolver(), "night_display_activated", activated ? 1 : 0);
  }
}
