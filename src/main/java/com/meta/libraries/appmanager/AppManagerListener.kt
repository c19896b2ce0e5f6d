package com.meta.libraries.appmanager

import app.parcel.Log2
import com.meta.libraries.appmanager.aidl.CloudBackupInfo
import com.meta.libraries.appmanager.aidl.EntitlementFetchResult
import com.meta.libraries.appmanager.aidl.Group
import com.meta.libraries.appmanager.aidl.IAppManagerListenerOneway
import com.meta.libraries.appmanager.aidl.ImageChangedResult
import com.meta.libraries.appmanager.aidl.InstallJobResult
import com.meta.libraries.appmanager.aidl.InstallJobSuspendedEvent
import com.meta.libraries.appmanager.aidl.InstallerInfo
import com.meta.libraries.appmanager.aidl.PackageInfo
import com.meta.libraries.appmanager.aidl.PackageInfoLite
import com.meta.libraries.appmanager.aidl.PackageInstallSession
import com.meta.libraries.appmanager.aidl.Page
import com.meta.libraries.appmanager.aidl.Shortcut
import com.meta.libraries.appmanager.aidl.UserGeneratedLinkInfo
import com.meta.libraries.appmanager.aidl.WorldContentChangedResult
import com.lorletix.q4bservice.virtualenvironment.InstallationProgress
import com.lorletix.q4bservice.virtualenvironment.VirtualEnvironmentNotificationServiceDownloadProgressListener

/** A listener object which can subscribe to various events reported by the AppManagerService. */
open class AppManagerListener() : IAppManagerListenerOneway.Stub() {
  /** The argument is ignored. */
  constructor(unused: Int) : this()

  /**
   * Called by AppManagerService when it connects to the Vista Server. A connected service can
   * utilize AppManagerService APIs to access server related functionality such as installing or
   * uninstalling an app.
   *
   * This callback will be triggered not only when we connect to a different network but also when
   * the AppManagerService restarts while there is an stable network connection.
   */
  final override fun onConnected() {}

  /**
   * Called by the AppManagerService when it disconnects from the Vista Server. A disconnected
   * service cannot perform any APIs requiring Vista connection as such the client application must
   * not use any other AppManager APIs such as install/uninstall app.
   *
   * This callback will be triggered when the Vista server heartbeat timeouts consequently when
   * network connection is lost. This callback will be also triggered when the AppManagerService
   * restarts while a network connection exists.
   */
  final override fun onDisconnected() {}

  /**
   * Triggered when a cloud file backup was completed.
   *
   * This callback will be returned whenever a new cloud backup is completed for the package.
   *
   * @param packageName the commercial package name the backup is related to. For new applications,
   *   this should be an ObjectID
   * @param backups a list of [CloudBackupInfo] structs containing details about the event,
   *   including if the backup was a success or not
   */
  final override fun onCloudBackupInfoChanged(packageName: String?, backups: List<CloudBackupInfo>?) {}

  /**
   * Triggered when an application is downloading.
   *
   * This callback will be returned whenever a new download is started, a known download was
   * canceled, and whenever there is a need to update the client about the status of an ongoing
   * download.
   *
   * @deprecated please use [onPackageDownloadProgressChanged] that takes a [PackageInstallSession]
   *   object instead.
   * @param packageName the pfbid for the application the progress is related to. For new
   *   applications, this should be an ObjectID
   * @param packageInfoLite a [PackageInfoLite] object with details about the current progress of
   *   this event, including how much data is being downloaded
   */
  @Deprecated("Please use onPackageDownloadProgressChanged(PackageInstallSession) instead")
  final override fun onLegacyPackageDownloadProgressChanged(
      packageName: String,
      packageInfoLite: PackageInfoLite,
  ) {}

  /**
   * Triggered when an application's groups are updated.
   *
   * This callback will contain all the [Group] objects the application has after the oepration is
   * done, including those that have been removed (IsDeleted set to true). This includes all groups,
   * meaning the provided list should be applied over the state in this AppManager service as empty
   * groups are perfectly valid in the corresponding type. Groups that were not in the list should
   * be removed from the up to date state stored by this class.
   *
   * @param groups a list with the [Group] objects properly updated
   */
  final override fun onGroupsUpdated(groups: List<Group>) {}

  /**
   * Triggered when an application image changed.
   *
   * This callback contains the information AppManagerService should be aware of for an application
   * [Image] update.
   *
   * @param packageName the commercial package name the update is related to. For new applications,
   *   this should be an ObjectID
   * @param result a [ImageChangedResult] struct containing details about the event
   */
  final override fun onImageChanged(packageName: String, result: ImageChangedResult) {}

