// Stand-in for the OS's telemetry service client (horizonos SDK): reports platform events.
package horizonos.os.telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** Takes platform events (an event or atom id and its encoded payload) and keeps them in order. */
public final class TelemetryManager {
  /** One reported event. */
  public static final class Event {
    public final int id;
    public final byte[] payload;

    Event(int id, byte[] payload) {
      this.id = id;
      this.payload = payload;
    }
  }

  /** Status of a report whose payload could not be produced. */
  public static final int ERROR_NO_PAYLOAD = -1;

  public static final List<Event> reported = Collections.synchronizedList(new ArrayList<>());

  private TelemetryManager() {}

  /** Asks the supplier for the payload and records the event; 0 on success. */
  public static int reportPlatformEvent(int id, Supplier<byte[]> payload) {
    byte[] bytes = payload.get();
    if (bytes == null) {
      return ERROR_NO_PAYLOAD;
    }
    reported.add(new Event(id, bytes));
    return 0;
  }
}
