package com.lorletix.auth.coreutil

import android.os.Process
import com.facebook.ultralight.Inject

/** Wrapper for static [Process] calls */
class ProcessUtils @Inject constructor() {
  /** The form the generated factory calls; the argument is not used. */
  constructor(unused: Int) : this()

  /**
   * Always this process's uid, unlike BinderUtils.getCallingUid.
   */
  fun getMyUid() = Process.myUid()
}
