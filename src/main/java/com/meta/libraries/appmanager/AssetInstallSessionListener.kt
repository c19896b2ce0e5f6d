package com.meta.libraries.appmanager

import com.meta.libraries.appmanager.aidl.IAssetInstallSessionListener

/**
 * Every callback is final and empty, so subclasses cannot override these events; it serves as a
 * ready stub to pass where a listener is required.
 */
open class AssetInstallSessionListener : IAssetInstallSessionListener.Stub() {
  /**
   * Start of an asset install session; ignored.
   */
  final override fun onStarted() {}

  /**
   * Completion is ignored.
   */
  final override fun onCompleted() {}

  /**
   * Cancellation is ignored.
   */
  final override fun onCancelled() {}
}
