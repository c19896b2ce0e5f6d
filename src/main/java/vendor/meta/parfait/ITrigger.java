package vendor.meta.parfait;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ITrigger extends IInterface {
  String DESCRIPTOR = "vendor.meta.parfait.ITrigger";

  /**
   * Local-side IPC implementation stub class.
   */
  public static abstract class Stub extends Binder implements ITrigger {

    /** Not usable in this build; always throws. */
    public Stub() {
      // Always throws, so no local Stub can be built and asInterface always returns a Proxy or an
      // in-process object.
      throw Throwers.createAndThrow();
    }

    /**
     * Cast an IBinder object into an vendor.meta.parfait.ITrigger interface,
     * generating a proxy if needed.
     */
    public static ITrigger asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A binder in the same process returns its own object here and is called directly without a
      // Proxy.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof ITrigger))) {
        return ((ITrigger) iin);
      }
      // Remote binder: wrap it so calls go across IPC through mRemote.
      ITrigger.Stub.Proxy proxy = new ITrigger.Stub.Proxy();
      proxy.mRemote = obj;
      return proxy;
    }

    public static final class Proxy implements ITrigger {
      public IBinder mRemote;

      @Override
      public final IBinder asBinder() {
        return mRemote;
      }
    }
  }
}
