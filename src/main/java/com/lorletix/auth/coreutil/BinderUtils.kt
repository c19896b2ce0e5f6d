package com.lorletix.auth.coreutil

import android.os.Binder
import com.facebook.ultralight.Inject

/** Wrapper for static [Binder] calls */
class BinderUtils @Inject constructor() {
  /** The form the generated factory calls; the argument is not used. */
  constructor(unused: Int) : this()

  /**
   * Returns the caller's uid only while a Binder transaction is being handled, otherwise this
   * process's own uid.
   */
  fun getCallingUid() = Binder.getCallingUid()
}
