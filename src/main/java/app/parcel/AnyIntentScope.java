/*
 * A permissive intent scope that returns every intent it is given unchanged. The activity, service
 * and broadcast paths first send the reporter a message with the intent's description from
 * describe, so each use is logged rather than blocked. Receiver scoping returns the intent without
 * a report.
 */
package app.parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The implementation of IntentScope.Any_UNSAFE.
 *
 * This scope will report scope violations rather than enforcing.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class AnyIntentScope extends AbstractIntentScope {
  public AnyIntentScope(ScopeToken scopeToken, Reporter reporter) {
    super(scopeToken, reporter);
  }

  @Override
  public final boolean isRestricted() {
    // False because this scope never narrows or rejects an intent.
    return false;
  }

  @Override
  public final Integer getScopeType() {
   return ApiType.ANY;
  }

  @Override
  public final Intent scopeActivity(Intent intent, Context context, @Nullable String caller) {
    reporter.report("AnyIntentScope",
        "Any_UNSAFE scope used for launching activity: " + describe(intent), null);
    return intent;
  }

  @Override
  public final @Nullable Intent scopeReceiver(Intent intent, Context context, BroadcastReceiver receiver, @Nullable String caller) {
    return intent;
  }

  @Override
  public final Intent scopeService(Intent intent, Context context, @Nullable String caller) {
    reporter.report("AnyIntentScope", "Any_UNSAFE scope used for launching service: " + describe(intent), null);
    return intent;
  }

  @Override
  public final List<Intent> scopeBroadcast(Intent intent, Context context, @Nullable String caller) {
    reporter.report("AnyIntentScope", "Any_UNSAFE scope used for sending a broadcast: " + describe(intent), null);
    // The broadcast contract wants a list, so a single-element list keeps the original intent as
    // the only target and is never empty.
    return Collections.singletonList(intent);
  }
}
