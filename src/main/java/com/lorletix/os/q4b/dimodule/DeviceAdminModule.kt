/*
 * Gives the injector a provider for DeviceAdmin, built from the Context that AppContextHolder
 * returns, with its scope tied to Application.
 */
@file:InjectorModule

package com.lorletix.os.q4b.dimodule

import android.app.Application
import android.content.Context
import app.parcel.AppContextHolder
import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod
import com.facebook.inject.ScopedOn
import com.lorletix.os.q4b.DeviceAdmin

@ProviderMethod
@ScopedOn(Application::class)
fun provideDeviceAdmin(): DeviceAdmin {
    val context: Context = AppContextHolder.getContext()
    return DeviceAdmin(context)
}
