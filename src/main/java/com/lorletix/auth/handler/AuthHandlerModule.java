/*
 * Declares multibinding sets of login handlers and of logout handlers. Each kind has a default set
 * and an app-scoped set, which is tagged ForAppScope and scoped on Application.
 */
package com.lorletix.auth.handler;

import X.InstantiationGuard;

import android.app.Application;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.DeclareMultiBinding;
import com.facebook.inject.ForAppScope;
import com.facebook.inject.InjectorModule;
import com.facebook.inject.ScopedOn;

import java.util.Set;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class AuthHandlerModule {
    /**
     * Construction always throws, so no instance of the module can be created.
     */
    public AuthHandlerModule() {
        throw InstantiationGuard.createAndThrow();
    }

    @DeclareMultiBinding
    public abstract Set<LoginHandler> getLoginHandlers();

    /**
     * Kept apart from the default login set by the ForAppScope qualifier.
     */
    @ForAppScope
    @DeclareMultiBinding
    @ScopedOn(Application.class)
    public abstract Set<LoginHandler> getLoginHandlersForAppScope();

    @DeclareMultiBinding
    public abstract Set<LogoutHandler> getLogoutHandlers();

    @ForAppScope
    @DeclareMultiBinding
    @ScopedOn(Application.class)
    public abstract Set<LogoutHandler> getLogoutHandlersForAppScope();
}
