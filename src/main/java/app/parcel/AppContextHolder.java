package app.parcel;

import android.app.Application;
import android.content.Context;

/**
 * The process-wide application and its context. {@link #init} sets every field; a bare write of
 * {@link #app} is seen by the getters too.
 */
public final class AppContextHolder {
  public static volatile Application app;
  public static volatile Application application;
  public static volatile Context context;
  public static volatile Context sApplicationContext;
  /** Set by {@link #init}; null until an application is handed over. */
  public static volatile SingletonProvider instance;
  /** The application context as a provider. */
  public static final Provider<Context> injectAppContext = AppContextHolder::getContext;

  private AppContextHolder() {}

  public static synchronized void init(Application app) {
    AppContextHolder.app = app;
    application = app;
    Context appContext = app.getApplicationContext();
    context = appContext != null ? appContext : app;
    sApplicationContext = context;
    instance = new SingletonProvider();
  }

  public static void injectAppContextLesserCOnlyUseDIWhereYouCanPlease(Application app) {
    init(app);
  }

  public static Application getApplication() {
    adoptBareWrite();
    Application held = application;
    return held != null ? held : app;
  }

  /** The application context; throws when no application was handed over yet. */
  public static Context getContext() {
    adoptBareWrite();
    Context held = context;
    if (held == null) {
      Application app = getApplication();
      if (app == null) {
        throw new IllegalStateException("Application context is not set");
      }
      init(app);
      held = context;
    }
    return held;
  }

  /** An application written to {@link #app} alone replaces the one handed over before. */
  private static void adoptBareWrite() {
    Application bare = app;
    if (bare != null && bare != application) {
      init(bare);
    }
  }

  public static Context get() {
    return getContext();
  }
}
