/*
 * Holds the application Context, read once from Preconditions2.getAppContext() at construction,
 * which the update manager uses for its tasks and job scheduling.
 */
package com.lorletix.q4bservice.provision.mm

import android.app.Application
import android.content.Context
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import app.parcel.Preconditions2

@ScopedOn(
  scope = Application::class
)
public class TaskFactory @Inject public constructor() {
  public val `appContext`: Context = Preconditions2.getAppContext()
}
