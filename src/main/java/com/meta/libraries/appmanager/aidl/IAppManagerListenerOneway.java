/*
 * Declares the callbacks of the app manager service, and Stub turns each incoming Binder
 * transaction back into one of these calls. A subclass of Stub implements the methods. Code 1 maps
 * to onConnected and code 19 to onWorldContentChanged, with arguments read in parameter order.
 * Nothing is written to reply for these codes, so the sender gets no result.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * One-way callbacks of the app manager service. Transaction codes follow the declaration order,
 * starting at 1.
 */
public interface IAppManagerListenerOneway extends IInterface {
  /**
   * This token is checked against each call's header and returned for INTERFACE_TRANSACTION, so it
   * must match the sender's string exactly.
   */
  String DESCRIPTOR = "com.meta.libraries.appmanager.aidl.IAppManagerListenerOneway";

  void onConnected() throws RemoteException;

  void onDisconnected() throws RemoteException;

  void onCloudBackupInfoChanged(String packageName, List<CloudBackupInfo> backups) throws RemoteException;

  void onLegacyPackageDownloadProgressChanged(String packageName, PackageInfoLite packageInfoLite) throws RemoteException;

  void onGroupsUpdated(List<Group> groups) throws RemoteException;

  void onImageChanged(String packageName, ImageChangedResult result) throws RemoteException;

  void onInstallJobCompleted(InstallJobResult result) throws RemoteException;

  void onInstallJobSuspended(InstallJobSuspendedEvent event) throws RemoteException;

  void onInstallerInfoChanged(InstallerInfo info) throws RemoteException;

  void onEntitlementFetched(EntitlementFetchResult result) throws RemoteException;

  void onPackageDownloadProgressChanged(PackageInstallSession session) throws RemoteException;

  void onPackageInstallStatusChanged(PackageInstallSession session) throws RemoteException;

  void onLegacyPackageInstallStatusChanged(String packageName, PackageInfoLite packageInfoLite) throws RemoteException;

  void onPackageUpdateAvailabilityChanged(PackageInfo info) throws RemoteException;

  void onLegacyPagesUpdated(List<Page> pages) throws RemoteException;

  void onShortcutsChanged(String packageName, List<Shortcut> shortcuts) throws RemoteException;

  void onLegacyPackageUpdateAvailabilityChanged(PackageInfoLite packageInfoLite) throws RemoteException;

  void onUserGeneratedLinksChanged(List<UserGeneratedLinkInfo> links) throws RemoteException;

  void onWorldContentChanged(WorldContentChangedResult result) throws RemoteException;

  /** The local side: decodes each transaction and calls the matching method. */
  abstract class Stub extends Binder implements IAppManagerListenerOneway {
    public Stub() {
      // Registers this object under DESCRIPTOR, so queryLocalInterface on this Binder in the same
      // process returns it directly.
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Answered before the token check because this request carries no interface token.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      // Codes outside the call range, such as ping and dump, get Binder's own handling.
      if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException before any argument is read when the header token differs from
      // DESCRIPTOR.
      data.enforceInterface(DESCRIPTOR);
      // Each case reads the arguments in the order the sender wrote them, and a wrong order
      // misparses the rest of the parcel. For example, code 3 reads the package name first and
      // then a list built with CloudBackupInfo.CREATOR.
      switch (code) {
        case 1:
          onConnected();
          return true;
        case 2:
          onDisconnected();
          return true;
        case 3:
          onCloudBackupInfoChanged(data.readString(), data.createTypedArrayList(CloudBackupInfo.CREATOR));
          return true;
        case 4:
          // readTypedObject reads a presence flag first and returns null when the flag is 0, so
          // implementations receive null for an absent object.
          onLegacyPackageDownloadProgressChanged(data.readString(), data.readTypedObject(PackageInfoLite.CREATOR));
          return true;
        case 5:
          // createTypedArrayList returns null when the sender wrote a null list, so this can
          // receive null rather than an empty list.
          onGroupsUpdated(data.createTypedArrayList(Group.CREATOR));
          return true;
        case 6:
          onImageChanged(data.readString(), data.readTypedObject(ImageChangedResult.CREATOR));
          return true;
        case 7:
          onInstallJobCompleted(data.readTypedObject(InstallJobResult.CREATOR));
          return true;
        case 8:
          onInstallJobSuspended(data.readTypedObject(InstallJobSuspendedEvent.CREATOR));
          return true;
        case 9:
          onInstallerInfoChanged(data.readTypedObject(InstallerInfo.CREATOR));
          return true;
        case 10:
          onEntitlementFetched(data.readTypedObject(EntitlementFetchResult.CREATOR));
          return true;
        case 11:
          onPackageDownloadProgressChanged(data.readTypedObject(PackageInstallSession.CREATOR));
          return true;
        case 12:
          onPackageInstallStatusChanged(data.readTypedObject(PackageInstallSession.CREATOR));
          return true;
        case 13:
          onLegacyPackageInstallStatusChanged(data.readString(), data.readTypedObject(PackageInfoLite.CREATOR));
          return true;
        case 14:
          onPackageUpdateAvailabilityChanged(data.readTypedObject(PackageInfo.CREATOR));
          return true;
        case 15:
          onLegacyPagesUpdated(data.createTypedArrayList(Page.CREATOR));
          return true;
        case 16:
          onShortcutsChanged(data.readString(), data.createTypedArrayList(Shortcut.CREATOR));
          return true;
        case 17:
          onLegacyPackageUpdateAvailabilityChanged(data.readTypedObject(PackageInfoLite.CREATOR));
          return true;
        case 18:
          onUserGeneratedLinksChanged(data.createTypedArrayList(UserGeneratedLinkInfo.CREATOR));
          return true;
        case 19:
          onWorldContentChanged(data.readTypedObject(WorldContentChangedResult.CREATOR));
          return true;
        // Codes from 20 up within the call range are unknown here, and Binder's default returns
        // false for them.
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }
  }
}
