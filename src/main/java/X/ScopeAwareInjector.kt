package X

import app.parcel.DiScopedComponent

/** The scope-aware injector a module holds. */
interface ScopeAwareInjector : DiScopedComponent
