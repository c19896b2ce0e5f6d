// Stand-in for the injector library's marker annotation ForAppScope: selects the app-scope multibinding.
package com.facebook.inject

annotation class ForAppScope
