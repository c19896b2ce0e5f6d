/*
 * assertReadOnlyPermissions only delegates to FbPermissionContentProvider's
 * onAssertReadPermissions, which makes that read check callable from outside the provider.
 */
package com.lorletix.content;

import com.facebook.secure.content.provider.FbPermissionContentProvider;

/** A provider guarded by its signature-level permission. */
public abstract class OculusFbPermissionsContentProvider extends FbPermissionContentProvider {
    /** Throws SecurityException unless the caller may read. */
    public void assertReadOnlyPermissions() {
        onAssertReadPermissions();
    }
}
