package com.lorletix.errorreporting.interfaces;

import android.app.Application;

import com.facebook.inject.RequiresBinding;
import com.facebook.inject.ScopedOn;

/**
 * Reports error events.
 */
@ScopedOn(Application.class)
@RequiresBinding
public interface IErrorReporter {}
