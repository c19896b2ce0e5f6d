package com.lorletix.testing

import app.parcel.DiRegistry

/**
 * Each test is a new start of the app, as a new process is on a device; Robolectric keeps the
 * classes (and so the app-scoped objects of [DiRegistry]) from one test to the next.
 */
object DiTesting {
  @JvmStatic
  fun newProcess() {
    val field = DiRegistry::class.java.getDeclaredField("singletons")
    field.isAccessible = true
    (field.get(DiRegistry) as MutableMap<*, *>).clear()
  }
}
