/*
 * Abstract DelegatingTimeout subclass built with a null delegate, holding a public Throttler
 * field.
 */
package com.lorletix.http.core.util;

import common.DelegatingTimeout;

public abstract class Throttler$1 extends DelegatingTimeout {
    public Throttler throttler;
    
    protected Throttler$1() {
        super(null);
    }
}
