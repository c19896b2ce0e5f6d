/*
 * Raw Supplier that holds a reference to an owning MDCFuture.
 */
package com.lorletix.deviceconfigclient;

import java.util.function.Supplier;

public abstract class MDCFutureSupplier implements Supplier {
    public MDCFuture mOwner;
}
