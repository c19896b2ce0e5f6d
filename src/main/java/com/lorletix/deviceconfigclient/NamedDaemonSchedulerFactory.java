/*
 * Builds a new single-thread ScheduledExecutorService each time call runs. Its one thread is named
 * DeviceConfig- followed by the given name and is a daemon, so it does not keep the JVM from
 * exiting.
 */
package com.lorletix.deviceconfigclient;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Creates a single-thread scheduled executor whose daemon thread carries the given name. */
public final class NamedDaemonSchedulerFactory implements Callable<ScheduledExecutorService> {
  private final String mName;

  public NamedDaemonSchedulerFactory(String name) {
    mName = name;
  }

  @Override
  public ScheduledExecutorService call() {
    return Executors.newSingleThreadScheduledExecutor(runnable -> {
      Thread thread = new Thread(runnable, "DeviceConfig-" + mName);
      thread.setDaemon(true);
      return thread;
    });
  }
}
