/*
 * DiRegistry pushes such components and builds bindings with their context.
 */
package app.parcel

import android.content.Context

/** A DI component that supplies the context its bindings are built with. */
interface ContextProvidingComponent {
  fun provideContext(): Context
}
