/*
 * Holds six public mutable int fields that start at zero. It is Java-serializable with a fixed
 * serialVersionUID of zero.
 */
package app.parcel

import java.io.Serializable

class Accumulator : AccumulatorBase(), Serializable {
    @JvmField
    var v: Int = 0
    @JvmField
    var w: Int = 0
    @JvmField
    var x: Int = 0
    @JvmField
    var y: Int = 0
    @JvmField
    var z: Int = 0
    @JvmField
    var addend: Int = 0

    companion object {
        const val serialVersionUID = 0L
    }
}
