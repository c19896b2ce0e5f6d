package com.lorletix.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * On a device a provider of the app's own package is attached to the application object itself;
 * Robolectric's host attaches it to the application's base context instead.
 */
@Implements(ContentProvider.class)
public class HostContentProvider extends ShadowContentProvider {
  @RealObject private ContentProvider realProvider;

  @Implementation
  protected void attachInfo(Context context, ProviderInfo info) {
    Application app = RuntimeEnvironment.getApplication();
    String pkg = info != null && info.packageName != null ? info.packageName : null;
    if (context != null && !(context instanceof Application)
        && app.getPackageName().equals(pkg != null ? pkg : context.getPackageName())) {
      context = app;
    }
    reflector(ProviderReflector.class, realProvider).attachInfo(context, info);
  }

  @ForType(ContentProvider.class)
  interface ProviderReflector {
    @Direct
    void attachInfo(Context context, ProviderInfo info);
  }
}
