/*
 * Declares an empty abstract class marked as an injector module.
 */
package com.lorletix.graphql.hardware.executor

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class ExecutorModuleKt {}
