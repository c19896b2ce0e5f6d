/*
 * The factory makes the object registered at install with no constructor run, attaches its shadow
 * and flags it deferred. A deferred object's onReceive checks the component's enabled state,
 * builds a new receiver of the same class, lends it the pending result and takes the result back.
 * Receivers built any other way keep Robolectric's usual delivery.
 */
package com.lorletix.testing;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * A device creates a manifest receiver when a broadcast for it arrives, after Application.onCreate,
 * and a new one for each broadcast. Robolectric creates one per manifest entry while it installs
 * the app, before onCreate, so a receiver whose constructor reads what onCreate sets up fails
 * there; it also delivers to disabled ones. Here the object Robolectric registers is left
 * unconstructed (it only carries the class), and each broadcast it gets is handed, when the
 * receiver is enabled, to a receiver of that class created at delivery.
 */
@Implements(BroadcastReceiver.class)
public class HostReceivers extends ShadowBroadcastReceiver {
  @RealObject private BroadcastReceiver realReceiver;
  /**
   * Set only by Factory, after the shadow is attached; false for every receiver constructed
   * normally.
   */
  private boolean deferred;

  @Implementation
  @Override
  protected void onReceive(Context context, Intent intent) {
    if (!deferred) {
      super.onReceive(context, intent);
      return;
    }
    try {
      // Nor does a device deliver a broadcast to a manifest receiver that is disabled.
      ComponentName component = new ComponentName(context, realReceiver.getClass());
      PackageManager pm = context.getPackageManager();
      int state = pm.getComponentEnabledSetting(component);
      // Skips delivery when the component is disabled explicitly, or left at its default while the
      // manifest entry is disabled; MATCH_DISABLED_COMPONENTS lets the lookup still find a
      // disabled entry.
      if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
          || (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
              && !pm.getReceiverInfo(component, PackageManager.MATCH_DISABLED_COMPONENTS).enabled)) {
        return;
      }
      // The receiver class needs a no-argument constructor; a missing one, or one that throws,
      // reaches the RuntimeException below.
      BroadcastReceiver receiver =
          realReceiver.getClass().asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
      // Lending the pending result lets goAsync and result codes act on this broadcast; copying it
      // back leaves the registered object with whatever the new receiver left, for example null
      // after goAsync took it.
      receiver.setPendingResult(realReceiver.getPendingResult());
      receiver.onReceive(context, intent);
      realReceiver.setPendingResult(receiver.getPendingResult());
    } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  /** Robolectric's creation of the manifest receivers at install time. */
  @Implements(AppComponentFactory.class)
  public static class Factory {
    @Implementation
    protected BroadcastReceiver instantiateReceiver(ClassLoader cl, String className, Intent intent)
        throws ReflectiveOperationException {
      // Unsafe.allocateInstance creates the object without running any constructor, so nothing the
      // constructor reads is touched at install.
      Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      unsafeField.setAccessible(true);
      Object unsafe = unsafeField.get(null);
      BroadcastReceiver receiver = (BroadcastReceiver) unsafe.getClass()
          .getMethod("allocateInstance", Class.class)
          .invoke(unsafe, cl.loadClass(className));
      // Attaches the shadow that the skipped constructor would have attached.
      Method attachShadow = BroadcastReceiver.class.getDeclaredMethod("$$robo$init");
      attachShadow.setAccessible(true);
      attachShadow.invoke(receiver);
      ((HostReceivers) Shadow.extract(receiver)).deferred = true;
      return receiver;
    }
  }
}
