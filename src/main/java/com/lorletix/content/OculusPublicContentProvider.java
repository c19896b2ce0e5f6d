/*
 * onCheckWritePermissions returns true unconditionally here, so every caller passes the write
 * check unless a subclass overrides it.
 */
package com.lorletix.content;

import com.facebook.secure.content.base.AbstractContentProvider;

/** A content provider open to every app; subclasses narrow who may write. */
public abstract class OculusPublicContentProvider extends AbstractContentProvider {
    @Override
    public boolean onCheckWritePermissions() {
        return true;
    }
}
