/*
 * Empty abstract class marked @InjectorModule, declaring this package's dependency-injection
 * module.
 */
package com.lorletix.oemconfig.notification

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class NotificationModuleKt
