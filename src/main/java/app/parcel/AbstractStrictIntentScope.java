/*
 * Returns activity and service intents unchanged when they target this app's package, and null
 * after a report otherwise; narrows broadcasts to this app's receivers; passes receiver intents
 * through.
 */
package app.parcel;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/** A scope that lets intents reach only this app's own components; others are reported and dropped. */
public abstract class AbstractStrictIntentScope extends AbstractIntentScope {
    protected AbstractStrictIntentScope(ScopeToken token, Reporter reporter) {
        super(token, reporter);
    }

    /**
     * The target is the explicit component's package, or else the intent's package; an implicit
     * intent with neither is blocked, since no package name equals null.
     */
    private @Nullable Intent internal(Intent intent, Context context, String kind) {
        ComponentName component = intent.getComponent();
        String target = component != null ? component.getPackageName() : intent.getPackage();
        if (context.getPackageName().equals(target)) {
            return intent;
        }
        reporter.report("StrictIntentScope", "Blocked " + kind + " outside this app: " + describe(intent), null);
        return null;
    }

    @Override
    public @Nullable Intent scopeActivity(Intent intent, Context context, @Nullable String caller) {
        return internal(intent, context, "activity");
    }

    @Override
    public @Nullable Intent scopeService(Intent intent, Context context, @Nullable String caller) {
        return internal(intent, context, "service");
    }

    /** The broadcast, limited to this app's receivers. */
    @Override
    public List<Intent> scopeBroadcast(Intent intent, Context context, @Nullable String caller) {
        // Works on a copy, so the caller's intent is left as it was; the list always holds exactly
        // one intent.
        return Collections.singletonList(new Intent(intent).setPackage(context.getPackageName()));
    }

    @Override
    public @Nullable Intent scopeReceiver(Intent intent, Context context, BroadcastReceiver receiver, @Nullable String caller) {
        // Receiver intents get no check here and come back as given.
        return intent;
    }
}
