/*
 * Binder listener whose three session callbacks are final and empty, so subclasses cannot react to
 * session events.
 */
package com.meta.libraries.appmanager

import com.meta.libraries.appmanager.aidl.IAssetInstallSessionListener

open class AssetInstallSessionListener : IAssetInstallSessionListener.Stub() {
  /**
   * Progress of an asset install session; ignored.
   */
  final override fun onProgressChanged() {}

  final override fun onSessionFinished() {}

  final override fun onSessionAbandoned() {}
}