  /**
   * Triggered when an install job is completed.
   *
   * This callback will be returned when any install job is completed.
   *
   * @param result an [InstallJobResult] object with details about the results of this install job,
   *   such as whether it was successful, what was the error message, etc.
   */
  final override fun onInstallJobCompleted(result: InstallJobResult?) {
    // Only listeners that also implement the download-progress interface forward anything; for
    // every other subclass this callback does nothing.
    if (this !is VirtualEnvironmentNotificationServiceDownloadProgressListener) {
      return
    }
    // A null result carries no package or code, so nothing can be reported.
    if (result == null) {
      return
    }

    // Read once so the log line and the sent progress name the same package.
    val packageName = result.packageName
    // Both flags are assigned exactly once in each branch below, so they stay val; an unknown code
    // returns before they are read.
    val completed: Boolean
    val failed: Boolean
    // Code 0 reports a finished install, code 2 a failed one; other codes are ignored.
    when (result.status) {
      // Finished: reported as full progress, 1f.
      0 -> {
        completed = true
        failed = false
      }
      // Failed: reported as zero progress with the failed flag set, so consumers can tell it apart
      // from a download that has not started.
      2 -> {
        completed = false
        failed = true
      }
      else -> return
    }

    // Only the footprint and vista packages are forwarded; install results for any other package
    // are dropped without logging.
    if (packageName == footprintPackageName || packageName == vistaPackageName) {
      // Logged only for forwarded packages, so the log mirrors exactly what is sent.
      Log2.log(TAG, "onInstallJobCompleted: packageName=$packageName, code=${result.status}, completed=$completed, failed=$failed")
      // trySend does not suspend on this binder thread; if the channel cannot take the value the
      // event is dropped rather than blocking the caller.
      callbackFlow.trySend(InstallationProgress(packageName, if (completed) 1f else 0f, completed, failed))
    }
  }

  /**
   * Triggered when an install job is paused or resumed.
   *
   * This callback will be returned when any install job is suspended or resumed.
   *
   * @param event an [InstallJobSuspendedEvent] object with details about the results of this
   *   install job, such as whether it was successful, what was the error message, etc.
   */
  final override fun onInstallJobSuspended(event: InstallJobSuspendedEvent) {}

  /**
   * Triggered when there is a change in the current AppManager install state.
   *
   * This callback will be returned when the current installer package is changed. For example, at
   * a certain moment in time we might decide to reload Vista falling back from using Footprint to
   * install Vista from Play Store. This means that at this moment in time the install installer
   * we are using will have changed.
   *
   * @param info an [InstallerInfo] object with details about the current installer package including
   *   whether the installer package is installing on system/cloud/test channel and what vista
   *   package will be utilized for install jobs.
   */
  final override fun onInstallerInfoChanged(info: InstallerInfo) {}

  /**
   * Triggered when application entitlements are fetched.
   *
   * This callback will be called when application entitlements are latest fetched and there a
   * change in one or more entitlements.
   *
   * @param result An [EntitlementFetchResult] object with details about the results of this
   *   fetching entitlement.
   */
  final override fun onEntitlementFetched(result: EntitlementFetchResult?) {}

  /**
   * Triggered when an application is downloading.
   *
   * This callback will be returned whenever a new download is started, a known download was
   * canceled, and whenever there is a need to update the client about the status of an ongoing
   * download.
   *
   * @param session a [PackageInstallSession] object with details about the progress of this event,
   *   including how much data is being downloaded
   */
  final override fun onPackageDownloadProgressChanged(session: PackageInstallSession) {
    // Same gate as onInstallJobCompleted: listeners without the download-progress interface ignore
    // progress.
    if (this !is VirtualEnvironmentNotificationServiceDownloadProgressListener) {
      return
    }

    // The package name comes from the session's package info, unlike the legacy callback which
    // passes it separately.
    val packageName = session.packageInfo.packageName
    // Progress for packages other than footprint and vista is ignored.
    if (packageName == footprintPackageName || packageName == vistaPackageName) {
      // Raw progress and total are logged before conversion, so a bad fraction can be traced to
      // its inputs.
      Log2.log(TAG, "onPackageDownloadProgressChanged: packageName=$packageName ${session.progressBytes} of ${session.sizeBytes}")
      // Fraction is progress over total as a float, for example 50 of 200 gives 0.25. A total of
      // zero yields NaN or infinity instead of throwing. Both flags stay false here; completion
      // and failure come only from onInstallJobCompleted.
      callbackFlow.trySend(
          InstallationProgress(packageName, session.progressBytes.toFloat() / session.sizeBytes, false, false)
      )
    }
  }

