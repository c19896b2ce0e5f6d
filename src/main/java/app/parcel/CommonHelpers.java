/*
 * Offers a handful of factories for string builders, lists and argument or state exceptions, plus
 * one entry point that passes the context on to AndroidUtils.resetSecureSettings. Each factory
 * returns a new object.
 */
package app.parcel;

import android.content.Context;

import java.util.ArrayList;

/** Builders, lists and argument/state exceptions. */
public final class CommonHelpers {
    private CommonHelpers() {}

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    public static IllegalArgumentException invalidArgument(String message) {
        return new IllegalArgumentException(message);
    }

    public static IllegalStateException invalidState(String message) {
        return new IllegalStateException(message);
    }

    /** Puts the display lighting settings (night display and the like) back to their defaults. */
    public static void applyLightingDefaults(Context context) {
        AndroidUtils.resetSecureSettings(context);
    }
}
