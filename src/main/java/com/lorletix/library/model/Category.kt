/*
 * Enum of the six kinds a library app can be classed as.
 */
package com.lorletix.library.model

/** The kind of a library app. */
enum class Category {
  SYSTEM,
  INTERNAL,
  VISTA,
  FOOTPRINT,
  ENVIRONMENTS,
  TRACKED_KEYBOARD,
}
