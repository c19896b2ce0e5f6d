package com.lorletix.deviceconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declare the package containing the Device Config module.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface DeviceConfigs {
  /**
   * Package of Device Config module
   */
  String pkg() default "";
}
