/*
 * Components implementing this return themselves as their scoped component.
 */
package app.parcel

/** A DI scope that is its own scope-aware component. */
interface DiScopedComponent : DiComponent {
  override fun getScopedComponent(): DiScopedComponent = this
}
