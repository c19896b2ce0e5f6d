/*
 * Enumerates AUI capability values, with UNSET_OR_UNRECOGNIZED_ENUM_VALUE declared first, at
 * ordinal 0.
 */
package com.lorletix.q4bservice.graphql.enums;

import javax.annotation.concurrent.Immutable;

@Immutable
public enum GraphQLHWMOculusAUICapability {
  UNSET_OR_UNRECOGNIZED_ENUM_VALUE, CASTING, EXPLORE, NOTIFICATIONS, NUX, SEE_ALL_SETTINGS, SHARE,
      SOCIAL, WIFI;
}