  /**
   * Triggered when the installation status of an application is changed.
   *
   * This callback will be returned when an installation has started for this application, an
   * installation failed, or an installation completed successfully.
   *
   * @param session a [PackageInstallSession] object with details about the progress of this
   *   installation, if it was successful and if it failed why it happened
   */
  final override fun onPackageInstallStatusChanged(session: PackageInstallSession) {}

  /**
   * Triggered when the installation status of an application is changed.
   *
   * This callback will be returned when an installation has started for this application, an
   * installation failed, or an installation completed successfully.
   *
   * @deprecated please use [onPackageInstallStatusChanged] that takes a [PackageInstallSession]
   *   object instead.
   * @param packageName the pfbid for the application destined for installation. For new
   *   applications, this should be an ObjectID
   * @param packageInfoLite a [PackageInfoLite] object with details about the progress of this
   *   installation, if it was successful and if it failed why it happened
   */
  @Deprecated("Please use onPackageInstallStatusChanged(PackageInstallSession) instead")
  final override fun onLegacyPackageInstallStatusChanged(
      packageName: String,
      packageInfoLite: PackageInfoLite,
  ) {}

  /**
   * Triggered when an item's package availability is changed on the Vista server.
   *
   * This callback will be returned when a piece of software is unlisted from or listed in the Vista
   * server. This means if an app was unlisted and vice versa when a software becomes available on
   * the server again.
   *
   * @param info a [PackageInfo] object with details about the software entry this event was
   *   triggered for, including its package name and newly updated listed field
   */
  final override fun onPackageUpdateAvailabilityChanged(info: PackageInfo) {}

  /**
   * Triggered when an application's groups are updated.
   *
   * This callback will contain all the [Group] objects the application has after the oepration is
   * done, including those that have been removed (IsDeleted set to true). This includes all groups,
   * meaning the provided list should be applied over the state in this AppManager service as empty
   * groups are perfectly valid in the corresponding type. Groups that were not in the list should
   * be removed from the up to date state stored by this class.
   *
   * @deprecated please use [onGroupsUpdated] that takes a list of [Group] objects instead.
   * @param pages a list with the [Page] objects properly updated
   */
  @Deprecated("Please use onGroupsUpdated(List<Group>) instead")
  final override fun onLegacyPagesUpdated(pages: List<Page>) {}

  /**
   * Triggered when application shortcuts are updated.
   *
   * This callback will contain all the changes of the shortcuts that were updated
   *
   * @param packageName name of the package for which the shortcut was updated
   * @param shortcuts a list with the [Shortcut] objects properly updated
   */
  final override fun onShortcutsChanged(packageName: String, shortcuts: List<Shortcut>) {}

  /**
   * Triggered when an item's package availability is changed.
   *
   * @deprecated please use [onPackageUpdateAvailabilityChanged] that takes a [PackageInfo] object
   *   instead.
   * @param packageInfoLite a [PackageInfoLite] object with its listed field updated
   */
  @Deprecated("Please use onPackageUpdateAvailabilityChanged(PackageInfo) instead")
  final override fun onLegacyPackageUpdateAvailabilityChanged(packageInfoLite: PackageInfoLite) {}

  /**
   * Triggered when an application's user generated links are updated.
   *
   * This callback will contain all the [UserGeneratedLinkInfo] objects the application has after
   * the operation is done, including those that have been removed (IsDeleted set to true). This
   * includes all links, meaning the provided list should be applied over the state in this
   * AppManager service as empty links are perfectly valid in the corresponding type. Links that
   * were not in the list should be removed from the up to date state stored by this class.
   *
   * @param links a list with the [UserGeneratedLinkInfo] objects properly updated
   */
  final override fun onUserGeneratedLinksChanged(links: List<UserGeneratedLinkInfo>) {}

  /**
   * Triggered when a world content changed result is returned from the Vista Server.
   *
   * This callback will be triggered when the result for a world content changed request has been
   * returned from the Vista Server.
   *
   * @param result a [WorldContentChangedResult] object received from the Vista Server about the
   *   worlds' content changed result of a particular world, including whether the world content
   *   changed result was successful.
   */
  final override fun onWorldContentChanged(result: WorldContentChangedResult) {}

  /**
   * The tag names the virtual environment service because only listeners implementing its progress
   * interface log anything.
   */
  companion object {
    /** TAG for logging. */
    private const val TAG = "VirtualEnvironmentNotificationService"
  }
}
