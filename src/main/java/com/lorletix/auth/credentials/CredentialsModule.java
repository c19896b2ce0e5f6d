/*
 * Declares injection bindings for credentials. The provider resolves the current Credentials
 * through whatever CredentialsManager is bound. Three multibinding sets collect change handlers: a
 * default set, an app-scoped set and a high-priority set.
 */
package com.lorletix.auth.credentials;

import X.BindingRegistry;
import X.ExceptionFactory;
import X.InstanceProvider;
import X.InstantiationGuard;

import android.app.Application;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.DeclareMultiBinding;
import com.facebook.inject.ForAppScope;
import com.facebook.inject.InjectorModule;
import com.facebook.inject.ProviderMethod;
import com.facebook.inject.ScopedOn;

import java.util.Set;

import javax.annotation.Nullable;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class CredentialsModule {
    /**
     * Construction always throws, so the module serves only through its static provider and
     * abstract declarations.
     */
    public CredentialsModule() {
        throw InstantiationGuard.createAndThrow();
    }

    @Nullable
    @ProviderMethod
    public static Credentials provideCredentials() {
        Class cls = CredentialsManager.class;
        // A null id means no CredentialsManager is bound, and the provider then throws instead of
        // returning null.
        Integer bindingId = BindingRegistry.findBindingId(cls, null);
        if (bindingId != null) {
            // The result may still be null, since getCredentials is declared nullable.
            return ((CredentialsManager) InstanceProvider.get(bindingId)).getCredentials();
        }
        throw ExceptionFactory.fromMessage("Looks like you hit the fallback method.  Please see https://docs.example/wiki/injector-fallback for what this means and how to fix it.");
    }

    @DeclareMultiBinding
    public abstract Set<CredentialsChangedHandler> getCredentialsChangedHandlers();

    @ForAppScope
    @DeclareMultiBinding
    @ScopedOn(Application.class)
    public abstract Set<CredentialsChangedHandler> getCredentialsChangedHandlersForAppScope();

    @DeclareMultiBinding
    @ScopedOn(Application.class)
    public abstract Set<HiPriCredentialsChangedHandler> getHiPriCredentialsChangedHandlers();
}
