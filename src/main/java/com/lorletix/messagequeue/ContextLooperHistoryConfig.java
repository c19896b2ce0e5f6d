/*
 * Extends its parent config by keeping the given Context in a public final field; the parent is
 * built with 0.
 */
package com.lorletix.messagequeue;

import android.content.Context;

/**
 * Config that carries the Context, letting run read the per-app manifest enable flag.
 */
public class ContextLooperHistoryConfig extends OculusLooperHistoryConfig {
    public final Context context;

    public ContextLooperHistoryConfig(Context context) {
        super(0);
        this.context = context;
    }
}
