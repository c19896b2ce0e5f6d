/*
 * Abstract WeakReference subclass whose constructors always start with a null referent.
 */
package com.lorletix.util

import java.lang.ref.WeakReference

internal abstract class WeakRef<T : Any> protected constructor() : WeakReference<T>(null)
