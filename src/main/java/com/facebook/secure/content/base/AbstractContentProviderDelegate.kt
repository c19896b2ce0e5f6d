/*
 * Declares an abstract ProviderBase subclass constructed from a DeferredInitContentProvider, whose
 * initializer only calls Throwers.createAndThrow().
 */
package com.facebook.secure.content.base

import app.parcel.ProviderBase
import app.parcel.Throwers

import android.annotation.SuppressLint

import com.facebook.secure.providerinit.DeferredInitContentProvider

@SuppressLint("ReflectionMethodUse")
abstract class AbstractContentProviderDelegate(deferredInitContentProvider: DeferredInitContentProvider) : ProviderBase() {
    init {
        throw Throwers.createAndThrow()
    }
}
