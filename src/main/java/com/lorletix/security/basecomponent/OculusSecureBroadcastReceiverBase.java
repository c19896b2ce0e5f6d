/*
 * Base receiver that can limit which intent actions reach BroadcastReceiverBase.handleReceive. The
 * constructor turns its actions into an IntentFilter, and handleReceive drops any intent whose
 * action is not in that filter. Each instance also owns a BLogDebugReporter whose tag
 * BooleanUtils.getTag derives from the instance itself.
 */
package com.lorletix.security.basecomponent;

import app.parcel.ActionReceiver;
import app.parcel.BooleanUtils;
import app.parcel.BroadcastReceiverBase;
import app.parcel.Reporter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import javax.annotation.Nullable;

public abstract class OculusSecureBroadcastReceiverBase extends BroadcastReceiverBase {
    public @Nullable IntentFilter mIntentFilter;
    public ActionReceiver mActionReceiver;
    public final Reporter mReporter;

    public OculusSecureBroadcastReceiverBase(String... actions) {
        mIntentFilter = null;
        mActionReceiver = new ActionReceiver() {};
        String tag = BooleanUtils.getTag(this);
        BLogDebugReporter reporter = new BLogDebugReporter();
        reporter.mTag = tag;
        mReporter = reporter;
        // No actions means no filter: every intent is accepted
        int actionCount = actions == null ? 0 : actions.length;
        if (actionCount > 0) {
            mIntentFilter = new IntentFilter();
            int index = 0;

            // The do-while is entered only after actionCount > 0, so index 0 exists; for example,
            // {"A","B"} adds A, then B, and stops when index reaches 2.
            do {
                String action = actions[index];
                mIntentFilter.addAction(action);
                ++index;
            } while (index < actionCount);

        }
    }

    @Override
    public final boolean handleReceive(Context context, Intent intent) {
        // Because this method is final, subclasses cannot skip the check; an unmatched intent
        // returns false without reaching the superclass.
        if (mIntentFilter == null || (mIntentFilter.hasAction(intent.getAction()))) {
            return super.handleReceive(context, intent);
        }
        return false;
    }
}
