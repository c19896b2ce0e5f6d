/*
 * Predicate over MDCFuture objects that tries to complete each pending future with one updated
 * value. It answers true when the future was already done, or when it accepts the value and is
 * completed with it and the sessionless flag. It answers false when the future stays pending.
 */
package com.lorletix.deviceconfigclient;

import java.util.function.Predicate;

public class FutureUpdatePredicate implements Predicate {
    public final DeviceConfigClient client;
    public final ValueLoggingIdPair updatedValue;
    public final boolean isSessionless;

    public FutureUpdatePredicate(DeviceConfigClient deviceConfigClient, ValueLoggingIdPair valueLoggingIdPair, boolean z) {
        this.client = deviceConfigClient;
        this.updatedValue = valueLoggingIdPair;
        this.isSessionless = z;
    }

    @Override
    public final boolean test(Object obj) {
        MDCFuture mDCFuture = (MDCFuture) obj;
        boolean isDone = mDCFuture.mFuture.isDone();
        if (isDone) {
            return isDone;
        }
        boolean canAcceptValue = MDCFuture.canAcceptValue(this.updatedValue.mMobileConfigValueSource, mDCFuture, this.updatedValue.mSource.name());
        if (canAcceptValue) {
            MDCFuture.completeWithValues(mDCFuture, this.updatedValue, this.isSessionless);
        }
        return canAcceptValue;
    }
}
