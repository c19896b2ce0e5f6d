/*
 * Abstract Binder subclass with an empty companion object and no members of its own.
 */
package com.facebook.secure.ktx.service

import android.os.Binder

abstract class IdentityCheckingBinder : Binder() {

    companion object
}
