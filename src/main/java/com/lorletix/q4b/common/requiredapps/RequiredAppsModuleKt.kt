@file:JvmName("RequiredAppsModuleKt")
@file:InjectorModule

package com.lorletix.q4b.common.requiredapps

import com.facebook.inject.InjectorModule
