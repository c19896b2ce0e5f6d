/*
 * Empty object marked with InjectorModule, so it contributes nothing to dependency injection.
 */
package com.lorletix.q4b.common.objectmapper

import com.facebook.inject.InjectorModule

@InjectorModule
object ObjectMapperImpl {}
