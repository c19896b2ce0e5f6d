/*
 * Keeps the reporter for subclasses' reports and formats an intent for them as its toString text.
 */
package app.parcel;

import android.content.Intent;

/** Base of the intent scopes: holds the reporter and describes intents for its reports. */
public abstract class AbstractIntentScope implements IntentScope {
    protected final Reporter reporter;

    protected AbstractIntentScope(ScopeToken token, Reporter reporter) {
        this.reporter = reporter;
    }

    /** The intent's action, target and data, for a report. */
    protected String describe(Intent intent) {
        return intent.toString();
    }
}
