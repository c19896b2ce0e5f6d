// Stand-in for the injector library's marker annotation GeneratedInjectorModule: marks a generated module.
package com.facebook.inject

annotation class GeneratedInjectorModule
