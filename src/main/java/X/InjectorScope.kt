package X

import app.parcel.DiComponent

/** The DI scope handed to generated factory methods. */
interface InjectorScope : DiComponent
