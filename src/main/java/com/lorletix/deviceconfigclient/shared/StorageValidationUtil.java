/*
 * Declares a class with no fields or methods.
 */
package com.lorletix.deviceconfigclient.shared;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class StorageValidationUtil {

}
