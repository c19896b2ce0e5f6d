package vendor.meta.parfait;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IConfigQuery extends IInterface {
  String DESCRIPTOR = "vendor.meta.parfait.IConfigQuery";

  /**
   * Local-side IPC implementation stub class.
   */
  public static abstract class Stub extends Binder implements IConfigQuery {

    /** Not usable in this build; always throws. */
    public Stub() {
      // Always throws, so no local Stub can be built and asInterface always returns a Proxy or an
      // in-process object.
      throw Throwers.createAndThrow();
    }

    /**
     * Cast an IBinder object into an vendor.meta.parfait.IConfigQuery interface,
     * generating a proxy if needed.
     */
    public static IConfigQuery asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A binder in the same process returns its own object here and is called directly without a
      // Proxy.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IConfigQuery))) {
        return ((IConfigQuery) iin);
      }
      // Remote binder: wrap it so calls go across IPC through mRemote.
      IConfigQuery.Stub.Proxy proxy = new IConfigQuery.Stub.Proxy();
      proxy.mRemote = obj;
      return proxy;
    }

    public static final class Proxy implements IConfigQuery {
      public IBinder mRemote;

      @Override
      public final IBinder asBinder() {
        return mRemote;
      }
    }
  }
}
