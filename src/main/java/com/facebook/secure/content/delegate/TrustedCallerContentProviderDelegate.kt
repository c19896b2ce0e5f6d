/*
 * Abstract base for the caller-checking delegates, extending AbstractContentProviderDelegate; its
 * constructor throws rather than forwarding the given provider.
 */
package com.facebook.secure.content.delegate

import app.parcel.Throwers
import com.facebook.secure.content.base.AbstractContentProviderDelegate
import com.facebook.secure.providerinit.DeferredInitContentProvider

abstract class TrustedCallerContentProviderDelegate(provider: DeferredInitContentProvider) : AbstractContentProviderDelegate(throw Throwers.createAndThrow())
