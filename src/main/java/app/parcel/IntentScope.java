package app.parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.infer.annotation.Nullsafe;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Interface for scoping intents that are leaving the application.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public interface IntentScope {
  /**
   * @return an Intent safe for launching an Activity, or null if no such Intent is possible.
   */
  @Nullable Intent scopeActivity(Intent original, Context context, @Nullable String caller);

  /**
   * @return an Intent safe for launching a Service, or null if no such Intent is possible.
   */
  @Nullable Intent scopeService(Intent original, Context context, @Nullable String caller);

  /**
   * @return a list of Intents safe for sending a broadcast to (can be an empty list to indicate no Intent is possible).
   */
  List<Intent> scopeBroadcast(Intent original, Context context, @Nullable String caller);

  /**
   * @return an Intent matching the intended receiver, or null if no such Intent is possible.
   */
  @Nullable Intent scopeReceiver(Intent original, Context context, BroadcastReceiver receiver, @Nullable String caller);

  /**
   * @return whether or not this scope is restricting access.
   */
  boolean isRestricted();

  /**
   * @return the identifier indicating the scoping behavior selected.
   */
  Integer getScopeType();
}
