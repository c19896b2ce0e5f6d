// Stand-in for the injector library's marker annotation RequiresBinding: the type must be bound by some module.
package com.facebook.inject

annotation class RequiresBinding
