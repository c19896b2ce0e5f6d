package X

import app.parcel.AbstractInjectorModule

/** Base of the generated injector modules. */
abstract class GeneratedModuleBase : AbstractInjectorModule()
