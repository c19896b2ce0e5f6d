/*
 * Update rule values FORCE and IDLE, preceded by UNSET_OR_UNRECOGNIZED_ENUM_VALUE at ordinal 0.
 */
package com.lorletix.q4bservice.graphql.enums;

import javax.annotation.concurrent.Immutable;

@Immutable
public enum GraphQLHWMOculusOSConfigUpdateRule {
  UNSET_OR_UNRECOGNIZED_ENUM_VALUE, FORCE, IDLE;
}
