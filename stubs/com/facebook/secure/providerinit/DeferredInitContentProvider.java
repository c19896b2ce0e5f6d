// Stand-in for the maker's secure provider library: the base of content providers whose set-up is
// deferred until their first call.
package com.facebook.secure.providerinit;

import android.content.ContentProvider;

public abstract class DeferredInitContentProvider extends ContentProvider {}
