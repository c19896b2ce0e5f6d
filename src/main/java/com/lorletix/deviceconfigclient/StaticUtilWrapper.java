/*
 * Builds a scheduled executor by running a caller-supplied factory. The result is checked with
 * ListUtils.assertNotNull, and any exception from the factory or the check goes through
 * CollectionUtils.propagate, which supplies the exception that is thrown.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.CollectionUtils;
import app.parcel.ListUtils;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A class for wrapping around methods from static utility classes.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class StaticUtilWrapper {
  public static final String TAG = "StaticUtilWrapper";

  public static ScheduledExecutorService createScheduledExecutorService(
      Callable<ScheduledExecutorService> executorServiceCreator) {
    ScheduledExecutorService service;
    try {
      service = executorServiceCreator.call();
      ListUtils.assertNotNull(service);
    } catch (Exception ex) {
      throw CollectionUtils.propagate(ex);
    }
    return service;
  }
}
