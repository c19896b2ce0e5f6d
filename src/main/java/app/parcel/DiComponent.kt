/*
 * Any DI scope; getScopedComponent gives the scope-aware component behind it.
 */
package app.parcel

/** A DI scope that bindings are built in. */
interface DiComponent {
  fun getScopedComponent(): DiScopedComponent
}
