/*
 * Declares the builder types for the device config update mutation: Builder extends
 * BuilderForInput, and HWDeviceConfigUpdateMutationImpl.Builder implements it.
 */
package com.lorletix.oemconfig.graphql

import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
class HWDeviceConfigUpdateMutation {
  @GeneratedGraphQL
  interface Builder :
      BuilderForInput
  @GeneratedGraphQL
  interface BuilderForInput
  companion object
}
