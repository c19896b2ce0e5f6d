/*
 * The three ways a typed intent can be delivered: starting an activity, starting a service, or
 * sending a broadcast.
 */
package com.lorletix.common.intentutils

/** How a [TypedIntent]'s intent is delivered. */
enum class IntentType {
  ACTIVITY,
  SERVICE,
  BROADCAST,
}
