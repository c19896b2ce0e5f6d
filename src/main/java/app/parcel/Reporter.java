/*
 * A sink for messages, either plain or tagged with an optional throwable.
 */
package app.parcel;

import javax.annotation.Nullable;

public interface Reporter {

  void report(String message);

  void report(String tag, String message, @Nullable Throwable t);

}
