/*
 * Reporter that writes messages to the debug log under the tag held in mTag, prefixing each with
 * its level as "[level] message".
 */
package com.lorletix.security.basecomponent;

import app.parcel.Log2;
import app.parcel.Reporter;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class BLogDebugReporter implements Reporter {

  /**
   * Has no value until it is assigned; the receiver base sets it right after constructing the
   * reporter.
   */
  public String mTag;

  @Override
  public final void report(String level, String message, @Nullable Throwable throwable) {
    if (throwable != null) {
      String tag = mTag;
      Object[] args = {level, message};
      // Format the message only when the level is enabled
      if (Log2.sDelegate.isLoggable(3)) {
        String formatted = StringFormatUtil.formatStrLocaleSafe("[%s] %s", args);
        if (Log2.sDelegate.isLoggable(3)) {
          Log2.sDelegate.debug(tag, formatted, throwable);
        }
      }
    } else {
      // Without a throwable, the same "[%s] %s" pattern goes to Log2.logFormatted; for example,
      // level "W" and message "x" give "[W] x".
      Log2.logFormatted(mTag, "[%s] %s", level, message);
    }
  }

  @Override
  public final void report(String message) {
    Log2.debug(mTag, message);
  }
}
