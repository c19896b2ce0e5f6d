/*
 * Wraps one context as a DI scope that hands that context to bindings.
 */
package app.parcel

import android.content.Context

/** The DI scope of one context: the application's is the app injector. */
class ContextComponent(private val context: Context) : DiScopedComponent, ContextProvidingComponent {
  override fun provideContext(): Context = context
}
