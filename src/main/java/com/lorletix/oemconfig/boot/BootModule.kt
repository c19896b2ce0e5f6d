@file:InjectorModule

package com.lorletix.oemconfig.boot

import com.facebook.inject.InjectorModule
