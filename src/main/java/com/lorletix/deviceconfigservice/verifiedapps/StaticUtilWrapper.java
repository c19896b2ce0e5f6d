/*
 * Class with no members that carries only the Nullsafe annotation.
 */
package com.lorletix.deviceconfigservice.verifiedapps;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class StaticUtilWrapper {
}
