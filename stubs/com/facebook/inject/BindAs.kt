// Stand-in for the injector library's marker annotation BindAs: binds the class under the given type too.
package com.facebook.inject

annotation class BindAs(val value: kotlin.reflect.KClass<*>)
