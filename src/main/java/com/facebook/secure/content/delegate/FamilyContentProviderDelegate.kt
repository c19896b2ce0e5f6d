/*
 * Abstract delegate extending TrustedCallerContentProviderDelegate; its constructor throws instead
 * of passing the provider upward.
 */
package com.facebook.secure.content.delegate

import app.parcel.Throwers
import com.facebook.secure.providerinit.DeferredInitContentProvider

abstract class FamilyContentProviderDelegate(provider: DeferredInitContentProvider) : TrustedCallerContentProviderDelegate(throw Throwers.createAndThrow())
